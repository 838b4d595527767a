/*
 * Gathers device details. Static readers parse /proc/cpuinfo and /proc/meminfo into maps keyed by
 * the text before ": ", and instance methods read values through the fields set by the
 * two-argument constructor. getMemoryBytes turns a kB figure into bytes, and getPreviewHeight
 * reads a stored preference string.
 */
package com.torrator.android.dyscan;

import android.content.Context;

import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import preferences.PreferenceStore;

public final class DeviceInfoReader {
    public Object context;
    public Object prefs;

    public DeviceInfoReader() {
    }

    /**
     * Stores the application context rather than the Context passed in.
     */
    public DeviceInfoReader(Context context, int storeId) {
        this.context = context.getApplicationContext();
        this.prefs = new PreferenceStore(storeId);
    }

    /**
     * Lines without ": " are skipped. Keys that repeat, as per-processor entries do, collect all
     * their values in order in one list, and a missing file yields an empty map.
     */
    public static HashMap readCpuInfo() {
        HashMap hashMap = new HashMap();
        try {
            Scanner scanner = new Scanner(new File("/proc/cpuinfo"));
            try {
                while (scanner.hasNextLine()) {
                    String[] split = scanner.nextLine().split(": ");
                    if (split.length > 1) {
                        String key = split[0].trim();
                        String value = split[1].trim();
                        if (hashMap.containsKey(key)) {
                            ((List) hashMap.get(key)).add(value);
                        } else {
                            hashMap.put(key, new ArrayList(Collections.singleton(value)));
                        }
                    }
                }
                // Closing on both paths and attaching a close failure as suppressed keeps the
                // original error, as try-with-resources would.
                scanner.close();
            } catch (Throwable th) {
                try {
                    scanner.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (FileNotFoundException unused) {
        }
        return hashMap;
    }

    /**
     * Unlike readCpuInfo, each key maps to a single string, so a repeated key keeps its last
     * value; a missing file yields an empty map.
     */
    public static HashMap readMemInfo() {
        HashMap hashMap = new HashMap();
        try {
            Scanner scanner = new Scanner(new File("/proc/meminfo"));
            try {
                while (scanner.hasNextLine()) {
                    String[] split = scanner.nextLine().split(": ");
                    if (split.length > 1) {
                        hashMap.put(split[0].trim(), split[1].trim());
                    }
                }
                scanner.close();
            } catch (Throwable th) {
                try {
                    scanner.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (FileNotFoundException unused) {
        }
        return hashMap;
    }

    /* Reads a meminfo entry given in kB and returns it in bytes. */
    public final Long getMemoryBytes(String key) {
        Long bytes;
        String message;
        String value = (String) ((Map) this.context).get(key);
        if (value != null) {
            try {
                // Takes the number before the first space and multiplies by 1024, so "2048 kB"
                // becomes 2097152.
                bytes = Long.valueOf(Long.parseLong(value.split(" ")[0]) * 1024);
            } catch (NumberFormatException e) {
                // A non-numeric first token, an empty value included, is logged and yields null
                // instead of an exception.
                message = "Failed to parse memory int";
                ApigeeConnectionFactory.logError(message, e);
                bytes = null;
                return bytes;
            } catch (ArrayIndexOutOfBoundsException e2) {
                // Reached when split leaves no tokens, as with a value made only of spaces.
                message = "Number was formatted incorrectly";
                ApigeeConnectionFactory.logError(message, e2);
                bytes = null;
                return bytes;
            }
            return bytes;
        }
        return null;
    }

    /**
     * Needs the two-argument constructor; after the no-argument one both fields are null.
     */
    public final String getPreviewHeight() {
        return ((PreferenceStore) this.prefs).getString((Context) this.context, "PREF_PREVIEW_HEIGHT_KEY");
    }
}
