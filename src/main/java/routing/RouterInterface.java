package routing;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

/**
 * Moves the user between the app's top-level screens: home, accounts, account preferences and
 * the crypto trade flow. Screens receive it by injection.
 */
public interface RouterInterface {

    void navigateToHome(Context context);

    void toAccountDetails(Activity activity, String accountId);

    void toAccountStatements(Activity activity, String accountId);

    void navigateToAccountPreferences(Activity activity);

    /** Forgets the accounts kept for the signed-out user. */
    void clearAccounts();

    /** Opens the confirmation of a requested crypto trade. */
    void requestTransaction(Activity activity, Parcelable request);

    void navigateToTransaction(Activity activity, Parcelable request);

    /** Opens the crypto trade dashboard. */
    void openWelreLia(Activity activity);

    /**
     * Leaves a crypto flow: back to the trade dashboard when toDashboard is set, else back to the
     * screen under the flow; clearTask drops the screens above the target too.
     */
    void close(Activity activity, boolean toDashboard, boolean clearTask);

    /** Opens the receipt of a crypto trade that was just executed. */
    void showTransactionDetails(Activity activity, com.banking.nydig.network.models.response.CryptoTransactionDetailModel transaction);

    /** Opens the crypto enrolment, for a user who has no crypto account yet. */
    void openUserEnrollment(Activity activity);
}
