/*
 * An unchecked exception that callers may throw without declaring it.
 */
package com.beltera.mcs.push;

public class PushNotificationManager$Exception extends RuntimeException
{
}
