// Stand-in for the Mechanical Turk SDK's HIT.
package com.amazonaws.mturk.requester;

public class HIT
{
	private String hitId;
	private String hitTypeId;

	public HIT(String hitId, String hitTypeId)
	{
		this.hitId = hitId;
		this.hitTypeId = hitTypeId;
	}

	public String getHITId()
	{
		return hitId;
	}

	public String getHITTypeId()
	{
		return hitTypeId;
	}
}
