/*
 * Provides a per-install UUID. The constructor first looks for a stored UUID string in private
 * preferences. If none is found, it derives a name-based UUID from the Settings.Secure Android ID
 * and writes it to preferences. saveUuid replaces the held value with a caller-supplied UUID and
 * persists it.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.exception.OndotRuntimeException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceId {

    /**
     * Kept so saveUuid can reach preferences after construction.
     */
    private Context context;
    private UUID uuid;

    public UUID getUuid() {
        return uuid;
    }

    public DeviceId(Context context) {
        this.context = context;
        // The class lock serialises the read-then-write of preferences across instances built on
        // different threads.
        synchronized (DeviceId.class) {
            if (this.uuid == null) {
                final SharedPreferences prefs = context.getSharedPreferences(
                        IntKeyXorDecoder.decryptStringWithKey(59,""), Context.MODE_PRIVATE);
                final String id = prefs.getString(IntKeyXorDecoder.decryptStringWithKey(5,""), null);
                // A stored value that is not valid UUID text makes UUID.fromString throw
                // IllegalArgumentException.
                if (id != null) {
                    // Use the ids previously computed and stored in the prefs file
                    this.uuid = UUID.fromString(id);
                } else {
                    // Returns null when the setting is absent; getBytes then throws, and the
                    // exception is wrapped below.
                    final String androidId = Settings.Secure.getString(
                            context.getContentResolver(), IntKeyXorDecoder.decryptStringWithKey(-20,""));
                    try {
                        // Derive a name-based UUID from the Android ID
                         this.uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        // Any failure, including a null Android ID, surfaces as an unchecked
                        // OndotRuntimeException, and nothing is written.
                        throw new OndotRuntimeException(e);
                    }
                    // Write the value out to the prefs file
                    prefs.edit()
                            .putString(IntKeyXorDecoder.decryptStringWithKey(117,""), this.uuid.toString())
                            .apply();
                }
            }
        }
    }

    public void saveUuid(String uuid){
        // Null or empty input is ignored and leaves the current UUID unchanged.
        if(!TextUtils.isEmpty(uuid)) {
            SharedPreferences prefs = context.getSharedPreferences(XorStringDecoder.decryptString("",5), Context.MODE_PRIVATE);
            prefs.edit()
                    .putString(XorStringDecoder.decryptString("",-49), uuid)
                    .apply();
            // Parsed after the write is queued, so invalid text is stored but then throws
            // IllegalArgumentException here.
            this.uuid =  UUID.fromString(uuid);
        }
    }

}
