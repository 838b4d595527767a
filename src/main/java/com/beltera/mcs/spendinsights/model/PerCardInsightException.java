/*
 * Runtime exception with only the implicit no-argument constructor, so it has no message.
 */
package com.beltera.mcs.spendinsights.model;

public class PerCardInsightException extends RuntimeException {
}
