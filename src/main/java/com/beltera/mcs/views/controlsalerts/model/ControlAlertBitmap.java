/*
 * Holds twelve int bitmaps that describe alert, auth and client-end settings, with plain getters
 * and setters and value equality over every field. equals and hashCode read the same twelve
 * getters, so two objects that compare equal also hash alike, and any one setter call can change
 * both results. It is Serializable and declares no constructor, so a new instance starts with
 * every bitmap at zero.
 */
package com.beltera.mcs.views.controlsalerts.model;

import java.io.Serializable;
import java.util.Objects;

public class ControlAlertBitmap implements Serializable {

    /**
     * Each field is a bit set read and written whole; nothing here tests or masks single bits, and
     * any int, negative included, is kept as given.
     */
    private int alertEnabledBitmap;
    private int alertMerchantTypeBitmap;
    private int alertReadCapabilityBitmap;
    private int alertTransactionTypeBitmap;
    private int alertWriteCapabilityBitmap;
    /**
     * The auth fields mirror the five alert fields one for one: enabled, merchant type, read
     * capability, transaction type and write capability.
     */
    private int authEnabledBitmap;
    private int authMerchantTypeBitmap;
    private int authReadCapabilityBitmap;
    private int authTransactionTypeBitmap;
    private int authWriteCapabilityBitmap;
    /**
     * The client-end pair has read and write bitmaps only, with no enabled, merchant or
     * transaction counterpart.
     */
    private int clientEndReadCapabilityBitmap;
    private int clientEndWriteCapabilityBitmap;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof rejects null and any unrelated type, and also accepts subclasses, which are
        // compared only on these twelve values.
        if (!(obj instanceof ControlAlertBitmap)) return false;
        ControlAlertBitmap other = (ControlAlertBitmap) obj;

        // The ternary yields false as soon as any one of the twelve pairs differs and true only
        // when all match, so it is an all-fields equality; for example, two objects equal except
        // for a client-end write bitmap of 4 against 5 compare unequal.
        return getAlertEnabledBitmap() != other.getAlertEnabledBitmap() || getAlertTransactionTypeBitmap() != other.getAlertTransactionTypeBitmap() || getAlertMerchantTypeBitmap() != other.getAlertMerchantTypeBitmap() || getAuthEnabledBitmap() != other.getAuthEnabledBitmap() || getAuthTransactionTypeBitmap() != other.getAuthTransactionTypeBitmap() || getAuthMerchantTypeBitmap() != other.getAuthMerchantTypeBitmap() || getAlertReadCapabilityBitmap() != other.getAlertReadCapabilityBitmap() || getAlertWriteCapabilityBitmap() != other.getAlertWriteCapabilityBitmap() || getAuthReadCapabilityBitmap() != other.getAuthReadCapabilityBitmap() || getAuthWriteCapabilityBitmap() != other.getAuthWriteCapabilityBitmap() || getClientEndReadCapabilityBitmap() != other.getClientEndReadCapabilityBitmap() || getClientEndWriteCapabilityBitmap() != other.getClientEndWriteCapabilityBitmap() ? false : true;
    }

    public int getAlertEnabledBitmap() {
        return alertEnabledBitmap;
    }

    public int getAlertMerchantTypeBitmap() {
        return alertMerchantTypeBitmap;
    }

    public int getAlertReadCapabilityBitmap() {
        return alertReadCapabilityBitmap;
    }

    public int getAlertTransactionTypeBitmap() {
        return alertTransactionTypeBitmap;
    }

    public int getAlertWriteCapabilityBitmap() {
        return alertWriteCapabilityBitmap;
    }

    public int getAuthEnabledBitmap() {
        return authEnabledBitmap;
    }

    public int getAuthMerchantTypeBitmap() {
        return authMerchantTypeBitmap;
    }

    public int getAuthReadCapabilityBitmap() {
        return authReadCapabilityBitmap;
    }

    public int getAuthTransactionTypeBitmap() {
        return authTransactionTypeBitmap;
    }

    public int getAuthWriteCapabilityBitmap() {
        return authWriteCapabilityBitmap;
    }

    public int getClientEndReadCapabilityBitmap() {
        return clientEndReadCapabilityBitmap;
    }

    public int getClientEndWriteCapabilityBitmap() {
        return clientEndWriteCapabilityBitmap;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the twelve values into an array and combines them in this order; the
        // order differs from equals but covers the same fields, which is what keeps equal objects
        // hashing alike.
        return Objects.hash(
                getAlertEnabledBitmap(),
                getAlertTransactionTypeBitmap(),
                getAlertMerchantTypeBitmap(),
                getAuthEnabledBitmap(),
                getAuthTransactionTypeBitmap(),
                getAuthMerchantTypeBitmap(),
                getAlertReadCapabilityBitmap(),
                getAlertWriteCapabilityBitmap(),
                getAuthReadCapabilityBitmap(),
                getAuthWriteCapabilityBitmap(),
                getClientEndReadCapabilityBitmap(),
                getClientEndWriteCapabilityBitmap()
        );
    }

    /**
     * Each setter stores its argument with no range or bit check; changing a field on an object
     * already held in a hash-based collection changes its hash, so it would no longer be found
     * under the old one.
     */
    public void setAlertEnabledBitmap(int alertEnabledBitmap) {
        try {
            this.alertEnabledBitmap = alertEnabledBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    public void setAlertMerchantTypeBitmap(int alertMerchantTypeBitmap) {
        try {
            this.alertMerchantTypeBitmap = alertMerchantTypeBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    public void setAlertReadCapabilityBitmap(int alertReadCapabilityBitmap) {
        try {
            this.alertReadCapabilityBitmap = alertReadCapabilityBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    public void setAlertTransactionTypeBitmap(int alertTransactionTypeBitmap) {
        try {
            this.alertTransactionTypeBitmap = alertTransactionTypeBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    public void setAlertWriteCapabilityBitmap(int alertWriteCapabilityBitmap) {
        try {
            this.alertWriteCapabilityBitmap = alertWriteCapabilityBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    public void setAuthEnabledBitmap(int authEnabledBitmap) {
        try {
            this.authEnabledBitmap = authEnabledBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    public void setAuthMerchantTypeBitmap(int authMerchantTypeBitmap) {
        try {
            this.authMerchantTypeBitmap = authMerchantTypeBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    public void setAuthReadCapabilityBitmap(int authReadCapabilityBitmap) {
        try {
            this.authReadCapabilityBitmap = authReadCapabilityBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    public void setAuthTransactionTypeBitmap(int authTransactionTypeBitmap) {
        try {
            this.authTransactionTypeBitmap = authTransactionTypeBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    public void setAuthWriteCapabilityBitmap(int authWriteCapabilityBitmap) {
        try {
            this.authWriteCapabilityBitmap = authWriteCapabilityBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    public void setClientEndReadCapabilityBitmap(int clientEndReadCapabilityBitmap) {
        try {
            this.clientEndReadCapabilityBitmap = clientEndReadCapabilityBitmap;
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Last of the twelve setters; a thirteenth bitmap would have to join both equals and hashCode,
     * or objects that compare equal could hash apart.
     */
    public void setClientEndWriteCapabilityBitmap(int clientEndWriteCapabilityBitmap) {
        try {
            this.clientEndWriteCapabilityBitmap = clientEndWriteCapabilityBitmap;
        } catch (RuntimeException ignored) {
        }
    }
}
