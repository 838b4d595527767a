/*
 * Shows the account and amount for a withdrawal, a scan button and a print-receipt switch.
 * onCreateView takes the account and amount from AccountBalanceHelper when it holds a valid staged
 * transaction, otherwise from the saved bundle, and then fills or hides the two text views.
 * Tapping the scan button disables it and posts BeginQRCodeScanEvent, and onResume enables it
 * again. Clicking the switch posts PrintReceiptSwitchEvent with its state, and onSaveInstanceState
 * writes the two state fields under the keys onCreateView reads.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;
import app.banking.helpers.AccountBalanceHelper;
import app.banking.helpers.PreferenceStore;
import app.theme.ColorResources;
import events.BeginQRCodeScanEvent;
import events.PrintReceiptSwitchEvent;

public class MCWQRSetupFragment extends BaseBankingFragment {

	/** States **/
	public String accountId;
	/**
	 * Saved with accountId in onSaveInstanceState; accountId is set only when the account is
	 * found, so an unknown id is saved as null.
	 */
	public float withdrawalAmount;

	public final AccountBalanceHelper accountHelper = new AccountBalanceHelper();

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                            final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Init view.
		rootView = inflater.inflate(R.layout.mcw_qr_setup_layout, container, false);

		// Check previous saved states.
		String accountId = null;
		float amount = 0;
		// A valid staged transaction takes priority, so the bundle is read only when there is
		// none.
		if (accountHelper.hasValidStagedTransaction()) {
			accountId = AccountBalanceHelper.getMcwId();
			amount = AccountBalanceHelper.getMcwAmount();
		}
		else if (savedInstanceState != null) {
			accountId = savedInstanceState.getString("KEY_ACCOUNT_ID");
			amount = savedInstanceState.getFloat("KEY_WITHDRAWAL_AMOUNT");
		}

		// Update view.
		if (!TextUtils.isEmpty(accountId) && (0 < amount)) {
			// Reached only with a non-empty id and an amount above zero; if the lookup misses,
			// only the account name is hidden and the amount is still shown.
			Account account = AccountBalanceHelper.findDepositAccount(accountId);

			final TextView accountName = (TextView) findViewById(R.id.account_name);
			if (account != null) {
				accountName.setText(Utils.getFormattedString(R.string.mcw_withdraw_account_title, account.getNickName(),
				                            account.getDisplayAccNumber()));
				this.accountId = accountId;
			}
			else {
				accountName.setVisibility(View.INVISIBLE);
			}

			TextView text = (TextView) findViewById(R.id.amount_text);
			// The amount is passed as Float.toString text, so 25 becomes "25.0" before
			// decryptAndTrim.
			text.setText(Utils.getFormattedString(R.string.mcw_withdraw_amount, AccountBalanceHelper.decryptAndTrim(Float.toString(amount))));
			withdrawalAmount = amount;
		}
		else {
			findViewById(R.id.account_name).setVisibility(View.INVISIBLE);
			findViewById(R.id.amount_text).setVisibility(View.INVISIBLE);
		}

		// Setup button.
		View button = findViewById(R.id.scan_qr_background);
		ScanClickListener scanClickListener = new ScanClickListener();
		button.setOnClickListener(scanClickListener);

		ImageView foregroundView = (ImageView) findViewById(R.id.scan_qr_foreground);
		// The tinted foreground shares the background's listener, so a tap on either starts the
		// scan.
		if (foregroundView != null) {
			int buttonColor = ColorResources.getButtonColor();
			foregroundView.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
			foregroundView.setOnClickListener(scanClickListener);
		}

		// Init switch and set state.
		Switch printSwitch = (Switch) findViewById(R.id.receipt_switch);
		if (printSwitch != null) {
			PreferenceStore store = AccountBalanceHelper.getMcwStore();
			// The switch is on when there is no store or the key is unset.
			boolean isChecked = store != null ? store.getBoolean("KEY_MCW_PRINT_RECEIPT", true) : true;
			printSwitch.setChecked(isChecked);
			printSwitch.setOnClickListener(new ReceiptSwitchListener());
		}

		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Enabled button.
		findViewById(R.id.scan_qr_foreground).setClickable(true);
		// Undoes ScanClickListener, so the button works again when the fragment resumes after a
		// scan.
		View innerView = findViewById(R.id.scan_qr_background);
		innerView.setSelected(false);
		innerView.setClickable(true);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putString("KEY_ACCOUNT_ID", accountId);
		outState.putFloat("KEY_WITHDRAWAL_AMOUNT", withdrawalAmount);
	}

// --------------------------
	// Member classes
	// --------------------------

	public final class ScanClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Disabled button.
			findViewById(R.id.scan_qr_foreground).setClickable(false);
			// Both views are disabled before the event is posted, so repeated taps post only one
			// BeginQRCodeScanEvent until the next onResume.
			View innerView = findViewById(R.id.scan_qr_background);
			innerView.setSelected(true);
			innerView.setClickable(false);

			Utils.getEventBus().post(new BeginQRCodeScanEvent());
		}
	}

	public final class ReceiptSwitchListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The click has already toggled the switch, so isChecked is the new state.
			Switch button = (Switch) v;
			Utils.getEventBus().post(new PrintReceiptSwitchEvent(button.isChecked()));
		}
	}
}
