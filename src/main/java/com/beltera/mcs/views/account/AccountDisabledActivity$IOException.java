/*
 * Unchecked exception that adds nothing to RuntimeException beyond its own type.
 */
package com.beltera.mcs.views.account;

public class AccountDisabledActivity$IOException extends RuntimeException
{
}
