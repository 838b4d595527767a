/*
 * An unchecked exception with no members of its own beyond RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.core;

public class WorkFlowIntent$ArrayOutOfBoundsException extends RuntimeException
{
}
