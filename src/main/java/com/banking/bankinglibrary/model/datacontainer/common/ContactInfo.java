/*
 * Holds one destination for security codes and maps it two ways: @SerializedName gives its JSON
 * keys for Gson, and the Simple XML annotations give its child elements under contactInfo, with
 * strict = false letting unknown elements pass. As a Serializable it can also be stored or passed
 * as a Java object.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A destination a security code can be sent to: the number (contactInfo) with its country code
 * and nickname, the protocol (text or voice), the id of the destination (IDType), and whether it
 * is the default and activated.
 */
@Root(name = "contactInfo", strict = false)
public class ContactInfo implements Serializable {

    /**
     * Changing this makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;


    @SerializedName("contactInfo")
    @Element(required = false)
    private String contactInfo;

    @SerializedName("countryCode")
    @Element(required = false)
    private String countryCode;

    @SerializedName("nickname")
    @Element(required = false)
    private String nickname;

    @SerializedName("protocol")
    @Element(required = false)
    private String protocol;

    @SerializedName("idType")
    @Element(name = "idType", required = false)
    private String idType;

    /**
     * default is a Java keyword, so the field takes another name and both mappings rename it back.
     */
    @SerializedName("default")
    @Element(name = "default", required = false)
    private boolean isDefault;

    /**
     * Both booleans are optional, so a missing element leaves them false.
     */
    @SerializedName("activated")
    @Element(required = false)
    private boolean activated;

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * The getter and setter spell the id as IDType, while the field and both keys use idType.
     */
    public String getIDType() {
        return idType;
    }

    public void setIDType(String idType) {
        this.idType = idType;
    }

    public boolean getDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
