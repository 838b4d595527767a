package com.beltera.mcs.sdk.internal;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.model.MCSUserModel;

/**
 * The card SDK's own state across screens. When the SDK has to start again, {@link #reset()}
 * forgets the signed-in user's card data so that the next start begins from scratch.
 */
public final class SdkManager {

    private static SdkManager instance;

    private SdkManager() {
    }

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void reset() {
        MCSUserModel.getSharedInstance(MCSApplicationInstance.getContext()).resetValues();
    }
}
