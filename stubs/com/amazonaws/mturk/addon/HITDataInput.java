// Stand-in for the Mechanical Turk SDK's HIT data: rows of named fields.
package com.amazonaws.mturk.addon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HITDataInput
{
	public final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
}
