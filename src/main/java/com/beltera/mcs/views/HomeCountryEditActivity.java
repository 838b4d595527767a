/*
 * Lets a user pick a home country from an autocomplete list and send it as an API request.
 * initViews builds the field, fills a suggestion adapter with country options, and wires the text,
 * clear and button listeners. onCreate starts loader 0, and the rows it returns set
 * selectedCountryId. save turns the typed name into an id through findCountryId, builds a nested
 * parameter map and passes it to the request controller. Replies come back through onData, which
 * filters them by code before handleResult shows a message or closes the screen.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.ResultListener;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.travelplan.CountryOption;
import com.beltera.mcs.views.travelplan.TravelPlanHelper;
import com.beltera.mcs.widgets.TravelPlanSuggestionAdapter;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener and result listener, so a controller built with (this, this)
 * delivers replies to onData.
 */
public class HomeCountryEditActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    private AppCompatAutoCompleteTextView countryInput;
    ImageButton clearButton;
    private TravelPlanSuggestionAdapter countryAdapter = null;
    /**
     * The same key picks the names when the options are loaded and when findCountryId matches
     * rows, so both lookups depend on it.
     */
    private String nameKey = StringLookup.lookup(3, "");
    /**
     * -1 means no stored country; onCursorLoaded overwrites it and hasUnsavedChanges compares
     * against it.
     */
    private int selectedCountryId = -1;
    TextInputLayout countryInputLayout;
    private String userId;
    /**
     * onCursorLoaded reads a column by name from this projection, so that column has to be in the
     * list.
     */
    static final String[] projection = {StringLookup.lookup(1505, ""), StringLookup.lookup(115, ""), StringLookup.lookup(69, ""), StringLookup.lookup(5, ""), StringLookup.lookup(5, "")};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        Intent i = getIntent();
        // userId is also bound as the loader's selection argument and passed to new BigInteger in
        // save, so it must be a decimal integer string; a null value makes BigInteger throw
        // NullPointerException.
        userId = i.getStringExtra(StringLookup.lookup(-10, ""));

        // Id 0 is the only id onCreateLoader builds a loader for; any other id returns null.
        initLoaders(new int[]{0});

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        delayFocus(700L);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(59, ""));
        View v = inflater.inflate(R.layout.layout_home_country_edit, null);
        setContentLayout(v);

        setupTitleBar(true, true, true, getString(R.string.app_cards_editHomeCountryTitle_text));
        hasTitlebar = true;

        countryInputLayout = findViewById(R.id.text_input1);
        countryInput = findViewById(R.id.country_name);

        clearButton = findViewById(R.id.clear_text);

        // The options use selectedCountryId as it is at this point; later updates from
        // onCursorLoaded do not rebuild this list.
        final List<CountryOption> availableCountries = TravelPlanHelper.loadCountryItems(this, nameKey, selectedCountryId);
        countryAdapter = new TravelPlanSuggestionAdapter(this, R.layout.app_dropdown_text, R.id.text1, availableCountries, false);
        // A threshold of 1 shows suggestions as soon as one character is typed.
        countryInput.setThreshold(1);
        // Setting the adapter
        countryInput.setAdapter(getAdapter());

        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error is cleared once text appears but is not set again when the field is
                // emptied; save sets it.
                setClearVisible(s.length() > 0, clearButton);
                if (s.length() > 0) {
                    countryInputLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        countryInput.addTextChangedListener(tw);

        clearButton.setOnClickListener(v1 -> clearInput(v1));

        titleIconLeft = findViewById(R.id.titlebar_icon_left);
        titleIconLeft.setOnClickListener(this);

        // Orders the menu icon after the title text for screen readers, then hides the title bar
        // and drops it from the accessibility tree.
        titleIconLeft.setAccessibilityTraversalAfter(R.id.titlebar_text);
        titleBar.setVisibility(View.GONE);
        titleBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        Button b = findViewById(R.id.button_submit);
        b.setOnClickListener(this);
        b = findViewById(R.id.button_cancel);
        b.setOnClickListener(this);

        // Sets the next focus after the search box to the submit button.
        countryInput.setNextFocusForwardId(R.id.submit_button);

        // The same edit-box colour is applied twice: once as the support background tint and once
        // through applyTintColor.
        countryInput.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_edittext_box)));
        OnDotAppUtils.applyTintColor(countryInput, ContextCompat.getColor(this, R.color.color_edittext_box));

    }

    /**
     * Empties the field, hides the clear button, returns focus to the field and announces that
     * focus to accessibility services.
     */
    private void clearInput(final View v) {
        countryInput.setText("");
        clearButton.setVisibility(View.GONE);
        countryInput.requestFocus();
        countryInput.setFocusable(true);
        countryInput.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        countryInput.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    /**
     * action is a picked country id, or -1 when called from requestClose; Yes always saves and
     * then forwards action, while No closes and forwards action only when it is not -1.
     */
    private void showConfirmDialog(final Integer action) {
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onPositive() {
                saveFrom(HomeCountryEditActivity.this);

                onDialogAction(action);
            }

            @Override
            public void onNegative() {
                closeActivity(closeRequested);

                if (action != -1) {
                    onDialogAction(action);
                }
            }
        };

        showDialog(callback, getString(R.string.app_appName_value), getString(R.string.confirm_changes_save), getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text), null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_submit) {
            save();
        } else if (v.getId() == R.id.button_cancel) {
            finish();
        } else if (v.getId() == R.id.titlebar_icon_left) {
            hideKeyboard(countryInput, true);
            toggleMenu();
        }
    }

    /**
     * Example: if the cleaned text matches no asset row, even ignoring case, findCountryId returns
     * -1, the invalid-country message is shown and no request is sent.
     */
    private void save() {
        String name = TravelPlanHelper.cleanText(countryInput.getText().toString());

        if (TextUtils.isEmpty(name)) {
            OnDotAppUtils.showEmptyFieldError(this, countryInput, true);
            return;
        }

        int countryId = findCountryId(name);
        if (countryId == -1) {
            showMessage(getString(R.string.invalid_country), false);
            return;
        }

        // The controller is also created lazily here, so save works even when initController has
        // not run.
        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
        }

        // The request carries userId as a BigInteger, a built request value, and a nested where
        // map holding countryId; the call returns at once and the reply arrives in onData.
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode("", 49), new BigInteger(userId));
        params.put(StringDecoder.decode("", 1053), OnDotApiUtils.buildRequestValue(new int[]{0}));
        Map<String, Object> whereClause = new HashMap<>();
        whereClause.put(StringDecoder.decode("", 145), OnDotApiUtils.buildRequestValue(new int[]{0}));
        whereClause.put(StringDecoder.decode("", 5), countryId);
        params.put(StringDecoder.decode("", 567), whereClause);
        requestController.request(StringDecoder.decode("", 227), params);
    }

    /**
     * Status -1 or 2 shows a non-empty message and keeps the screen open; 0 with closeRequested
     * calls closeActivity; any other case finishes, for example status 1, or 0 without
     * closeRequested.
     */
    public void handleResult(final int status, final String message) {
        if (status == -1 || status == 2) {
            if (!TextUtils.isEmpty(message)) {
                showMessage(message, false);
            }
        } else if (status == 0 && closeRequested) {
            closeActivity(closeRequested);
        } else {
            finish();
        }
    }

    private String extractMessage(final Map<String, Object> data) {
        // Delegates to readMessage with a null second argument.
        return readMessage(data, (String) null);
    }

    public TravelPlanSuggestionAdapter getAdapter() {
        return countryAdapter;
    }

    @Override
    public void onCountryPicked(final int countryId) {
        // The picked id is passed as the dialog action, so confirming saves and then handles that
        // id.
        showConfirmDialog(countryId);
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back goes to handleBack; otherwise requestClose(false) checks for
        // unsaved changes first.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            handleBack();
        } else {
            requestClose(false);
        }
    }

    /**
     * Scans the asset query results in order, skipping entries that are not HashMaps; the first
     * row whose name equals the input ignoring case wins. Every HashMap row needs both the nameKey
     * and identifier values, or toString throws; if nothing matches, the result is -1.
     */
    private int findCountryId(final String name) {
        String identifier = StringDecoder.decode("", 5);
        Iterable<?> cards = AssetManager.getInstance().query(getApplicationContext(), StringDecoder.decode("", 875), StringDecoder.decode("", 3), getApplicationContext().getString(R.string.app_default_group_id));
        for (Object obj : cards) {
            if (!(obj instanceof HashMap)) {
                continue;
            }

            if (((HashMap) obj).get(nameKey).toString().equalsIgnoreCase(name)) {
                return Integer.parseInt(((HashMap) obj).get(identifier).toString());
            }
        }

        return -1;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            // The selection is a decoded column name followed by a ? placeholder that is bound to
            // userId.
            return new CursorLoader(this, CardsProvider.contentUri, projection, StringDecoder.decode("", 104) + "?", new String[]{userId}, null);
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onCursorLoaded(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        super.onCursorLoaded(loader, data);
        // A null cursor or any other loader id is ignored; every row is read and the last
        // non-empty value wins, and a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        if (data != null && loader.getId() == 0) {
            while (data.moveToNext()) {
                String country = data.getString(data.getColumnIndex(StringLookup.lookup(32, "")));
                if (!TextUtils.isEmpty(country)) {
                    int countryId = Integer.valueOf(country);
                    selectedCountryId = countryId;
                    // Closes any suggestion list that is open when a stored country arrives.
                    countryInput.dismissDropDown();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed and sent along the same path as handleBack.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            handleBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean hasUnsavedChanges() {
        // An empty field counts as no change.
        if (countryInput.getText().length() == 0) {
            return false;
        }

        // Example: stored 5 and text resolving to 5 gives false; an unknown name gives -1, which
        // differs from 5, so true; with nothing stored, an unknown name gives -1 == -1, so false.
        return selectedCountryId != findCountryId(countryInput.getText().toString());
    }

    @Override
    public void onData(final Map<String, Object> data) {
        if (data == null) {
            return;
        }

        // One code only turns loading off and three others are ignored; any other code goes on to
        // read status and message from the payload. extractCode must not return null here.
        final String action = extractCode(data);
        if (action.equalsIgnoreCase(StringDecoder.decode("", 127))) {
            setLoading(false);
            return;
        }

        if (action.equals(StringDecoder.decode("", -55)) || action.equalsIgnoreCase(StringDecoder.decode("", 495)) || action.equalsIgnoreCase(StringDecoder.decode("", 197))) {
            return;
        }

        final Map<String, Object> payload = extractPayload(data);
        if (payload == null) {
            return;
        }

        final int status = extractStatus(payload);
        final String message = extractMessage(payload);

        handleResult(status, message);
    }

    public void requestClose(boolean closeRequested) {
        // Stored so the dialog's No branch and handleResult close with the same flag.
        this.closeRequested = closeRequested;

        if (hasUnsavedChanges()) {
            showConfirmDialog(-1);
        } else {
            closeActivity(closeRequested);
        }
    }

    @Override
    public void initController() {
        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
        }
    }

    /**
     * Static entry that the dialog's positive branch uses to run the private save.
     */
    public static void saveFrom(HomeCountryEditActivity activity) {
        activity.save();
    }

    /** The shared click listener's entry: the clear button empties the country field. */
    public static void handleClick(HomeCountryEditActivity activity, View view) {
        activity.clearInput(view);
    }
}
