package com.beltera.mcs.views.primespot;

/**
 * Told which prime spot a screen should show once the card data is known
 * (the card's own spot, or the default one), or that none could be picked.
 */
public interface PrimeSpotCallback
{
	void onPrimeSpotChanged(PrimeSpotManager.PRIME_SPOT destination);
	void onPrimeSpotFailed();
}
