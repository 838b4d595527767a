package com.beltera.mcs.views.controlsalerts;

import android.content.Context;

import androidx.activity.o_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertBitmap;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertData;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertDynamicAttributeValue;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds alert/auth preference rows.
 */
public class ControlAlertRowBuilder {

    // 0: always, 2: none, 1: selected
    private static int resolveAlertState(ControlAlertData data) {
        if (data.isAlertAlways()) {
            return 0;
        } else if (data.isAlertNone()) {
            return 2;
        }
        return 1;
    }

    public static ControlAlertRow buildTransactionAlertRow(Context context, ControlAlertData data,
                                                            List<Object> merchantTypesList) {
        String title = null;
        int icon = R.drawable.transactions_preference_icon;
        ControlAlertBitmap bitmap = data.getControlAlertBitmap();
        title = context.getString(R.string.threshold_transaction_type);
        boolean isEnabled = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 3);
        String desc;
        if (!isEnabled) {
            icon = R.drawable.transactions_preference_disabled_icon;
            desc = context.getResources().getString(R.string.disabled);
            if (resolveAlertState(data) != 1) {
                desc = "";
            }
        } else {
            desc = formatSelectedItems(context, bitmap.getAlertTransactionTypeBitmap(), merchantTypesList);
        }
        return new ControlAlertRow(icon, title, desc);
    }

    public static ControlAlertRow buildTransactionAuthRow(Context context, ControlAlertData data,
                                                           List<Object> merchantTypesList) {
        String title = null;
        int icon = R.drawable.transactions_preference_icon;
        ControlAlertBitmap bitmap = data.getControlAlertBitmap();
        title = context.getString(R.string.threshold_transaction_type);
        boolean isEnabled = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 3);
        String desc;
        if (!isEnabled) {
            icon = R.drawable.transactions_preference_disabled_icon;
            desc = context.getResources().getString(R.string.disabled);
        } else {
            desc = formatSelectedItems(context, bitmap.getAuthTransactionTypeBitmap(), merchantTypesList);
        }
        return new ControlAlertRow(icon, title, desc);
    }

    public static ControlAlertRow buildThresholdAlertRow(Context context, ControlAlertData data,
                                                          boolean isTwoFactorEnabled) {
        String title = null;
        int icon = R.drawable.threshold_preferences_icon;
        ControlAlertBitmap bitmap = data.getControlAlertBitmap();
        title = context.getString(R.string.control_spend_limits);
        boolean alertMin = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 6);
        boolean alertMonthly = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 9);
        String currency = data.getCardSummary().getCurrencySymbol();
        String desc;
        if (!alertMin && !alertMonthly) {
            icon = R.drawable.threshold_preferences_disabled_icon;
            desc = context.getResources().getString(R.string.disabled);
            if (resolveAlertState(data) != 1) {
                desc = "";
            }
        } else if (!alertMin && !isTwoFactorEnabled) {
            icon = R.drawable.threshold_preferences_disabled_icon;
            desc = context.getResources().getString(R.string.disabled);
        } else {
            ControlAlertDynamicAttributeValue dyn = data.getDynamicAttributeValue();
            List<String> thresholdItems = new ArrayList<>();
            if (alertMin) {
                thresholdItems.add(context.getString(R.string.app_cards_TransactionPreference_text)
                        + IntKeyXorDecoder.decryptStringWithKey(39, "=(") + currency
                        + OnDotAppUtils.formatAmount(context, Double.valueOf(dyn.getAlertMinimumTransactionAmount())));
            }
            if (alertMonthly && isTwoFactorEnabled) {
                thresholdItems.add(context.getString(R.string.app_cards_MonthlySepndLimitPreference_text)
                        + IntKeyXorDecoder.decryptStringWithKey(4, ">%") + currency
                        + OnDotAppUtils.formatAmount(context, Double.valueOf(dyn.getAlertMonthlySpend())));
            }
            desc = joinWithSeparator(IntKeyXorDecoder.decryptStringWithKey(83, "\u007ft"), thresholdItems);
        }
        return new ControlAlertRow(icon, title, desc);
    }

    public static ControlAlertRow buildThresholdAuthRow(Context context, ControlAlertData data,
                                                         boolean isTwoFactorEnabled) {
        String title = null;
        int icon = R.drawable.threshold_preferences_icon;
        ControlAlertBitmap bitmap = data.getControlAlertBitmap();
        boolean authMin = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 6);
        boolean authMonthly = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 9);
        title = context.getString(R.string.control_spend_limits);
        String desc;
        if (!authMin && !authMonthly) {
            icon = R.drawable.threshold_preferences_disabled_icon;
            desc = context.getResources().getString(R.string.disabled);
        } else if (!authMin && !isTwoFactorEnabled) {
            icon = R.drawable.threshold_preferences_disabled_icon;
            desc = context.getResources().getString(R.string.disabled);
        } else {
            List<String> thresholdItems = new ArrayList<>();
            if (authMin) {
                thresholdItems.add(context.getString(R.string.app_cards_TransactionPreference_text)
                        + IntKeyXorDecoder.decryptStringWithKey(143, "50") + data.getCardSummary().getCurrencySymbol()
                        + OnDotAppUtils.formatAmount(context,
                        Double.valueOf(data.getDynamicAttributeValue().getAuthMaxTransactionAmount())));
            }
            if (authMonthly && isTwoFactorEnabled) {
                thresholdItems.add(context.getString(R.string.app_cards_MonthlySepndLimitPreference_text)
                        + IntKeyXorDecoder.decryptStringWithKey(117, "ov") + data.getCardSummary().getCurrencySymbol()
                        + OnDotAppUtils.formatAmount(context,
                        Double.valueOf(data.getDynamicAttributeValue().getAuthMonthlySpend())));
            }
            desc = joinWithSeparator(IntKeyXorDecoder.decryptStringWithKey(-29, "od"), thresholdItems);
        }
        return new ControlAlertRow(icon, title, desc);
    }

    public static ControlAlertRow buildMerchantAlertRow(Context context, ControlAlertData data,
                                                         List<Object> merchantTypesList) {
        String title = null;
        int icon = R.drawable.merchant_preferences_icon;
        ControlAlertBitmap bitmap = data.getControlAlertBitmap();
        title = context.getString(R.string.threshold_merchant_type);
        String desc;
        if (!OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 4)) {
            icon = R.drawable.merchant_preferences_disabled_icon;
            desc = context.getResources().getString(R.string.disabled);
            if (resolveAlertState(data) != 1) {
                desc = "";
            }
        } else {
            desc = formatSelectedItems(context, bitmap.getAlertMerchantTypeBitmap(), merchantTypesList);
        }
        return new ControlAlertRow(icon, title, desc);
    }

    public static ControlAlertRow buildMerchantAuthRow(Context context, ControlAlertData data,
                                                        List<Object> merchantTypesList) {
        String title = null;
        int icon = R.drawable.merchant_preferences_icon;
        ControlAlertBitmap bitmap = data.getControlAlertBitmap();
        title = context.getString(R.string.threshold_merchant_type);
        String desc;
        if (!OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 4)) {
            icon = R.drawable.merchant_preferences_disabled_icon;
            desc = context.getResources().getString(R.string.disabled);
        } else {
            desc = formatSelectedItems(context, bitmap.getAuthMerchantTypeBitmap(), merchantTypesList);
        }
        return new ControlAlertRow(icon, title, desc);
    }

    public static ControlAlertRow buildLocationAlertRow(Context context, ControlAlertData data) {
        String title = null;
        int icon = R.drawable.location_preferences_icon;
        ControlAlertBitmap bitmap = data.getControlAlertBitmap();
        title = context.getResources().getString(R.string.location_alert);
        boolean myRegion = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 5);
        boolean myLocation = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 2);
        boolean international = OnDotApiUtils.isBitSet(bitmap.getAlertEnabledBitmap(), 7);
        String desc;
        if (!myRegion && !myLocation && !international) {
            icon = R.drawable.location_preferences_disabeled_icon;
            desc = context.getResources().getString(R.string.disabled);
            if (resolveAlertState(data) != 1) {
                desc = "";
            }
        } else {
            List<String> items = new ArrayList<>();
            if (myLocation) {
                items.add(context.getResources().getString(R.string.my_location));
            }
            if (myRegion) {
                items.add(context.getResources().getString(R.string.title_my_region).trim());
            }
            if (international) {
                items.add(context.getResources().getString(R.string.title_block_international).trim());
            }
            desc = joinWithSeparator(IntKeyXorDecoder.decryptStringWithKey(3591, "+("), items);
        }
        return new ControlAlertRow(icon, title, desc);
    }

    public static ControlAlertRow buildLocationAuthRow(Context context, ControlAlertData data) {
        String title = null;
        int icon = R.drawable.location_preferences_icon;
        ControlAlertBitmap bitmap = data.getControlAlertBitmap();
        title = context.getResources().getString(R.string.location_alert);
        boolean myRegion = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 5);
        // The configured API version decides whether my-location comes from the auth bitmap or the data flag
        boolean foundation = o_2.p(812, 181, "r4(7", context.getString(R.string.app_cbesAPIVersion_value));
        boolean myLocation;
        if (foundation) {
            myLocation = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 2);
        } else {
            myLocation = data.isFollowMeEnabled();
        }
        boolean international = OnDotApiUtils.isBitSet(bitmap.getAuthEnabledBitmap(), 7);
        String desc;
        if (!myRegion && !myLocation && !international) {
            icon = R.drawable.location_preferences_disabeled_icon;
            desc = context.getResources().getString(R.string.disabled);
        } else {
            List<String> items = new ArrayList<>();
            if (myLocation) {
                items.add(context.getResources().getString(R.string.my_location));
            }
            if (myRegion) {
                items.add(context.getResources().getString(R.string.title_my_region).trim());
            }
            if (international) {
                items.add(context.getResources().getString(R.string.title_block_international).trim());
            }
            desc = joinWithSeparator(XorStringDecoder.decryptString("yv", 117), items);
        }
        return new ControlAlertRow(icon, title, desc);
    }

    private static String formatSelectedItems(Context context, int bitmap, List<Object> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            for (Object item : list) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> type = (HashMap<String, String>) item;
                Object bitValue = type.get(IntKeyXorDecoder.decryptStringWithKey(225, "#+7\u0014*5.< %%"));
                if (OnDotApiUtils.isBitSet(bitmap,
                        Integer.parseInt(bitValue.toString()))) {
                    sb.append(type.get(IntKeyXorDecoder.decryptStringWithKey(-30, "&*75*&1\u0005+))!")).toString());
                    sb.append(IntKeyXorDecoder.decryptStringWithKey(6, "*'"));
                }
            }
        }
        if (sb.length() > 0) {
            return sb.substring(0, sb.lastIndexOf(IntKeyXorDecoder.decryptStringWithKey(50, ">3")));
        }
        return context.getResources().getString(R.string.none);
    }

    public static String joinWithSeparator(String delimiter, List<String> items) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            sb.append(items.get(i));
            if (i != items.size() - 1) {
                sb.append(delimiter);
            }
        }
        return sb.toString();
    }
}
