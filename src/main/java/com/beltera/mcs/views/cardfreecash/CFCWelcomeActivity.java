/*
 * Shows a welcome screen for card-free cash that either sends the user on to enrollment or closes.
 * createIntent packs the card id, card name, status and currency into the launching intent.
 * initialize reads them back through restoreState before binding the two buttons, so
 * openEnrollment only forwards values once initialize has run. Enrollment is started through
 * enrollLauncher, and a successful result closes this screen too; any other result leaves it open.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.BaseActivity;

public class CFCWelcomeActivity extends BaseActivity implements View.OnClickListener {

    private String cardId;
    private String cardName;
    private String currency;
    private Button howItWorksButton;
    private Button laterButton;

    private CardFreeCashStatus cardFreeCashStatus;

    @Override
    public void setupViews() {

    }

    @Override
    public void initialize() {
        try {
            // The layout inflater is fetched as a system service, and the layout is inflated
            // without a parent and handed to setContentLayout as the whole content.
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(XorStringDecoder.a("", 2301));
            View rootView = inflater.inflate(R.layout.activity_cfc_welcome, null);
            setContentLayout(rootView);
            // Extras are restored before the currency default below, so a missing or empty
            // currency extra becomes the default string resource, while a non-empty one is kept.
            restoreState(getIntent().getExtras());
            /**
             * When currency is not provided then set default currency
             */
            if (TextUtils.isEmpty(currency)) {
                currency = getString(R.string.default_currency);
            }
            // Buttons are looked up only after the inflated layout has been handed to
            // setContentLayout.
            bindViews();
            setupTitleBar(false, false, false, "");
        } catch (CFCWelcomeActivity$IOException e) {
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so the clicked view is matched by identity against the
        // stored button references.
        if (view == howItWorksButton) {
            openEnrollment();
        } else if (view == laterButton) {
            finish();
        }
    }

    /**
     * This method bind views
     */
    private void bindViews() {
        howItWorksButton = findViewById(R.id.button_how_it_works);
        howItWorksButton.setOnClickListener(this);
        laterButton = findViewById(R.id.button_later);
        laterButton.setOnClickListener(this);
    }

    public static Intent createIntent(Context context,
                                      String cardId,
                                      String cardName,
                                      CardFreeCashStatus cardFreeCashStatus,
                                      String currency) {
        Intent intent = new Intent(context, CFCWelcomeActivity.class);
        intent.putExtra(XorStringDecoder.a("", 43), cardId);
        intent.putExtra(XorStringDecoder.a("", 4), cardName);
        // The status is stored as an extra that restoreState reads back with getSerializable and
        // casts to CardFreeCashStatus.
        intent.putExtra(XorStringDecoder.a("", 4), cardFreeCashStatus);
        intent.putExtra(XorStringDecoder.a("", -1), currency);
        return intent;
    }

    /**
     * Restore state from bundle
     */
    private void restoreState(Bundle bundle) {
        // A null bundle leaves every field unset. Each key is read only when present, so a missing
        // extra keeps the field's current value, which for currency is then replaced by the
        // default in initialize.
        if (bundle != null) {
            try {
                if (bundle.containsKey(IntKeyXorDecoder.a(72, ""))) {
                    cardId = bundle.getString(IntKeyXorDecoder.a(6, ""));
                }
                if (bundle.containsKey(IntKeyXorDecoder.a(36, ""))) {
                    currency = bundle.getString(IntKeyXorDecoder.a(208, ""));
                }

                if (bundle.containsKey(IntKeyXorDecoder.a(162, ""))) {
                    cardName = bundle.getString(IntKeyXorDecoder.a(195, ""));
                }
                if (bundle.containsKey(IntKeyXorDecoder.a(663, ""))) {
                    cardFreeCashStatus = (CardFreeCashStatus) bundle.getSerializable(IntKeyXorDecoder.a(-16, ""));
                }
            } catch (CFCWelcomeActivity$IOException e) {
            }
        }
    }

    /**
     * The launcher is registered during field initialization, before the activity starts, which
     * registerForActivityResult requires; registering after the activity has started throws an
     * IllegalStateException.
     */
    ActivityResultLauncher<Intent> enrollLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onEnrollResult);

    /**
     * This method is responsible to open enrollment
     */
    private void openEnrollment() {
        // The restored card fields and currency are forwarded unchanged, with false as the last
        // argument.
        enrollLauncher.launch(CFCEnrollActivity.createIntent(this, cardId, cardName, cardFreeCashStatus, currency, false));
    }

    private void onEnrollResult(ActivityResult result) {
        // Only RESULT_OK closes this screen; any other result, such as a cancelled enrollment,
        // returns the user here.
        if (result.getResultCode() == RESULT_OK) {
            finish();
        }
    }
}
