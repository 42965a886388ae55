// Stand-in for the Mechanical Turk SDK's QuestionFormAnswers document.
package com.amazonaws.mturk.dataschema;

public class QuestionFormAnswers extends QuestionFormAnswersType
{
}
