/*
 * Callback through which a launcher delivers a parsed scan; ScanCardController implements it.
 */
package com.beltera.mcs.views.scancard;

public interface ScanResultHandler {
    void onScanResult(ScanResult scanResult);
}
