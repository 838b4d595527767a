/*
 * Starts ScanActivity for a result with request code 1012 and turns the Intent it returns into a
 * ScanResult for the handler. launch goes through BaseActivity's navigator when it can, and
 * otherwise calls startActivityForResult directly. handleResult ignores other request codes and
 * null data.
 */
package com.beltera.mcs.views.scancard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.views.BaseActivity;

public class ScanCardLauncher implements ScanCardLauncher2 {
    @Override
    public void launch(Context context) {
        // Scan Card

        Intent it = new Intent(context, ScanActivity.class);
        // Non-BaseActivity contexts are still cast to Activity, so a plain Context fails here.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).getNavigator().startForResult(it, 1012, (Activity) context);
        } else {
            ((Activity) context).startActivityForResult(it, 1012);
        }
    }

    @Override
    public void handleResult(int requestCode, Intent data, ScanResultHandler handler) {
        // Null data, as when ScanActivity finishes without setting a result, produces no callback.
        if (requestCode == 1012) {
            if (data != null) {
                ScanResult scanResult = new ScanResult();
                if (Integer.parseInt("")!=0)
                    scanResult = null;
                else
                    scanResult.setCardNumber(data.getStringExtra(XorStringDecoder.decryptString("", 55)));

                scanResult.setExpiryDate(data.getStringExtra(XorStringDecoder.decryptString("", 1485)));

                handler.onScanResult(scanResult);
            }
        }
    }
}
