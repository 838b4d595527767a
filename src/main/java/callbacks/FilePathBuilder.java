package callbacks;

import com.beltera.mcs.sdk.CardAppSDK;

/** Receives the result of re-registering the device with the card service. */
public final class FilePathBuilder implements CardAppSDK.Callback {

    @Override
    public void onResult(Object result) {
        // The new push token is in place once the call returns; the result carries nothing else.
    }
}
