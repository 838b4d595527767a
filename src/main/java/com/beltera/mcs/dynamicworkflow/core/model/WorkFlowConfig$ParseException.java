/*
 * An unchecked exception with no fields or methods; it needs no throws clause.
 */
package com.beltera.mcs.dynamicworkflow.core.model;

public class WorkFlowConfig$ParseException extends RuntimeException
{
}
