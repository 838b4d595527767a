package com.beltera.mcs.views.paymentpayoff;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.beltera.mcs.R;

import java.util.Map;

/**
 * Places the payment portfolio's own sections among its dynamic link groups: a link group that is
 * not enabled stands for one of the screen's own sections, which then shows at that place.
 */
public class PaymentPortfolioUiHelper {

    /** The screen's own sections, with their views. */
    public enum PAYMENT_PAYOFF_STATIC_SECTIONS {
        ONE_TIME_PAYMENT(R.id.layout_one_time_payment),
        AUTO_PAY(R.id.layout_auto_pay),
        MANAGE_FUNDING_ACCOUNTS(R.id.layout_manage_funding_account),
        PAYMENT_HISTORY(R.id.payment_history_list),
        NONE(View.NO_ID);

        final int viewId;

        PAYMENT_PAYOFF_STATIC_SECTIONS(int viewId) {
            this.viewId = viewId;
        }

        /** The section that a link group names, NONE for a name of no section. */
        public static PAYMENT_PAYOFF_STATIC_SECTIONS fromValue(String value) {
            for (PAYMENT_PAYOFF_STATIC_SECTIONS section : values()) {
                if (section.name().equalsIgnoreCase(value)) {
                    return section;
                }
            }
            return NONE;
        }
    }

    private static PaymentPortfolioUiHelper instance;

    public static synchronized PaymentPortfolioUiHelper getInstance() {
        if (instance == null) {
            instance = new PaymentPortfolioUiHelper();
        }
        return instance;
    }

    /**
     * Finds the screen's own sections in its layout, moves them into the container of the dynamic
     * sections, in their order, and notes each view under its section's name.
     */
    public void createStaticSections(Activity activity, ViewGroup container, Map<String, View> views) {
        if (container == null) {
            return;
        }
        for (PAYMENT_PAYOFF_STATIC_SECTIONS section : PAYMENT_PAYOFF_STATIC_SECTIONS.values()) {
            View view = section.viewId == View.NO_ID ? null : activity.findViewById(section.viewId);
            if (view == null) {
                continue;
            }
            if (view.getParent() != container) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }
            views.put(section.name(), view);
        }
    }
}
