/*
 * A RuntimeException subclass with an empty body and only the implicit constructor.
 */
package com.beltera.mcs.spendinsights.adapter;

public class DigitalWalletListAdapter$ParseException extends RuntimeException
{
}
