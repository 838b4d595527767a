/*
 * Holds one shared, lazily created instance of payment-profile state: balances, auto-pay and
 * one-time-pay configuration, capability flags and a few navigation values set by callers.
 * parseResponseDataList walks a response map and rebuilds that state, finding each entry through
 * StringLookup.lookup and converting values with toString, Boolean.parseBoolean or
 * Integer.parseInt. The three composite parts are reset to null before each is rebuilt, so a
 * response without a section leaves that part null rather than left over from an earlier response.
 * The scalar flags change only when their entry is present, so otherwise they keep their previous
 * values. Every caller of getInstance reads and writes the same object.
 */
package com.beltera.mcs.model.paymentpayoff;

import com.beltera.mcs.StringLookup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentProfileModel implements Serializable {

    /**
     * The one instance handed out by getInstance; it stays null until the first call.
     */
    private static PaymentProfileModel paymentProfileModel;

    private String groupId;
    private String currentSelectedTab;
    private PaymentBalances paymentBalances;
    private boolean fundingAccountsExists;
    /**
     * Starts false and is changed only through shouldReloadHistory(boolean); parseResponseDataList
     * never touches it.
     */
    private boolean shouldReloadHistory = false;
    /**
     * Stays null until its setter is called; parsing a response does not change it.
     */
    private String isNavigateToPaymentPay = null;

    /**
     * Shares its name with the setter below and differs only by parameter list, so calls are told
     * apart by argument count.
     */
    public String isNavigateToPaymentPay() {
        return isNavigateToPaymentPay;
    }

    public void isNavigateToPaymentPay(String isNavigateToPaymentPay) {
        try {
            this.isNavigateToPaymentPay = isNavigateToPaymentPay;
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Getter and setter share this name; the overload with a boolean argument writes the field.
     */
    public boolean shouldReloadHistory() {
        return shouldReloadHistory;
    }

    public void shouldReloadHistory(boolean shouldReloadHistory) {
        try {
            this.shouldReloadHistory = shouldReloadHistory;
        } catch (NullPointerException npe) {
        }
    }

    public boolean isFundingAccountsExists() {
        return fundingAccountsExists;
    }

    /**
     * Despite the getter-style name, this overload writes the flag; parseResponseDataList calls it
     * when the response carries the matching entry.
     */
    public void isFundingAccountsExists(boolean fundingAccountsExists) {
        try {
            this.fundingAccountsExists = fundingAccountsExists;
        } catch (NullPointerException e) {
        }
    }

    public String getCurrentSelectedTab() {
        return currentSelectedTab;
    }

    /**
     * Stores the value as given, null included; the parse method leaves it alone.
     */
    public void setCurrentSelectedTab(String currentSelectedTab) {
        try {
            this.currentSelectedTab = currentSelectedTab;
        } catch (NullPointerException e) {
        }
    }

    /**
     * Private, so outside code can get an instance only through getInstance.
     */
    private PaymentProfileModel() {
    }

    /**
     * Synchronized on the class, so two threads making the first call together cannot create two
     * instances. The other accessors take no lock, so this lock does not coordinate field reads
     * and writes on the shared object.
     */
    public static synchronized PaymentProfileModel getInstance() {

        if (paymentProfileModel == null) {
            paymentProfileModel = new PaymentProfileModel();
        }

        return paymentProfileModel;
    }

    private static final String PAYMENT_SCHEDULE_DATE = "";

    private static final String PAYMENT_AMOUNTS = "";

    private static final String PAYMENT_AMOUNT_TYPES = "";

    /**
     * Both configurations are null until a response supplies their section. Each parse resets them
     * to null before rebuilding them.
     */
    private AutoPayConfiguration autoPayConfiguration;
    private OneTimePayConfiguration oneTimePaymentConfiguration;
    private boolean oneTimePaymentCapabilityEnabled;
    private boolean autoPayCapabilityEnabled;
    private static final String MAXIMUM_NO_OF_ACCOUNT_ALLOWED = "";
    private static final String NO_FUNDING_ACCOUNTS_MESSAGE = "";
    /**
     * Defaults hold until a response sets them: false for the three flags, and true for showing
     * the manage-funding-accounts navigation.
     */
    private boolean fundingAccountSpecificToPaymentType = false;
    private boolean externalFundingAccountVerificationEnabled = false;
    /**
     * Neither accountTypeTabSupported nor currencySymbol is read from the response; each changes
     * only through its own setter.
     */
    private boolean accountTypeTabSupported = false;
    private String currencySymbol;
    private boolean displayManageFundingAcctsNavigation = true;


    public AutoPayConfiguration getAutoPayConfiguration() {
        return autoPayConfiguration;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getGroupId() {
        return groupId;
    }

    public OneTimePayConfiguration getOneTimePaymentConfiguration() {
        return oneTimePaymentConfiguration;
    }

    public PaymentBalances getPaymentBalances() {
        return paymentBalances;
    }

    public boolean isAccountTypeTabSupported() {
        return accountTypeTabSupported;
    }

    public boolean isAutoPayCapabilityEnabled() {
        return autoPayCapabilityEnabled;
    }

    public boolean isDisplayManageFundingAcctsNavigation() {
        return displayManageFundingAcctsNavigation;
    }

    public boolean isExternalFundingAccountVerificationEnabled() {
        return externalFundingAccountVerificationEnabled;
    }

    public boolean isFundingAccountSpecificToPaymentType() {
        return fundingAccountSpecificToPaymentType;
    }

    public boolean isOneTimePaymentCapabilityEnabled() {
        return oneTimePaymentCapabilityEnabled;
    }

    /**
     * Rebuilds state in a fixed order: balances first, then the scalar flags, then the auto-pay
     * section, then the one-time section. Each composite section is guarded by a null check on a
     * top-level entry, and its nested map must then be a HashMap, or the cast throws
     * ClassCastException. Within a section, an entry's lookup result is tested for null before a
     * value is read and converted. A NumberFormatException from an integer field stops the method
     * partway and keeps whatever was already stored.
     */
    public void parseResponseDataList(Map<String, Object> responseData) {

        // Clearing first means a response with no balances entry leaves getPaymentBalances
        // returning null instead of the previous response's balances.
        setPaymentBalances(null);

        //Building Payment Balnces
        if (responseData.get(StringLookup.lookup(11, "")) != null) {
            // Filled field by field below and stored through setPaymentBalances once complete.
            PaymentBalances balances = new PaymentBalances();

            /*Balances*/
            HashMap balanceList;
            if (Integer.parseInt("") != 0) {
                balanceList = null;
            } else {
                setPaymentBalances(balances);
                // The entry must be a HashMap; any other Map type fails this cast.
                balanceList = (HashMap) responseData.get(StringLookup.lookup(5, ""));
            }

            // Each balance field is copied only when its lookup is non-null, via toString, so
            // amounts and dates reach PaymentBalances as text.
            if (balanceList.get(StringLookup.lookup(-18, "")) != null) {

                balances.setMinDueAmount(balanceList.get(StringLookup.lookup(-29, "")).toString());

            }


            if (balanceList.get(StringLookup.lookup(141, "")) != null) {

                balances.setMinDueDate(balanceList.get(StringLookup.lookup(2915, "")).toString());

            }

            if (balanceList.get(StringLookup.lookup(-16, "")) != null) {

                balances.setLastStatementDate(balanceList.get(StringLookup.lookup(189, "")).toString());
            }

            if (balanceList.get(StringLookup.lookup(20, "")) != null) {

                balances.setStatementBalance(balanceList.get(StringLookup.lookup(6, "")).toString());
            }

            if (balanceList.get(StringLookup.lookup(-48, "")) != null) {

                balances.setCurrentBalance(balanceList.get(StringLookup.lookup(96, "")).toString());
            }

            if (balanceList.get(StringLookup.lookup(-25, "")) != null) {

                balances.setBalanceAsOfDate(balanceList.get(StringLookup.lookup(3, "")).toString());
            }

            // Stores the filled object, so later reads see every field copied above.
            setPaymentBalances(balances);

        }

        // Boolean.parseBoolean returns true only for "true" in any letter case, so a value such as
        // "yes" or "1" sets the flag false. An absent entry leaves the flag unchanged.
        if (responseData.get(StringLookup.lookup(-97, "")) != null) {
            isFundingAccountsExists(Boolean.parseBoolean(responseData.get(StringLookup.lookup(151, ""))
                    .toString()));
        }

        if (responseData.get(StringLookup.lookup(37, "")) != null) {
            setOneTimePaymentCapabilityEnabled(Boolean.parseBoolean(responseData.get(StringLookup.lookup(1113,
                    "")).toString()));

        }
        if (responseData.get(StringLookup.lookup(715, "")) != null) {
            setAutoPayCapabilityEnabled(Boolean.parseBoolean(responseData.get(StringLookup.lookup(2079, ""))
                    .toString()));
        }

        if (responseData.get(StringLookup.lookup(16, "")) != null) {
            setFundingAccountSpecificToPaymentType(Boolean.parseBoolean(responseData.get(StringLookup.lookup(3,
                    "")).toString()));
        }

        if (responseData.get(StringLookup.lookup(116, "")) != null) {
            setDisplayManageFundingAcctsNavigation(Boolean.parseBoolean(responseData.get(StringLookup.lookup(96,
                    "")).toString()));
        }

        if (responseData.get(StringLookup.lookup(5, "")) != null) {
            setExternalFundingAccountVerificationEnabled(Boolean.parseBoolean(responseData.get(StringLookup.lookup(-107,
                    "")).toString()));
        }

        // Same reset rule as for balances: if the auto-pay section is missing, the configuration
        // reads as null.
        setAutoPayConfiguration(null);

        //Building AutoPay Configuration
        if (responseData.get(StringLookup.lookup(21, "")) != null) {
            AutoPayConfiguration configuration = new AutoPayConfiguration();

            /*AutoPayConfiguration*/
            HashMap autoPayConfigList;
            if (Integer.parseInt("") != 0) {
                autoPayConfigList = null;
            } else {
                setAutoPayConfiguration(configuration);
                // The nested auto-pay map must be a HashMap, as with balances.
                autoPayConfigList = (HashMap) responseData.get(StringLookup.lookup(6, ""));
            }


            //autopayenabled
            if (autoPayConfigList.get(StringLookup.lookup(621, "")) != null) {

                // Same true-only parsing as the top-level flags, so for example "TRUE" turns
                // auto-pay on and "1" turns it off.
                configuration
                        .setAutoPayOn(Boolean
                                .parseBoolean(autoPayConfigList.get(StringLookup.lookup(423, "")).toString()));

            }


            //current payment amount type
            if (autoPayConfigList.get(StringLookup.lookup(29, "")) != null) {

                configuration
                        .setCurrentPaymentAmountType(autoPayConfigList.get(StringLookup.lookup(113, ""))
                                .toString());
            }

            //auto pay setup id
            if (autoPayConfigList.get(StringLookup.lookup(29, "")) != null) {

                configuration
                        .setAutoPaySetupId(autoPayConfigList.get(StringLookup.lookup(-114, "")).toString());
            }

            //value list - payment types
            if (autoPayConfigList.get(StringLookup.lookup(62, "")) != null) {


                // The raw List is handed over as-is, with no check of element types; a non-List
                // value fails the cast.
                List valueList = (List) autoPayConfigList.get(StringLookup.lookup(81, ""));

                configuration.setPaymentAmountTypes(valueList);


            }

            //payment frequencies
            if (autoPayConfigList.get(StringLookup.lookup(106, "")) != null) {


                // Frequencies are stored the same way as payment types: an unchecked raw List.
                List paymentFrequencies = (List) autoPayConfigList.get(StringLookup.lookup(20, ""));

                configuration.setFrequencyList(paymentFrequencies);


            }

            //payment details
            if (autoPayConfigList.get(StringLookup.lookup(119, "")) != null) {

                // A details object is attached whenever the guard entry exists. statusConfig is
                // null-checked here, so a missing nested map gives an empty details object rather
                // than an exception.
                AutoPayPaymentDetails autoPayPaymentDetails = new AutoPayPaymentDetails();

                HashMap statusConfig = (HashMap) autoPayConfigList.get(StringLookup.lookup(-105, ""));

                if (statusConfig != null && statusConfig.get(StringLookup.lookup(6, "")) != null)

                    autoPayPaymentDetails
                            .setPaymentAmount(statusConfig.get(StringLookup.lookup(115, "")).toString());

                if (statusConfig != null && statusConfig.get(StringLookup.lookup(5, "")) != null)

                    autoPayPaymentDetails
                            .setPaymentScheduledDate(statusConfig.get(StringLookup.lookup(5, "")).toString());


                configuration.setAutoPayPaymentDetails(autoPayPaymentDetails);
            }

            //maximum number of account
            if (autoPayConfigList.get(StringLookup.lookup(6, "")) != null) {

                // Integer.parseInt accepts only whole-number text: "3" gives 3, while "3.0" or an
                // empty string throws and ends the parse.
                configuration.setMaximumNumberOfAccountsAllowed(Integer
                        .parseInt(autoPayConfigList.get(StringLookup.lookup(243, "")).toString()));

            }

            //No funding Account Message
            configuration.setNoFundingAccountsMessage(null);
            // The message was cleared just above, so if the entry is absent it ends up null rather
            // than carrying an earlier value.
            if (autoPayConfigList.get(StringLookup.lookup(713, "")) != null)
                configuration
                        .setNoFundingAccountsMessage(autoPayConfigList.get(StringLookup.lookup(3, ""))
                                .toString());

            // Stores the completed auto-pay configuration.
            setAutoPayConfiguration(configuration);


        }

        // Same reset rule: if the one-time section is missing, getOneTimePaymentConfiguration
        // returns null.
        setOneTimePaymentConfiguration(null);

        //Building One Time Payment Configuration
        if (responseData.get(StringLookup.lookup(4, "")) != null) {
            OneTimePayConfiguration configuration = new OneTimePayConfiguration();

            /*OneTimePaymentConfiguration*/
            HashMap oneTimePayConfigList;
            if (Integer.parseInt("") != 0) {
                oneTimePayConfigList = null;
            } else {
                setOneTimePaymentConfiguration(configuration);
                // The nested one-time map must be a HashMap.
                oneTimePayConfigList = (HashMap) responseData.get(StringLookup.lookup(-45, ""));
            }


            //value list - payment types
            if (oneTimePayConfigList.get(StringLookup.lookup(77, "")) != null) {


                // As with auto-pay, the payment-type List is stored unchecked.
                List valueList = (List) oneTimePayConfigList.get(StringLookup.lookup(1221, ""));

                configuration.setPaymentAmountTypes(valueList);


            }

            //payment details
            if (responseData.get(StringLookup.lookup(-98, "")) != null) {

                // Unlike the auto-pay details, these are read from the top-level response map
                // rather than the one-time section's map. The nested map gets no null check, so it
                // must be present whenever the guard entry is.
                OneTimePaymentDetails oneTimePaymentDetails = new OneTimePaymentDetails();

                HashMap autoDrafConfig;
                if (Integer.parseInt("") != 0) {
                    autoDrafConfig = null;
                    oneTimePaymentDetails = null;
                } else {
                    autoDrafConfig = (HashMap) responseData.get(StringLookup.lookup(4, ""));
                }

                if (autoDrafConfig.get(StringLookup.lookup(-57, "")) != null)

                    oneTimePaymentDetails
                            .setPaymentAmount(autoDrafConfig.get(StringLookup.lookup(-7, "")).toString());

                if (autoDrafConfig.get(StringLookup.lookup(106, "")) != null)

                    oneTimePaymentDetails
                            .setPaymentScheduledDate(autoDrafConfig.get(StringLookup.lookup(975, ""))
                                    .toString());


                // Attaches the details to the configuration built in this section.
                configuration.setOneTimePaymentDetails(oneTimePaymentDetails);
            }

            //maximum number of account
            if (oneTimePayConfigList.get(StringLookup.lookup(3, "")) != null) {

                // Same whole-number rule as the auto-pay maximum; a non-integer value throws and
                // stops the parse here.
                configuration.setMaximumNumberOfAccountsAllowed(Integer
                        .parseInt(oneTimePayConfigList.get(StringLookup.lookup(75, "")).toString()));

            }

            //No funding Account Message
            configuration.setNoFundingAccountsMessage(null);
            // The message was cleared just above, so it stays null unless this entry is present.
            if (oneTimePayConfigList.get(StringLookup.lookup(6, "")) != null)
                configuration
                        .setNoFundingAccountsMessage(oneTimePayConfigList.get(StringLookup.lookup(16, ""))
                                .toString());


            // Stores the completed one-time configuration.
            setOneTimePaymentConfiguration(configuration);

        }

    }

    /**
     * Only callers set this flag; parsing never does.
     */
    public void setAccountTypeTabSupported(boolean accountTypeTabSupported) {
        try {
            this.accountTypeTabSupported = accountTypeTabSupported;
        } catch (NullPointerException e) {
        }
    }

    public void setAutoPayCapabilityEnabled(boolean autoPayCapabilityEnabled) {
        try {
            this.autoPayCapabilityEnabled = autoPayCapabilityEnabled;
        } catch (NullPointerException e) {
        }
    }

    /**
     * Accepts null, which parseResponseDataList uses to clear the section before rebuilding it.
     */
    public void setAutoPayConfiguration(AutoPayConfiguration autoPayConfiguration) {
        try {
            this.autoPayConfiguration = autoPayConfiguration;
        } catch (NullPointerException e) {
        }
    }

    public void setCurrencySymbol(String currencySymbol) {
        try {
            this.currencySymbol = currencySymbol;
        } catch (NullPointerException e) {
        }
    }

    public void setDisplayManageFundingAcctsNavigation(
            boolean displayManageFundingAcctsNavigation) {
        try {
            this.displayManageFundingAcctsNavigation = displayManageFundingAcctsNavigation;
        } catch (NullPointerException e) {
        }
    }

    public void setExternalFundingAccountVerificationEnabled(
            boolean externalFundingAccountVerificationEnabled) {
        try {
            this.externalFundingAccountVerificationEnabled = externalFundingAccountVerificationEnabled;
        } catch (NullPointerException e) {
        }
    }

    public void setFundingAccountSpecificToPaymentType(
            boolean fundingAccountSpecificToPaymentType) {
        try {
            this.fundingAccountSpecificToPaymentType = fundingAccountSpecificToPaymentType;
        } catch (NullPointerException e) {
        }
    }

    /**
     * The group id is set only here and is never read from the response.
     */
    public void setGroupId(String groupId) {
        try {
            this.groupId = groupId;
        } catch (NullPointerException e) {
        }
    }

    public void setOneTimePaymentCapabilityEnabled(boolean oneTimePaymentCapabilityEnabled) {
        try {
            this.oneTimePaymentCapabilityEnabled = oneTimePaymentCapabilityEnabled;
        } catch (NullPointerException e) {
        }
    }

    public void setOneTimePaymentConfiguration(
            OneTimePayConfiguration oneTimePaymentConfiguration) {
        try {
            this.oneTimePaymentConfiguration = oneTimePaymentConfiguration;
        } catch (NullPointerException e) {
        }
    }

    /**
     * Accepts null; the parse method passes null to reset balances before each rebuild.
     */
    public void setPaymentBalances(PaymentBalances paymentBalances) {
        try {
            this.paymentBalances = paymentBalances;
        } catch (NullPointerException e) {
        }
    }

}
