/*
 * Unchecked exception that carries no message or cause of its own.
 */
package com.beltera.mcs.spendinsights.database;

public class MySpendTransactionException extends RuntimeException {
}
