/*
 * A bare unchecked exception with no fields or messages of its own.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning;

public class AddGooglePayFragment$NullPointerException extends RuntimeException
{
}
