/*
 * An unchecked exception with no state; code may throw it undeclared.
 */
package com.beltera.mcs.spendinsights.view;

public class MySpendLocationClusterFragment$NullPointerException extends RuntimeException
{
}
