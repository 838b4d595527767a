/*
 * A bare unchecked exception; despite its name, no null-pointer subclass.
 */
package com.beltera.mcs.utils;

public class ManageCardUiHelper$NullPointerException extends RuntimeException
{
}
