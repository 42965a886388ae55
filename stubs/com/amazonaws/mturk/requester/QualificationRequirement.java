// Stand-in for the Mechanical Turk SDK's qualification requirement; hit.properties sets none.
package com.amazonaws.mturk.requester;

public class QualificationRequirement
{
}
