/*
 * Shows the result of a submitted remote check deposit and offers the next steps. On first
 * creation the deposit details arrive as a Bundle intent extra and an app-rating event is
 * recorded. After recreation the same Bundle comes back from saved state. In both cases it becomes
 * DepositConfirmationData, which fills the header, account, amount, confirmation number, status
 * and hold-notice rows. The app-ratings helper is a shared singleton: this fragment registers
 * itself and its activity on it, supplies the helper's dialog through createDialog, and clears it
 * in onDestroy.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.AppRatingsHelper;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import com.banking.bankinglibrary.activities.fragment.RequestDialog;
import androidx.core.content.ContextCompat;
import deposit.DepositConfirmationData;
import app.banking.helpers.CurrencyFormatter;
import app.banking.helpers.ViewFinder;
import navigation.DefaultRouter;
import routing.RouterInterface;
import tracking.AnalyticsTracker;

/**
 * RDC confirmation screen, displaying information received from the backend
 * after a deposit has been submitted.
 */
public class CheckDepositConfirmationFragment extends BaseCheckDepositFragment implements RequestDialog {

    public RouterInterface router = new DefaultRouter();

    /**
     * Parsed confirmation. It stays null when neither the intent nor saved state carried a bundle;
     * onActivityCreated then leaves every row unfilled and onSaveInstanceState saves nothing.
     */
    public DepositConfirmationData confirmationData;

    /**
     * Dialog id that is removed at the start of onActivityCreated, so a dialog registered under it
     * is not shown over the confirmation.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Id for which createDialog returns the rating helper's dialog instead of asking the base
     * class.
     */
    private static final int APP_RATING_DIALOG = 1;

    /**
     * RequestDialog callback: opens dialog id 1, which createDialog below resolves to the shared
     * helper's dialog.
     */
    @Override
    public final void onRequestDialog() {
        showDialog(APP_RATING_DIALOG);
    }

    /**
     * Any id other than APP_RATING_DIALOG falls through to the base class, so dialogs the base
     * class owns keep working.
     */
    @Override
    public final Dialog createDialog(int id) {
        Dialog dialog;
        switch (id) {
            case APP_RATING_DIALOG:
                AppRatingsHelper appRatingsHelper = AppRatingsHelper.getInstance(appContext);
                dialog = appRatingsHelper.dialog;
                break;
            default:
                dialog = super.createDialog(id);
        }
        return dialog;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        removeDialog(DEFAULT_STATE);

        Bundle initialData;

        // A null saved state marks the first creation, the only time the rating event is counted;
        // counting here on every creation would record the same deposit again after a rotation.
        if(savedInstanceState==null) {
            // Get Confirmation Data
            initialData = getIntent().getBundleExtra("KEY_CONFIRMATION_DATA");

            // Rating work runs only when the institution configuration enables app ratings. The
            // helper receives this fragment as listener and the hosting activity before the RDC
            // event is updated and checked.
            if (((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)).getAppRatings().isEnabled()) {
                AppRatingsHelper.getInstance(appContext).requestDialogListener = this;
                AppRatingsHelper.getInstance(appContext).activity = getActivity();
                AppRatingsHelper.getInstance(appContext).updateEventCount(-1, "EVENT_RDC");
                AppRatingsHelper.getInstance(appContext).checkEvent("EVENT_RDC");
            }
        }
        else {
           // This key is the one onSaveInstanceState writes, so the confirmation survives
           // recreation without relying on the intent.
           initialData = savedInstanceState.getBundle("KEY_CONFIRMATION_DATA");
        }

        if (initialData!=null) {
            confirmationData = new DepositConfirmationData(initialData);
        }

        if (confirmationData!=null) {
            // Set Success Header
            View headerView = findViewById(R.id.ts_success_animation_header);
            // The header animates only on first display; a recreated screen shows the result
            // without replaying it.
            boolean animate = savedInstanceState ==null;
            TextView successText = headerView.findViewById(R.id.successText);
            ImageView tickImage = (ImageView) headerView.findViewById(R.id.success_payment_tick_imageview);
            String message, status = confirmationData.status;
            // Status "HELD_FOR_REVIEW" selects the held-deposit header; any other status,
            // including null, gets the success header. The same text becomes the tick image's
            // content description, so screen readers announce the outcome.
            int resId = ("HELD_FOR_REVIEW".equals(status)) ? R.string.rdc_held_deposit_header_text : R.string.rdc_successful_deposit_header_text;
            message = Utils.getString(resId);

            successText.setText(message);
            tickImage.setContentDescription(message);

            // When not animating, the animated background is replaced with the static success
            // drawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) tickImage.getBackground();
            if (animate && animationDrawable!=null)
                animationDrawable.start();
            else
                tickImage.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.success_animation_layer_22));


            // To Account
            View toRow = findViewById(R.id.ts_to_row);
            ((TextView)toRow.findViewById(R.id.ts_label)).setText(R.string.generic_to);
            ((TextView)toRow.findViewById(R.id.ts_account_name)).setText(confirmationData.accountName);
            ((TextView)toRow.findViewById(R.id.ts_account_number)).setText(confirmationData.accountNumber);

            // Amount
            View amountRow = findViewById(R.id.ts_amount_row);
            ((TextView)amountRow.findViewById(R.id.ts_value)).setText(CurrencyFormatter.format(confirmationData.amount));

            // Confirmation Number
            View confirmationRow = findViewById(R.id.ts_confirmation_number_row);
            ((TextView)confirmationRow.findViewById(R.id.ts_label)).setText(R.string.Conf_screen);
            ((TextView)confirmationRow.findViewById(R.id.ts_value)).setText(confirmationData.confirmationNumber);

            // Deposit Status
            View statusRow = findViewById(R.id.deposit_status_row);
            // The status row may be absent from the layout, hence the null check. When present, it
            // is shown only for a non-empty status message and hidden otherwise.
            if (statusRow != null) {
                if (!TextUtils.isEmpty(confirmationData.statusMessage)) {
                    TextView tv = ((TextView) statusRow.findViewById(R.id.deposit_status_text_id));
                    tv.setText(confirmationData.statusMessage);
                    tv.setVisibility(View.VISIBLE);
                    statusRow.setVisibility(View.VISIBLE);
                } else {
                    statusRow.setVisibility(View.GONE);
                }
            }

            // Hold Info
            TextView holdInfoTV = (TextView) findViewById(R.id.ts_additional_info);
            String s = "";

            // The success message from the RDC configuration is inserted into the hold-notice
            // format string and rendered as HTML. An empty message leaves s empty, which hides the
            // notice.
            String successMessage = ((RDCConfiguration) ViewFinder.getConfiguration(RDCConfiguration.class)).getSuccessMessage().getString();
            if (!TextUtils.isEmpty(successMessage))
                s = String.format(Utils.getString(R.string.Txt_hold_check),successMessage);

            if (TextUtils.isEmpty(s)) {
                holdInfoTV.setVisibility(View.GONE);
            } else {
                holdInfoTV.setText(Html.fromHtml(s));
                holdInfoTV.setVisibility(View.VISIBLE);
            }

            // Runs on every creation, including recreation, so the singleton helper points at the
            // current activity and fragment rather than destroyed ones.
            if (((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)).getAppRatings().isEnabled()) {
                AppRatingsHelper.getInstance(appContext).requestDialogListener = this;
                AppRatingsHelper.getInstance(appContext).activity = getActivity();
            }

            // Set Click Listeners
            View buttonLayout = findViewById(R.id.button_layout);
            ((Button)buttonLayout.findViewById(R.id.Btn_depositOther)).setOnClickListener(new CheckDepositConfirmClickListener(this));
            ((Button)buttonLayout.findViewById(R.id.Btn_gotoaccounts)).setOnClickListener(new CheckDepositDoneClickListener(this));

        }
    }

    /**
     * "Deposit another check": the deposit form opens again (an open one is brought forward and
     * starts empty, as the capture state was reset when this deposit finished) and this
     * confirmation screen closes.
     */
    public final void onConfirmClicked() {
        CheckDepositFragment.resetState();
        Intent intent = new Intent(appContext, com.banking.bankinglibrary.activities.DepositCheckActivity.class);
        // CLEAR_TOP with SINGLE_TOP: if a DepositCheckActivity is already in the task, the
        // activities above it are finished and that instance receives the intent through
        // onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapInflater(inflater).inflate(R.layout.check_deposit_confirmation_layout, container, false);
        // The success state is tracked each time the view is inflated, which includes recreation.
        AnalyticsTracker.trackState(IfsAppState.RDC_SUCCESS);
        return rootView;
    }


    @Override
    public final void onDestroy() {
        FISpecificConfiguration fiBankingConfiguration =
                (FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);

        // The helper is cleared only when ratings are enabled, the same condition under which this
        // fragment registered on it.
        if (fiBankingConfiguration.getAppRatings().isEnabled()) {
            AppRatingsHelper.getInstance(appContext).clear();
        }
        super.onDestroy();
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // When confirmationData is null nothing is stored, and a recreated screen finds no bundle.
        if (confirmationData != null) {
            outState.putBundle("KEY_CONFIRMATION_DATA", confirmationData.toBundle());
        }
        super.onSaveInstanceState(outState);
    }
}
