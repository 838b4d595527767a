/*
 * An unchecked RuntimeException subclass with no members; thrown instances carry no message.
 */
package com.beltera.mcs.dynamicworkflow.views.adapters;

public class PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException extends RuntimeException
{
}
