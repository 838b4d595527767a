/*
 * An empty unchecked exception, made only by its default constructor.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

public class HavingTroubleException extends RuntimeException
{
}
