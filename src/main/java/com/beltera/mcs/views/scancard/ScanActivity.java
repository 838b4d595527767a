/*
 * Shows a card-scanning screen and returns the scanned card number and expiry date to the screen
 * that started it, as an activity result. initialize builds the screen in this order: it marks the
 * window secure, inflates the layout, sets the title, configures the scan view and then wires the
 * two text buttons to onClick. A successful scan puts the formatted number and expiry into an
 * Intent, sets RESULT_OK and finishes. Tapping "enter manually" finishes with no result. onPause,
 * onResume and onDestroy pass through to the scan view, so they rely on setupDyScan having
 * assigned it.
 */
package com.beltera.mcs.views.scancard;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrator.android.dyscan.CreditCard;
import com.torrator.android.dyscan.DyScanView;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.views.BaseActivity;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public class ScanActivity
        extends BaseActivity
        implements View.OnClickListener {

    /**
     * Assigned only in setupDyScan; before that the lifecycle overrides dereference null, and
     * their catch blocks swallow the resulting exception.
     */
    private DyScanView scanView;

    /**
     * When the mask resource flag is false, every match of the pattern is replaced; when it is
     * true, the input comes back unchanged. Any exception, such as a null input reaching
     * replaceAll, gives null.
     */
    private String maskCardNumber(String paramString) {
        try {
            boolean bool = getResources().getBoolean(R.bool.app_registration_cardNumberMask_enabled);
            if (!bool) {
                return paramString.replaceAll(IntKeyXorDecoder.decryptStringWithKey(89, ""), IntKeyXorDecoder.decryptStringWithKey(-53, "") + " ");
            }
            return paramString;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Camera permission is not checked here; ScanCardController launches this activity only once
     * the permission is not denied, which is why onPermissionsGranted is called straight away.
     */
    private void setupDyScan() {
        scanView = findViewById(R.id.dyscanview);

        // set api key
        if (getResources().getBoolean(R.bool.buildForPrd))
            scanView.setApiKey(CryptoUtils.encryptWithFallbackStore(getResources().getString(R.string.app_ocr_api), getApplicationContext(), true));
        else
            scanView.setApiKey(CryptoUtils.encryptWithFallbackStore(getResources().getString(R.string.app_ocr_api_test), getApplicationContext(), true));

        scanView.onPermissionsGranted();

        scanView.setResultListener(new DyScanView.DyScanResultListener() {
            @Override
            public void onSuccess(CreditCard cardDetails) {
                Intent returnIntent = new Intent();
                // The number passes through formatCardNumber, so this extra can be null if masking
                // threw.
                returnIntent.putExtra(XorStringDecoder.decryptString("", 1295), formatCardNumber(ScanActivity.this, cardDetails.cardNumber));

                String mm = "";
                // Months below 10 get a prefix before the month number is appended.
                if (cardDetails.expiryMonth < 10) {
                    mm += "";
                }
                mm += cardDetails.expiryMonth;

                String formattedExpiryDate = mm + "";
                String expiryYear = String.valueOf(cardDetails.expiryYear);
                // Drops the first two characters of the year, so 2027 becomes "27".
                int ypos = 2;

                try {
                    formattedExpiryDate += expiryYear.substring(ypos);

                    returnIntent.putExtra(XorStringDecoder.decryptString("", 31), formattedExpiryDate);
                } catch (IndexOutOfBoundsException e) {
                    returnIntent.putExtra(XorStringDecoder.decryptString("", 105), "");

                }

                // ScanCardLauncher.handleResult reads these extras without checking the result
                // code.
                setResult(RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void onFailure(int failureReason) {
                // A failed scan sets no result and leaves the activity open, so the user can retry
                // or tap "enter manually".
                XorStringDecoder.decryptString("", 4);
            }
        });

    }

    /**
     * Static route to the private masker; any exception yields null instead of failing the scan
     * callback.
     */
    public static String formatCardNumber(ScanActivity scanActivity, String cardNumber) {
        try {
            return scanActivity.maskCardNumber(cardNumber);
        } catch (Exception e) {
            return null;
        }
    }

    private void setupView() {
        // FLAG_SECURE keeps the card image out of screenshots and out of non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        LayoutInflater li = (LayoutInflater) this
                .getSystemService(Integer.parseInt("") == 0 ? XorStringDecoder.decryptString("", 3) : "");
        // Fails fast with a NullPointerException if the service lookup returned no inflater.
        Objects.requireNonNull(li);
        // A null root means the layout's own root parameters are not resolved against a parent
        // here.
        View v = li.inflate(R.layout.app_scan_card, null);

        this.setContentLayout(v);

        // The button lookups below use findViewById, so they must run after the content view is
        // set.
        setupTitle();

        setupDyScan();

        setupEnterManuallyButton();

        setupFlipCardButton();
    }

    private void setupTitle() {
        try {
            // A failure to build the title bar is ignored, so the scanner still starts.
            this.setupTitleBar(true, false, true,
                    this.getString(R.string.app_text_scan_card_title));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void initialize() {
        this.setupView();
    }

    public void setupEnterManuallyButton() {
        TextView enterManually = findViewById(R.id.enter_manually);
        enterManually.setOnClickListener(this);
    }

    public void setupFlipCardButton() {
        TextView flipCardFrame = findViewById(R.id.flip_card_frame);
        flipCardFrame.setOnClickListener(this);
    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED with null data, and
     * ScanCardLauncher.handleResult ignores that.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.enter_manually) {
            finish();
        } else if (view.getId() == R.id.flip_card_frame) {
            if (Integer.parseInt("") != 0) {
                view = null;
            } else {
                // Rotates the scan frame and then toggles the tapped TextView's label and top icon
                // between the vertical and horizontal prompts. The text comparison decides which
                // state is current.
                scanView.rotate();
            }

            TextView cardScanMsg = (TextView) view;

            if (cardScanMsg.getText().equals(getResources().getString(R.string.app_tap_here_if_card_vertical))) {
                cardScanMsg.setText(getResources().getString(R.string.app_tap_here_if_card_horizontal));
                cardScanMsg.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this, R.drawable.ic_horizontal_card),
                        null,
                        null);
            } else {
                cardScanMsg.setText(getResources().getString(R.string.app_tap_here_if_card_vertical));
                cardScanMsg.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(this, R.drawable.ic_vertical_card),
                        null,
                        null);
            }
        }
    }

    // overrides

    @Override
    public void onDestroy() {
        // super runs before the scan view is released; any exception, including one from an unset
        // scanView, is swallowed.
        try {
            super.onDestroy();
            scanView.onDestroy();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            scanView.onPause();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            scanView.onResume();
        } catch (Exception ex) {
        }
    }
}
