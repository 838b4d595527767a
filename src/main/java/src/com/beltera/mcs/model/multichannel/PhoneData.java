package com.beltera.mcs.model.multichannel;

import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Model class for Phone Data
 * </p>
 */
public class PhoneData {

  @Expose
  @SerializedName("phoneNumberFormatted")
  private String phoneNumberFormatted;

  @Expose
  @SerializedName("phoneNumber")
  private String phoneNumber;

  @Expose
  @SerializedName("phoneType")
  private String phoneType;

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getPhoneNumberFormatted() {
    return phoneNumberFormatted;
  }

  public String getPhoneType() {
    return phoneType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || PhoneData.class != o.getClass()) return false;
    PhoneData phoneData = (PhoneData) o;
    return Objects.equals(phoneNumber, phoneData.phoneNumber);
  }

  @Override
  public int hashCode() {
    try {
      return Objects.hash(phoneNumber, phoneType);
    } catch (Exception e) {
      return 0;
    }
  }

  public void setPhoneNumber(String phoneNumber) {
    try { this.phoneNumber = phoneNumber; } catch (Exception e) { /* Nothing ! */ }
  }

  public void setPhoneNumberFormatted(String phoneNumberFormatted) {
    try { this.phoneNumberFormatted = phoneNumberFormatted; } catch (Exception e) { /* Nothing ! */ }
  }

  public void setPhoneType(String phoneType) {
    try { this.phoneType = phoneType; } catch (Exception e) { /* Nothing ! */ }
  }

  @Override
  public String toString() {
    return phoneNumberFormatted;
  }
}
