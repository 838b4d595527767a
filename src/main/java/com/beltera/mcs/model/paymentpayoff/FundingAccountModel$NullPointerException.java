/*
 * An unchecked exception with only the default no-argument constructor, carrying no message.
 */
package com.beltera.mcs.model.paymentpayoff;

public class FundingAccountModel$NullPointerException extends RuntimeException
{
}
