/*
 * An unchecked exception with no message, fields or constructors of its own.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

public class BitmapUtil$Exception extends RuntimeException
{
}
