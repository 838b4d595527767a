/*
 * An empty unchecked exception: it adds no fields, message or methods.
 */
package com.beltera.mcs.views.travelplan.workflow;

public class TravelPlanHelper$IOException extends RuntimeException
{
}
