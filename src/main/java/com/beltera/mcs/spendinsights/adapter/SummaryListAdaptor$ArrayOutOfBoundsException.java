/*
 * An unchecked exception with no members beyond those inherited from RuntimeException.
 */
package com.beltera.mcs.spendinsights.adapter;

public class SummaryListAdaptor$ArrayOutOfBoundsException extends RuntimeException
{
}
