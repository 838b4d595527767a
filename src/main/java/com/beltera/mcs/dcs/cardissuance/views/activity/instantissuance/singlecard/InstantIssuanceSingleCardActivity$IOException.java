/*
 * An unchecked exception with no state; callers need not declare it.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.singlecard;

public class InstantIssuanceSingleCardActivity$IOException extends RuntimeException
{
}
