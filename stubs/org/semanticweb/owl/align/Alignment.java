// Stand-in for the Alignment API's Alignment: two ontologies and the cells between them.
package org.semanticweb.owl.align;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class Alignment
{
	private String onto1;
	private String onto2;
	private List<Cell> cells;

	public Alignment(String onto1, String onto2, List<Cell> cells)
	{
		this.onto1 = onto1;
		this.onto2 = onto2;
		this.cells = cells;
	}

	public String getOntology1()
	{
		return onto1;
	}

	public String getOntology2()
	{
		return onto2;
	}

	public Enumeration<Cell> getElements()
	{
		return Collections.enumeration(cells);
	}

	public void render(AlignmentVisitor renderer)
	{
		renderer.visit(this);
	}
}
