// Stand-in for the Mechanical Turk SDK's HIT data reader: TAB-separated fields, in double quotes or
// not, under a header row.
package com.amazonaws.mturk.addon;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HITDataCSVReader extends HITDataInput
{
	public HITDataCSVReader(String file) throws IOException
	{
		List<String> lines = Files.readAllLines(Paths.get(file));
		String[] header = lines.get(0).replace("\"", "").split("\t");
		for (String line : lines.subList(1, lines.size()))
		{
			String[] fields = line.replaceAll("(^|\t)\"([^\t]*)\"(?=\t|$)", "$1$2").split("\t");
			Map<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < header.length && i < fields.length; i++)
				row.put(header[i], fields[i]);
			rows.add(row);
		}
	}
}
