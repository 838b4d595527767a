/*
 * Response model for credit decisioning that adds to BaseDcsResponse a list of Content entries,
 * each holding a decision status and policy text.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import com.beltera.mcs.IntKeyXorDecoder;

import java.util.List;

public class CreditDecisioningResponse extends BaseDcsResponse {
    /**
     * Both constants are computed once, at class initialization, by passing a key and encoded text
     * to IntKeyXorDecoder.decryptStringWithKey. They are typed CharSequence, so comparing them
     * with a String status needs a content comparison.
     */
    public static final CharSequence APPROVED = IntKeyXorDecoder.decryptStringWithKey(3, "BTUTH^LN");
    public static final CharSequence DECLINED = IntKeyXorDecoder.decryptStringWithKey(166, "BBKECEII");
    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content {

        String decisionStatus;

        String policyContentText;

        public String getDecisionStatus() {
            return decisionStatus;
        }

        public String getPolicyContentText() {
            return policyContentText;
        }
    }
}
