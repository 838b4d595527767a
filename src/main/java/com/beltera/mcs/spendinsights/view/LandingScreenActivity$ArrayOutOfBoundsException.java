/*
 * A bare RuntimeException subtype, so no method must declare or catch it.
 */
package com.beltera.mcs.spendinsights.view;

public class LandingScreenActivity$ArrayOutOfBoundsException extends RuntimeException
{
}
