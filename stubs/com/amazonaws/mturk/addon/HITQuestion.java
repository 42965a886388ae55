// Stand-in for the Mechanical Turk SDK's question file: reads the question form as it is.
package com.amazonaws.mturk.addon;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class HITQuestion
{
	private String question;

	public HITQuestion(String file) throws IOException
	{
		question = new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
	}

	public String getQuestion()
	{
		return question;
	}
}
