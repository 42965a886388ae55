/*
 * Builds Mechanical Turk question form files from the entity pairs in checkThese.txt, eight
 * questions per file. It first loads every translation file into memory, keyed by file name. For
 * each pair it loads both ontologies, finds the two entities, and turns their labels into
 * lowercase space-separated words. It then adds any translation lines that contain those words.
 * Each question is filled from a template and appended to the current HIT file. A file opens with
 * a header template and is closed with </QuestionForm> after every eighth question or at the end,
 * so the static counter sets the grouping.
 */
import java.io.File;
import java.io.PrintWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;

public class CreateTasks
{
	/**
	 * Number of questions written so far; its value modulo 8 decides when a file is opened and
	 * closed.
	 */
	public static int counter = 0;
	
	/**
	 * Lines of each translation file, keyed by names such as cmt.trans that match the ontology
	 * file cmt.owl.
	 */
	private static HashMap<String, ArrayList<String>> translations;
	
	public static void main(String[] args) throws Exception
	{
		Scanner input = null;
		PrintWriter output = null;
		
		translations = new HashMap<String, ArrayList<String>>();
		File transDir = new File("./data/conference_translations/");
		for(File trans : transDir.listFiles())
		{
			input = new Scanner(trans);
			ArrayList<String> lines = new ArrayList<String>();
			while (input.hasNext())
			{
				lines.add(input.nextLine());
			}
			input.close();
			translations.put(trans.getName(), lines);
		}

		// read the input concept pairs
		input = new Scanner(new File("./checkThese.txt"));
		while (input.hasNext())
		{
			String match = input.nextLine();
			// Each line holds two entity URIs joined by "|"; the whole line is also used as
			// QUESTION_ID.
			String tokens[] = match.split("\\|");

			String display = "";
			String thing1 = tokens[0];
			String thing2 = tokens[1];

			// get the ontology file names
			String ont1 = thing1.substring(thing1.indexOf("//") + 2, thing1.indexOf("#"));
			String ont2 = thing2.substring(thing2.indexOf("//") + 2, thing2.indexOf("#"));

			File file1 = new File("./data/conference/" + ont1 + ".owl");
			File file2 = new File("./data/conference/" + ont2 + ".owl");

			// load the ontologies and get the entities
			OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
			OWLOntology ontA = manager.loadOntologyFromOntologyDocument(file1);

			manager = OWLManager.createOWLOntologyManager();
			OWLOntology ontB = manager.loadOntologyFromOntologyDocument(file2);

			URI uri1 = new URI(thing1);
			URI uri2 = new URI(thing2);

			Set<OWLEntity> set1 = ontA.getEntitiesInSignature(IRI.create(uri1));
			Set<OWLEntity> set2 = ontB.getEntitiesInSignature(IRI.create(uri2));

			// Uses the first entity with that IRI; if none is in the signature, next() throws
			// NoSuchElementException.
			OWLEntity e1 = set1.iterator().next();
			OWLEntity e2 = set2.iterator().next();

			// get the string and tokenize
			String firstEnt = Preprocessing.stringTokenize(StringUtils.getString(e1, ontA), true);
			String secondEnt = Preprocessing.stringTokenize(StringUtils.getString(e2, ontB), true);

			// set the question token
			display += firstEnt + "<br/>";
			// Maps the ontology file name to its translation file, for example cmt.owl to
			// cmt.trans.
			ArrayList<String> list = translations.get(file1.getName().replaceAll(".owl", ".trans"));
			String listString="";
			for(String s : list)
			{
				// A translation line is listed when its lowercase form contains the tokenized
				// label as a substring, e.g. "paper".
				if(s.toLowerCase().contains(firstEnt))
					listString+="<li>"+s+"</li>";
			}
			if(listString.length()>0)
				display += "<ul>"+listString+"</ul>";
			
			display += secondEnt + "<br/>";
			list = translations.get(file2.getName().replaceAll(".owl", ".trans"));
			listString="";
			for(String s : list)
			{
				if(s.toLowerCase().contains(secondEnt))
					listString+="<li>"+s+"</li>";
			}
			if(listString.length()>0)
				display += "<ul>"+listString+"</ul>";

			// Opens a new file at counter 0, 8, 16 and so on, named from the counter, e.g.
			// hit.question8.
			if (counter%8 == 0 || counter == 0)
			{
				Scanner s = new Scanner(new File("./template.all_text"));
				output = new PrintWriter(new File("./data/HITS/hit.question" + counter));

				while (s.hasNext())
				{
					output.println(s.nextLine());
				}
				s.close();
			}

			Scanner s2 = new Scanner(new File("./template.text.question"));
			while (s2.hasNext())
			{
				String line = s2.nextLine();
				// Fills the placeholders for one question; TEXT receives the HTML built above.
				line = line.replaceAll("QUESTION_ID", match);
				line = line.replaceAll("LABEL_A", "\"" + firstEnt + "\"");
				line = line.replaceAll("LABEL_B", "\"" + secondEnt + "\"");
				line = line.replaceAll("TEXT", display);

				output.println(line);
			}
			s2.close();
			counter++;

			// Closes the form after each eighth question; output stays assigned so the final check
			// can find a partly filled file.
			if (counter%8 == 0)
			{
				output.println("</QuestionForm>");
				output.close();
			}
		}
		input.close();

		// finish a partially filled last HIT file
		if (output != null && counter%8 != 0)
		{
			output.println("</QuestionForm>");
			output.close();
		}
	}
}
