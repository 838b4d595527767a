/*
 * An unchecked exception type that adds nothing beyond RuntimeException's behaviour.
 */
package com.beltera.mcs.push.actions;

public class ActionablePushReceiver$ArrayOutOfBoundsException extends RuntimeException
{
}
