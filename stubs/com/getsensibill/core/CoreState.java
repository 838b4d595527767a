// Stand-in for the Sensibill receipts SDK (not the vendor's code): the SDK's life-cycle states.
package com.getsensibill.core;

public enum CoreState {
    STOPPED,
    INITIALIZED,
    STARTED
}
