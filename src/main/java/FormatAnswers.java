/*
 * Reads the retrieved HIT results and tallies the answers into one row of 0/1 votes per entity
 * pair, written to turk-answers.csv for CreateAlignment. From column 29 on, each row holds
 * question id and answer columns in pairs. The question id is the "|"-joined pair from
 * CreateTasks, and an answer containing "yes" counts as 1, any other as 0.
 */
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class FormatAnswers
{
	public static void main(String[] args) throws Exception
	{
		HashMap<String, ArrayList<Integer>> allAnswers = new HashMap<String, ArrayList<Integer>>();
		
		Scanner input = new Scanner(new File("./results/hits.output"));

		// Skips the header row.
		input.nextLine();
		
		while(input.hasNext())
		{
			// Whole lines, as titles and answers may hold spaces.
			String line = input.nextLine();
			String tokens[] = line.split("\\t");
			
			// match/answer pairs start at column 29
			for(int i=29; i<tokens.length;i+=2)
			{
				String match = tokens[i];
				// The columns from 29 on must come in complete pairs, or tokens[i+1] is out of
				// bounds.
				String answer=tokens[i+1];
				
				if(allAnswers.containsKey(match))
				{
					ArrayList<Integer> matchAnswers = allAnswers.get(match);
					if(answer.contains("yes"))
						matchAnswers.add(1);
					else
						matchAnswers.add(0);
				}
				else 
				{
					ArrayList<Integer> matchAnswers = new ArrayList<Integer>();
					if(answer.contains("yes"))
						matchAnswers.add(1);
					else	
						matchAnswers.add(0);
					
					allAnswers.put(match, matchAnswers);
				}
			}
		}
		input.close();
		
		PrintWriter pw = new PrintWriter(new File("./results/turk-answers.csv"));
		pw.println("entity1, entity2, votes");
		for(String match : allAnswers.keySet())
		{
			// "[|]" splits on a literal bar, giving the two entity URIs.
			String[] entities = match.split("[|]");
			pw.print(entities[0]+", "+entities[1]+", ");
			
			ArrayList<Integer> matchAnswers = allAnswers.get(match);
			
			// Each vote is followed by ", ", so a row reads like "a, b, 1, 0, ".
			for(Integer i : matchAnswers) pw.print(i+", ");
			
			pw.println();
		}
		pw.close();
		
	}
}
