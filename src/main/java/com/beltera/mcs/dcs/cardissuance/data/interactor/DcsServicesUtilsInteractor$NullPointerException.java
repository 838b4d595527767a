/*
 * Unchecked exception type; instances carry a null message and no cause.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

public class DcsServicesUtilsInteractor$NullPointerException extends RuntimeException
{
}
