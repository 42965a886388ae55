import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLAnnotation;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLOntology;

public class StringUtils
{
	/**
	 * The rdfs:label of the entity in the ontology, or the fragment of its IRI when it has none.
	 */
	public static String getString(OWLEntity entity, OWLOntology ontology)
	{
		for (OWLAnnotation label : entity.getAnnotations(ontology, OWLManager.getOWLDataFactory().getRDFSLabel()))
		{
			// Labels whose value is not a literal are skipped; the first literal found wins,
			// whatever its language.
			if (label.getValue() instanceof OWLLiteral)
				return ((OWLLiteral) label.getValue()).getLiteral();
		}
		return entity.getIRI().getFragment();
	}
}
