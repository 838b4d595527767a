/*
 * An unchecked exception that need not appear in any throws clause.
 */
package com.beltera.mcs.push.utils;

public class PushUtility$IOException extends RuntimeException
{
}
