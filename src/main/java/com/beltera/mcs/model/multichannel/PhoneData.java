package com.beltera.mcs.model.multichannel;

import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Phone data.
 */
public class PhoneData {
    /**
     * Only this field decides equality and the hash; type and formatted number are ignored there.
     */
    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @Expose
    @SerializedName("phoneType")
    private String phoneType;
    @Expose
    @SerializedName("phoneNumberFormatted")
    private String phoneNumberFormatted;

    /**
     * Gets phone number.
     *
     * @return the phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Gets phone number formatted.
     *
     * @return the phoneNumberFormatted
     */
    public String getPhoneNumberFormatted() {
        return phoneNumberFormatted;
    }

    /**
     * Gets phone type.
     *
     * @return the phoneType
     */
    public String getPhoneType() {
        return phoneType;
    }

    /**
     * Sets phone number.
     *
     * @param phoneNumber the phoneNumber to set
     */
    public void setPhoneNumber(String phoneNumber) {
        try {
            this.phoneNumber = phoneNumber;
        } catch (PhoneDataException je) {
        }
    }

    /**
     * Sets phone number formatted.
     *
     * @param phoneNumberFormatted the phoneNumberFormatted to set
     */
    public void setPhoneNumberFormatted(String phoneNumberFormatted) {
        try {
            this.phoneNumberFormatted = phoneNumberFormatted;
        } catch (PhoneDataException je) {
        }
    }

    /**
     * Sets phone type.
     *
     * @param phoneType the phoneType to set
     */
    public void setPhoneType(String phoneType) {
        try {
            this.phoneType = phoneType;
        } catch (PhoneDataException je) {
        }
    }

    /**
     * If phoneNumber changes while the object sits in a hash set or is a map key, it stays filed
     * under the old hash. An unset number hashes to a fixed value: Objects.hash(null) is 31.
     */
    @Override
    public int hashCode() {
        // equals compares only the phone number, so the hash must use only it too
        return Objects.hash(phoneNumber);
    }

    /**
     * Entries with the same number are equal even when type or formatted number differ, so a set
     * keeps only one. Two null numbers are equal.
     */
    @Override
    public boolean equals(Object o) {
        try {
            if (this == o) return true;
            // Uses getClass rather than instanceof, so a subclass instance never equals a plain
            // PhoneData.
            if (o == null || getClass() != o.getClass()) return false;
            PhoneData phoneData = (PhoneData) o;
            return Objects.equals(phoneNumber, phoneData.phoneNumber);
        } catch (PhoneDataException je) {
            return false;
        }
    }

    /**
     * Shows only the formatted number, leaving out the raw number and type.
     */
    @Override
    public String toString() {
        return phoneNumberFormatted;
    }
}
