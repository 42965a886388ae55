/*
 * Collects the distinct HIT type ids from the second column of the HIT record file that PostTasks
 * writes. For each type it fetches the reviewable HITs and approves every assignment still in
 * Submitted status. The set lets each type be queried once, even when many HITs share it.
 */
import com.amazonaws.mturk.requester.Assignment;
import com.amazonaws.mturk.requester.AssignmentStatus;
import com.amazonaws.mturk.requester.HIT;
import com.amazonaws.mturk.service.axis.RequesterService;
import com.amazonaws.mturk.util.PropertiesClientConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Scanner;

public class AnswerApprover
{

	public static void main(String[] args) throws FileNotFoundException
	{
		HashSet<String> typeIds = new HashSet<String>();
		
		Scanner input = new Scanner(new File("hits.input.success"));
		
		// Skips the header row of quoted column names.
		input.nextLine();
		
		while(input.hasNextLine())
		{
			String line = input.nextLine();
			
			String hitTypeId = line.split("\\t")[1];
			
			// Strips the surrounding double quotes, so "\"ABC\"" becomes ABC.
			hitTypeId = hitTypeId.substring(1,hitTypeId.length()-1);
			
			typeIds.add(hitTypeId);
		}
		
		input.close();
				
		RequesterService service = new RequesterService(new PropertiesClientConfig("./mturk.properties"));

		for(String typeId : typeIds)
		{
			System.out.println("typeId: "+typeId);
			
			HIT[] hits = service.getAllReviewableHITs(typeId);
			
			for(HIT hit : hits)
			{
				String id = hit.getHITId();
				
				System.out.println("Reviewing "+id);
				
				//Loop through the assignments for this HIT and approve those that have been submitted
				Assignment[] assignments = service.getAllAssignmentsForHIT(id);
				for(Assignment assignment : assignments)
				{
					// Assignments already approved or rejected are left untouched.
					if(assignment.getAssignmentStatus() == AssignmentStatus.Submitted)
					{
						service.approveAssignment(assignment.getAssignmentId(), "Thanks!");
						System.out.println("Approved "+assignment.getAssignmentId());
					}
				}
			}
		}
	}

}
