// Stand-in for the BioCatch behavioural-biometrics SDK (not the vendor's code): optional start settings (none are set by the app).
package com.biocatch.client.android.sdk.contract;

public class ExtendedOptions {
    public ExtendedOptions() {
    }
}
