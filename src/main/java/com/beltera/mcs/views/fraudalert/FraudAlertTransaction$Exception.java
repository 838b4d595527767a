/*
 * An empty subclass of RuntimeException, so it can be thrown without being declared.
 */
package com.beltera.mcs.views.fraudalert;

public class FraudAlertTransaction$Exception extends RuntimeException
{
}
