package com.beltera.mcs.model.multichannel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Model Class for Customer Info
 * </p>
 */
public class CustomerInfo {

  @Expose
  @SerializedName("firstName")
  private String firstName;

  @Expose
  @SerializedName("emailList")
  private List<String> emailLIst;

  @Expose
  @SerializedName("nameList")
  private List<String> nameList;

  @Expose
  @SerializedName("phoneDataList")
  private List<PhoneData> phoneDataList;

  public List<String> getEmailLIst() {
    return emailLIst;
  }

  public String getFirstName() {
    return firstName;
  }

  public List<String> getNameList() {
    return nameList;
  }

  public List<PhoneData> getPhoneDataList() {
    return phoneDataList;
  }

  public void setEmailLIst(List<String> emailLIst) {
    try { this.emailLIst = emailLIst; } catch (Exception e) { /* Nothing ! */ }
  }

  public void setFirstName(String firstName) {
    try { this.firstName = firstName; } catch (Exception e) { /* Nothing ! */ }
  }

  public void setNameList(List<String> nameList) {
    try { this.nameList = nameList; } catch (Exception e) { /* Nothing ! */ }
  }

  public void setPhoneDataList(List<PhoneData> phoneDataList) {
    try { this.phoneDataList = phoneDataList; } catch (Exception e) { /* Nothing ! */ }
  }
}
