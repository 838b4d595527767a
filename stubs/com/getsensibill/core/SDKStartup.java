// Stand-in for the Sensibill receipts SDK (not the vendor's code): result of SensibillSDK.start.
package com.getsensibill.core;

public interface SDKStartup {
    void onSDKStarted();

    void onSDKFailed(LoginError error, String message);
}
