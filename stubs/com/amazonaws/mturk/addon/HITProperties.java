// Stand-in for the Mechanical Turk SDK's HIT settings: reads hit.properties (durations in seconds).
package com.amazonaws.mturk.addon;

import com.amazonaws.mturk.requester.QualificationRequirement;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class HITProperties extends Properties
{
	public HITProperties(String file) throws IOException
	{
		try (FileReader reader = new FileReader(file))
		{
			load(reader);
		}
	}

	public String getTitle()
	{
		return getProperty("title");
	}

	public String getDescription()
	{
		return getProperty("description");
	}

	public String getKeywords()
	{
		return getProperty("keywords");
	}

	public double getRewardAmount()
	{
		return Double.parseDouble(getProperty("reward"));
	}

	public int getMaxAssignments()
	{
		return Integer.parseInt(getProperty("assignments"));
	}

	public String getAnnotation()
	{
		return getProperty("annotation", "");
	}

	public long getAssignmentDuration()
	{
		return Long.parseLong(getProperty("assignmentduration"));
	}

	public long getAutoApprovalDelay()
	{
		return Long.parseLong(getProperty("autoapprovaldelay"));
	}

	public long getLifetime()
	{
		return Long.parseLong(getProperty("hitlifetime"));
	}

	/**
	 * Always null in this stub. The SDK's HITProperties builds qualification requirements from the
	 * qualification entries of the properties file.
	 */
	public QualificationRequirement[] getQualificationRequirements()
	{
		return null;
	}
}
