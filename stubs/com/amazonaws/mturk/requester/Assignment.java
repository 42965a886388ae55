// Stand-in for the Mechanical Turk SDK's Assignment: one worker's answer to a HIT.
package com.amazonaws.mturk.requester;

public class Assignment
{
	private String assignmentId;
	private String workerId;
	private String answer;
	private AssignmentStatus status;

	public Assignment(String assignmentId, String workerId, String answer, AssignmentStatus status)
	{
		this.assignmentId = assignmentId;
		this.workerId = workerId;
		this.answer = answer;
		this.status = status;
	}

	public String getAssignmentId()
	{
		return assignmentId;
	}

	public String getWorkerId()
	{
		return workerId;
	}

	/** The QuestionFormAnswers XML. */
	public String getAnswer()
	{
		return answer;
	}

	public AssignmentStatus getAssignmentStatus()
	{
		return status;
	}
}
