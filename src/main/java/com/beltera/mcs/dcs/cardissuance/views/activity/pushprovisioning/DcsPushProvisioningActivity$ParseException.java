/*
 * An unchecked exception without fields or constructors beyond the default one.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.pushprovisioning;

public class DcsPushProvisioningActivity$ParseException extends RuntimeException
{
}
