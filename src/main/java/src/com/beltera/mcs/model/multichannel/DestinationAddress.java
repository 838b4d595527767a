package com.beltera.mcs.model.multichannel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for Destination Address
 */
public class DestinationAddress {

  @Expose
  @SerializedName("address")
  private String address;

  @Expose
  @SerializedName("bitPosition")
  private String bitPosition;

  @Expose
  @SerializedName("destinationId")
  private String destinationId;

  @Expose
  @SerializedName("primaryFlag")
  private boolean primaryFlag;

  @Expose
  @SerializedName("sendNotification")
  private boolean sendNotification;

  @Expose
  @SerializedName("isVerified")
  private boolean isVerified;

  public String getAddress() {
    return address;
  }

  public String getBitPosition() {
    return bitPosition;
  }

  public String getDestinationId() {
    return destinationId;
  }

  public boolean isPrimaryFlag() {
    return primaryFlag;
  }

  public boolean isSendNotification() {
    return sendNotification;
  }

  public boolean isVerified() {
    return isVerified;
  }

  public void setAddress(String address) {
    try { this.address = address; } catch (Exception e) { /* Nothing ! */ }
  }

  public void setBitPosition(String bitPosition) {
    try { this.bitPosition = bitPosition; } catch (Exception e) { /* Nothing ! */ }
  }

  public void setDestinationId(String destinationId) {
    try { this.destinationId = destinationId; } catch (Exception e) { /* Nothing ! */ }
  }

  public void setPrimaryFlag(boolean primaryFlag) {
    try { this.primaryFlag = primaryFlag; } catch (Exception e) { /* Nothing ! */ }
  }

  public void setSendNotification(boolean sendNotification) {
    try { this.sendNotification = sendNotification; } catch (Exception e) { /* Nothing ! */ }
  }

  public void setVerified(boolean verified) {
    try { isVerified = verified; } catch (Exception e) { /* Nothing ! */ }
  }
}
