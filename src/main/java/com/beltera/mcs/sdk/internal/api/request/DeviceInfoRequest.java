/*
 * Builds a one-entry parameter map whose value is the integer that OnDotApiUtils.sumPowersOfTwo
 * returns for a three-element array.
 */
package com.beltera.mcs.sdk.internal.api.request;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Encapsulates building the JSON request that carries a single bit-mask
 * parameter describing the device/permissions of the user.
 */
public final class DeviceInfoRequest {

    public static Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        String lastGuard = "";
        int guardValue = Integer.parseInt("");
        String carriedGuard = "";
        int[] target = null;
        int step;
        String guard;
        int[] powerArray;
        // Guarded steps fill the power array with 0, 1 and 11
        if (guardValue != 0) {
            step = 8;
            guard = "";
            params = null;
            powerArray = null;
        } else {
            powerArray = new int[3];
            guard = "";
            step = 15;
        }
        int index = 0;
        int offset;
        int firstIndex;
        // On the zero-guard path step is 15, so target aliases powerArray with firstIndex 0. The
        // step + 11 branch runs only when step is 0.
        if (step != 0) {
            guard = "";
            target = powerArray;
            offset = 0;
            firstIndex = 0;
        } else {
            offset = step + 11;
            firstIndex = 1;
        }
        if (Integer.parseInt(guard) != 0) {
            offset += 5;
            carriedGuard = guard;
        } else {
            // Slot 0 gets 0 and offset becomes 12. index moves to 1, so the next write goes to the
            // middle slot.
            target[firstIndex] = 0;
            offset += 12;
            target = powerArray;
            index = 1;
        }
        // Since offset is 12, slot 1 gets 1. Slot 2 is set to 11 only when the last guard parses
        // as zero.
        if (offset != 0) {
            target[index] = 1;
            target = powerArray;
        } else {
            lastGuard = carriedGuard;
        }
        if (Integer.parseInt(lastGuard) == 0) {
            target[2] = 11;
        }
        // The computed integer is put under a decoded key, and the map is returned with that
        // single entry.
        int deviceInfo = OnDotApiUtils.sumPowersOfTwo(powerArray);
        params.put(XorStringDecoder.decode("", 189), deviceInfo);
        return params;
    }
}
