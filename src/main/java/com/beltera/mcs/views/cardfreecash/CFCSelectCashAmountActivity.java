/*
 * Lets the user choose a cash amount for a card, either from a fixed button (20 to 100) or as a
 * typed other amount, then requests an access code for it. initialize restores cardId,
 * currencyCode, cashStatus and accessCode from the intent extras, binds and wires the views, and
 * preselects a button from any earlier amount. Loader 0 queries the card row and fills in the card
 * label and currency symbol. The Get Code button runs submitCashAmount, which validates and calls
 * requestAccessCode. The reply reaches onData, which opens either the access-code error screen (an
 * OK result resubmits) or ShowAccessCodeActivity. cashOtherInput holds the chosen amount in both
 * modes and is read at submit and when building the result.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.l_2;
import androidx.activity.o_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.CallController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.widgets.CashButtonGroup;
import com.beltera.mcs.widgets.CashRadioButton;

import androidx.core.content.ContextCompat;

import listeners.FragmentBase;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class CFCSelectCashAmountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Projection for the cards query in onCreateLoader; stays null if building the array throws
     * the caught exception.
     */
    private static final String[] stringKeys;

    static {
        String[] tempStringKeys = null;
        try {
            tempStringKeys = new String[]{IntKeyXorDecoder.decryptStringWithKey(2491, ""), IntKeyXorDecoder.decryptStringWithKey(2703, ""), IntKeyXorDecoder.decryptStringWithKey(4, ""), IntKeyXorDecoder.decryptStringWithKey(-65, ""), IntKeyXorDecoder.decryptStringWithKey(135, ""), IntKeyXorDecoder.decryptStringWithKey(169, ""), IntKeyXorDecoder.decryptStringWithKey(6, ""), IntKeyXorDecoder.decryptStringWithKey(-67, ""), IntKeyXorDecoder.decryptStringWithKey(6, ""), IntKeyXorDecoder.decryptStringWithKey(3, ""), IntKeyXorDecoder.decryptStringWithKey(1989, ""), IntKeyXorDecoder.decryptStringWithKey(6, ""), IntKeyXorDecoder.decryptStringWithKey(1769, ""), IntKeyXorDecoder.decryptStringWithKey(105, ""), IntKeyXorDecoder.decryptStringWithKey(65, ""), IntKeyXorDecoder.decryptStringWithKey(3009, ""), IntKeyXorDecoder.decryptStringWithKey(-14, ""), IntKeyXorDecoder.decryptStringWithKey(21, ""), IntKeyXorDecoder.decryptStringWithKey(-9, ""), IntKeyXorDecoder.decryptStringWithKey(6, ""), IntKeyXorDecoder.decryptStringWithKey(1925, ""), IntKeyXorDecoder.decryptStringWithKey(3, ""), IntKeyXorDecoder.decryptStringWithKey(-14, ""), IntKeyXorDecoder.decryptStringWithKey(-26, ""), IntKeyXorDecoder.decryptStringWithKey(61, ""), IntKeyXorDecoder.decryptStringWithKey(45, "")};
        } catch (CFCSelectCashAmountActivity$ParseException e) {
        }
        stringKeys = tempStringKeys;
    }

    /**
     * One shared listener for all six amount buttons, routed through the static bridge to
     * onCashAmountSelected.
     */
    View.OnClickListener cashButtonClickListener = view -> onCashButtonClickStatic(this, view);

    private InfoLabelField cashInfoField;
    private RelativeLayout amountLayout;
    private LinearLayout layoutLinkContainer;
    private TextView howItWorksLink;
    private TextView findAtmLink;
    private CashButtonGroup cashButtonGroup;
    private CashRadioButton cashButton20;
    private CashRadioButton cashButton40;
    private CashRadioButton cashButton60;
    private CashRadioButton cashButton80;
    private CashRadioButton cashButton100;
    private CashRadioButton cashButtonOther;
    private Button getCodeButton;
    private EditText cashOtherInput;
    private ImageButton clearTextButton;
    private TextView cardNumberText;
    private TextView currencySymbolText;
    /**
     * True after the Other button is chosen; submitCashAmount uses it to pick the stricter
     * validation path.
     */
    boolean otherAmountSelected=false;
    private String cardId;
    private String currencyCode;
    private String accessCode;
    /**
     * Status passed in by the caller; may be null when the extras lack it, and initialize guards
     * for that.
     */
    private CardFreeCashStatus cashStatus;

    /**
     * Needs bindViews and a non-empty currencyCode first, because it formats each fixed-button
     * label and the info text with currencyCode. The Other button's text is left as the layout
     * defines it.
     */
    private void setupCashButtons(){
        cashButtonGroup.setOnCheckedChangeListener(new FragmentBase());
        cashButton20.setText(String.format(getString(R.string.cfc_button_20), currencyCode));
        cashButton20.setOnClickListener(cashButtonClickListener);

        cashButton40.setOnClickListener(cashButtonClickListener);
        cashButton40.setText(String.format(getString(R.string.cfc_button_40), currencyCode));
        cashButton60.setOnClickListener(cashButtonClickListener);
        cashButton60.setText(String.format(getString(R.string.cfc_button_60), currencyCode));

        cashButton80.setOnClickListener(cashButtonClickListener);
        cashButton80.setText(String.format(getString(R.string.cfc_button_80), currencyCode));

        cashButton100.setOnClickListener(cashButtonClickListener);
        cashButton100.setText(String.format(getString(R.string.cfc_button_100), currencyCode));

        cashButtonOther.setOnClickListener(cashButtonClickListener);

        getCodeButton.setOnClickListener(this);
        setupOtherAmountInput();
        findAtmLink.setOnClickListener(this);
        howItWorksLink.setOnClickListener(this);

        // Sets the initial info value; setMaxAmountLabel later replaces it with the label text
        // plus the maximum.
        cashInfoField.setValue(String.format(getString(R.string.card_free_cash_multiple), currencyCode));

    }


    /**
     * Must run after setContentLayout, otherwise every findViewById here returns null and later
     * setup fails.
     */
    private void bindViews(){
        layoutLinkContainer = (LinearLayout) findViewById(R.id.layout_link_container);
        amountLayout = (RelativeLayout) findViewById(R.id.amount_layout);
        findAtmLink = (TextView) findViewById(R.id.find_atm_link);
        howItWorksLink = (TextView) findViewById(R.id.how_it_works_link);
        cashButtonGroup=(CashButtonGroup)findViewById(R.id.layoutCashButtons);
        cashButton20=(CashRadioButton)findViewById(R.id.buttonCash20);
        cashButton40=(CashRadioButton)findViewById(R.id.buttonCash40);
        cashButton60=(CashRadioButton)findViewById(R.id.buttonCash60);
        cashButton80=(CashRadioButton)findViewById(R.id.buttonCash80);
        cashButton100=(CashRadioButton)findViewById(R.id.buttonCash100);
        cashButtonOther=(CashRadioButton)findViewById(R.id.buttonCashOther);
        getCodeButton =(Button)findViewById(R.id.buttonGetCode);
        cashOtherInput=(EditText)findViewById(R.id.editTextCashOther);
        clearTextButton =(ImageButton) findViewById(R.id.clear_text);
        cardNumberText =(TextView)findViewById(R.id.txtCardNumber);
        currencySymbolText =(TextView)findViewById(R.id.textCurrencySymbol);
        cashInfoField=(InfoLabelField)findViewById(R.id.info_cash);
    }

    /**
     * Wires the other-amount field. Tapping it reaches onClick, the Done action hides the
     * keyboard, the watcher manages the clear button, and the clear button routes through the
     * static bridge to onClearClick.
     */
    private void setupOtherAmountInput() {
        cashOtherInput.setOnClickListener(this);

        cashOtherInput.setOnEditorActionListener((view, i, keyEvent) -> handleEditorAction(view, i, keyEvent));


        cashOtherInput.addTextChangedListener(new AmountTextWatcher(this));

        clearTextButton.setOnClickListener(view -> clearOtherAmount(this, view));
    }

    /**
     * Reached only from the confirm dialog's listener in showExternalSiteDialog; builds a view
     * intent from the decoded action and URI.
     */
    private void openExternalWebsite() {
        String uriText = IntKeyXorDecoder.decryptStringWithKey(1421, "");
        Intent intent = new Intent(IntKeyXorDecoder.decryptStringWithKey(9, ""),
                Uri.parse(uriText));
        startActivity(intent);
    }

    /**
     * Packs the four values into extras; initialize later reads this activity's own extras back
     * through restoreState.
     */
    public static Intent createIntent(Context context, String cardId, String currencyCode, CardFreeCashStatus cashStatus, String accessCode) {
        Intent intent = new Intent(context, CFCSelectCashAmountActivity.class);
        intent.putExtra(XorStringDecoder.decryptString("", 40), cardId);
        intent.putExtra(XorStringDecoder.decryptString("", 153), currencyCode);
        intent.putExtra(XorStringDecoder.decryptString("", 51), cashStatus);
        intent.putExtra(XorStringDecoder.decryptString("", 6), accessCode);

        return intent;
    }

    /**
     * Builds the info value as the field's label text, a newline, and the formatted maximum
     * rounded to a whole number. For example, 299.6 becomes 300. initialize passes 0.0 when
     * cashStatus is null.
     */
    private void setMaxAmountLabel(double maxAmount){
        StringBuilder valueBuilder=new StringBuilder();
        valueBuilder.append(cashInfoField.getLabelText());
        valueBuilder.append("\n");
        valueBuilder.append(getString(R.string.card_free_cash_max_amount,currencyCode,(int)Math.round(maxAmount)));
        cashInfoField.setValue(valueBuilder.toString());
    }

    /**
     * A null bundle leaves every field untouched. Each field is assigned only when its key is
     * present, so absent keys leave it null; initialize then defaults only currencyCode. A caught
     * exception keeps whatever was assigned before it.
     */
    private void restoreState(Bundle inState) {
        if (inState != null) {
            try {
                if (inState.containsKey(IntKeyXorDecoder.decryptStringWithKey(5, ""))) {
                    cardId = inState.getString(IntKeyXorDecoder.decryptStringWithKey(1083, ""));
                }
                if (inState.containsKey(IntKeyXorDecoder.decryptStringWithKey(-67, ""))) {
                    accessCode = inState.getString(IntKeyXorDecoder.decryptStringWithKey(779, ""));
                }
                if (inState.containsKey(IntKeyXorDecoder.decryptStringWithKey(-3, ""))) {
                    currencyCode = inState.getString(IntKeyXorDecoder.decryptStringWithKey(-82, ""));
                }
                if (inState.containsKey(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
                    cashStatus = (CardFreeCashStatus) inState.getSerializable(IntKeyXorDecoder.decryptStringWithKey(513, ""));
                }
            } catch (CFCSelectCashAmountActivity$ParseException e) {
            }
        }
    }

    /**
     * Consumes only the Done action, after hiding the keyboard. Any other action returns false, so
     * the framework applies its default handling.
     */
    private boolean handleEditorAction(TextView view, int i, KeyEvent keyEvent) {
        boolean handled = false;
        if (i == EditorInfo.IME_ACTION_DONE) {
            try {
                hideKeyboard();
                handled = true;
            } catch (CFCSelectCashAmountActivity$ParseException e) {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Static accessor that lets AmountTextWatcher reach the private field.
     */
    public static EditText getCashOtherInput(CFCSelectCashAmountActivity object) {
        return object.cashOtherInput;
    }

    /**
     * Unchecks all six buttons and resets their text color, then checks the given button with the
     * primary text color. Exactly one button therefore looks selected, whatever the group does.
     */
    private void selectCashButton(CashRadioButton button) {
        cashButton20.setChecked(false);
        cashButton20.setTextColor(ContextCompat.getColor(CFCSelectCashAmountActivity.this,
                R.color.color_app_text));
        cashButton40.setChecked(false);
        cashButton40.setTextColor(ContextCompat.getColor(CFCSelectCashAmountActivity.this,
                R.color.color_app_text));
        cashButton60.setChecked(false);
        cashButton60.setTextColor(ContextCompat.getColor(CFCSelectCashAmountActivity.this,
                R.color.color_app_text));
        cashButton80.setChecked(false);
        cashButton80.setTextColor(ContextCompat.getColor(CFCSelectCashAmountActivity.this,
                R.color.color_app_text));
        cashButton100.setChecked(false);
        cashButton100.setTextColor(ContextCompat.getColor(CFCSelectCashAmountActivity.this,
                R.color.color_app_text));
        cashButtonOther.setChecked(false);
        cashButtonOther.setTextColor(ContextCompat.getColor(CFCSelectCashAmountActivity.this,
                R.color.color_app_text));
        button.setChecked(true);
        button.setTextColor(ContextCompat.getColor(CFCSelectCashAmountActivity.this,
                R.color.color_primary_button_text));
    }

    /**
     * Creates and initialises the controller on the first request and reuses it afterwards. cardId
     * must be a decimal digit string, because new BigInteger throws on null or non-numeric text.
     * The amount is boxed as a Double in the parameter map.
     */
    private void requestAccessCode(double amount) {
        if (controller == null) {
            (controller = new CallController(this, this)).init();
        }

        HashMap<String, Object> getCodeParams = new HashMap<>();
        getCodeParams.put(XorStringDecoder.decryptString("", 97),
                new BigInteger(cardId));
        getCodeParams.put(XorStringDecoder.decryptString("", 4), amount);

        l_2.g(12, 43, "", controller, getCodeParams);
    }

    /**
     * Handles only loader 0. Each row calls showCardInfo, so if several rows come back, the last
     * row's values are the ones left on screen.
     */
    @Override
    public void onCursorReady(Loader<Cursor> loader, Cursor cursor) {
        super.onCursorReady(loader, cursor);
        if (cursor != null && loader.getId() == 0) {
            while (cursor.moveToNext()) {
                String cardNumber = o_2.h("", 999, cursor);
                String localeKey = o_2.h("", 3, cursor);
                String textKey = o_2.h("", 3, cursor);
                String groupKey = o_2.h("", 209, cursor);
                Context applicationContext = getApplicationContext();
                String currencyKey = o_2.h("", 199, cursor);
                String currencySymbol = OnDotAppUtils.getCurrencySymbol(applicationContext,
                        currencyKey, textKey);
                showCardInfo(cardNumber,groupKey,textKey,localeKey,currencySymbol);
            }
        }
    }

    /**
     * Removes spaces and keeps the last four characters only when more than five remain. For
     * example, 12345678 becomes 5678, while a five-character number is shown whole. A null number
     * skips the card label, but user names and the symbol are still set.
     */
    private void showCardInfo(String cardNumber, String groupKey, String textKey, String localeKey, String currencySymbol) {
        if (cardNumber != null) {
            cardNumber = cardNumber.replace(" ", "");
            if (cardNumber.length() > 5) {
                cardNumber = cardNumber.substring(cardNumber.length() - 4);
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AssetStore.getTitle(getApplicationContext(),
                    textKey, groupKey));
            stringBuilder.append(getString(R.string.app_global_placeholderEndingIn_text));
            stringBuilder.append(cardNumber);
            cardNumberText.setText(stringBuilder.toString());
        }

        OnDotAppUtils.setupUserNames(this, localeKey,(ViewFlipper) findViewById(R.id.vfUserNames), null,
                true);


        // Overwrites the symbol only when one was found, keeping the layout's default text
        // otherwise.
        if (currencySymbolText!=null && currencySymbol!=null && currencySymbol.length()>0) {
            currencySymbolText.setText(currencySymbol);
        }
    }
    /**
     * Strips matches of a decoded pattern with replaceAllMatches, then parses the rest as a
     * double. Returns 0.0 when CFCSelectCashAmountActivity$ParseException is caught. A 0.0 result
     * is later rejected by isNotMultipleOf20.
     */
    private double parseAmount(String amount){
        try{
            return Double.parseDouble(replaceAllMatches(amount, XorStringDecoder.decryptString("", -38), ""));
        }  catch (CFCSelectCashAmountActivity$ParseException e) {
            return 0.0;
        }

    }

    /**
     * One-button error dialog with the app name as title and no listener, so it only dismisses.
     */
    private void showErrorDialog2(String message) {
        showConfirmDialog((SimpleListenerAdapter) null,
                (String)(Integer.parseInt("")!= 0?
                        null
                        :getString(R.string.app_appName_value))
                , message,
                getString(R.string.app_global_ok_text),
                (String) null,
                (String) null
        );
    }

    /**
     * Static bridge used by the clear button's lambda.
     */
    public static void clearOtherAmount(CFCSelectCashAmountActivity object, View view) {
        object.onClearClick(view);
    }

    public static void applyStyle(View object, View view, boolean bl, int n) {
        applyStyleImpl(object, view, bl, n);
    }

    private static void applyStyleImpl(View object, View view, boolean bl, int n) {
    }

    /**
     * Static bridge used by cashButtonClickListener.
     */
    public static void onCashButtonClickStatic(CFCSelectCashAmountActivity object, View view) {
        object.onCashAmountSelected(view);
    }

    /**
     * Static accessor that lets AmountTextWatcher show, hide and focus-chain the clear button.
     */
    public static ImageButton getClearTextButton(CFCSelectCashAmountActivity object) {
        return object.clearTextButton;
    }

    /**
     * Zero is rejected as well as non-multiples. For example, 60 passes, 50 fails (50 % 20 = 10),
     * 40.5 fails, and 0 fails.
     */
    private boolean isNotMultipleOf20(double amount){
        return (amount==0 ||amount%20!=0);
    }

    /**
     * A fixed button writes its value into cashOtherInput, so submit and openShowAccessCode read
     * one field in both modes. Choosing Other clears the field and makes it editable for typing.
     */
    private void onCashAmountSelected(View view) {
        int id = view.getId();
        selectCashButton((CashRadioButton) view);
        if (id == R.id.buttonCashOther) {
            otherAmountSelected = true;
            toggleOtherInput(true);
            BaseActivity.setEditable(cashOtherInput, true);
            cashOtherInput.setText("");
        } else {
            otherAmountSelected = false;
            toggleOtherInput(false);
            int amount = cashAmountForButton(id);
            cashOtherInput.setText(amount + "");
        }
        // Moves the cursor to the end after setText, which would otherwise leave it at the start.
        cashOtherInput.setSelection(cashOtherInput.getText().length());
    }

    /**
     * Asks before leaving the app; the listener's onStart opens the external website.
     */
    private void showExternalSiteDialog(){
        SimpleListenerAdapter listenerAdapter=new SimpleListenerAdapter() {
            @Override
            public void onStart() {
                try {
                    openExternalWebsite();
                } catch (CFCSelectCashAmountActivity$ParseException e) {
                }
            }
        };
        showConfirmDialog(listenerAdapter,
                (String) (Integer.parseInt("")!= 0?
                        null
                        :getString(R.string.app_appName_value)),
                (String)(Integer.parseInt("")!= 0?
                        null
                        :getString(R.string.cfc_alert_message_opening_external_website))
                ,
                (String)(Integer.parseInt("")!= 0?
                        null
                        :getString(R.string.app_global_ok_text))
                , getString(R.string.app_global_cancel_text),
                null);
    }

    /**
     * In other mode the checks run in order: empty, above the maximum, then not a multiple of 20.
     * The first failure shows a dialog and stops. With a maximum of 200, input 250 fails the
     * maximum check, 150 fails the multiple check, and 140 is requested. Fixed mode checks only
     * for empty text. Other mode requires a non-null cashStatus.
     */
    private void submitCashAmount() {
        String cashAmountText = Integer.parseInt("")!= 0?
                null
                :cashOtherInput.getText().toString();
               double amount;
        if (otherAmountSelected) {
            if (TextUtils.isEmpty(cashAmountText)) {
                showErrorDialog2(getString(R.string.cfc_validation_text_enter_cash_amount));
                return;
            }
            amount = parseAmount(cashAmountText);
            if (amount > (Integer.parseInt("")!= 0?
                    (double) 1
                    :cashStatus.getMaxAmount())) {
                showErrorDialog2(String.format(getString(R.string.cfc_validation_text_above_max_amount), currencyCode, (int) (Integer.parseInt("")!= 0?
                        (long) 0
                        :Math.round(cashStatus.getMaxAmount()))));
                return;
            }
            if (isNotMultipleOf20(amount)) {
                showErrorDialog2(String.format(
                        (String)(Integer.parseInt("")!= 0?
                                null
                                :getString(R.string.cfc_validation_text_multiple)), (Object)(Integer.parseInt("")!= 0?
                                null
                                :currencyCode)));
                return;
            }
        } else {
            if (TextUtils.isEmpty(cashAmountText)) {
                showErrorDialog2(getString(R.string.cfc_validation_text_select_cash_amount));
                return;
            }
            amount = parseAmount(cashAmountText);
        }

        requestAccessCode(amount);
    }

    /**
     * Opens the enrollment screen with this screen's card, access code, status and currency,
     * passing true as the final flag.
     */
    private void openEnrollActivity() {
        try {
            Intent intent = CFCEnrollActivity.createIntent(CFCSelectCashAmountActivity.this,
                    (String) (Integer.parseInt("")!= 0?
                            null
                            :cardId), 
                    (String) (Integer.parseInt("")!= 0?
                            null
                            :accessCode), 
                    (CardFreeCashStatus)(Integer.parseInt("")!= 0?
                            null
                            : cashStatus),
                    (String) (Integer.parseInt("")!= 0?
                            null
                            :currencyCode), true);

            startActivity(intent);
        } catch (CFCSelectCashAmountActivity$ParseException e) {
        }
    }

    /**
     * Launches the error screen with request code 7098; onReceiveActivityResult resubmits when
     * that code returns RESULT_OK.
     */
    private void openAccessCodeError() {
        ActivityResultHelper permissionHelper = getNavigator();
        Intent intent = CFCAccessCodeErrorActivity.createIntent(Integer.parseInt("")!= 0?
                null
                :CFCSelectCashAmountActivity.this, 
                Integer.parseInt("")!= 0?
                null
                :cardId, 
                accessCode,
                cashStatus);
        permissionHelper.launch(intent, 7098,
                CFCSelectCashAmountActivity.this);
    }


    /**
     * Clears the field, hides the clear button and refocuses the field. It sets forward focus
     * straight to layout_info, matching what the watcher does when the button is hidden.
     */
    private void onClearClick(View view) {
        cashOtherInput.setText("");
        (clearTextButton!=null?clearTextButton
                :null).setVisibility(View.GONE);
        cashOtherInput.requestFocus();

        cashOtherInput.setNextFocusForwardId(R.id.layout_info);
    }

    /**
     * Maps a fixed-button id to its value, which must agree with the cfc_button labels. Any other
     * id, including Other, yields 0.
     */
    private int cashAmountForButton(int buttonId) {
        try {
            if (buttonId == R.id.buttonCash20) { return 20; }
            if (buttonId == R.id.buttonCash40) { return 40; }
            if (buttonId == R.id.buttonCash60) { return 60; }
            if (buttonId == R.id.buttonCash80) { return 80; }
            if (buttonId == R.id.buttonCash100) { return 100; }
        } catch (CFCSelectCashAmountActivity$ParseException e) {
        }
        return 0;
    }

    /**
     * true hides the button grid and links and shows the amount entry layout and info field, then
     * focuses the field and raises the keyboard. false reverses this and hides the keyboard.
     */
    private void toggleOtherInput(boolean shown) {
        if (shown) {
             cashButtonGroup.setVisibility(View.GONE);
            cashInfoField.setVisibility(View.VISIBLE);

            layoutLinkContainer.setVisibility(View.GONE);
            amountLayout.setVisibility(View.VISIBLE);
            cashOtherInput.requestFocus();

            InputMethodManager imm = (InputMethodManager) MCSApplicationInstance.getAppContext()
                    .getSystemService(XorStringDecoder.decryptString("", -49));
            imm.showSoftInput(cashOtherInput, 0);
        } else {
             cashButtonGroup.setVisibility(View.VISIBLE);
            cashInfoField.setVisibility(View.GONE);

            layoutLinkContainer.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) MCSApplicationInstance.getAppContext()
                    .getSystemService(XorStringDecoder.decryptString("", 111));
            imm.hideSoftInputFromWindow(cashOtherInput.getWindowToken(), 0);
        }
    }

    /**
     * Continues only when the reply holds a nested map that yields a non-empty access code. It
     * then builds a new status and opens ShowAccessCodeActivity. finish removes this screen, so
     * going back does not return to it.
     */
    private void openShowAccessCode(Map<String, Object> data) {
        Map<String, Object> getAccessCodeSection = data
                .containsKey(IntKeyXorDecoder.decryptStringWithKey(4, ""))
                && data.get(IntKeyXorDecoder.decryptStringWithKey(121, "")) instanceof Map
                ? (Map<String, Object>) data.get(IntKeyXorDecoder.decryptStringWithKey(121, ""))
                : null;
        if (getAccessCodeSection != null) {
            CardFreeCashStatus cashStatus = CardFreeCashStatus.create(getAccessCodeSection);
            if (!TextUtils.isEmpty(cashStatus.getAccessCode())) {
                // The amount is re-parsed from cashOtherInput, which holds the chosen value in
                // both modes.
                cashStatus.setAmount(parseAmount(cashOtherInput.getText().toString()));
                if (Integer.parseInt("")== 0) {
                    // Copies the maximum from this screen's status, which must be non-null here.
                    cashStatus.setMaxAmount(this.cashStatus.getMaxAmount());
                }
                startActivity(ShowAccessCodeActivity.createIntent(CFCSelectCashAmountActivity.this,
                        cardId, (String) (Integer.parseInt("")!= 0?
                        null
                        :accessCode),
                        cashStatus, currencyCode));
                finish();
            }
        }
    }

    @Override
    public void setupViews() {

    }

    /**
     * The order matters: inflate the layout, restore the extras, default the currency, bind views,
     * set up buttons (which needs both views and currency), set the title, write the maximum, then
     * preselect.
     */
    @Override
    public void initialize() {
        setContentLayout(((View) ((LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(1517, "")))
                .inflate(R.layout.activity_select_cash_amount, null)));
        restoreState(Integer.parseInt("")!= 0?
                null
                :getIntent().getExtras());

        // Falls back to the default currency so the button labels never format an empty code.
        if (TextUtils.isEmpty(currencyCode)) {
            currencyCode = getString(R.string.default_currency);
        }

        bindViews();
        if (Integer.parseInt("")== 0) {
            setupCashButtons();
        }
        setupTitleBar(true, false, false, getString(R.string.cfc_select_cash_amount));

        // Writes 0 as the maximum when no status was passed in.
        setMaxAmountLabel((cashStatus!=null ? cashStatus.getMaxAmount() : 0.0));
        // Restores an earlier amount. The int cast truncates, so 140.7 shows as 140. Values of
        // exactly 20, 40, 60, 80 or 100 select that button. Anything else, for example 140,
        // selects Other and opens the input. selectCashButton leaves the text unchanged, so the
        // value stays in the field.
        if (cashStatus != null && cashStatus.getAmount() > 0) {

            cashOtherInput.setText(String.valueOf((int) (Integer.parseInt("")!= 0 ?
                    (double)1 :
                    cashStatus.getAmount())));

            if (cashStatus.getAmount() == 20) {
                otherAmountSelected = false;
                selectCashButton(cashButton20);
            } else if (cashStatus.getAmount() == 40) {
                otherAmountSelected = false;
                selectCashButton(cashButton40);
            } else if (cashStatus.getAmount() == 60) {
                otherAmountSelected = false;
                selectCashButton(cashButton60);
            } else if (cashStatus.getAmount() == 80) {
                otherAmountSelected = false;
                selectCashButton(cashButton80);
            } else if (cashStatus.getAmount() == 100) {
                otherAmountSelected = false;
                selectCashButton(cashButton100);
            } else {
                otherAmountSelected = true;
                selectCashButton(cashButtonOther);
                toggleOtherInput(true);
            }
        }

        (findViewById(R.id.vfData)).setNextFocusForwardId(R.id.textView48);
    }

    /*
        Respond to user events
     */
    @Override
    public void onClick(View button) {
        // Dispatches by view id. Tapping the input reopens the entry layout without setting
        // otherAmountSelected, so validation stays in whichever mode was last chosen.
        if (button.getId() == R.id.buttonGetCode) {
            submitCashAmount();
        } else if (button.getId() == R.id.editTextCashOther) {
            toggleOtherInput(true);
        } else if (button.getId() == R.id.find_atm_link) {
            showExternalSiteDialog();
        } else if (button.getId() == R.id.how_it_works_link) {
            openEnrollActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The loader below looks up the card by cardId, so initialize must already have restored
        // it.
        super.onCreate(savedInstanceState);

        // Starts the cursor loader; onCreateLoader builds one only for id 0.
        initLoaders(new int[]{Boolean.parseBoolean("")? 1 : 0});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries CARDS_URI with the stringKeys projection and a selection formed by appending
        // cardId to a decoded prefix. Other ids, or a caught exception, return null.
        if (id == 0){
            try {
                return new CursorLoader(this, CardsProvider.CARDS_URI,
                        stringKeys, IntKeyXorDecoder.decryptStringWithKey(8, "") + (cardId) + "", null, null);
            } catch (CFCSelectCashAmountActivity$ParseException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onData(Map<String, Object> data) {
        // The reply's nested section and status string are extracted first; a status for which
        // isDevDeployment is true ends handling at once.
        Map<String, Object> sectionData=getNestedMap2(data);
        String status=Integer.parseInt("")!= 0?
                null
                :getStringValue2(data);
        if (isDevDeployment(status)) {
            return;
        }
        if (sectionData!=null) {
            // A non-zero int in the section opens the error screen. Otherwise a matching status
            // shows the code. status must be non-null to reach equalsIgnoreCase.
            if (getIntValue(sectionData)!=0) {
                openAccessCodeError();
            }
            else if(status.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(323, ""))) {
                openShowAccessCode(sectionData);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor o) {
        try {
            // Forwards to onCursorReady, swallowing CFCSelectCashAmountActivity$ParseException.
            onCursorReady(loader, o);
        }
        catch (CFCSelectCashAmountActivity$ParseException e) {
        }
    }

    /*
        React to return after redirect to other activities
     */
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // After the error screen returns OK, the amount still in cashOtherInput is validated and
        // requested again.
        if (requestCode == 7098 && resultCode == RESULT_OK) {
            submitCashAmount();
        }
    }
}
