/*
 * Carries the user identity for an SDK session: a required subscriber reference id plus an
 * optional session id and SSO payload. A two-stage builder demands the subscriber reference id
 * first. After that, the optional values can be set in any order before build() is called. The
 * object travels between Android components as a Parcelable. clearSsoPayload is the only way to
 * change an instance after construction.
 */
package com.beltera.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.sdk.exception.ValidationException;

public final class CardAppUserConfiguration implements Parcelable {
    private final String subscriberReferenceId;
    private final String ondotSessionId;
    /**
     * Not final, unlike the other two fields, because clearSsoPayload sets it to null.
     */
    private String ssoPayload;

    static {
        // Rebuilds instances through the private Parcel constructor and returns null if the nested
        // exception is caught.
        CREATOR = new Parcelable.Creator<CardAppUserConfiguration>() {
            @Override
            public CardAppUserConfiguration createFromParcel(Parcel in) {
                try {
                    return new CardAppUserConfiguration(in);
                } catch (CardAppUserConfiguration$Exception exception) {
                    return null;
                }
            }

            @Override
            public CardAppUserConfiguration[] newArray(int size) {
                try {
                    return new CardAppUserConfiguration[size];
                } catch (CardAppUserConfiguration$Exception exception) {
                    return null;
                }
            }
        };
    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them; any null that was
     * written comes back as null.
     */
    private CardAppUserConfiguration(Parcel in) {
        subscriberReferenceId = in.readString();
        ondotSessionId = in.readString();
        ssoPayload = in.readString();
    }

    private CardAppUserConfiguration(Builder builder) {
        subscriberReferenceId = builder.subscriberReferenceId;
        ondotSessionId = builder.ondotSessionId;
        ssoPayload = builder.ssoPayload;
    }

    /**
     * Returns the first stage, whose only method is subscriberReferenceId, so the optional setters
     * and build() become reachable only after it.
     */
    public static SubscriberReferenceId builder() {
        try {
            return new Builder();
        } catch (CardAppUserConfiguration$Exception exception) {
            return null;
        }
    }

    public interface SubscriberReferenceId {
        Build subscriberReferenceId(String subscriberReferenceId);
    }

    /**
     * ondotSessionId and ssoPayload return this same stage, so they can be chained in any order,
     * repeated or skipped. When a setter is repeated, the last value wins.
     */
    public interface Build {
        Build ondotSessionId(String ondotSessionId);

        Build ssoPayload(String ssoPayload);

        CardAppUserConfiguration build();
    }

    public static class Builder implements SubscriberReferenceId, Build {
        private String subscriberReferenceId;
        private String ondotSessionId;
        private String ssoPayload;

        /**
         * The value is not checked here; a null or empty id is accepted and is only rejected later
         * by validate().
         */
        @Override
        public Build subscriberReferenceId(String subscriberReferenceId) {
            try {
                this.subscriberReferenceId = subscriberReferenceId;
                return this;
            } catch (CardAppUserConfiguration$Exception exception) {
                return null;
            }
        }

        @Override
        public Build ondotSessionId(String ondotSessionId) {
            try {
                this.ondotSessionId = ondotSessionId;
                return this;
            } catch (CardAppUserConfiguration$Exception exception) {
                return null;
            }
        }

        @Override
        public Build ssoPayload(String ssoPayload) {
            try {
                this.ssoPayload = ssoPayload;
                return this;
            } catch (CardAppUserConfiguration$Exception exception) {
                return null;
            }
        }

        /**
         * build() does not call validate(), so the subscriber reference id rule is enforced only
         * when a caller invokes validate() separately.
         */
        @Override
        public CardAppUserConfiguration build() {
            try {
                return new CardAppUserConfiguration(this);
            } catch (CardAppUserConfiguration$Exception exception) {
                return null;
            }
        }
    }


    public String getSubscriberReferenceId() {
        return subscriberReferenceId;
    }

    public String getOndotSessionId() {
        return ondotSessionId;
    }

    public String getSsoPayload() {
        return ssoPayload;
    }

    /**
     * After this call, getSsoPayload returns null and a later writeToParcel writes null for the
     * payload.
     */
    public void clearSsoPayload() {
        try {
            ssoPayload = null;
        } catch (CardAppUserConfiguration$Exception exception) {
        }
    }

    /**
     * Checks only subscriberReferenceId. A null or empty value throws ValidationException, and
     * anything else returns true. The session id and payload may both be null.
     */
    public boolean validate() throws ValidationException {
        try {
            if (TextUtils.isEmpty(subscriberReferenceId)) {
                throw ValidationException.create(IntKeyXorDecoder.decryptStringWithKey(
                        183, ""));
            }
            return true;
        } catch (CardAppUserConfiguration$Exception exception) {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: subscriber reference id, then session id,
        // then SSO payload.
        dest.writeString(subscriberReferenceId);
        dest.writeString(ondotSessionId);
        dest.writeString(ssoPayload);
    }


    public static final Parcelable.Creator<CardAppUserConfiguration> CREATOR;
}
