package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import java.util.List;
import java.util.Map;

/**
 * The user's transfer configuration from the secured configuration: the memo field and its
 * validators, the messages shown for a chosen destination account type, the confirmation and
 * success messages, how Reg D counts are read, the scheduled transfers' options and the daily
 * cutoff after which a transfer goes out on the next business day.
 */
public class TransferConfiguration {

    /** Whether a memo may go with a transfer and with a scheduled transfer, and its patterns. */
    public static class TransferMemoConfiguration {

        private boolean transferMemoEnabled;
        private boolean scheduledTransferMemoEnabled;
        private List<ValidatorConfiguration> validators;

        public boolean isTransferMemoEnabled() {
            return transferMemoEnabled;
        }

        public boolean isScheduledTransferMemoEnabled() {
            return scheduledTransferMemoEnabled;
        }

        public List<ValidatorConfiguration> getValidators() {
            return validators;
        }
    }

    /** A pattern that the whole memo must match. */
    public static class ValidatorConfiguration {

        private String validatorPattern;

        public String getValidatorPattern() {
            return validatorPattern;
        }
    }

    /** Messages shown under the destination, by the destination account's type. */
    public static class ContextualMessageConfiguration {

        private boolean contextMessageEnabled;
        private Map<String, LocalizationLabel> contextualMessages;

        public boolean isContextMessageEnabled() {
            return contextMessageEnabled;
        }

        /** The message for the account type in the user's language; null when there is none. */
        public String getContextualMessagesByAccountType(String accountType) {
            if (contextualMessages == null || accountType == null) {
                return null;
            }
            for (Map.Entry<String, LocalizationLabel> entry : contextualMessages.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(accountType) && entry.getValue() != null) {
                    String message = entry.getValue().getString();
                    return message == null || message.isEmpty() ? null : message;
                }
            }
            return null;
        }
    }

    /** The options of scheduled (recurring) transfers. */
    public static class ScheduledRecurringTransfersConfiguration {

        private boolean verifyFees;
        private List<String> frequencies;

        public boolean shouldVerifyFees() {
            return verifyFees;
        }

        /** The frequency keys offered, in order; null or empty offers every frequency. */
        public List<String> getFrequencies() {
            return frequencies;
        }
    }

    /** The daily cutoff: a time "HH:mm" in a time zone, and the message that tells of it. */
    public static class CutoffConfiguration {

        private String time;
        private String timeZone;
        private LocalizationLabel message;

        public String getTime() {
            return time;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public LocalizationLabel getMessage() {
            return message == null ? new LocalizationLabel() : message;
        }
    }

    private TransferMemoConfiguration transferMemoConfiguration;
    private ContextualMessageConfiguration contextualMessageConfiguration;
    private LocalizationLabel confirmationMessage;
    private LocalizationLabel successMessage;
    private LocalizationLabel helocWarning;
    private boolean useTotalTransferCountForRegD;
    private ScheduledRecurringTransfersConfiguration scheduledRecurringTransfers;
    private CutoffConfiguration cutoff;
    private String intraFIAddRecipientUrl;

    public TransferMemoConfiguration getTransferMemoConfiguration() {
        return transferMemoConfiguration == null ? new TransferMemoConfiguration() : transferMemoConfiguration;
    }

    public ContextualMessageConfiguration getContextualMessageConfiguration() {
        return contextualMessageConfiguration;
    }

    public LocalizationLabel getConfirmationMessage() {
        return confirmationMessage == null ? new LocalizationLabel() : confirmationMessage;
    }

    public LocalizationLabel getSuccessMessage() {
        return successMessage == null ? new LocalizationLabel() : successMessage;
    }

    public LocalizationLabel getHelocWarning() {
        return helocWarning == null ? new LocalizationLabel() : helocWarning;
    }

    public boolean shouldUseTotalTransferCountForRegD() {
        return useTotalTransferCountForRegD;
    }

    public ScheduledRecurringTransfersConfiguration getScheduledRecurringTransfersConfiguration() {
        return scheduledRecurringTransfers == null ? new ScheduledRecurringTransfersConfiguration() : scheduledRecurringTransfers;
    }

    public CutoffConfiguration getCutoff() {
        return cutoff == null ? new CutoffConfiguration() : cutoff;
    }

    /** The page on which the user adds a same-bank recipient; null when there is none. */
    public String getIntraFIAddRecipientUrl() {
        return intraFIAddRecipientUrl;
    }
}
