/*
 * Declares an empty unchecked exception; as a RuntimeException it needs no throws clause and adds
 * no state.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

public class HybridLinkViewCreator$ParseException extends RuntimeException
{
}
