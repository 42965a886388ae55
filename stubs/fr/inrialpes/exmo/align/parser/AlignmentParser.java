// Stand-in for the Alignment API's parser of the RDF/XML alignment format.
package fr.inrialpes.exmo.align.parser;

import java.io.Reader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.semanticweb.owl.align.Alignment;
import org.semanticweb.owl.align.Cell;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AlignmentParser
{
	public static final String ALIGN = "http://knowledgeweb.semanticweb.org/heterogeneity/alignment#";
	public static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

	/**
	 * This stub ignores the debug level. The Alignment API's parser uses it to choose how much to
	 * report while parsing.
	 */
	public AlignmentParser(int debug)
	{
	}

	public Alignment parse(Reader reader) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new InputSource(reader));
		List<Cell> cells = new ArrayList<Cell>();
		NodeList list = doc.getElementsByTagNameNS(ALIGN, "Cell");
		for (int i = 0; i < list.getLength(); i++)
		{
			Element cell = (Element) list.item(i);
			cells.add(new Cell(new URI(child(cell, "entity1").getAttributeNS(RDF, "resource")),
					new URI(child(cell, "entity2").getAttributeNS(RDF, "resource")),
					child(cell, "relation").getTextContent().trim(),
					Double.parseDouble(child(cell, "measure").getTextContent().trim())));
		}
		return new Alignment(doc.getElementsByTagNameNS(ALIGN, "onto1").item(0).getTextContent().trim(),
				doc.getElementsByTagNameNS(ALIGN, "onto2").item(0).getTextContent().trim(), cells);
	}

	private static Element child(Element parent, String name)
	{
		return (Element) parent.getElementsByTagNameNS(ALIGN, name).item(0);
	}
}
