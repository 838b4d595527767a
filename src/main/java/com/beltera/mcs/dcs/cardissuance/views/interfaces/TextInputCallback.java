/*
 * View callback for a text field that reports entered text or clearing.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

public interface TextInputCallback extends BaseDcsView {
    void onTextEntered(String text);

    void onTextCleared();

}
