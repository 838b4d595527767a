/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package com.beltera.mcs.views.cardfreecash;

public class CFCSelectCashAmountActivity$ParseException extends RuntimeException
{
}
