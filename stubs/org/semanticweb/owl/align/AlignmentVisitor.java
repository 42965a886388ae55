// Stand-in for the Alignment API's visitor, through which an alignment is rendered.
package org.semanticweb.owl.align;

public interface AlignmentVisitor
{
	void visit(Alignment alignment);
}
