// Stand-in for the Mechanical Turk SDK's question validator: checks that the form is
// well-formed XML with a QuestionForm at its root.
package com.amazonaws.mturk.addon;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class QAPValidator
{
	public static void validate(String question) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(question))).getDocumentElement();
		// Root only; the SDK validates against the whole schema.
		if (!root.getLocalName().equals("QuestionForm"))
			throw new IllegalArgumentException("Not a QuestionForm: " + root.getLocalName());
	}
}
