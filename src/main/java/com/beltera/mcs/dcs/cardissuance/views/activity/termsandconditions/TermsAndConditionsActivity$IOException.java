/*
 * An unchecked exception that adds no fields, message or constructors.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.termsandconditions;

public class TermsAndConditionsActivity$IOException extends RuntimeException
{
}
