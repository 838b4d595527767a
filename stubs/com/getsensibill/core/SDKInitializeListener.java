// Stand-in for the Sensibill receipts SDK (not the vendor's code): result of SensibillSDK.initialize.
package com.getsensibill.core;

public interface SDKInitializeListener {
    void onInitialized();

    void onInitializationFailed();
}
