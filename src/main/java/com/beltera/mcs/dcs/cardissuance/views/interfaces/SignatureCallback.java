/*
 * View callback for signatures: one captured signature as Base64 text, the submitted main and
 * witness signatures with an item list, a cleared pad, and a finish hook that does nothing unless
 * overridden.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.SignatureItem;

import java.util.ArrayList;

public interface SignatureCallback extends BaseDcsView {
    void onSignatureCaptured(String base64Signature);
    void onSignaturesSubmitted(String mainSig, String witnessSig, ArrayList<SignatureItem> list);
    void onSignatureCleared();

    /** The agreement request has finished (with or without text). */
    default void onLoadingFinished() {
    }
}
