package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.browser.customtabs.CustomTabsIntent;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiCallback;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.utils.AccountSession;
import com.beltera.mcs.utils.MaskUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaypalPushProvisioningActivity
        extends BaseActivity
        implements ApiCallback, View.OnClickListener {

    private EditText emailField;
    private String cardId, returnedCardToken, walletId, cardDescription;

    @SuppressLint("RestrictedApi")
    @Override
    public void setupViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(StringLookup.decode(779, "gmtazdN{}rywc}k"));
        if (layoutInflater == null) {
            return;
        }
        View view = layoutInflater.inflate(R.layout.activity_paypal_provisioning, null);
        setContentLayout(view);
        setupTitleBar(true, true, false, getString(R.string.landing_page_digital_wallet_title));
        titleBarView.setNextFocusForwardId(R.id.row_card_summary);
        titleBarView.setAccessibilityTraversalAfter(R.id.titlebar_text);
        Intent intent = getIntent();
        String cardNumber = intent.getStringExtra(StringLookup.decode(6, "efzmUfm~e"));
        String cardType = intent.getStringExtra(StringLookup.decode(146, "qrfqIcai\u007f"));
        String userName = intent.getStringExtra(StringLookup.decode(-11, "67%<\u0006/(9/0>md"));
        this.cardDescription = intent.getStringExtra(StringLookup.decode(885, "2$8-)\u000528"));
        updateCardSummary(cardNumber, userName, cardType);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
    }

    private void updateCardSummary(String cardNumber, String userName, String cardType) {
        String description = userName;
        TextView textView = (TextView) findViewById(R.id.txtCardNumber);
        if (cardNumber != null) {
            String lastDigits = OnDotAppUtils.getLastCharacters(cardNumber, 4);
            String cardName = AssetManager.getCardDisplayName(getApplicationContext(), cardType, cardDescription);
            textView.setText(cardName + getString(R.string.app_card_number_prefix_text) + lastDigits);
            description = userName + StringLookup.decode(6, "!t(") + cardName + getString(R.string.app_global_placeholderEndingIn_text) + MaskUtils.toAccessibleDigits(lastDigits);
        }
        OnDotAppUtils.populateNameFlipper(this, userName, (ViewFlipper) findViewById(R.id.vfUserNames), null, true);
        findViewById(R.id.vfData).setContentDescription(getString(R.string.app_cardrow_content_description) + description);
    }

    @Override
    public void ensureController() {
        if (apiController == null) {
            apiController = new ActivityApiController(this, this);
        }
    }

    private void submitProvisioning(String email) {
        if (apiController == null) {
            apiController = new ActivityApiController(this, this);
        }
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode("x}ozM%''1!+%\"\u0001-", 315), cardId);
        params.put(StringDecoder.decode("`kfae", 5), email);
        apiController.sendRequest(StringDecoder.decode("rb}ugkX{e}e~g`~^|q{tdsqw}", 2), params);
    }

    private boolean isValidEmail(CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence) && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }

    private boolean validateEmail() {
        String email = emailField.getEditableText().toString();
        if (email.length() <= 0) {
            EditText editText = emailField;
            OnDotAppUtils.showFieldError(this, editText, getString(Integer.parseInt("0") != 0 ? 1 : R.string.app_global_enterValidEmail_text), true);
            return false;
        } else if (isValidEmail(email)) {
            return true;
        } else {
            EditText editText2 = emailField;
            OnDotAppUtils.showFieldError(this, editText2, getString(Integer.parseInt("0") != 0 ? 1 : R.string.app_global_enterValidEmail_text), true);
            return false;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        cardId = intent.getStringExtra(StringLookup.decode(119, "49+>\t9;;-eoafMa"));
        EditText editText = (EditText) findViewById(R.id.txtEmail);
        emailField = editText;
        editText.addTextChangedListener(new OnDotAppUtils.InputTextWatcher(this, emailField));
        handleProvisioningIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            handleProvisioningIntent(intent);
        } catch (ParseException unused) {
        }
    }

    private void handleProvisioningIntent(Intent intent) {
        returnedCardToken = intent.getStringExtra(StringDecoder.decode("0 ;3%)\u0019$'-/", -32));
        if (TextUtils.isEmpty(returnedCardToken)) {
            return;
        }
        finishWithResult();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("`ewbUmooyicmjYu", 3363), cardId);
        intent.putExtra(StringDecoder.decode(";/-)?<.<\u00186", 105), walletId);
        intent.putExtra(StringDecoder.decode("\u007frzz", 188), returnedCardToken);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onData(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        Object errorData = map.get(StringLookup.decode(3, "qavvhfzoXxlzzc"));
        Map errorMap = errorData instanceof Map ? (Map) errorData : null;
        ArrayList resultList = (ArrayList) map.get(StringLookup.decode(4, "v`uwggynHlzn\\xag"));
        Object status = map.get(StringLookup.decode(25, "vjRx"));
        if (status.equals(StringLookup.decode(15, "HUEMZZTFGGIOHTBN^YQCO[JHEGHXO"))) {
            if (resultList.isEmpty()) {
                String message = AssetManager.getInstance().getErrorMessage(this, errorMap);
                if (!TextUtils.isEmpty(message)) {
                    showMessage(message, false);
                }
                return;
            }
            LinkedHashMap result = (LinkedHashMap) resultList.get(0);
            String url = result.get(StringLookup.decode(561, "}{}\u007f")).toString();
            this.walletId = result.get(StringLookup.decode(28, "nxxzrscoMa")).toString();
            AccountSession.getInstance().saveProvisioningData(this, cardId, walletId);
            // Continue provisioning in a browser tab at the returned address
            new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url));
        }
    }

    public void handleOnSubmit(View view) {
        if (validateEmail()) {
            submitProvisioning(emailField.getText().toString());
        }
    }

    @Override
    public void onResult(Map<String, Object> map, Map<String, Object> map2) {
    }

    @Override
    public void onWarning(String s) {
    }

    @Override
    public void onError(int i, String s) {
    }

    @Override
    public void onClick(View view) {
        try {
            handleOnSubmit(view);
        } catch (ParseException unused) {
        }
    }
}
