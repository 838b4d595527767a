/*
 * Runtime exception that declares no constructors, fields or message.
 */
package com.beltera.mcs.spendinsights.model;

public class SpendInsightResponseException extends RuntimeException {
}
