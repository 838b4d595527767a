/*
 * A bare unchecked exception: no fields, no constructors, no declared throws needed.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

public class BuildRequestUtil$NullPointerException extends RuntimeException
{
}
