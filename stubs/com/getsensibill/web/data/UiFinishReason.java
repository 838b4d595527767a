// Stand-in for the Sensibill receipts SDK (not the vendor's code): why the receipts UI closed.
package com.getsensibill.web.data;

public enum UiFinishReason {
    USER_CLOSED
}
