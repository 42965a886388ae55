// Stand-in for the Mechanical Turk SDK's results of HIT types: a header row, then one row an
// assignment, its answers from column 29 on, fields separated by TABs.
package com.amazonaws.mturk.addon;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;

public class HITTypeResults
{
	public static final List<String> COLUMNS = Arrays.asList("hitid", "hittypeid", "title", "description", "keywords",
			"reward", "creationtime", "assignments", "numavailable", "numpending", "numcomplete", "hitstatus",
			"reviewstatus", "annotation", "assignmentduration", "autoapprovaldelay", "hitlifetime", "viewhit",
			"assignmentid", "workerid", "assignmentstatus", "autoapprovaltime", "assignmentaccepttime",
			"assignmentsubmittime", "assignmentapprovaltime", "assignmentrejecttime", "deadline", "feedback", "reject");

	private List<List<String>> rows;
	private HITDataCSVWriter output;

	public HITTypeResults(List<List<String>> rows)
	{
		this.rows = rows;
	}

	public void setHITDataOutput(HITDataCSVWriter output)
	{
		this.output = output;
	}

	public void writeResults() throws IOException
	{
		try (PrintWriter writer = new PrintWriter(output.file, "UTF-8"))
		{
			writer.println(String.join("\t", COLUMNS));
			for (List<String> row : rows)
				writer.println(String.join("\t", row));
		}
	}
}
