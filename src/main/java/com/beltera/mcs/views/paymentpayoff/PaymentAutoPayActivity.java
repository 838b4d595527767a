package com.beltera.mcs.views.paymentpayoff;

import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The auto pay part of the payment payoff screens: reads the funding accounts that auto pay can be
 * paid from out of the funding accounts answer.
 */
public final class PaymentAutoPayActivity {

    private PaymentAutoPayActivity() {
    }

    /** The funding accounts of the answer: each entry of its list of accounts. */
    public static ArrayList<FundingAccountModel> parseFundingAccounts(Map<String, Object> responseMap) {
        ArrayList<FundingAccountModel> accounts = new ArrayList<>();
        for (Object value : responseMap.values()) {
            if (value instanceof List) {
                for (Object entry : (List<?>) value) {
                    if (entry instanceof Map) {
                        accounts.add(FundingAccountModel.getInstance().processFundingAccounts(entry));
                    }
                }
            }
        }
        return accounts;
    }
}
