package com.banking.bankinglibrary.model.JSON.userConfiguration;

import android.graphics.Color;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import java.util.List;

/**
 * The user's accounts section: the branding of the accounts header (logo, background image and
 * colors), the labels of the history sections, the fields the bank suppresses, the host
 * promotions and the external broker links.
 */
public class AccountsConfiguration {

    /** An image the configuration points at. */
    public static class ImageConfig {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /** A color given as "#RRGGBB" or "#AARRGGBB"; 0 when it is missing or cannot be read. */
    public static class ColorConfig {
        private String color;

        public int getColor() {
            if (TextUtils.isEmpty(color)) {
                return 0;
            }
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }
    }

    /** The titles of the pending and posted parts of the account history. */
    public static class HistorySectionConfiguration {
        private LocalizationLabel pendingLabel;
        private LocalizationLabel postedLabel;

        public LocalizationLabel getPendingLabel() {
            return pendingLabel;
        }

        public LocalizationLabel getPostedLabel() {
            return postedLabel;
        }
    }

    private ImageConfig headerLogoImageConfig;
    private ImageConfig backgroundImageConfig;
    private ColorConfig headerBackgroundColorConfig;
    private ColorConfig headerIconColorConfig;
    private HistorySectionConfiguration historySectionConfiguration;
    private List<String> suppressedFields;
    private boolean showHostPromotion;
    private String hostPromotionHeader;
    private String hostPromotionFooter;
    private boolean showCashAdvanceAmounts;
    private boolean hideMemberNumber;
    private String externalBrokerUrlTemplate;
    private String externalBrokerFlexibleUrlTemplate;

    public ImageConfig getHeaderLogoImageConfig() {
        return headerLogoImageConfig;
    }

    public ImageConfig getBackgroundImageConfig() {
        return backgroundImageConfig;
    }

    public ColorConfig getHeaderBackgroundColorConfig() {
        return headerBackgroundColorConfig;
    }

    public ColorConfig getHeaderIconColorConfig() {
        return headerIconColorConfig;
    }

    public HistorySectionConfiguration getHistorySectionConfiguration() {
        return historySectionConfiguration;
    }

    /** The names of the account fields not to show, such as "payoffAmount". */
    public List<String> getSuppressedFields() {
        return suppressedFields;
    }

    public boolean shouldShowHostPromotion() {
        return showHostPromotion;
    }

    public String getHostPromotionHeader() {
        return hostPromotionHeader;
    }

    public String getHostPromotionFooter() {
        return hostPromotionFooter;
    }

    public boolean shouldShowCashAdvanceAmounts() {
        return showCashAdvanceAmounts;
    }

    public boolean shouldHideMemberNumber() {
        return hideMemberNumber;
    }

    public String getExternalBrokerUrlTemplate() {
        return externalBrokerUrlTemplate;
    }

    public String getExternalBrokerFlexibleUrlTemplate() {
        return externalBrokerFlexibleUrlTemplate;
    }
}
