/*
 * Copies values from a response map into private shared preferences. Each response key maps to a
 * preference key, with a default used when the value is absent. saveToPreferences runs a chain of
 * guarded steps that call putStringParam, putBooleanParam and putIntervalMillis, plus
 * applyViewConstants for static view values. It commits once at the end. All writes go through one
 * editor, so none reach storage before that commit.
 */
package com.beltera.mcs.sdk.internal.api.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.constants.ViewConstants;

import java.util.Map;

public class ResponsePrefsWriter {
    public static void saveToPreferences(Context context, Map<String, Object> params) {
        String prefsName = IntKeyXorDecoder.decode(-37, "");
        int baseStep = 0;
        SharedPreferences prefs = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        String lastGuard = "";
        int guardValue = Integer.parseInt("");
        String carriedGuard = "";
        String guard;
        int step;
        SharedPreferences.Editor editor;
        // Each guarded step copies one response value into the preferences
        if (guardValue != 0) {
            guard = "";
            step = 14;
            editor = null;
        } else {
            // One editor is opened for the whole run. Every put below is batched into it and
            // written together by the final commit.
            editor = prefs.edit();
            step = 11;
            guard = "";
        }
        // Trace with every guard parsing as zero: step is 11, so this put runs and step resets to
        // 0. The next guard branch then adds 13, which makes the following step check pass. The
        // pattern alternates like this (reset to 0, then add 6, 9, 10 or 13), so every put in the
        // chain runs in order.
        if (step != 0) {
            putStringParam(params, editor, IntKeyXorDecoder.decode(223, ""), IntKeyXorDecoder.decode(-13, ""), "");
            guard = "";
            step = 0;
        } else {
            step += 15;
            editor = null;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 9;
        } else {
            putStringParam(params, editor, IntKeyXorDecoder.decode(361, ""), IntKeyXorDecoder.decode(140, ""), "");
            step += 13;
            guard = "";
        }
        if (step != 0) {
            // The boolean defaults to false when the response lacks the key.
            putBooleanParam(params, editor, IntKeyXorDecoder.decode(126, ""), IntKeyXorDecoder.decode(55, ""), false);
            guard = "";
            step = 0;
        } else {
            step += 15;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 15;
        } else {
            // A null default stores null for an absent key, and SharedPreferences.Editor treats
            // that as removing the preference.
            putStringParam(params, editor, IntKeyXorDecoder.decode(6, ""), IntKeyXorDecoder.decode(231, ""), null);
            step += 6;
            guard = "";
        }
        if (step != 0) {
            putStringParam(params, editor, IntKeyXorDecoder.decode(84, ""), IntKeyXorDecoder.decode(4, ""), null);
            guard = "";
            step = 0;
        } else {
            step += 8;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 9;
        } else {
            putStringParam(params, editor, IntKeyXorDecoder.decode(17, ""), IntKeyXorDecoder.decode(28, ""), null);
            step += 9;
            guard = "";
        }
        if (step != 0) {
            putStringParam(params, editor, IntKeyXorDecoder.decode(216, ""), IntKeyXorDecoder.decode(134, ""), null);
            guard = "";
            step = 0;
        } else {
            step += 9;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 10;
        } else {
            putStringParam(params, editor, IntKeyXorDecoder.decode(975, ""), IntKeyXorDecoder.decode(163, ""), null);
            step += 10;
            guard = "";
        }
        if (step != 0) {
            putStringParam(params, editor, IntKeyXorDecoder.decode(-59, ""), IntKeyXorDecoder.decode(4, ""), null);
            guard = "";
            step = 0;
        } else {
            step += 10;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 13;
        } else {
            putBooleanParam(params, editor, IntKeyXorDecoder.decode(1, ""), IntKeyXorDecoder.decode(1749, ""), false);
            step += 9;
            guard = "";
        }
        int nextStep;
        // From here nextStep, and later laterStep and lastStep, take over as the counter with the
        // same reset-then-add pattern.
        if (step != 0) {
            putBooleanParam(params, editor, IntKeyXorDecoder.decode(3465, ""), IntKeyXorDecoder.decode(161, ""), false);
            guard = "";
            nextStep = 0;
        } else {
            nextStep = step + 11;
        }
        if (Integer.parseInt(guard) != 0) {
            nextStep += 8;
        } else {
            putStringParam(params, editor, IntKeyXorDecoder.decode(4, ""), IntKeyXorDecoder.decode(53, ""), null);
            nextStep += 2;
            guard = "";
        }
        if (nextStep != 0) {
            putStringParam(params, editor, IntKeyXorDecoder.decode(-41, ""), IntKeyXorDecoder.decode(122, ""), null);
            guard = "";
            nextStep = 0;
        } else {
            nextStep += 7;
        }
        if (Integer.parseInt(guard) != 0) {
            nextStep += 14;
        } else {
            // Interval conversion happens between the string puts; putIntervalMillis writes only
            // positive results.
            putIntervalMillis(params, editor);
            nextStep += 7;
            guard = "";
        }
        int laterStep;
        if (nextStep != 0) {
            // View constants change immediately and not through the editor, so they update before
            // the preferences are committed.
            applyViewConstants(params);
            putStringParam(params, editor, IntKeyXorDecoder.decode(5, ""), IntKeyXorDecoder.decode(175, ""), "");
            guard = "";
            laterStep = 0;
        } else {
            laterStep = nextStep + 11;
        }
        if (Integer.parseInt(guard) != 0) {
            laterStep += 10;
        } else {
            // These two preference names come from OndotConstants.PrefName rather than from the
            // decoder.
            putStringParam(params, editor, IntKeyXorDecoder.decode(3, ""), OndotConstants.PrefName.SECONDARY.getName(), null);
            laterStep += 11;
            guard = "";
        }
        if (laterStep != 0) {
            putStringParam(params, editor, IntKeyXorDecoder.decode(113, ""), OndotConstants.PrefName.TERTIARY.getName(), null);
            guard = "";
        } else {
            // On the put branch baseStep stays 0, so lastStep becomes 6 below and the following
            // check passes.
            baseStep = laterStep + 6;
        }
        int lastStep;
        if (Integer.parseInt(guard) != 0) {
            lastStep = baseStep + 6;
            carriedGuard = guard;
        } else {
            putStringParam(params, editor, IntKeyXorDecoder.decode(6, ""), IntKeyXorDecoder.decode(25, ""), null);
            lastStep = baseStep + 6;
        }
        if (lastStep != 0) {
            putStringParam(params, editor, IntKeyXorDecoder.decode(171, ""), IntKeyXorDecoder.decode(423, ""), null);
        } else {
            lastGuard = carriedGuard;
        }
        if (Integer.parseInt(lastGuard) == 0) {
            // When the response lacks this key, the stored default is the string "29".
            putStringParam(params, editor, IntKeyXorDecoder.decode(-51, ""), IntKeyXorDecoder.decode(117, ""), String.valueOf(29));
        }
        // commit writes every batched value synchronously, unlike apply.
        editor.commit();
    }


    /**
     * Absent keys get defaultVal. Present values are parsed from their toString form, so any
     * string other than "true" (ignoring case) stores false.
     */
    private static void putBooleanParam(Map<String, Object> params, SharedPreferences.Editor editor,
                                        String responseKey, String preferenceKey, boolean defaultVal) {
        editor.putBoolean(preferenceKey,
                params.get(responseKey) != null? Boolean.parseBoolean(params.get(responseKey).toString())
                        : defaultVal);
    }

    /**
     * Stores the value's toString form, or defaultVal when the key is missing or mapped to null.
     */
    private static void putStringParam(Map<String, Object> params, SharedPreferences.Editor editor,
                                       String responseKey, String preferenceKey, String defaultVal) {
        editor.putString(preferenceKey,
                params.get(responseKey) != null? params.get(responseKey).toString() : defaultVal);
    }

    /**
     * Three decoded keys are checked. Each present value goes as a string to the matching
     * ViewConstants setter, and an absent key leaves that setter's value unchanged.
     */
    private static void applyViewConstants(final Map<String, Object> params){
        String firstKey="";
        if(Integer.parseInt("") == 0){
            firstKey=XorStringDecoder.decode("", 3213);
        }
        if (params.get(firstKey) != null){
            ViewConstants.setTertiaryValue(params.get(firstKey).toString());
        }
        String secondKey="";
        if(Integer.parseInt("") == 0){
            secondKey=XorStringDecoder.decode("", 5);
        }
        if (params.get(secondKey) != null){
            ViewConstants.setSecondaryValue(params.get(secondKey).toString());
        }
        String thirdKey="";
        if(Integer.parseInt("") == 0){
            thirdKey=XorStringDecoder.decode("", 3);
        }
        if (params.get(thirdKey) != null){
            ViewConstants.setPrimaryValue(params.get(thirdKey).toString());
        }
    }

    private static void putIntervalMillis(Map<String, Object> params, SharedPreferences.Editor editor){
        if(params.get(XorStringDecoder.decode("", 44)) != null){
            // The value is unboxed through an int cast, so it must be an Integer.
            int interval = (int) params.get(XorStringDecoder.decode("", 4));
            if(interval > 0){
                // Positive values above 600 lose 600 before the change to milliseconds, so 900
                // becomes 300 and then 300000. Values from 1 to 600 are only multiplied, so 45
                // becomes 45000.
                if(interval > 600){
                    interval -= 600;
                }
                interval *= 1000;
            }
            // Zero or negative values are never written, which leaves any earlier stored interval
            // in place.
            if(interval > 0){
                editor.putInt(XorStringDecoder.decode("", 15), interval);
            }
        }
    }
}
