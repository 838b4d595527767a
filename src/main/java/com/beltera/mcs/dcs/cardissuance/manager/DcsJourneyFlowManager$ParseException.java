/*
 * An unchecked exception type with no fields or constructors of its own.
 */
package com.beltera.mcs.dcs.cardissuance.manager;

public class DcsJourneyFlowManager$ParseException extends RuntimeException
{
}
