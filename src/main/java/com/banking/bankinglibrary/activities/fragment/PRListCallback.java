/*
 * Callback that receives the PRListFragment once its list is available.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface PRListCallback {
	void onPRListAvailable(PRListFragment fragment);

}
