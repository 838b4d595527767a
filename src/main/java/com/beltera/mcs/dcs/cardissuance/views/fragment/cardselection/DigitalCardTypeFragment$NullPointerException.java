/*
 * An unchecked exception with only the default constructor and no fields.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.cardselection;

public class DigitalCardTypeFragment$NullPointerException extends RuntimeException
{
}
