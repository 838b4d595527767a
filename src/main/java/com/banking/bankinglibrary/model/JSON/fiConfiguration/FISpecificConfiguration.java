/*
 * Maps the institution section of the unsecured configuration onto nested holder classes. Most
 * parts start as empty instances so that chained reads such as
 * getQuickBalance().getQuickBalanceWidget().isEnabled() are false when the section is missing, not
 * a NullPointerException. A few values have no default and are null when the configuration leaves
 * them out: lastLoginMessageLabel, messageOfTheDay, the compromised device warning, each url and
 * the phone number and address. Booleans default to false.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import java.net.URL;

/**
 * The institution's own settings from the unsecured configuration: its phone, e-mail and web
 * site, registration and disclosure links, and the features it turns on. Every part is present
 * even when the configuration leaves it out, so that callers can read it without a null check.
 */
public class FISpecificConfiguration {

    /**
     * Its label starts as an empty LocalizationLabel, which returns null text until the
     * configuration fills it.
     */
    private Phone phone = new Phone();
    private Email email = new Email();
    private Website website = new Website();
    /**
     * mobileRegistration and secondaryDisclosure share the Link shape, so each has only a url,
     * null when absent.
     */
    private Link mobileRegistration = new Link();
    private Link secondaryDisclosure = new Link();
    private Mfa mfa = new Mfa();
    private AppRatings appRatings = new AppRatings();
    private StepUpAuth stepUpAuth = new StepUpAuth();
    private QuickBalance quickBalance = new QuickBalance();
    private AdaptiveConversion adaptiveConversion = new AdaptiveConversion();
    private Security security = new Security();
    private FingerPrint fingerPrint = new FingerPrint();
    /**
     * No default here: callers must check for null before asking it for text.
     */
    private LocalizationLabel lastLoginMessageLabel;
    /**
     * A single plain string rather than a LocalizationLabel, so it is shown the same in every
     * language.
     */
    private String messageOfTheDay;

    public Phone getPhone() {
        return phone;
    }

    public Email getEmail() {
        return email;
    }

    public Website getWebsite() {
        return website;
    }

    public Link getMobileRegistration() {
        return mobileRegistration;
    }

    public Link getSecondaryDisclosure() {
        return secondaryDisclosure;
    }

    public Mfa getMfa() {
        return mfa;
    }

    public AppRatings getAppRatings() {
        return appRatings;
    }

    public StepUpAuth getStepUpAuth() {
        return stepUpAuth;
    }

    public QuickBalance getQuickBalance() {
        return quickBalance;
    }

    public AdaptiveConversion getAdaptiveConversion() {
        return adaptiveConversion;
    }

    public Security getSecurity() {
        return security;
    }

    public FingerPrint getFingerPrint() {
        return fingerPrint;
    }

    public LocalizationLabel getLastLoginMessageLabel() {
        return lastLoginMessageLabel;
    }

    public String getMessageOfTheDay() {
        return messageOfTheDay;
    }

    /**
     * The only holder with a single string field, used for registration, disclosure and MFA terms
     * links.
     */
    public static class Link {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * The number and its label are separate; the label's text follows the device language through
     * LocalizationLabel.
     */
    public static class Phone {
        private String phoneNumber;
        private LocalizationLabel label = new LocalizationLabel();

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public LocalizationLabel getLabel() {
            return label;
        }
    }

    public static class Email {
        private String address;
        private LocalizationLabel label = new LocalizationLabel();

        public String getAddress() {
            return address;
        }

        public LocalizationLabel getLabel() {
            return label;
        }
    }

    /**
     * The url and its query parameters come as two separate strings; either may be null.
     */
    public static class Website {
        private String url;
        private String queryParameters;

        public String getUrl() {
            return url;
        }

        public String getQueryParameters() {
            return queryParameters;
        }
    }

    /**
     * Only the terms and conditions link, present as an empty Link when absent.
     */
    public static class Mfa {
        private Link termsAndConditions = new Link();

        public Link getTermsAndConditions() {
            return termsAndConditions;
        }
    }

    /**
     * False when the configuration does not turn app ratings on.
     */
    public static class AppRatings {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class StepUpAuth {
        private RiskAdvice riskAdvice = new RiskAdvice();

        public RiskAdvice getRiskAdvice() {
            return riskAdvice;
        }
    }

    public static class RiskAdvice {
        private LocalizationLabel errorMessage = new LocalizationLabel();

        public LocalizationLabel getErrorMessage() {
            return errorMessage;
        }
    }

    public static class QuickBalance {
        /**
         * The overall switch; the widget and transaction toggles below are held independently of
         * it.
         */
        private boolean quickBalanceEnabled;
        /**
         * A generic Toggle, false until the configuration enables the widget.
         */
        private Toggle quickBalanceWidget = new Toggle();
        private QuickBalanceTransaction quickBalanceTransaction = new QuickBalanceTransaction();
        private QuickBalanceDisclaimer quickBalanceDisclaimer = new QuickBalanceDisclaimer();

        public boolean isQuickBalanceEnabled() {
            return quickBalanceEnabled;
        }

        public Toggle getQuickBalanceWidget() {
            return quickBalanceWidget;
        }

        public QuickBalanceTransaction getQuickBalanceTransaction() {
            return quickBalanceTransaction;
        }

        public QuickBalanceDisclaimer getQuickBalanceDisclaimer() {
            return quickBalanceDisclaimer;
        }
    }

    /**
     * Shared on/off holder; a missing toggle reads as disabled.
     */
    public static class Toggle {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class QuickBalanceTransaction {
        private boolean transactionsEnabled;

        public boolean isTransactionsEnabled() {
            return transactionsEnabled;
        }
    }

    /**
     * Holds the quick balance disclaimer text, an empty label when none is configured.
     */
    public static class QuickBalanceDisclaimer {
        private LocalizationLabel qbDisclaimerLabel = new LocalizationLabel();

        public LocalizationLabel getQBDisclaimerLabel() {
            return qbDisclaimerLabel;
        }
    }

    public static class AdaptiveConversion {
        /**
         * Read by Gson as a java.net.URL, so a value that is not a valid URL makes the read fail;
         * null when absent.
         */
        private URL url;

        public URL getUrl() {
            return url;
        }
    }

    public static class Security {
        /**
         * Unlike the other labels it has no default, so the warning is null when not configured.
         */
        private LocalizationLabel compromisedDeviceWarningLabel;

        public LocalizationLabel getCompromisedDeviceWarningLabel() {
            return compromisedDeviceWarningLabel;
        }
    }

    /**
     * Only a label, empty until the configuration provides it.
     */
    public static class FingerPrint {
        private LocalizationLabel label = new LocalizationLabel();

        public LocalizationLabel getLabel() {
            return label;
        }
    }
}
