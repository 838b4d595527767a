/*
 * Callback the caller passes to launchForResult; the controller forwards each delivered scan
 * result to it.
 */
package com.beltera.mcs.views.scancard;

public interface ScanResultListener {
    void onResult(ScanResult scanResult);
}
