// Stand-in for the Mechanical Turk SDK's HIT data writer: names the TAB-separated file to write.
package com.amazonaws.mturk.addon;

public class HITDataCSVWriter
{
	final String file;

	public HITDataCSVWriter(String file)
	{
		this.file = file;
	}
}
