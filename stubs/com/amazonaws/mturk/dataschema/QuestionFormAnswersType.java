// Stand-in for the Mechanical Turk SDK's QuestionFormAnswers schema type.
package com.amazonaws.mturk.dataschema;

import java.util.ArrayList;
import java.util.List;

public class QuestionFormAnswersType
{
	private List<AnswerType> answers = new ArrayList<AnswerType>();

	public List<AnswerType> getAnswer()
	{
		return answers;
	}

	public static class AnswerType
	{
		private String questionIdentifier;
		private String value;

		public AnswerType(String questionIdentifier, String value)
		{
			this.questionIdentifier = questionIdentifier;
			this.value = value;
		}

		public String getQuestionIdentifier()
		{
			return questionIdentifier;
		}

		public String getValue()
		{
			return value;
		}
	}
}
