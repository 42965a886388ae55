/*
 * Turns worker votes into confidence values on reference alignments. It first reads the votes CSV
 * into a map from the two entity URIs, concatenated, to the fraction of yes votes. It then parses
 * each reference alignment file and overwrites the strength of each cell whose pair was voted on.
 * Each alignment is rendered as RDF into a file of the same name under results/conference_turk.
 */
import fr.inrialpes.exmo.align.impl.renderer.RDFRendererVisitor;
import fr.inrialpes.exmo.align.parser.AlignmentParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Scanner;

import org.semanticweb.owl.align.Alignment;
import org.semanticweb.owl.align.AlignmentVisitor;
import org.semanticweb.owl.align.Cell;

public class CreateAlignment
{
	public static void main(String[] args) throws Exception
	{
		HashMap<String, Double> confidenceValues = new HashMap<String, Double>();

		// read votes
		File votesFile = new File("./results/turk-answers.csv");
		Scanner input = new Scanner(votesFile);
		// Skips the header line that FormatAnswers writes.
		input.nextLine();

		while (input.hasNext())
		{
			String line = input.nextLine();
			// Splits on commas with any surrounding whitespace; the trailing ", " that
			// FormatAnswers writes leaves an empty last token, which split drops.
			String tokens[] = line.split("\\s*,\\s*");

			String ent1 = tokens[0].trim();
			String ent2 = tokens[1].trim();
			int votes = 0;
			int count = 0;
			for (int i = 2; i < tokens.length; i++)
			{
				int value = Integer.parseInt(tokens[i]);
				if (value == 1)
					votes++;
				count++;
			}
			
			// Casting to float first makes this a real division: votes 1, 1, 0 give 2/3, about
			// 0.667.
			double confidence = (float) votes/count;
			// The key has no separator, and the lookup below builds it the same way.
			confidenceValues.put(ent1+ent2, confidence);
		}
		input.close();

		// read reference alignment
		AlignmentParser parser = new AlignmentParser(0);
		
		File refDir = new File("./data/conference_reference/");
		for(File refFile : refDir.listFiles())
		{
			System.out.println("Processing "+refFile.getName());
			
			FileReader reader = new FileReader(refFile);
			Alignment refAlignment = parser.parse(reader);
			reader.close();
	
			Enumeration<Cell> cells = refAlignment.getElements();
			while (cells.hasMoreElements())
			{
				Cell cell = cells.nextElement();
	
				String ent1 = cell.getObject1AsURI().toString();
				String ent2 = cell.getObject2AsURI().toString();
	
				// Cells with no votes keep the strength they were parsed with.
				if (confidenceValues.containsKey(ent1+ent2))
					cell.setStrength(confidenceValues.get(ent1+ent2));
			}
			
			FileOutputStream outputStream = new FileOutputStream(new File("./results/conference_turk/"+refFile.getName()));
			PrintWriter writer  = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"), true);
			AlignmentVisitor renderer = new RDFRendererVisitor(writer);		
			refAlignment.render(renderer);
			
			writer.close();
		}
	}
}
