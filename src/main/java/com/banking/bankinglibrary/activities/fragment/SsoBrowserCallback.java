/*
 * Callback contract that hands an SsoBrowserFragment to its implementer through onSsoBrowserReady.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface SsoBrowserCallback
{
    void onSsoBrowserReady(SsoBrowserFragment fragment);
}
