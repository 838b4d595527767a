/*
 * Builds subscriber-credential parameters by copying the device info from OnDotApiUtils into a new
 * map and adding a list that holds the stored subscriber credentials.
 */
package com.beltera.mcs.sdk.internal.api.request;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SubscriberCredentialsRequest {

    public static Map<String, Object> buildParams(Context context) {
        // Copying into a new HashMap means the put below does not alter the map that
        // buildDeviceInfo returned.
        Map<String, Object> params = new HashMap<>(OnDotApiUtils.buildDeviceInfo(context));
        ArrayList<String> subscriberCredentialsArray = null;
        // With no shared user model or no stored credentials, the list stays null, and null is
        // still put under the key.
        if( MCSUserModel.getSharedInstance(context) != null &&  MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null) {
            subscriberCredentialsArray = new ArrayList<>();
            String uniqueSubscriberCredentials = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
            try{
                // The charset name comes from the decoder. On any failure the raw stored value is
                // added instead of the decoded one.
                uniqueSubscriberCredentials = URLDecoder.decode(uniqueSubscriberCredentials, IntKeyXorDecoder.decode(28, ""));
            }catch(Exception ignored){}
            subscriberCredentialsArray.add(uniqueSubscriberCredentials);
        }

        params.put(IntKeyXorDecoder.decode(1705, ""), subscriberCredentialsArray);
        return params;
    }
}
