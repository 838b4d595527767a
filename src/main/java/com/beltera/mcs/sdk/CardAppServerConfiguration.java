/*
 * Holds a server endpoint, an SSL-disable flag and an array of public keys in final fields, and
 * can be passed between Android components as a Parcelable. Construction goes through a staged
 * builder. builder() returns the first step, and each step returns the next one, so callers set
 * endPoint, then disableSSL, then publicKeys, and only then reach build(). validate() checks only
 * the endpoint. The Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.beltera.mcs.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.URLUtil;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.sdk.exception.ValidationException;

public final class CardAppServerConfiguration implements Parcelable {

    /**
     * These fields are package-visible as well as exposed through getters.
     */
    final String endPoint;
    final boolean disableSSL;
    final String[] publicKeys;

    static {
        // The static initializer assigns CREATOR, which Android uses to rebuild instances through
        // the Parcel constructor. Creation returns null if the nested exception is caught.
        CREATOR = new Parcelable.Creator<CardAppServerConfiguration>() {
            @Override
            public CardAppServerConfiguration createFromParcel(Parcel in) {
                try {
                    return new CardAppServerConfiguration(in);
                } catch (CardAppServerConfiguration$ArrayOutOfBoundsException arrayOutOfBoundsException) {
                    return null;
                }
            }

            @Override
            public CardAppServerConfiguration[] newArray(int size) {
                try {
                    return new CardAppServerConfiguration[size];
                } catch (CardAppServerConfiguration$ArrayOutOfBoundsException arrayOutOfBoundsException) {
                    return null;
                }
            }
        };
    }

    /**
     * The builder's values are copied as they are. The publicKeys array reference is shared with
     * the builder rather than copied.
     */
    private CardAppServerConfiguration(Builder builder) {
        endPoint = builder.endPoint;
        disableSSL = builder.disableSSL;
        publicKeys = builder.publicKeys;
    }


    /**
     * The declared return type is the first step interface, so endPoint is the only call available
     * on the result at first.
     */
    public static CardAppEndpoint builder() {
        try {
            return new Builder();
        } catch (CardAppServerConfiguration$ArrayOutOfBoundsException arrayOutOfBoundsException) {
            return null;
        }
    }

    /**
     * Each step interface exposes one setter that returns the next step, which fixes the call
     * order at compile time. Code holding a Builder reference directly can call the setters in any
     * order, because Builder implements all four interfaces.
     */
    public interface CardAppEndpoint {
        DisableSSL endPoint(String endPoint);
    }

    public interface DisableSSL {
        PublicKey disableSSL(boolean disableSSL);
    }

    public interface PublicKey {
        Build publicKeys(String[] publicKeys);
    }

    public interface Build {
        CardAppServerConfiguration build();
    }

    public static class Builder implements CardAppEndpoint, DisableSSL, PublicKey, Build {
        private String endPoint;
        private boolean disableSSL;
        private String[] publicKeys;

        @Override
        public DisableSSL endPoint(String endPoint) {
            try {
                this.endPoint = endPoint;
                return this;
            } catch (CardAppServerConfiguration$ArrayOutOfBoundsException arrayOutOfBoundsException) {
                return null;
            }
        }

        @Override
        public PublicKey disableSSL(boolean disableSSL) {
            try {
                this.disableSSL = disableSSL;
                return this;
            } catch (CardAppServerConfiguration$ArrayOutOfBoundsException arrayOutOfBoundsException) {
                return null;
            }
        }

        @Override
        public Build publicKeys(String[] publicKeys) {
            try {
                this.publicKeys = publicKeys;
                return this;
            } catch (CardAppServerConfiguration$ArrayOutOfBoundsException arrayOutOfBoundsException) {
                return null;
            }
        }

        @Override
        public CardAppServerConfiguration build() {
            try {
                return new CardAppServerConfiguration(this);
            } catch (CardAppServerConfiguration$ArrayOutOfBoundsException arrayOutOfBoundsException) {
                return null;
            }
        }
    }


    public String getEndPoint() {
        return endPoint;
    }

    public boolean isDisableSSL() {
        return disableSSL;
    }


    public String[] getPublicKeys() {
        return publicKeys;
    }

    /**
     * Returns true when URLUtil.isValidUrl accepts endPoint and otherwise throws
     * ValidationException. A null or empty endpoint is rejected as well. disableSSL and publicKeys
     * are not checked.
     */
    public boolean validate() throws ValidationException {
        try {
            if (!URLUtil.isValidUrl(endPoint)) {
                throw ValidationException.create(IntKeyXorDecoder.decryptStringWithKey(5, ""));
            }
            return true;
        } catch (CardAppServerConfiguration$ArrayOutOfBoundsException arrayOutOfBoundsException) {
            return false;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The write order must match the Parcel constructor: endpoint string, flag byte, then
            // string array. Changing one side without the other misreads every parcelled instance.
            dest.writeString(endPoint);
            // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte((byte) (disableSSL ? 1 : 0));
            dest.writeStringArray(publicKeys);
        } catch (CardAppServerConfiguration$ArrayOutOfBoundsException arrayOutOfBoundsException) {
        }
    }

    /**
     * A null publicKeys array written by writeStringArray comes back as null from
     * createStringArray.
     */
    public CardAppServerConfiguration(Parcel in) {
        endPoint = in.readString();
        disableSSL = in.readByte() != 0;
        publicKeys = in.createStringArray();
    }


    public static final Parcelable.Creator<CardAppServerConfiguration> CREATOR;
}
