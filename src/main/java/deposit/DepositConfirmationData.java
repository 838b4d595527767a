/*
 * Holds six text fields of a deposit's confirmation. They are filled either from the image-process
 * result plus the account and amount the caller passes, or from a Bundle. toBundle and the Bundle
 * constructor use the same six keys, so one rebuilds what the other wrote.
 */
package deposit;

import android.os.Bundle;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;

/**
 * What the confirmation of a check deposit shows: the account the check went into, its amount,
 * the confirmation number, and the status of the deposit with the server's message. It travels
 * to the confirmation screen, and through saved state, as a Bundle.
 */
public class DepositConfirmationData {

    /**
     * Both toBundle and the Bundle constructor use these keys. Renaming one changes both sides
     * together, but a bundle written under the old key then comes back with null in that field.
     */
    private static final String KEY_ACCOUNT_NAME = "accountName";
    private static final String KEY_ACCOUNT_NUMBER = "accountNumber";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_CONFIRMATION_NUMBER = "confirmationNumber";
    private static final String KEY_STATUS = "status";
    private static final String KEY_STATUS_MESSAGE = "statusMessage";

    public final String accountName;
    public final String accountNumber;
    public final String amount;
    public final String confirmationNumber;
    public final String status;
    public final String statusMessage;

    public DepositConfirmationData(RDCImageProcessDataContainer container, String accountName,
            String accountNumber, String amount) {
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.amount = amount;
        // A null container leaves confirmationNumber, status and statusMessage null, while the
        // three given values are still kept.
        this.confirmationNumber = container != null ? container.getConfirmationNumber() : null;
        this.status = container != null ? container.getDepositStatus() : null;
        this.statusMessage = container != null ? container.getStatusMessage() : null;
    }

    /**
     * A key missing from the bundle gives null for that field.
     */
    public DepositConfirmationData(Bundle data) {
        accountName = data.getString(KEY_ACCOUNT_NAME);
        accountNumber = data.getString(KEY_ACCOUNT_NUMBER);
        amount = data.getString(KEY_AMOUNT);
        confirmationNumber = data.getString(KEY_CONFIRMATION_NUMBER);
        status = data.getString(KEY_STATUS);
        statusMessage = data.getString(KEY_STATUS_MESSAGE);
    }

    public Bundle toBundle() {
        Bundle data = new Bundle();
        data.putString(KEY_ACCOUNT_NAME, accountName);
        data.putString(KEY_ACCOUNT_NUMBER, accountNumber);
        data.putString(KEY_AMOUNT, amount);
        data.putString(KEY_CONFIRMATION_NUMBER, confirmationNumber);
        data.putString(KEY_STATUS, status);
        data.putString(KEY_STATUS_MESSAGE, statusMessage);
        return data;
    }
}
