package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a code sent to a new number: the text and the voice destinations that the number
 * now has (either may be missing).
 */
public class InitOOBDataContainer extends BaseDataContainer {

    @SerializedName("smsDestination")
    public ContactInfo smsContactInfo;
    @SerializedName("voiceDestination")
    public ContactInfo callContactInfo;

    public ContactInfo getSMSContactInfo() {
        return smsContactInfo;
    }

    public ContactInfo getCallContactInfo() {
        return callContactInfo;
    }
}
