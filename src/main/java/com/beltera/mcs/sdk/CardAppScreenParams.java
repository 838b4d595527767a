/*
 * Pairs a screen type with a Bundle of opening values that CardAppSDK turns into fragment
 * arguments; addParams fills the bundle one typed value at a time, and the object is Parcelable so
 * it can pass between components.
 */
package com.beltera.mcs.sdk;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A card app screen that the host app shows in its own container (see CardAppSDK.getFragmentView),
 * with the values the screen opens with.
 */
public class CardAppScreenParams implements Parcelable {

    /**
     * Each value indexes CardAppSDK.SCREEN_FRAGMENTS, so 1 picks CardDetailFragment, while 0 or
     * any value past the end of the array gives no fragment.
     */
    public static final int SCREEN_LANDING = 1;
    public static final int SCREEN_LOGIN = 2;
    public static final int SCREEN_LOCATION_ONBOARDING = 3;

    private final int screenType;
    private final Bundle params;

    public CardAppScreenParams(int screenType) {
        this.screenType = screenType;
        this.params = new Bundle();
    }

    protected CardAppScreenParams(Parcel in) {
        screenType = in.readInt();
        params = in.readBundle(getClass().getClassLoader());
    }

    public void addParams(String key, Object value) {
        // Boolean, String and Integer are tested before Serializable because all three are
        // Serializable too; so 5 is stored with putInt, a Long falls through to putSerializable,
        // null removes the key, and any other type is dropped without notice.
        if (value instanceof Boolean) {
            params.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            params.putString(key, (String) value);
        } else if (value instanceof Integer) {
            params.putInt(key, (Integer) value);
        } else if (value instanceof Serializable) {
            params.putSerializable(key, (Serializable) value);
        } else if (value == null) {
            params.remove(key);
        }
    }

    public int getScreenType() {
        return screenType;
    }

    /** The screen's values, key by key. */
    public java.util.Map<String, Object> getIntentParams() {
        java.util.Map<String, Object> values = new java.util.HashMap<String, Object>();
        for (String key : params.keySet()) {
            values.put(key, params.get(key));
        }
        return values;
    }

    /** The screen's values, as the arguments of its fragment. */
    public Bundle getParams() {
        // A copy, so values added afterwards do not reach arguments already handed to a fragment.
        return new Bundle(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(screenType);
        dest.writeBundle(params);
    }

    public static final Creator<CardAppScreenParams> CREATOR = new Creator<CardAppScreenParams>() {
        @Override
        public CardAppScreenParams createFromParcel(Parcel in) {
            return new CardAppScreenParams(in);
        }

        @Override
        public CardAppScreenParams[] newArray(int size) {
            return new CardAppScreenParams[size];
        }
    };
}
