/*
 * Shows and edits one account's threshold setting, which is a toggle for whether the threshold is
 * on plus an amount field, both driven by dynamic attributes. Loader 0 queries the account row by
 * accountId. onCursorReady fills the header texts, queries that account's attribute rows and
 * passes them to loadAttributes, which keeps matching definitions in attributesById keyed by
 * display order; updateViews then maps key 1 to the toggle and key 2 to the amount. Saving
 * validates the amount and sends the toggle state and amount through the request controller, and
 * onData routes the reply to handleResponse, which on success requests fresh attributes and closes
 * the screen. The fieldTouched flag links the toggle's touch listener to its checked-change
 * listener so that only user gestures reshape the amount section.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.SimpleRequestController;
import com.beltera.mcs.database.AccountAttributeProvider;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.spendinsights.utils.MapValueComparator;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.widgets.CustomEditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the click listener for the floating action button and the status toggle; onClick
 * tells them apart by view id.
 */
public class AccountThresholdActivity extends BaseActivity implements View.OnClickListener {
    @SuppressLint("RestrictedApi")
    public void updateViews() {
        // With no attributes, the amount input and the floating button are hidden and disabled,
        // leaving only an unselected toggle.
        if (this.attributesById == null || this.attributesById.isEmpty()) {
            this.statusToggle.setSelected(false);
            this.amountField.setEnabled(false);
            this.amountLayout.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
        } else {
        	// amount attribute
            if (this.attributesById.containsKey(2)) {
                // The amount attribute (display order 2) supplies the description text and a
                // title. When the status attribute below has a label, its setupTitleBar call runs
                // later and its title replaces this one.
                if (this.attributesById.get(2).getDescription() != null) {
                    setupTitleBar(true, true, false, this.attributesById.get(2).getDescription());
                    if (this.attributesById.get(2).getDescription() != null) {
                        descriptionText.setText(this.attributesById.get(2).getDescription());
                    }
                }
                // One editable flag gates the field, the floating button and the toggle together;
                // a read-only attribute also dims all three to 60 percent opacity.
                this.amountField.setEnabled(this.attributesById.get(2).getEditable());
                fab.setEnabled(this.attributesById.get(2).getEditable());
                statusToggle.setEnabled(this.attributesById.get(2).getEditable());
                if (!this.attributesById.get(2).getEditable()) {
                    amountField.setAlpha(0.6f);
                    fab.setAlpha(0.6f);
                    statusToggle.setAlpha(0.6f);
                }
                if (this.attributesById.get(2).getValue() != null) {
                    // The stored value is parsed as a double and shown through a DecimalFormat,
                    // with the cursor then moved to the end. A non-numeric value makes parseDouble
                    // throw NumberFormatException, which this method does not catch.
                    amountField.setText(new DecimalFormat(XorStringDecoder.decryptString("", -72)).format(Double.parseDouble(this.attributesById.get(2).getValue().toString())));
                    amountField.setSelection(amountField.getText().length());
                }
            }
            // threshold status attribute
            if (this.attributesById.containsKey(1)) {
                if (this.attributesById.get(1).getDisplayLabel() != null) {
                    setupTitleBar(true, true, false, this.attributesById.get(1).getDisplayLabel());
                    if (this.attributesById.get(1).getDisplayLabel() != null) {
                        statusText.setText(this
                                .attributesById.get(Integer.valueOf(1)).getDisplayLabel());
                    }
                }
                // Runs after the amount block, so the toggle state decides whether the amount
                // input is enabled and shown, overriding the editable flag applied above.
                // Boolean.parseBoolean ignores case, so "TRUE" shows the amount while "yes" parses
                // as false and hides it.
                if (this.attributesById.get(1).getValue() != null) {
                    // setChecked here fires onToggleChecked, but that listener does nothing unless
                    // fieldTouched is set, so this block lays out the amount section itself.
                    boolean isChecked = Boolean.parseBoolean(this.attributesById.get(Integer.valueOf(1)).getValue().toString());
                    statusToggle.setChecked(isChecked);
                    if (!Boolean.parseBoolean(this.attributesById.get(Integer.valueOf(1)).getValue().toString())) {
                        amountLayout.setAlpha(0.6f);
                        amountField.setEnabled(false);
                        amountLayout.setVisibility(View.GONE);
                    } else {
                        amountLayout.setAlpha(1.0f);
                        amountField.setEnabled(true);
                        amountLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A status attribute with no stored value is treated as off.
                    statusToggle.setChecked(false);
                    amountLayout.setVisibility(View.GONE);
					amountField.setEnabled(false);
                }
            }
        }
        // Called on every path so the accessibility description matches the final toggle state.
        updateToggleDescription();
    }

    /**
     * Builds the setting row's content description from the status label, a space, the description
     * text, a space, and the checked or unchecked string. For example, status "Alert" and
     * description "Low balance" give "Alert Low balance " followed by that string. onToggleChecked
     * and onClick build the same text inline, so the wording must be changed in all three places.
     */
    private void updateToggleDescription() {
        boolean isOn = statusToggle.isChecked();
        String desc;
        if (isOn) {
            StringBuilder title2 = new StringBuilder();
            title2.append(statusText.getText());
            title2.append(" ");
            desc = descriptionText.getText().toString();
            title2.append(desc);
            title2.append(" ");
            deviceSettingLayout.setContentDescription(title2.append(getResources().getString(R.string.toggle_checked)));
        } else {
            StringBuilder title3 = new StringBuilder();
            title3.append(statusText.getText());
            title3.append(" ");
            desc = descriptionText.getText().toString();
            title3.append(desc);
            title3.append(" ");
            deviceSettingLayout.setContentDescription(title3.append(getResources().getString(R.string.toggle_unchecked)));
		}
    }

    /**
     * Body of keyListener: consumes Enter key events of any action and hides the soft keyboard
     * when the field is focused. Other keys return false so the field handles them normally.
     */
    private boolean onEnterKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        hideKeyboard((EditText) v);
        return true;
    }

    private boolean onDoneKey(View v, int keyCode, KeyEvent event) {
        // Action 0 is KeyEvent.ACTION_DOWN, so only the press of Enter is consumed; the key-up and
        // all other keys pass through to the field.
        if (event.getAction() != 0 || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        BaseActivity.setInputState(amountField, false);
		return true;
	}

    /**
     * Body of amountFilter: it builds the text as it would read after the edit and tests it
     * against a pattern assembled from decoded pieces around maxDigits - 1 and decimalPlaces.
     * Under InputFilter rules, null accepts the edit, "" drops an insertion, and returning the
     * replaced slice of dest undoes a deletion.
     */
    private CharSequence filterAmount(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean z = false;
        // Splicing the new characters into a copy of dest gives the candidate text. For example,
        // dest "12.3" with dstart = dend = 4 and source "4" gives "12.34".
        StringBuilder sb = new StringBuilder(dest);
        sb.replace(dstart, dend, source.subSequence(start, end).toString());
        String newVal = sb.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(IntKeyXorDecoder.decryptStringWithKey(193, ""));
        // With the defaults maxDigits = 7 and decimalPlaces = 2, the numbers 6 and 2 go into the
        // pattern. initialize replaces both from integer resources, and the filter reads the
        // fields on each edit, so the resource values are the ones applied.
        sb2.append(this.maxDigits - 1);
        sb2.append(IntKeyXorDecoder.decryptStringWithKey(125, ""));
        sb2.append(this.decimalPlaces);
        sb2.append(IntKeyXorDecoder.decryptStringWithKey(25, ""));
        if (!newVal.matches(sb2.toString())) {
            // An empty source means a deletion. When deleting would leave non-matching text, the
            // deleted characters are put back, so the field cannot be cut down to a rejected
            // amount.
            if (source.length() == 0) {
                z = true;
            }
            if (z) {
                return dest.subSequence(dstart, dend);
            }
            return "";
        }
        return null;
    }

    /**
     * When the field loses focus with text in it, the number is reformatted and the cursor moved
     * to the end. Text that does not parse stays as typed, because the exception is swallowed.
     */
    private void onAmountFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus && !TextUtils.isEmpty(this.amountField.getText())) {
            try {
                double value = Double.parseDouble(this.amountField.getText().toString());
                this.amountField.setText(new DecimalFormat(XorStringDecoder.decryptString("", 4)).format(value));
                this.amountField.setSelection(this.amountField.getText().length());
            } catch (Exception unused) {
            }
        }
    }

    private boolean onAmountTouch(View v, MotionEvent event) {
        // Marks that the next checked change of the toggle comes from a user touch. Returning
        // false lets the toggle still process the touch and change its state.
        this.fieldTouched = true;
		return false;
	}

    private void onToggleChecked(CompoundButton buttonView, boolean isChecked) {
        // Acts only after a touch, so setChecked calls from updateViews do not show or hide the
        // amount section here. The flag is cleared after one use.
        if (this.fieldTouched) {
            if (isChecked) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(statusText.getText());
                sb2.append(" ");
                sb2.append(this.descriptionText.getText().toString());
                sb2.append(" ");
                sb2.append(getResources().getString(R.string.toggle_checked));
                this.deviceSettingLayout.setContentDescription(sb2);
                this.amountLayout.setVisibility(View.VISIBLE);
				this.amountField.setEnabled(true);
                this.amountLayout.setAlpha(1.0f);
            } else {
                // Turning the threshold off clears any error on the amount and disables it, so the
                // hidden field keeps no stale validation message.
                BaseActivity.setInputState(this.amountField, true);
                StringBuilder sb3 = new StringBuilder();
                sb3.append(statusText.getText().toString());
                sb3.append(" ");
                sb3.append(this.descriptionText.getText().toString());
                sb3.append(" ");
                sb3.append(getResources().getString(R.string.toggle_unchecked));
                this.deviceSettingLayout.setContentDescription(sb3);
                this.amountLayout.setVisibility(View.GONE);
				this.amountField.setError(null);
				this.amountField.setEnabled(false);
                this.amountLayout.setAlpha(0.6f);
            }
            this.fieldTouched = false;
        }
    }

    private void hideKeyboard(EditText editText) {
        // Does nothing when the field is not focused.
        if (editText.isFocused()) {
            ((InputMethodManager) getSystemService(XorStringDecoder.decryptString("", 3))).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Column projection used by the account loader in onCreateLoader.
     */
    static final String[] sQueryColumns1;

    static {
        sQueryColumns1 = new String[]{IntKeyXorDecoder.decryptStringWithKey(3, ""), IntKeyXorDecoder.decryptStringWithKey(19, ""), IntKeyXorDecoder.decryptStringWithKey(5, ""), IntKeyXorDecoder.decryptStringWithKey(6, ""), IntKeyXorDecoder.decryptStringWithKey(135, ""), IntKeyXorDecoder.decryptStringWithKey(5, ""), IntKeyXorDecoder.decryptStringWithKey(206, ""), IntKeyXorDecoder.decryptStringWithKey(5, ""), IntKeyXorDecoder.decryptStringWithKey(5, "")};
    }

    @Override
    public void onCursorReady(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        super.onCursorReady(loader, cursor);
        // Only the account loader (id 0) is handled, and a null cursor skips everything including
        // updateViews.
        if (cursor != null && loader.getId() == 0) {
            while (cursor.moveToNext()) {
                String accountKey = android.support.v4.media.a_2.a(6, "", cursor);
                String accountNumber = android.support.v4.media.a_2.a(1403, "", cursor);
                String accountTypeValue = android.support.v4.media.a_2.a(6, "", cursor);
                String accountStateValue = android.support.v4.media.a_2.a(-96, "", cursor);
                String cursorAccountName = android.support.v4.media.a_2.a(209, "", cursor);
                // Each row overwrites accountName, so the last processed row's name is the one
                // used by the lookups below, by loadAttributes and by getErrorMessage.
                AccountThresholdActivity.this.accountName = cursorAccountName;

                String accountStateText = OnDotAppUtils.getDisplayName(getApplicationContext(), accountStateValue, IntKeyXorDecoder.decryptStringWithKey(84, ""), IntKeyXorDecoder.decryptStringWithKey(5, ""), AccountThresholdActivity.this.accountName);
                String accountTypeText = OnDotAppUtils.getDisplayName(getApplicationContext(), accountTypeValue, IntKeyXorDecoder.decryptStringWithKey(3, ""), IntKeyXorDecoder.decryptStringWithKey(125, ""), AccountThresholdActivity.this.accountName);

                String currency = android.support.v4.media.a_2.a(43, "", cursor);
                ((TextView) findViewById(R.id.txtCurrencySymbol)).setText(OnDotAppUtils.getCurrencySymbol(getApplicationContext(), currency, AccountThresholdActivity.this.accountName));

                // populate status
                TextView statusView = (TextView) findViewById(R.id.txtAccountState);
                // Shows the state and the account number separated by one space. The accessibility
                // description built next takes the last four characters, so accountNumber needs at
                // least four, or substring throws StringIndexOutOfBoundsException.
                statusView.setText(
                        new StringBuilder()
                                .append(accountStateText)
                                .append(" ")
                                .append(accountNumber)
                                .toString()
                );

                // a11y: state, masked account number label and the last four digits
                findViewById(R.id.txtAccountState).setContentDescription(
                        new StringBuilder()
                                .append(accountStateText)
                                .append(" ")
                                .append(getString(R.string.account_number_masked_accessibility))
                                .append(" ")
                                .append(CommaJoiner.joinWithCommas(
                                        accountNumber.substring(accountNumber.length() - 4)))
                );

                ((TextView) findViewById(R.id.txtAccountTypeNumber)).setText(accountTypeText);

                // Project query parameters
                String[] projection = new String[2];
                // Two-column projection for the attribute query; loadAttributes reads these
                // columns.
                projection[0] = IntKeyXorDecoder.decryptStringWithKey(39*57, "");
                projection[1] = IntKeyXorDecoder.decryptStringWithKey(33*51, "");

                // The attribute URI is AccountAttributeProvider.CONTENT_URI with accountKey
                // appended, so each account row gets its own attribute query.
                String accountContentUri = new StringBuilder()
                        .append(AccountAttributeProvider.CONTENT_URI)
                        .append("")
                        .append(accountKey)
                        .toString();

                final Uri uri = Uri.parse(accountContentUri);

                // ContentResolver.query runs on the calling thread, and its cursor goes straight
                // to loadAttributes for reading.
                Cursor attributeCursor = getContentResolver().query(uri, projection, null, null, null);

                loadAttributes(attributeCursor, AccountThresholdActivity.this.accountName);
            }

            // Runs once after all rows, so the views reflect the merged attribute map.
            updateViews();
        }
    }

    private void clearAmount(View clearView) {
        // Empties the amount, hides the clear button, and moves input and accessibility focus back
        // to the field so a screen reader announces it.
        amountField.setText("");
        clearButton.setVisibility(View.GONE);
        amountField.requestFocus();
		amountField.setFocusable(true);
        amountField.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        amountField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    /**
     * Kept as a field so initialize can register it on the amount field; it forwards to
     * onEnterKey.
     */
    View.OnKeyListener keyListener = (v, keyCode, event) -> onEnterKey(v, keyCode, event);

    /**
     * Installed by initialize as the amount field's only input filter.
     */
    InputFilter amountFilter = (source, start, end, dest, dstart, dend) -> filterAmount(source, start, end, dest, dstart, dend);

    /**
     * Registered on the status toggle; onToggleChecked ignores changes that no touch preceded.
     */
    CompoundButton.OnCheckedChangeListener toggleListener = (buttonView, isChecked) -> onToggleChecked(buttonView, isChecked);

    /**
     * Joins the attribute rows in cursor with the asset group definitions for accountTitle and
     * stores the kept ones in attributesById, keyed by display order. Nothing happens when the
     * group is missing or empty.
     */
    public void loadAttributes(Cursor cursor, String accountTitle) {
        AssetStore assetStore = AssetStore.getInstance();
        Map<String, HashMap<String, Object>> accountAssetsMap = (Map) assetStore.getGroup(getApplicationContext(), IntKeyXorDecoder.decryptStringWithKey(707/159, ""), accountTitle);
        if (accountAssetsMap != null && accountAssetsMap.size() != 0) {
            ArrayList attributeList = new ArrayList<HashMap<String, Object>>();
            HashMap<String, String> idValueMap = new HashMap<>();
            // idValueMap keeps the last value for a repeated attribute id, while attributeList
            // gets the definition once per matching row.
            while (cursor.moveToNext()) {
                String attributeID = android.support.v4.media.a_2.a(5, "", cursor);
                String attributeValue = android.support.v4.media.a_2.a(-83, "", cursor);
                idValueMap.put(attributeID, attributeValue);
                if (accountAssetsMap.containsKey(attributeID)) {
                    attributeList.add(accountAssetsMap.get(attributeID));
                }
            }
            //close cursor if opened
            if (!cursor.isClosed()) {
                cursor.close();
            }
            //sort attribute rows
            Collections.sort(attributeList, new MapValueComparator(IntKeyXorDecoder.decryptStringWithKey(105, ""), true));
            // Definitions are visited in sorted order, and because of the containsKey check below,
            // the first to reach a display order keeps it. For example, if two kept definitions
            // both have order 2, only the earlier in sort order is stored.
            for (HashMap<String, Object> dynamicAttributeRowMap : (ArrayList<HashMap<String, Object>>) attributeList) {
                if (dynamicAttributeRowMap != null) {
                    // These casts unbox Integer values, so a missing key yields null and a
                    // NullPointerException.
                    int dynamicAttributeId = (Integer) dynamicAttributeRowMap.get(IntKeyXorDecoder.decryptStringWithKey(14, ""));
                    String groupId = "";
                    if (dynamicAttributeRowMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, ""))) {
                        groupId = (String) dynamicAttributeRowMap.get(IntKeyXorDecoder.decryptStringWithKey(171, ""));
                    }
                    String categoryCode = (String) dynamicAttributeRowMap.get(IntKeyXorDecoder.decryptStringWithKey(135, ""));
                    int listDisplayOrder = (Integer) dynamicAttributeRowMap.get(IntKeyXorDecoder.decryptStringWithKey(693, ""));
                    // Keeps a definition only when its category matches a fixed code ignoring
                    // case, its display order is zero or more, and the cursor supplied a value for
                    // its id. The id is turned into a string because idValueMap is keyed by
                    // strings.
                    if (IntKeyXorDecoder.decryptStringWithKey(1265, "").equalsIgnoreCase(categoryCode) && listDisplayOrder >= 0 && idValueMap.containsKey(String.valueOf(dynamicAttributeId))) {
                        DynamicAttribute attr = new DynamicAttribute().withDynamicAttrId(dynamicAttributeId)
                                .withDescription((String) dynamicAttributeRowMap.get(IntKeyXorDecoder.decryptStringWithKey(837, "")))
                                .withGroupId(groupId)
                                .withListDisplayOrder((Integer) dynamicAttributeRowMap.get(IntKeyXorDecoder.decryptStringWithKey(138, "")))
                                .withNullable((Boolean) dynamicAttributeRowMap.get(IntKeyXorDecoder.decryptStringWithKey(819, ""))).withCategoryCode(categoryCode)
                                .withType((String) dynamicAttributeRowMap.get(IntKeyXorDecoder.decryptStringWithKey(-76, "")))
                                .withDetailDisplayOrder(listDisplayOrder)
                                .withEditable((Boolean) dynamicAttributeRowMap.get(IntKeyXorDecoder.decryptStringWithKey(54, ""))).withDisplayLabel((String) dynamicAttributeRowMap.get(IntKeyXorDecoder.decryptStringWithKey(3, "")));

                        // attributesById is not cleared in this method, so on a repeated load an
                        // existing display order keeps its earlier attribute and value.
                        if (!attributesById.containsKey(listDisplayOrder)) {
                            attr.setValue(idValueMap.get(String.valueOf(dynamicAttributeId)));
                            attributesById.put(listDisplayOrder, attr);
                        }
                    }
                }
            }
        }
    }


    private ImageButton clearButton;
    private LinearLayout deviceSettingLayout;
    private TextView statusText;
    private CustomEditText amountField;
    private TextView descriptionText;
    private ToggleButton statusToggle;
    private RelativeLayout amountLayout;
    /**
     * Read from the launching intent; it feeds the account loader URI, the save request and the
     * attribute request.
     */
    private String accountId;
    private String accountName;
    /**
     * Set by the toggle's touch listener and cleared by onToggleChecked or by onClick.
     */
    private boolean fieldTouched;
    /**
     * Both defaults hold only until initialize reads the integer resources; filterAmount uses them
     * to build its pattern.
     */
    private int maxDigits = 7;
    private int decimalPlaces = 2;
    /**
     * Keyed by display order from loadAttributes; updateViews and saveThreshold treat key 1 as the
     * threshold status and key 2 as the amount.
     */
    private HashMap<Integer, DynamicAttribute> attributesById = new HashMap<Integer, DynamicAttribute>();

    @Override
    public void setupViews() {
        // Creates the controller once; saveThreshold repeats the null check, so a save still has a
        // controller if this did not run.
        if (this.controller == null) {
            this.controller = new SimpleRequestController(this, this);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override public void initialize() {
        // Inflated without a parent and passed to setContentLayout; the activity-level
        // findViewById calls below come after it.
        View view = ((LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(55, ""))).inflate(R.layout.layout_account_threshold, null);
        this.deviceSettingLayout = (LinearLayout) view.findViewById(R.id.layout_device_setting);
        this.setContentLayout(view);

        Intent receivedIntent = getIntent();
        // onCreateLoader appends this id to the account URI, so it has to be read before loader 0
        // is created.
        this.accountId = receivedIntent.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(27*61, ""));

        TextInputLayout _amountLayout = (TextInputLayout) this.findViewById(R.id.text_input1);
        _amountLayout.setContentDescription(getResources().getString(R.string.amount_in_dollars));
        amountField = (CustomEditText) this.findViewById(R.id.thresholdAmount);
        clearButton = (ImageButton) this.findViewById(R.id.clear_text);
        amountField.setOnKeyListener(this.keyListener);
        amountField.setOnKeyListener((v, keyCode, event) -> AccountThresholdActivity.this.onDoneKey(v, keyCode, event));
        statusText = (TextView) this.findViewById(R.id.status_text);
        descriptionText = (TextView) this.findViewById(R.id.text_description);
        // Setting a new array replaces any earlier filters, leaving amountFilter as the only one.
        amountField.setFilters(new InputFilter[]{this.amountFilter});
        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field holds text.
                setViewVisible(!amountField.getText().toString().isEmpty(), clearButton);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        amountField.setOnFocusChangeListener((v, hasFocus) -> onAmountFocusChanged(v, hasFocus));
        clearButton.setOnClickListener(v -> clearAmount(v));
        statusToggle = (ToggleButton) findViewById(R.id.toggleThresholdStatus);
        // Needs statusToggle, statusText, descriptionText and deviceSettingLayout, all of which
        // are assigned above this call.
        updateToggleDescription();
        amountLayout = (RelativeLayout) this.findViewById(R.id.alert_amount_layout);
        // Pairs with the checked-change listener set below, since onToggleChecked acts only after
        // onAmountTouch has set fieldTouched.
        statusToggle.setOnTouchListener((v, event) -> AccountThresholdActivity.this.onAmountTouch(v, event));
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(this);
        statusToggle.setOnCheckedChangeListener(this.toggleListener);
        statusToggle.setOnClickListener(this);
        // Read after the filter is installed; that is enough because filterAmount reads both
        // fields on each edit.
        this.maxDigits = this.getApplicationContext().getResources().getInteger(R.integer.app_accounts_maxAllowedThresholdAmountDigits_value);
        this.decimalPlaces = this.getApplicationContext().getResources().getInteger(R.integer.app_global_maxAllowedAmountDecimals_value);
        this.setupTitleBar(true, true, false, this.getString(R.string.account_threshold_title));
        this.titleText.requestFocus();

        TextView tv = (TextView) this.findViewById(R.id.titlebar_text);
        // Sets the screen-reader order: the logo comes after the title, and the title after the
        // action button.
        this.logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        tv.setAccessibilityTraversalAfter(R.id.action_button);
    }



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts loader id 0, the only id onCreateLoader answers.
        this.initLoaders(new int[]{ 0 });
        this.titleText.requestFocus();
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Builds the account URI by appending accountId to AccountProvider.CONTENT_URI and queries
        // it with sQueryColumns1; any other id yields null.
        if (id == 0) {
            Uri uri = Uri.parse(new StringBuilder()
                    .append(AccountProvider.CONTENT_URI)
                    .append("")
                    .append(this.accountId)
                    .toString());
            return new androidx.loader.content.CursorLoader(this, uri, sQueryColumns1, null, null, null);
        }
        return null;
    }

    @Override public void onPostResume() {
        super.onPostResume();
        // Passes a 500 ms delay to the base class's scheduleFocus after the resume completes.
        super.scheduleFocus(500L);
    }

    @Override
    public void onClick(final View v) {
        // The action button saves, cancel empties the amount only while the threshold is on, and a
        // toggle click redoes the description and amount layout.
        if (v.getId() == R.id.action_button) {
            this.saveThreshold();
        } else if (v.getId() == R.id.button_cancel) {
            if (statusToggle.isChecked()) {
                amountField.setText("");
            }
        } else if (v.getId() == R.id.toggleThresholdStatus) {
            // Repeats the updates of onToggleChecked on every toggle click whatever fieldTouched
            // holds, then clears the flag so a leftover touch cannot act on a later programmatic
            // change.
            if (statusToggle.isChecked()) {
                StringBuilder sb = new StringBuilder();
                sb.append(statusText.getText());
                sb.append(" ");
                sb.append(descriptionText.getText().toString());
                sb.append(" ");
                sb.append(getResources().getString(R.string.toggle_checked));
                deviceSettingLayout.setContentDescription(sb);
                amountLayout.setVisibility(View.VISIBLE);
                amountField.setEnabled(true);
                amountLayout.setAlpha(1.0f);
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(statusText.getText());
                sb2.append(" ");
                sb2.append(descriptionText.getText().toString());
                sb2.append(" ");
                sb2.append(getResources().getString(R.string.toggle_unchecked));
                deviceSettingLayout.setContentDescription(sb2);
                amountLayout.setVisibility(View.GONE);
                amountField.setError(null);
                amountField.setEnabled(false);
                amountLayout.setAlpha(0.6f);
            }
            fieldTouched = false;
        }
	}

    /**
     * Validates and sends the threshold change. No request goes out when the toggle is on and the
     * amount is empty or does not parse.
     */
    public void saveThreshold() {
        String value = amountField.getEditableText().toString().trim();
        value = value.replace("", "");
        Double amount = 0.0;
        boolean hasError = false;

        // When the toggle is off, the amount is neither checked nor sent, so leftover invalid text
        // does not block saving.
        if (statusToggle.isChecked()) {
            if (value == null || value.trim().equalsIgnoreCase("")) {
                statusToggle.requestFocus();
                // Focus moves to the toggle, and the shown error is the two strings joined with
                // nothing between them.
                OnDotAppUtils.showFieldError(this, amountField, getString(R.string.required_fields) + getString(R.string.validation_account_low_balance), true);
                return;
            } else if (!value.equalsIgnoreCase("")) {
                try {
                    amount = Double.parseDouble(value);
                } catch(Exception ex) {
                    OnDotAppUtils.showFieldError(this, amountField, getString(R.string.message_enter_valid_amount), true);
                    hasError = true;
                }
            }
        }

        if (hasError) return;

        InputMethodManager imm = (InputMethodManager) getSystemService(XorStringDecoder.decryptString("", 99));
        // Hides the soft keyboard before the request is sent.
        imm.hideSoftInputFromWindow(this.amountField.getWindowToken(), 0);
        if (this.controller == null) {
            this.controller = new SimpleRequestController(this, this);
        }
        Map<String, Object> request = new HashMap<String, Object>();
        request.put(XorStringDecoder.decryptString("", 2107), this.accountId);
        request.put(XorStringDecoder.decryptString("", 107), OnDotApiUtils.sumPowersOfTwo(new int[]{ 1 }));
        List messageAttributes = new ArrayList<HashMap<String, String>>();
        if (attributesById != null && attributesById.size() > 0) {
            if (attributesById.containsKey(1)) {
                HashMap map = new HashMap<String, String>();
                map.put(XorStringDecoder.decryptString("", 22), attributesById.get(1).getDynamicAttrId());
                // Sends the toggle state as the string "true" or "false".
                map.put(XorStringDecoder.decryptString("", -87), statusToggle.isChecked() + "");
                messageAttributes.add(map);
            }
            // The amount attribute is added only while the threshold is on; turning it off sends
            // just the status attribute.
            if (attributesById.containsKey(2) && statusToggle.isChecked()) {
                HashMap map = new HashMap<String, String>();
                map.put(XorStringDecoder.decryptString("", 16), attributesById.get(2).getDynamicAttrId());
                // amount + "" uses Double's string form, so "150" is sent as "150.0" and "12.5" as
                // "12.5".
                map.put(XorStringDecoder.decryptString("", 71), amount + "");
                messageAttributes.add(map);
            }
        }
        request.put(XorStringDecoder.decryptString("", 147), messageAttributes);
        // The reply arrives later through onData.
        controller.sendRequest(XorStringDecoder.decryptString("", 45), request);
    }

    public String getErrorMessage(Map<String, Object> requestMap) {
        return resolveValue(requestMap, this.accountName);
    }

    /**
     * Results -1 and 2 show the message when it is non-empty. Result 0 with a matching value in
     * response requests fresh attributes and closes the screen, and any other result is ignored.
     */
    private void handleResponse(int result, String message, Map<String, Object> response) {
        boolean z = false;
        if (result != -1) {
            if (result != 2) {
                if (result == 0 && response.containsKey(IntKeyXorDecoder.decryptStringWithKey(1159, ""))) {
                    if (IntKeyXorDecoder.decryptStringWithKey(119, "").equalsIgnoreCase((String) response.get(IntKeyXorDecoder.decryptStringWithKey(5, "")))) {
                        z = true;
                    }
                    if (z) {
                        this.requestAttributes();
                        this.finish();
                    }
                    return;
                }
                return;
            }
        }
        if (message.length() > 0) {
            this.showMessage(message, false);
        }
    }

    @Override public void onData(Map<String, Object> response) {
        Map<String, Object> rdh;
        // Returns silently on a null response, a missing nested map, or when isDevDeployment
        // accepts the extracted string.
        if (response == null) return;

        rdh = getNestedMap2(response);
        if (rdh == null) return;

        String stringVal = getStringValue2(response);
        if (super.isDevDeployment(stringVal)) return;
        int status = getIntValue(rdh);
        String message = getErrorMessage(rdh);

        try {
            // Exceptions from handleResponse are logged at debug level and not rethrown, so the
            // screen stays open and shows nothing for that reply.
            this.handleResponse(status, message, response);
        } catch (Exception ex) {
            AppLogger logger = super.logger;
            logger.logDebug(XorStringDecoder.decryptString("", 13), ex.getMessage());
        }
    }



    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
        // Forwards every finished load to onCursorReady, which calls the base implementation
        // before its own handling.
        this.onCursorReady(loader, data);
    }

    /**
     * Requests this account's attributes again through the controller. When reached from
     * handleResponse, saveThreshold has already ensured the controller exists.
     */
    public void requestAttributes() {
        final Map<String, Object> requestMap = new HashMap<String, Object>();

        int flag1[] = { 0, 1, 2, 3, 4 };
        int activeAttrsOnly = OnDotApiUtils.sumPowersOfTwo(flag1);
        requestMap.put(IntKeyXorDecoder.decryptStringWithKey(1403, ""), activeAttrsOnly);

        List accountList = new ArrayList<String>();
        // The request carries a one-element list holding this screen's accountId.
        accountList.add(accountId);

        requestMap.put(IntKeyXorDecoder.decryptStringWithKey(43, ""), accountList);
        controller.sendRequest(IntKeyXorDecoder.decryptStringWithKey(12, ""), requestMap);
    }

    /** Click entry point of the amount's clear button. */
    public static void onClearClick(AccountThresholdActivity activity, View view) {
        // Static so code outside the class can reach the private clearAmount with a given
        // activity.
        activity.clearAmount(view);
    }

    /** Entry for FocusChangeDispatcher: the amount field gained or lost the focus. */
    public static void handleFocusChange(AccountThresholdActivity activity, android.view.View view, boolean hasFocus) {
        // Static so code outside the class can reach the private onAmountFocusChanged with a given
        // activity.
        activity.onAmountFocusChanged(view, hasFocus);
    }
}
