/*
 * An unchecked exception carrying nothing beyond what RuntimeException itself provides.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.dynamicform;

public class DynamicFormActivity$Exception extends RuntimeException
{
}
