package com.beltera.mcs.model.multichannel;

import annotations.Exposed;
import annotations.FieldOrder;

/**
 * Model class for Destination Address
 */
public class DestinationAddress {

  @Exposed
  @FieldOrder("address")
  private String address;

  @Exposed
  @FieldOrder("bitPosition")
  private String bitPosition;

  @Exposed
  @FieldOrder("destinationId")
  private String destinationId;

  @Exposed
  @FieldOrder("primaryFlag")
  private boolean primaryFlag;

  @Exposed
  @FieldOrder("sendNotification")
  private boolean sendNotification;

  @Exposed
  @FieldOrder("isVerified")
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
