/*
 * Builds an intent for each screen the router is asked to open and starts it from the given
 * activity or context. Flags decide whether an open copy is reused: home, the trade screen and the
 * dashboard close clear the screens above an existing copy, account details only moves a copy to
 * the front, and the other screens start with no flags. Several calls just forward to another:
 * requestTransaction opens the confirm screen and toAccountStatements opens account details.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.home.controllers.HomePageController;
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController;
import com.banking.nydig.flow.trade.controller.CryptoTradeController;
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController;
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel;
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController;
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController;

import routing.RouterInterface;

/**
 * The app's router: starts the screens with the flags that bring an open one to the front
 * instead of stacking a second copy.
 */
public class DefaultRouter implements RouterInterface {

    /**
     * SINGLE_TOP reuses the screen when it is already on top; REORDER_TO_FRONT moves an existing
     * copy in the task to the front without finishing the screens above it.
     */
    private static final int TO_FRONT =
            Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;

    @Override
    public void navigateToHome(Context context) {
        // CLEAR_TOP with SINGLE_TOP finishes every screen above an existing home screen and hands
        // it this intent instead of creating a new one.
        context.startActivity(new Intent(context, HomePageController.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void toAccountDetails(Activity activity, String accountId) {
        activity.startActivity(new Intent(activity, AccountDetailActivity.class).addFlags(TO_FRONT));
    }

    @Override
    public void toAccountStatements(Activity activity, String accountId) {
        toAccountDetails(activity, accountId);
    }

    @Override
    public void navigateToAccountPreferences(Activity activity) {
        activity.startActivity(new Intent(activity, AccountPreferencesController.class));
    }

    @Override
    public void clearAccounts() {
        // The selected account is a static field, so it outlives the check deposit screen until it
        // is set to null here.
        CheckDepositFragment.selectedAccountId = null;
    }

    @Override
    public void requestTransaction(Activity activity, Parcelable request) {
        navigateToTransaction(activity, request);
    }

    @Override
    public void navigateToTransaction(Activity activity, Parcelable request) {
        // The receiving screen must read the request under the extra key "TRANSACTION_REQUESTED".
        activity.startActivity(new Intent(activity, CryptoTradeConfirmController.class)
                .putExtra("TRANSACTION_REQUESTED", request));
    }

    @Override
    public void openWelreLia(Activity activity) {
        activity.startActivity(new Intent(activity, CryptoTradeController.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void close(Activity activity, boolean toDashboard, boolean clearTask) {
        // With toDashboard false nothing is started and the calling activity is left open.
        if (toDashboard) {
            Intent intent = new Intent(activity, CryptoTradeController.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (clearTask) {
                // NEW_TASK with CLEAR_TASK empties the task first, so the trade screen becomes its
                // only screen and Back leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            activity.startActivity(intent);
        }
    }

    @Override
    public void showTransactionDetails(Activity activity, CryptoTransactionDetailModel transaction) {
        // The receipt screen shows the executed trade as its confirmation.
        activity.startActivity(new Intent(activity, CryptoTransactionDetailController.class)
                .putExtra("TRANSACTION_DETAIL", transaction)
                .putExtra("TRANSACTION_IS_CONFIRMATION", true));
    }

    @Override
    public void openUserEnrollment(Activity activity) {
        // With no flags, calling this twice stacks two registration screens.
        activity.startActivity(new Intent(activity, CryptoRegistrationController.class));
    }
}
