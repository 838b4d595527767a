/*
 * An unchecked exception with only the implicit constructor, so it carries no message.
 */
package com.beltera.mcs.views.transaction;

public class TransactionUtils$NullPointerException extends RuntimeException
{
}
