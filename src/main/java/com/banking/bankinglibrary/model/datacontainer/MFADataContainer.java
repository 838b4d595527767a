package com.banking.bankinglibrary.model.datacontainer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-factor state of a sign-in, read from the sign-in answer: the MFA type
 * ("SECONDARY_AUTHENTICATION" when a code must be sent), its status ("INITIATED", ...), the numbers
 * a code can go to, whether the user has never done an out-of-band step, the TOTP token and the
 * attempts made so far.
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
}
