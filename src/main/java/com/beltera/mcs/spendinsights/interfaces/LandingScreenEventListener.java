package com.beltera.mcs.spendinsights.interfaces;

/**
 * An event of the card hub's spend section: data of one kind arrived for the tab shown, with the
 * status text that goes with it.
 */
public interface LandingScreenEventListener {

    void onLandingScreenEvent(int eventType, Object eventData, int currentTab, String statusMessage);
}
