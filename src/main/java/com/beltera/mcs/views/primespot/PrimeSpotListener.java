/*
 * Callbacks for a selected prime spot value and for dismissal.
 */
package com.beltera.mcs.views.primespot;

public interface PrimeSpotListener 
{

	void onSpotSelected(PrimeSpotManager.PRIME_SPOT primeSpot);
	void onDismiss();
	
}
