/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package com.beltera.mcs.views.appraterpompt;

public class AppRatingDialog$ArrayOutOfBoundsException extends RuntimeException
{
}
