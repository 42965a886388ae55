// Stand-in for the Mechanical Turk requester service. The service is the folder named by service_url
// in mturk.properties: a HIT is a folder <hitId> holding hit.record; a worker's answer is a
// QuestionFormAnswers document <hitId>/<workerId>.xml, its approval <hitId>/<workerId>.approved.
package com.amazonaws.mturk.service.axis;

import com.amazonaws.mturk.addon.HITDataInput;
import com.amazonaws.mturk.addon.HITTypeResults;
import com.amazonaws.mturk.dataschema.QuestionFormAnswers;
import com.amazonaws.mturk.dataschema.QuestionFormAnswersType;
import com.amazonaws.mturk.requester.Assignment;
import com.amazonaws.mturk.requester.AssignmentStatus;
import com.amazonaws.mturk.requester.HIT;
import com.amazonaws.mturk.requester.QualificationRequirement;
import com.amazonaws.mturk.util.PropertiesClientConfig;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RequesterService
{
	private String url;
	private File dir;

	public RequesterService(PropertiesClientConfig config)
	{
		url = config.getServiceURL();
		dir = new File(url);
	}

	/**
	 * Returns service_url itself in this stub. The SDK returns the worker website address that
	 * goes with the configured service.
	 */
	public String getWebsiteURL()
	{
		return url;
	}

	/** Without a type id, HITs of the same title, description, keywords, reward and durations share one. */
	public HIT createHIT(String hitTypeId, String title, String description, String keywords, String question, double reward,
			long assignmentDuration, long autoApprovalDelay, long lifetime, int maxAssignments, String annotation,
			QualificationRequirement[] qualificationRequirements, String[] responseGroup)
	{
		// This stub ignores qualificationRequirements and responseGroup. The service uses the
		// requirements to limit who may accept the HIT and the response groups to shape its reply.
		String[] values = { "title", title, "description", description, "keywords", keywords, "reward", "" + reward,
				"assignmentduration", "" + assignmentDuration, "autoapprovaldelay", "" + autoApprovalDelay,
				"hitlifetime", "" + lifetime, "assignments", "" + maxAssignments, "annotation", annotation,
				"question", question, "creationtime", "" + System.currentTimeMillis() };
		// values up to hitlifetime make the type
		if (hitTypeId == null)
			hitTypeId = UUID.nameUUIDFromBytes(Arrays.asList(values).subList(0, 14).toString().getBytes()).toString().replace("-", "");
		String hitId = UUID.randomUUID().toString().replace("-", "");
		Properties record = new Properties();
		record.setProperty("hitid", hitId);
		record.setProperty("hittypeid", hitTypeId);
		for (int i = 0; i < values.length; i += 2)
			record.setProperty(values[i], values[i + 1] == null ? "" : values[i + 1]);
		new File(dir, hitId).mkdirs();
		StringWriter text = new StringWriter();
		unchecked(() ->
		{
			record.store(text, null);
			return Files.write(new File(dir, hitId + "/hit.record").toPath(), text.toString().getBytes("UTF-8"));
		});
		return new HIT(hitId, hitTypeId);
	}

	/** One assignment for each answer a worker saved for the HIT. */
	public Assignment[] getAllAssignmentsForHIT(String hitId)
	{
		List<Assignment> assignments = new ArrayList<Assignment>();
		File hitDir = new File(dir, hitId);
		String[] names = hitDir.list();
		Arrays.sort(names);
		for (String name : names)
		{
			String workerId = name.replaceAll("\\.xml$", "");
			if (!workerId.equals(name))
				assignments.add(new Assignment(hitId + "_" + workerId, workerId, read(new File(hitDir, name)),
						new File(hitDir, workerId + ".approved").exists() ? AssignmentStatus.Approved : AssignmentStatus.Submitted));
		}
		return assignments.toArray(new Assignment[0]);
	}

	/** The HITs of the type that have all their assignments, or whose lifetime has passed. */
	public HIT[] getAllReviewableHITs(String hitTypeId)
	{
		List<HIT> hits = new ArrayList<HIT>();
		for (Properties record : records())
		{
			if (!record.getProperty("hittypeid").equals(hitTypeId))
				continue;
			String hitId = record.getProperty("hitid");
			long end = Long.parseLong(record.getProperty("creationtime")) + 1000 * Long.parseLong(record.getProperty("hitlifetime"));
			if (getAllAssignmentsForHIT(hitId).length >= Integer.parseInt(record.getProperty("assignments")) || System.currentTimeMillis() > end)
				hits.add(new HIT(hitId, hitTypeId));
		}
		return hits.toArray(new HIT[0]);
	}

	public void approveAssignment(String assignmentId, String feedback)
	{
		// This stub only writes a file, rewriting it on a second call and throwing on null
		// feedback. The service accepts null feedback and rejects approving an assignment that is
		// no longer submitted.
		File file = new File(dir, assignmentId.replaceFirst("_", "/") + ".approved");
		unchecked(() -> Files.write(file.toPath(), feedback.getBytes("UTF-8")));
	}

	/** A row for each assignment of every HIT of the types in the input's hittypeid column. */
	public HITTypeResults getHITTypeResults(HITDataInput input)
	{
		Set<String> types = new HashSet<String>();
		for (Map<String, String> row : input.rows)
			types.add(row.get("hittypeid"));
		List<List<String>> rows = new ArrayList<List<String>>();
		for (Properties record : records())
		{
			if (!types.contains(record.getProperty("hittypeid")))
				continue;
			for (Assignment assignment : getAllAssignmentsForHIT(record.getProperty("hitid")))
			{
				record.setProperty("assignmentid", assignment.getAssignmentId());
				record.setProperty("workerid", assignment.getWorkerId());
				record.setProperty("assignmentstatus", assignment.getAssignmentStatus().toString());
				List<String> row = new ArrayList<String>();
				for (String column : HITTypeResults.COLUMNS)
					row.add(record.getProperty(column, ""));
				for (QuestionFormAnswersType.AnswerType answer : parseAnswers(assignment.getAnswer()).getAnswer())
				{
					row.add(answer.getQuestionIdentifier());
					row.add(getAnswerValue(assignment.getAssignmentId(), answer));
				}
				rows.add(row);
			}
		}
		return new HITTypeResults(rows);
	}

	public static QuestionFormAnswers parseAnswers(String xml)
	{
		QuestionFormAnswers answers = new QuestionFormAnswers();
		try
		{
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getElementsByTagName("Answer");
			for (int i = 0; i < list.getLength(); i++)
			{
				Element answer = (Element) list.item(i);
				String value = null;
				NodeList selections = answer.getElementsByTagName("SelectionIdentifier");
				for (int j = 0; j < selections.getLength(); j++)
					value = (value == null ? "" : value + "|") + selections.item(j).getTextContent().trim();
				NodeList text = answer.getElementsByTagName("FreeText");
				if (value == null && text.getLength() > 0)
					value = text.item(0).getTextContent();
				String id = answer.getElementsByTagName("QuestionIdentifier").item(0).getTextContent().trim();
				answers.getAnswer().add(new QuestionFormAnswersType.AnswerType(id, value));
			}
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Not a QuestionFormAnswers document", e);
		}
		return answers;
	}

	/** The selection identifiers, joined by "|", or the free text of the answer. */
	public static String getAnswerValue(String assignmentId, QuestionFormAnswersType.AnswerType answer)
	{
		return answer.getValue();
	}

	private List<Properties> records()
	{
		List<Properties> records = new ArrayList<Properties>();
		File[] hitDirs = dir.listFiles();
		for (int i = 0; hitDirs != null && i < hitDirs.length; i++)
		{
			Properties record = new Properties();
			String text = read(new File(hitDirs[i], "hit.record"));
			records.add(unchecked(() ->
			{
				record.load(new StringReader(text));
				return record;
			}));
		}
		return records;
	}

	private static String read(File file)
	{
		return unchecked(() -> new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	private interface Job<T>
	{
		T run() throws IOException;
	}

	private static <T> T unchecked(Job<T> job)
	{
		try
		{
			return job.run();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
