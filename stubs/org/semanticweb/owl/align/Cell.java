// Stand-in for the Alignment API's Cell: a correspondence between two entities.
package org.semanticweb.owl.align;

import java.net.URI;

public class Cell
{
	private URI object1;
	private URI object2;
	private String relation;
	private double strength;

	public Cell(URI object1, URI object2, String relation, double strength)
	{
		this.object1 = object1;
		this.object2 = object2;
		this.relation = relation;
		this.strength = strength;
	}

	public URI getObject1AsURI()
	{
		return object1;
	}

	public URI getObject2AsURI()
	{
		return object2;
	}

	/**
	 * A plain string in this stub, where the Alignment API returns a Relation object.
	 */
	public String getRelation()
	{
		return relation;
	}

	public double getStrength()
	{
		return strength;
	}

	public void setStrength(double strength)
	{
		this.strength = strength;
	}
}
