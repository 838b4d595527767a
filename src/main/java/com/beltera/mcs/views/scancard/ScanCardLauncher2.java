/*
 * Contract for starting a scan and parsing its result; ScanCardController gets an implementation
 * from the factory.
 */
package com.beltera.mcs.views.scancard;

import android.content.Context;
import android.content.Intent;

public interface ScanCardLauncher2 {
    void launch(Context context);
    void handleResult(int requestCode, Intent data, ScanResultHandler handler);
}
