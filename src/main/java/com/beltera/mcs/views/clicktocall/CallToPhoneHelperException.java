/*
 * Unchecked exception that adds nothing to RuntimeException beyond its own type.
 */
package com.beltera.mcs.views.clicktocall;

public class CallToPhoneHelperException extends RuntimeException
{
}
