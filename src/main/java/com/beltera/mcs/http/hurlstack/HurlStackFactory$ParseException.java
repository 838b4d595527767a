/*
 * Declares an unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.http.hurlstack;

public class HurlStackFactory$ParseException extends RuntimeException
{
}
