// Stand-in for the BioCatch behavioural-biometrics SDK (not the vendor's code): the client's states.
package com.biocatch.client.android.sdk.contract;

public enum State {
    STOPPED,
    STARTED
}
