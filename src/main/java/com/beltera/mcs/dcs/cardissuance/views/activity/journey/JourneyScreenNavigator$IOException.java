/*
 * An empty unchecked exception, built only through its default constructor.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.journey;

public class JourneyScreenNavigator$IOException extends RuntimeException
{
}
