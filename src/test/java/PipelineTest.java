/*
 * Drives a crowdsourcing pipeline through its programs in the working directory. CreateTasks turns
 * the entity pairs in checkThese.txt into QuestionForm files under data/HITS, and PostTasks posts
 * them to the folder-backed service. postAndAnswer then saves three workers' answers there, and
 * AnswerRetriever, AnswerApprover, FormatAnswers and CreateAlignment read them back into results.
 * Every test except tokenizeSplitsIdentifiers starts with reset, which wipes earlier outputs,
 * copies the shipped inputs from the basedir directory and zeroes CreateTasks.counter, so no test
 * sees another's leftovers. capture swaps System.out so a test can check what a program prints.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazonaws.mturk.service.axis.RequesterService;
import com.amazonaws.mturk.util.PropertiesClientConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/** Runs the programs in target/test-run on the shipped example. */
public class PipelineTest
{
	@Test
	public void createTasksWritesEightQuestionsAFile() throws Exception
	{
		reset();
		String pairs = read("checkThese.txt");
		// The example holds three pairs, so writing it three times gives nine questions.
		// hit.question0 takes eight and the ninth goes to hit.question8, so a file is numbered by
		// the index of its first question.
		Files.write(Paths.get("checkThese.txt"), (pairs + pairs + pairs).getBytes());
		CreateTasks.main(null);

		assertEquals(8, questions("data/HITS/hit.question0"));
		assertEquals(1, questions("data/HITS/hit.question8"));
		String text = read("data/HITS/hit.question0");
		// A question's identifier is the two entity IRIs joined by "|". The prompt shows labels
		// split into lower-case words, with the first entity's translations listed after its
		// words.
		assertTrue(text.contains(">http://cmt#ProgramCommitteeMember|http://ekaw#PC_Member</QuestionIdentifier>"));
		assertTrue(text.contains("Do \"paper\" and \"regular paper\" mean"));
		assertTrue(text.contains("program committee member<br/><ul><li>Program Committee Member = Mitglied des Programmkomitees</li></ul>pc member<br/>"));
	}

	@Test
	public void tokenizeSplitsIdentifiers()
	{
		// Camel case and underscores split words, and with false each word keeps its case. With
		// true, hyphens, spaces, slashes and backslashes also split and every word is lower-cased.
		// A null identifier gives null, not an empty list.
		assertEquals(Arrays.asList("has", "Author", "Name"), Preprocessing.tokenize("hasAuthor_Name", false));
		assertEquals(Arrays.asList("pc", "member", "of", "a", "b"), Preprocessing.tokenize("PC-Member of/a\\b", true));
		assertEquals("program committee member", Preprocessing.stringTokenize("ProgramCommitteeMember", true));
		assertNull(Preprocessing.tokenize(null, true));
	}

	@Test
	public void postTasksPostsEveryQuestionFile() throws Exception
	{
		reset();
		CreateTasks.main(null);
		String out = capture(() -> PostTasks.main(null));

		List<String> rows = Files.readAllLines(Paths.get("hits.input.success"));
		// The three example pairs fit one question file, so one HIT is posted and the success file
		// holds its quoted header and one row of hit id and type id.
		assertEquals(2, rows.size());
		assertEquals("\"hitid\"\t\"hittypeid\"", rows.get(0));
		String[] ids = rows.get(1).replace("\"", "").split("\t");
		// PostTasks prints the HIT id and a preview link. The link starts with service because the
		// stub's website URL is the service folder named in mturk.properties.
		assertEquals(ids[0] + "|service/mturk/preview?groupId=" + ids[1], out.trim());
	}

	@Test(expected = Exception.class)
	public void postTasksStopsAtMalformedForm() throws Exception
	{
		reset();
		// The Question element is never closed, so the only form is malformed XML and PostTasks
		// must throw.
		Files.write(Paths.get("data/HITS/hit.question0"), "<QuestionForm><Question></QuestionForm>".getBytes());
		try
		{
			PostTasks.main(null);
		}
		finally
		{
			// Runs even when PostTasks throws, and checks that no HIT folder was created before
			// the form failed. An AssertionError here is an Error, not an Exception, so it fails
			// the test despite expected.
			assertFalse(new File("service").exists());
		}
	}

	@Test
	public void answerRetrieverWritesEveryAnswer() throws Exception
	{
		postAndAnswer();
		AnswerRetriever.main(null);

		List<String> rows = Files.readAllLines(Paths.get("results/hits.output"));
		// The file holds a header and one row per assignment of W1, W2 and W3, sorted by answer
		// file name, so the last row is W3's.
		assertEquals(4, rows.size());
		assertTrue(rows.get(0).startsWith("hitid\thittypeid\t"));
		List<String> row = Arrays.asList(rows.get(3).split("\t"));
		// Index 19 is workerid among the results columns. The 29 fixed columns end at reject, so
		// question identifiers and answers alternate from index 29, here W3's first two "no"
		// votes.
		assertEquals("W3", row.get(19));
		assertEquals(Arrays.asList("http://cmt#Paper|http://ekaw#Paper", "no", "http://cmt#ProgramCommitteeMember|http://ekaw#PC_Member", "no"), row.subList(29, 33));
	}

	@Test
	public void processHitPrintsSubmittedAnswers() throws Exception
	{
		postAndAnswer();
		RequesterService service = new RequesterService(new PropertiesClientConfig("./mturk.properties"));
		String out = capture(() -> AnswerRetriever.processHit(service, new File("service").list()[0]));
		// W2 voted "yes no no", so its answer to the first pair, Paper, is "yes".
		assertTrue(out.contains("For question http://cmt#Paper|http://ekaw#Paper got an answer \"yes\" from worker W2"));
	}

	@Test
	public void answerApproverApprovesOnce() throws Exception
	{
		postAndAnswer();
		// The number of pieces split at "Approved " minus one is the number of approvals, one per
		// worker. The second run finds every assignment already approved and approves none.
		assertEquals(3, capture(() -> AnswerApprover.main(null)).split("Approved ").length - 1);
		assertFalse(capture(() -> AnswerApprover.main(null)).contains("Approved "));
	}

	@Test
	public void formatAnswersCountsVotes() throws Exception
	{
		postAndAnswer();
		AnswerRetriever.main(null);
		FormatAnswers.main(null);

		List<String> rows = Files.readAllLines(Paths.get("results/turk-answers.csv"));
		// Each pair's row gives a 1 for yes or a 0 for no for each worker, in W1, W2, W3 order.
		// Paper got yes, yes and no, so its row reads 1, 1, 0. The header is skipped and the rows
		// are compared as a set, so they may come in any order.
		assertEquals(new HashSet<String>(Arrays.asList("http://cmt#Paper, http://ekaw#Paper, 1, 1, 0, ",
				"http://cmt#ProgramCommitteeMember, http://ekaw#PC_Member, 1, 0, 0, ",
				"http://cmt#Author, http://ekaw#Paper_Author, 0, 0, 0, ")), new HashSet<String>(rows.subList(1, rows.size())));
	}

	@Test
	public void createAlignmentWeighsTheReferenceByTheVotes() throws Exception
	{
		postAndAnswer();
		AnswerRetriever.main(null);
		FormatAnswers.main(null);
		assertEquals("Processing cmt-ekaw.rdf", capture(() -> CreateAlignment.main(null)).trim());

		// Splitting at <Cell> leaves the alignment header before the first cell, so five pieces
		// mean four cells.
		String[] cells = read("results/conference_turk/cmt-ekaw.rdf").split("<Cell>");
		assertEquals(5, cells.length);
		// Each asked pair's measure is its share of yes votes: Paper 2 of 3, PC member 1 of 3,
		// Author none. Reviewer was not asked and keeps 1.0.
		assertEquals(2.0 / 3, measure(cells[1], "http://cmt#Paper"), 1e-6);
		assertEquals(1.0 / 3, measure(cells[2], "http://cmt#ProgramCommitteeMember"), 1e-6);
		assertEquals(0.0, measure(cells[3], "http://cmt#Author"), 1e-6);
		assertEquals(1.0, measure(cells[4], "http://cmt#Reviewer"), 1e-6);
	}

	/** Checks that the file is a well-formed QuestionForm and counts its questions. */
	private static int questions(String file) throws Exception
	{
		// parse throws on malformed XML, so this also checks that the file is well-formed.
		Document form = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file));
		assertEquals("QuestionForm", form.getDocumentElement().getTagName());
		return form.getElementsByTagName("Question").getLength();
	}

	private static double measure(String cell, String entity1)
	{
		assertTrue(cell.contains("\"" + entity1 + "\""));
		// With (?s), .* crosses line ends. The group takes the text of the measure element, and
		// the assertion above ties it to entity1's cell.
		return Double.parseDouble(cell.replaceAll("(?s).*<measure[^>]*>([^<]*)<.*", "$1"));
	}

	private static void reset() throws Exception
	{
		// In reverse sorted order each path comes after its children, so files are deleted before
		// the folders that hold them. File.delete leaves a non-empty folder in place.
		for (String name : new String[] { "data", "results", "service", "hits.input.success" })
		{
			if (new File(name).exists())
				Files.walk(Paths.get(name)).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		String[] shipped = { "data/conference", "data/conference_translations", "data/conference_reference",
				"template.all_text", "template.text.question", "hit.properties", "mturk.properties", "checkThese.txt" };
		for (String name : shipped)
		{
			Path from = Paths.get(System.getProperty("basedir"), name);
			// Walking a plain file yields just that file, whose relative path is empty, so it is
			// copied to name itself. For a folder, the walk visits each folder before its
			// contents, so folders are created before files are copied into them.
			for (Path p : (Iterable<Path>) Files.walk(from)::iterator)
			{
				Path to = Paths.get(name, from.relativize(p).toString());
				if (p.toFile().isDirectory())
					Files.createDirectories(to);
				else
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		new File("data/HITS").mkdirs();
		new File("results/conference_turk").mkdirs();
		// counter is static, so without zeroing it a test's first question file would not be
		// hit.question0.
		CreateTasks.counter = 0;
	}

	/** Creates and posts the example's HIT; workers W1, W2 and W3 answer it, as a worker does. */
	private static void postAndAnswer() throws Exception
	{
		reset();
		CreateTasks.main(null);
		capture(() -> PostTasks.main(null));
		// The three example pairs fit one question file, so the service holds one HIT folder.
		String hitId = new File("service").list()[0];
		List<String> pairs = Files.readAllLines(Paths.get("checkThese.txt"));
		String[] votes = { "yes yes no", "yes no no", "no no no" };
		for (int w = 0; w < 3; w++)
		{
			String xml = "<QuestionFormAnswers xmlns=\"http://mechanicalturk.amazonaws.com/AWSMechanicalTurkDataSchemas/2005-10-01/QuestionFormAnswers.xsd\">";
			// Worker w answers pair i with word i of votes[w]: W1 yes yes no, W2 yes no no, W3 no
			// no no. The service reads this namespaced file in the HIT folder as that worker's
			// assignment.
			for (int i = 0; i < 3; i++)
				xml += "<Answer><QuestionIdentifier>" + pairs.get(i) + "</QuestionIdentifier><SelectionIdentifier>" + votes[w].split(" ")[i] + "</SelectionIdentifier></Answer>";
			Files.write(Paths.get("service", hitId, "W" + (w + 1) + ".xml"), (xml + "</QuestionFormAnswers>").getBytes());
		}
	}

	private static String read(String file) throws Exception
	{
		return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
	}

	private interface Job
	{
		void run() throws Exception;
	}

	private static String capture(Job job) throws Exception
	{
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try
		{
			job.run();
		}
		finally
		{
			// Restored even when the job throws, so later output reaches the console again.
			System.setOut(old);
		}
		return out.toString();
	}
}
