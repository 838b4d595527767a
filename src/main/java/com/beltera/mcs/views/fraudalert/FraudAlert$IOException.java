/*
 * An unchecked exception with no constructor of its own, so its message stays null.
 */
package com.beltera.mcs.views.fraudalert;

public class FraudAlert$IOException extends RuntimeException
{
}
