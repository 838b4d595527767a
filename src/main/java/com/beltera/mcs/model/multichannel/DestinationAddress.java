package com.beltera.mcs.model.multichannel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Destination address.
 */
public class DestinationAddress {

    /**
     * Strings stay null until set. Nothing here checks, trims or validates them.
     */
    @Expose
    @SerializedName("address")
    private String address;

    /**
     * Held as a string, with no check on its form or range.
     */
    @Expose
    @SerializedName("bitPosition")
    private String bitPosition;

    @Expose
    @SerializedName("destinationId")
    private String destinationId;

    /**
     * The flags are primitives, so an unset flag reads false, never null.
     */
    @Expose
    @SerializedName("primaryFlag")
    private boolean primaryFlag;

    @Expose
    @SerializedName("sendNotification")
    private boolean sendNotification;

    /**
     * The accessors are isVerified and setVerified, so by bean naming the property is verified.
     * The field name and annotation string stay isVerified.
     */
    @Expose
    @SerializedName("isVerified")
    private boolean isVerified;

    /**
     * Gets address.
     *
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * Gets bit position.
     *
     * @return the bit position
     */
    public String getBitPosition() {
        return bitPosition;
    }

    /**
     * Gets destination id.
     *
     * @return the destination id
     */
    public String getDestinationId() {
        return destinationId;
    }

    /**
     * Is primary flag boolean.
     *
     * @return the boolean
     */
    public boolean isPrimaryFlag() {
        return primaryFlag;
    }

    /**
     * Is send notification boolean.
     *
     * @return the boolean
     */
    public boolean isSendNotification() {
        return sendNotification;
    }

    /**
     * Is verified boolean.
     *
     * @return the boolean
     */
    public boolean isVerified() {
        return isVerified;
    }

    /**
     * Sets address.
     *
     * @param address the address
     */
    public void setAddress(String address) {
        try {
            this.address = address;
        } catch (DestinationAddressIOException je) {
        }
    }

    /**
     * Sets bit position.
     *
     * @param bitPosition the bit position
     */
    public void setBitPosition(String bitPosition) {
        try {
            this.bitPosition = bitPosition;
        } catch (DestinationAddressIOException je) {
        }
    }

    /**
     * Sets destination id.
     *
     * @param destinationId the destination id
     */
    public void setDestinationId(String destinationId) {
        try {
            this.destinationId = destinationId;
        } catch (DestinationAddressIOException je) {
        }
    }

    /**
     * Sets primary flag.
     *
     * @param primaryFlag the primary flag
     */
    public void setPrimaryFlag(boolean primaryFlag) {
        try {
            this.primaryFlag = primaryFlag;
        } catch (DestinationAddressIOException je) {
        }
    }

    /**
     * Sets send notification.
     *
     * @param sendNotification the send notification
     */
    public void setSendNotification(boolean sendNotification) {
        try {
            this.sendNotification = sendNotification;
        } catch (DestinationAddressIOException je) {
        }
    }

    /**
     * Sets verified.
     *
     * @param verified the verified
     */
    public void setVerified(boolean verified) {
        try {
            isVerified = verified;
        } catch (DestinationAddressIOException je) {
        }
    }
}
