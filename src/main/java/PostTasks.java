/*
 * Posts each question file in data/HITS as a Mechanical Turk HIT, using the settings in
 * hit.properties. The returned HIT id and HIT type id are written as quoted, tab-separated rows to
 * hits.input.success, which AnswerApprover and AnswerRetriever read. A preview link is printed for
 * each HIT.
 */
import com.amazonaws.mturk.addon.HITProperties;
import com.amazonaws.mturk.addon.HITQuestion;
import com.amazonaws.mturk.addon.QAPValidator;
import com.amazonaws.mturk.requester.HIT;
import com.amazonaws.mturk.service.axis.RequesterService;
import com.amazonaws.mturk.util.PropertiesClientConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class PostTasks
{
	public static void main(String[] args) throws Exception
	{
		File dir = new File("./data/HITS/");

		RequesterService service = new RequesterService(new PropertiesClientConfig("./mturk.properties"));

		PrintWriter writer = new PrintWriter(new FileWriter("hits.input.success"));
		// Header row, which the readers skip.
		writer.println("\"hitid\"\t\"hittypeid\"");

		for (File f : dir.listFiles())
		{
			// Only files with "question" in their name, such as hit.question0, are posted.
			if (f.getName().contains("question"))
			{
				HITProperties props = new HITProperties("./hit.properties");
				HITQuestion question = new HITQuestion(f.getAbsolutePath());

				// Validation comes before createHIT, so a malformed form stops the run before it
				// is posted.
				QAPValidator.validate(question.getQuestion());

				HIT hit = service.createHIT(null, props.getTitle(), props.getDescription(), props.getKeywords(),
						question.getQuestion(), props.getRewardAmount(), props.getAssignmentDuration(),
						props.getAutoApprovalDelay(), props.getLifetime(), props.getMaxAssignments(),
						props.getAnnotation(), props.getQualificationRequirements(), null);
				writer.println("\"" + hit.getHITId() + "\"\t" + "\"" + hit.getHITTypeId() + "\"");
				// Flushing each row keeps a record of HITs already created if a later call throws.
				writer.flush();
				System.out.println(hit.getHITId() + "|" + service.getWebsiteURL() + "/mturk/preview?groupId="
						+ hit.getHITTypeId());
			}
		}
		writer.close();
	}

}
