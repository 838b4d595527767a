/*
 * Callbacks that AppRatingDialog calls on a rate or cancel tap, before it dismisses.
 */
package com.beltera.mcs.views.appraterpompt;

interface AppRatingPromptListener {
	void onCancel();

	void onRate();
}
