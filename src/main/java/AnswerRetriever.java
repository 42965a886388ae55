import com.amazonaws.mturk.addon.HITDataCSVReader;
import com.amazonaws.mturk.addon.HITDataCSVWriter;
import com.amazonaws.mturk.addon.HITDataInput;
import com.amazonaws.mturk.addon.HITTypeResults;
import com.amazonaws.mturk.dataschema.QuestionFormAnswers;
import com.amazonaws.mturk.dataschema.QuestionFormAnswersType;
import com.amazonaws.mturk.requester.Assignment;
import com.amazonaws.mturk.requester.AssignmentStatus;
import com.amazonaws.mturk.service.axis.RequesterService;
import com.amazonaws.mturk.util.PropertiesClientConfig;

import java.io.IOException;
import java.util.List;

public class AnswerRetriever {

  /**
   * Simple Mechanical Turk retriever sample.
   *
   * @param args command-line arguments
   * @throws IOException 
   */
	
  public static void main(String[] args) throws IOException {
    // Initialize a client from the mturk.properties file
    // in the working directory.
    RequesterService service = new RequesterService(new PropertiesClientConfig("./mturk.properties"));

    // This code retrieves acceptable HITs from a file and checks all the HITs 
    // based on these HITIds for its submitted assignments.
    HITDataInput hitdata = new HITDataCSVReader("hits.input.success");
    // Reads the HIT ids from the file PostTasks wrote and fetches results for every HIT of those
    // types.
    HITTypeResults tResults = service.getHITTypeResults(hitdata);
    // The results directory must already exist; FormatAnswers reads this file next.
    tResults.setHITDataOutput( new HITDataCSVWriter("./results/hits.output"));

    tResults.writeResults();
    System.out.println("Results have been written to hits.output");
  }

  /**
   * Process all assignments associated with the HIT.
   */
  public static void processHit(RequesterService service, String hitId) {
    // Not called from main; prints answers of a single HIT for manual inspection.
    Assignment[] assignments = service.getAllAssignmentsForHIT(hitId);

    System.out.println("--[Reviewing HIT]----------");
    System.out.println("HIT Id: " + hitId);

    if (assignments.length == 0)
      System.out.println("  No assignments");

    for (Assignment assignment : assignments) {
      // Answers are only read from Submitted assignments; approved or rejected ones are skipped.
      if (assignment.getAssignmentStatus() == AssignmentStatus.Submitted){

        // Using QuestionFormAnswers and RequesterService.parseAnswers()
        // help from Mechanical Turk is required to parse
        // the assignment results.
        String answerXML = assignment.getAnswer();
        QuestionFormAnswers qfa = RequesterService.parseAnswers(answerXML);
        List<QuestionFormAnswersType.AnswerType> answers = qfa.getAnswer();
        for(QuestionFormAnswersType.AnswerType answer : answers)
        {
          String assignmentId = assignment.getAssignmentId();
          String answerValue = RequesterService.getAnswerValue(assignmentId, answer);
          String questionId = answer.getQuestionIdentifier();
          // Null values are not printed, but the line break below is still emitted for them.
          if(answerValue != null)
            System.out.print("For question "+questionId+" got an answer \""+answerValue+"\"" +
                " from worker "+assignment.getWorkerId()+": ");
          System.out.println();
        }
      }
    }
    System.out.println("--[Done reviewing HIT]----------");
  }

}
