// Stand-in for the Alignment API's renderer: writes an alignment in the RDF/XML alignment format.
package fr.inrialpes.exmo.align.impl.renderer;

import java.io.PrintWriter;
import java.util.Enumeration;

import org.semanticweb.owl.align.Alignment;
import org.semanticweb.owl.align.AlignmentVisitor;
import org.semanticweb.owl.align.Cell;

public class RDFRendererVisitor implements AlignmentVisitor
{
	private PrintWriter writer;

	public RDFRendererVisitor(PrintWriter writer)
	{
		this.writer = writer;
	}

	public void visit(Alignment alignment)
	{
		writer.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		writer.println("<rdf:RDF xmlns=\"http://knowledgeweb.semanticweb.org/heterogeneity/alignment#\" xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">");
		// Level 0 and type ** are fixed in this stub. The Alignment API's renderer writes the
		// alignment's own level and type.
		writer.println("<Alignment>\n\t<xml>yes</xml>\n\t<level>0</level>\n\t<type>**</type>");
		writer.println("\t<onto1>" + alignment.getOntology1() + "</onto1>\n\t<onto2>" + alignment.getOntology2() + "</onto2>");
		Enumeration<Cell> cells = alignment.getElements();
		while (cells.hasMoreElements())
		{
			Cell cell = cells.nextElement();
			writer.println("\t<map><Cell><entity1 rdf:resource=\"" + cell.getObject1AsURI() + "\"/><entity2 rdf:resource=\""
					+ cell.getObject2AsURI() + "\"/><relation>" + cell.getRelation() + "</relation><measure rdf:datatype=\""
					+ "http://www.w3.org/2001/XMLSchema#float\">" + cell.getStrength() + "</measure></Cell></map>");
		}
		writer.println("</Alignment>\n</rdf:RDF>");
	}
}
