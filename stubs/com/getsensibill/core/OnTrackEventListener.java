// Stand-in for the Sensibill receipts SDK (not the vendor's code): the host app's analytics hook, told the
// name of each step the receipts SDK goes through.
package com.getsensibill.core;

public interface OnTrackEventListener {
    void onTrackEvent(String eventName);
}
