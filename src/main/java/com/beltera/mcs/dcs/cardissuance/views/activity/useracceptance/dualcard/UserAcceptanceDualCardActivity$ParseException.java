/*
 * A bare unchecked exception; throwing it needs no throws clause.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.dualcard;

public class UserAcceptanceDualCardActivity$ParseException extends RuntimeException
{
}
