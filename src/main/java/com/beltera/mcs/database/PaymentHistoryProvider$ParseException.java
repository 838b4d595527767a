/*
 * Unchecked exception; the default constructor leaves message and cause null.
 */
package com.beltera.mcs.database;

public class PaymentHistoryProvider$ParseException extends RuntimeException
{
}
