/*
 * Declares an unchecked exception; it carries no message or cause of its own.
 */
package com.beltera.mcs.utils.landingpagedecider;

public class CardInformation$ArrayOutOfBoundsException extends RuntimeException
{
}
