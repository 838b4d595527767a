/*
 * An unchecked exception with no members, so throwers need not declare it.
 */
package com.beltera.mcs.views.travelplan;

public class TravelPlanActivity$ArrayOutOfBoundsException extends RuntimeException
{
}
