package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The second-factor state of a sign-in, read from the sign-in answer: the MFA type
 * ("SECONDARY_AUTHENTICATION" when a code must be sent), its status ("INITIATED", ...), the numbers
 * a code can go to (with the text and voice destinations of each number), whether the user has
 * never done an out-of-band step, the TOTP token and the attempts made so far.
 */
public class MFADataContainer extends BaseDataContainer {

    @SerializedName("mfaType")
    public String mfaType = "";
    @SerializedName("mfaStatus")
    public String mfaStatus;
    @SerializedName("displayNumbers")
    public List<String> displayNumberList = new ArrayList<>();
    @SerializedName("firstTimeOOBUser")
    public boolean firstTimeOOBUser;
    @SerializedName("totpTokenId")
    public String totpTokenId;
    @SerializedName("attemptCount")
    public int attemptCount;
    @SerializedName("smsDestinations")
    public Map<String, ContactInfo> smsMap = new LinkedHashMap<>();
    @SerializedName("voiceDestinations")
    public Map<String, ContactInfo> callMap = new LinkedHashMap<>();

    public String getMFAType() {
        return mfaType;
    }

    public String getMFAStatus() {
        return mfaStatus;
    }

    public List<String> getDisplayNumberList() {
        return displayNumberList;
    }

    public boolean isFirstTimeOOBUser() {
        return firstTimeOOBUser;
    }

    public String getTotpTokenId() {
        return totpTokenId;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public Map<String, ContactInfo> getSmsMap() {
        return smsMap;
    }

    public Map<String, ContactInfo> getCallMap() {
        return callMap;
    }

    /** Files the destination under its number, with the text ("SMS") or voice ones; null is ignored. */
    public void addContactInfo(ContactInfo contactInfo) {
        if (contactInfo == null) {
            return;
        }
        if ("SMS".equalsIgnoreCase(contactInfo.getProtocol())) {
            smsMap.put(contactInfo.getContactInfo(), contactInfo);
        } else {
            callMap.put(contactInfo.getContactInfo(), contactInfo);
        }
    }

    /** Drops both destinations of the number. */
    public void removeContactInfo(String number) {
        smsMap.remove(number);
        callMap.remove(number);
    }
}
