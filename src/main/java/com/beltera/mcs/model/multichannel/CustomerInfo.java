/*
 * Holds a customer's first name, name list, email list and PhoneData entries as a Gson-mapped
 * bean. Each field is read from and written to JSON under its SerializedName key, and the getters
 * and setters hand the stored values in and out directly.
 */
package com.beltera.mcs.model.multichannel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerInfo {

    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("phoneDataList")
    private List<PhoneData> phoneDataList;
    /**
     * The JSON key is emailList, not the field name, so renaming this field leaves the serialized
     * form unchanged.
     */
    @Expose
    @SerializedName("emailList")
    private List<String> emailLIst;
    @Expose
    @SerializedName("nameList")
    private List<String> nameList;


    /**
     * Returns the stored list itself, so changes made by a caller show up here.
     */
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

    /**
     * Stores the given reference as is; null is accepted.
     */
    public void setEmailLIst(List<String> emailLIst) {
        try {
            this.emailLIst = emailLIst;
        } catch (CustomerInfoParseException e) {
        }
    }

    public void setFirstName(String firstName) {
        try {
            this.firstName = firstName;
        } catch (CustomerInfoParseException e) {
        }
    }

    public void setNameList(List<String> nameList) {
        try {
            this.nameList = nameList;
        } catch (CustomerInfoParseException e) {
        }
    }

    public void setPhoneDataList(List<PhoneData> phoneDataList) {
        try {
            this.phoneDataList = phoneDataList;
        } catch (CustomerInfoParseException e) {
        }
    }
}
