package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;
import com.beltera.mcs.StringCrypto;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.QueryDispatchController;
import com.beltera.mcs.interfaces.ConfirmationDialogListener;
import com.beltera.mcs.model.TransactionsCurrentValue;

import java.util.HashMap;
import java.util.Map;

public class SendEmailActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout emailLayout;
    FloatingActionButton actionButton;
    EditText emailInput;

    private void submitEmail() {
        String emailAddress = Integer.parseInt("0") != 0 ? null : emailInput.getText().toString().trim();
        if (emailAddress.equalsIgnoreCase("")) {
            (Integer.parseInt("0") != 0 ? null : emailInput).requestFocus();
            showMessage((Integer.parseInt("0") != 0 ? null : this).getString(R.string.app_contactInfo_enterEmail_text), false);
            return;
        }
        if (!matchesPattern(emailAddress, StringCrypto.decryptStringWithKey(5, "[.\\i$pJ!W>\")L9Hu8lV5C*6%3A:-\\(C,:<\\i$pJ!W>\")<O8H;?<Cx7a]0DB;snw9lb"))) {
            showMessage(this.getString(R.string.app_global_enterValidEmail_text), false);
            return;
        }
        if (controller == null) {
            controller = new QueryDispatchController(this, this);
        }
        Map params = new HashMap();
        params.put(StringCrypto.decryptStringWithKey(-43, "!$66*;8(411\u0012$$&6 ($-\0."), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId());
        params.put(StringCrypto.decryptStringWithKey(38, "ruigyjoyg`~E{~q"), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionTime());
        params.put(StringCrypto.decryptStringWithKey(4, "ahgnd]e"), emailAddress);
        controller.dispatch(StringCrypto.decryptStringWithKey(Integer.parseInt("0") != 0 ? 1 : 70, "#*) &\u001f>, <12&::\u000734=0*/"), params);
    }

    private void confirmDiscard() {
        final ConfirmationDialogListener confirmationDialogListener = new ConfirmationDialogListener() {
            @Override
            public void onStart() {
                try {
                    submitFromDialog(SendEmailActivity.this);
                } catch (Exception e) {
                }

            }

            @Override
            public void onPause() {
                try {
                    finish();
                } catch (Exception e) {
                }

            }
        };
        String appName = Integer.parseInt("0") != 0 ? null : this.getString(R.string.app_appName_value);
        String message = (String) (Integer.parseInt("0") != 0 ? null : this.getString(R.string.app_global_confirmSaveChanges_text));
        String positiveLabel = Integer.parseInt("0") != 0 ? null : this.getString(R.string.app_global_yes_text);
        String negativeLabel = this.getString(R.string.app_global_no_text);
        String neutralLabel = null;
        this.showConfirmDialog(confirmationDialogListener, appName, message, positiveLabel, negativeLabel, neutralLabel);
    }

    public static void submitFromDialog(SendEmailActivity sendEmailActivity) {
        sendEmailActivity.submitEmail();
    }

    private void handleResponse(Map<String, Object> response) {
        try {
            if (response.containsKey(StringCrypto.decryptStringWithKey(259, "navufolIdhh")) && response.get(StringCrypto.decryptStringWithKey(5, "hct{hmnObjj")) != null) {
                String multiline = AssetStore.getInstance().getMultiline(Integer.parseInt("0") != 0 ? null : this.getApplicationContext(), Integer.parseInt("0") != 0 ? null : response.get(StringCrypto.decryptStringWithKey(3213, "`k|cpuvWzrr")).toString(), null);
                if ((!response.containsKey(StringCrypto.decryptStringWithKey(5, "dbca}cdblbF~w}")) || !multiline.contains(StringCrypto.decryptStringWithKey(5, "9IILF^TECH@.")))) {
                    // message is shown as it is
                } else {
                    multiline = AssetStore.applyTemplate(multiline, response.get(StringCrypto.decryptStringWithKey(231, "&,-#?%\" .<\u0018<5;")));
                }
                showMessage(multiline, false);
            } else if (response.containsKey(StringCrypto.decryptStringWithKey(4, "i`utino")) && response.get(StringCrypto.decryptStringWithKey(10, "gn\u007f~ohu")) != null) {

                showMessage(response.get(StringCrypto.decryptStringWithKey(369, "<7 '412")).toString(), false);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void setupViews() {
        if (controller == null) {
            controller = new QueryDispatchController(this, this);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initialize() {
        LayoutInflater inflater = (LayoutInflater) (Integer.parseInt("0") != 0 ? null : this.getSystemService(StringCrypto.decryptStringWithKey(5, "ig~g|~Techcqewa")));
        View view = Integer.parseInt("0") != 0 ? null : inflater.inflate(R.layout.layout_email_dialog, null);
        setContentLayout(view);
        setupTitleBar(true, true, false, this.getString(R.string.email_transaction));
        fab.setVisibility(View.VISIBLE);
        (Integer.parseInt("0") != 0 ? null : fab).setOnClickListener(this);
        fab.setImageResource(R.drawable.email_send_icon);
        emailLayout = Integer.parseInt("0") != 0 ? null : (LinearLayout) this.findViewById(R.id.email_layout);
        actionButton = Integer.parseInt("0") != 0 ? null : (FloatingActionButton) this.findViewById(R.id.action_button);
        emailInput = Integer.parseInt("0") != 0 ? null : (EditText) this.findViewById(R.id.email);

        (Integer.parseInt("0") != 0 ? null : emailInput).setCursorVisible(true);

        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        emailLayout.setAccessibilityTraversalAfter(Integer.parseInt("0") != 0 ? null : R.id.titlebar_icon_left);
        actionButton.setContentDescription(Integer.parseInt("0") != 0 ? null : this.getString(R.string.send));
    }

    @Override
    public void onBackPressed() {
        if ((Integer.parseInt("0") != 0 ? null : emailInput).getText().length() > 0)
            confirmDiscard();
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_button) {
            submitEmail();
        }
    }

    @Override
    public void onData(final Map<String, Object> data) {
        if (data == null) {
            return;
        }

        String transactionAction = Integer.parseInt("0") != 0 ? null : getStringValue2(data);

        if (transactionAction.equalsIgnoreCase(com.beltera.mcs.StringCipher.decryptString("TP\\YPCN[LSHMM", 663))) {
            refreshSession(false);
        } else if (transactionAction.equalsIgnoreCase(com.beltera.mcs.StringCipher.decryptString("AB\\VK[\\RGAV^", 6))) {
            // nothing to do
        } else if (transactionAction.equalsIgnoreCase(com.beltera.mcs.StringCipher.decryptString("DAQYF[ZO__", 675))) {
            // nothing to do
        } else if (data.containsKey(com.beltera.mcs.StringCipher.decryptString("wctxfdxi^zndda", -91))) {
            Map responseData = (Map) data.get(com.beltera.mcs.StringCipher.decryptString(",:31--7 \u00153)=?8", 94));
            if (responseData == null) {
                return;
            }
            int responseCode = Integer.parseInt(responseData.get(com.beltera.mcs.StringCipher.decryptString("qavvhfzoHcik", 3)).toString());
            if (responseCode == -1 || responseCode == 2) {
                handleResponse(responseData);
            } else if (responseCode == 0) {
                finish();
            } else if (responseCode == 4) {
                //PARTIAL SUCCESS
                String successMessage = Integer.parseInt("0") != 0 ? null : (Integer.parseInt("0") != 0 ? null : this.getApplicationContext()).getString(R.string.app_partial_success_transactions);
                showMessage(successMessage, true);
            }
        }
    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            super.scheduleFocus(520L);
        } catch (Exception e) {
        }

    }
}
