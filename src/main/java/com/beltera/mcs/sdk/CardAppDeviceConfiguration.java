/*
 * Carries three device settings as an immutable Parcelable: an app icon resource id, a unique
 * device id and a push notification token. Instances come from a staged builder. builder() returns
 * the first stage, and each stage method returns the next interface (appIcon, deviceUniqueId,
 * pushNotificationToken, build), so the compiler requires all three values in that order. The
 * Parcel constructor must read fields in the order writeToParcel writes them. validate checks the
 * icon resource and the device id before the values are used.
 */
package com.beltera.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.sdk.exception.ValidationException;
import com.beltera.mcs.sdk.utils.ResourceChecker;

public final class CardAppDeviceConfiguration implements Parcelable {
    /**
     * Required by Android to rebuild instances from a Parcel. It is assigned once in the static
     * block below.
     */
    public static final Parcelable.Creator<CardAppDeviceConfiguration> CREATOR;
    static {
        Parcelable.Creator<CardAppDeviceConfiguration> creator;
        try {
            // The raw Creator's Object methods forward to the typed helpers, so callers still
            // receive CardAppDeviceConfiguration objects.
            creator = new Parcelable.Creator() {
                @Override
                public Object createFromParcel(Parcel parcel) {
                    try {
                        return createTypedFromParcel(parcel);
                    } catch (CardAppDeviceConfiguration$ArrayOutOfBoundsException e) {
                        return null;
                    }
                }

                @Override
                public Object[] newArray(int i) {
                    try {
                        return newTypedArray(i);
                    } catch (CardAppDeviceConfiguration$ArrayOutOfBoundsException e) {
                        return null;
                    }
                }

                public CardAppDeviceConfiguration createTypedFromParcel(Parcel parcel) {
                    try {
                        return new CardAppDeviceConfiguration(parcel);
                    } catch (CardAppDeviceConfiguration$ArrayOutOfBoundsException e) {
                        return null;
                    }
                }

                // Array elements start as null, as for any new Java object array.
                public CardAppDeviceConfiguration[] newTypedArray(int i) {
                    return new CardAppDeviceConfiguration[i];
                }
            };
        } catch (CardAppDeviceConfiguration$ArrayOutOfBoundsException e) {
            creator = null;
        }
        CREATOR = creator;
    }

    private final int appIcon;
    private final String deviceUniqueId;
    private final String pushNotificationToken;

    /**
     * Reads an int, then two strings. This order must match writeToParcel, or the strings would
     * land in the wrong fields.
     */
    private CardAppDeviceConfiguration(Parcel parcel) {

        this.appIcon = parcel.readInt();
        this.deviceUniqueId = parcel.readString();
        this.pushNotificationToken = parcel.readString();
    }

    /**
     * Copies the builder's values. pushNotificationToken may be null, since neither the builder
     * nor validate checks it.
     */
    private CardAppDeviceConfiguration(Builder builder) {
        this.appIcon = builder.appIcon;
        this.deviceUniqueId = builder.deviceUniqueId;
        this.pushNotificationToken = builder.pushNotificationToken;
    }

    /**
     * Returns the AppIcon stage type, so the icon is the first value a caller can supply.
     */
    public static AppIcon builder() {
        try {
            return new Builder();
        } catch (CardAppDeviceConfiguration$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public String getPushNotificationToken() {
        return pushNotificationToken;
    }

    /**
     * Returns true or throws ValidationException; it never returns false. The icon must resolve in
     * the application context, and TextUtils.isEmpty rejects both a null and an empty device id.
     */
    public boolean validate() throws ValidationException {
        if (!ResourceChecker.hasResource(MCSApplicationInstance.getContext(), appIcon)) {
            throw ValidationException.create(IntKeyXorDecoder.decryptStringWithKey(3, ""));
        }
        if (TextUtils.isEmpty(deviceUniqueId)) {
            throw ValidationException.create(IntKeyXorDecoder.decryptStringWithKey(1029, ""));
        }
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Written first to match the first readInt in the Parcel constructor.
        parcel.writeInt(this.appIcon);
        if (Integer.parseInt("") == 0) {
            parcel.writeString(this.deviceUniqueId);
        }
        parcel.writeString(this.pushNotificationToken);
    }

    /**
     * First builder stage; its single method leads to the device id stage.
     */
    public interface AppIcon {
        DeviceUniqueId appIcon(int appIcon);
    }

    /**
     * One mutable object implements every stage and returns itself, so each stage is a narrower
     * view of the same builder.
     */
    public static class Builder implements AppIcon, DeviceUniqueId, PushNotificationToken, Build {
        private int appIcon;
        private String deviceUniqueId;
        private String pushNotificationToken;

        @Override
        public DeviceUniqueId appIcon(int appIcon) {
            try {
                this.appIcon = appIcon;
                return this;
            } catch (CardAppDeviceConfiguration$ArrayOutOfBoundsException e) {
                return null;
            }
        }

        @Override
        public CardAppDeviceConfiguration build() {
            try {
                return new CardAppDeviceConfiguration(this);
            } catch (CardAppDeviceConfiguration$ArrayOutOfBoundsException e) {
                return null;
            }
        }

        @Override
        public PushNotificationToken deviceUniqueId(String deviceUniqueId) {
            try {
                this.deviceUniqueId = deviceUniqueId;
                return this;
            } catch (CardAppDeviceConfiguration$ArrayOutOfBoundsException e) {
                return null;
            }
        }

        @Override
        public Build pushNotificationToken(String pushNotificationToken) {
            try {
                this.pushNotificationToken = pushNotificationToken;
                return this;
            } catch (CardAppDeviceConfiguration$ArrayOutOfBoundsException e) {
                return null;
            }
        }
    }

    /**
     * Second stage: supplying the device id leads to the token stage.
     */
    public interface DeviceUniqueId {
        PushNotificationToken deviceUniqueId(String deviceUniqueId);
    }

    public interface PushNotificationToken {
        Build pushNotificationToken(String pushNotificationToken);
    }

    /**
     * Final stage; build copies the builder's current values into a new configuration.
     */
    public interface Build {
        CardAppDeviceConfiguration build();
    }
}
