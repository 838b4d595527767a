/*
 * An unchecked exception with no members; callers need not declare it in throws.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

public class FormatWatcher$IOException extends RuntimeException
{
}
