/*
 * Unchecked exception type with no fields, message or constructors of its own.
 */
package com.beltera.mcs.model;

public class TransactionsCurrentValueException extends RuntimeException{
}
