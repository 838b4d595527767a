/*
 * Shows the subscriber's name, e-mail and phone in masked fields and sends back only the fields
 * the user changed. onCreate starts loader 0, which queries SubscriberProvider. onCursorReady
 * stores the loaded values in the original* fields, runs e-mail and phone through
 * CryptoUtils.resolveValue, formats the phone, and copies the values into the EditTexts.
 * initialize builds the views and sets phoneEnabled and emailEnabled from PreferenceListStore
 * feature flags; fillFields and submitContact read both flags. On the action button, submitContact
 * validates the input, compares it with the stored originals, and sends the changed fields through
 * the shared ResponseDetailController.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.controller.ResponseDetailController;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.HashMap;
import java.util.Map;

public class ContactInfo extends BaseActivity implements View.OnClickListener {

    /**
     * Container views hidden or shown together with the e-mail and phone inputs, according to the
     * feature flags.
     */
    private View emailLayoutView;
    private View phoneLayoutView;
    private EditText nameEdit;
    private EditText emailEdit;
    private EditText phoneEdit;

    private TextInputLayout nameLayout;
    private TextInputLayout emailLayout;

    /**
     * Values from the last loaded provider row, kept to detect edits. They start as "" so the
     * equalsIgnoreCase checks in submitContact have a non-null value even before the cursor
     * arrives.
     */
    private String originalName = "";
    private String originalEmail = "";
    private String originalPhone = "";

    private TextView showNameButton;
    private TextView showEmailButton;
    private TextView showPhoneButton;

    /**
     * Set once in initialize. While false, fillFields skips the field and submitContact neither
     * validates nor sends it.
     */
    boolean phoneEnabled = false;
    boolean emailEnabled = false;

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // Asks the base activity to schedule focus with a delay argument of 500 each time the
            // screen resumes.
            super.scheduleFocus(500L);
        }
        catch(ContactInfo$IOException e) {

        }
    }

    /**
     * Three column names requested by the loader query in onCreateLoader.
     */
    static String[] projection;

    static {
        try {
            projection = new String[]{
                    com.beltera.mcs.XorStringDecoder.decryptString("",44),
                    com.beltera.mcs.XorStringDecoder.decryptString("",74),
                    com.beltera.mcs.XorStringDecoder.decryptString("",2331)
            };
        } catch (ContactInfo$IOException e) {

        }
    }

    @Override
    public void onCursorReady(Loader<Cursor> loader, Cursor dataCursor) {
        try {
            super.onCursorReady(loader, dataCursor);

            // Only loader id 0 is handled; a null cursor leaves the fields untouched.
            switch (loader.getId()) {
                case 0:
                    if (dataCursor != null) {
                        // Each row overwrites the three values, so with several rows the last one
                        // wins. For example, with two rows the screen shows the second row's data.
                        while (dataCursor.moveToNext()) {
                            originalEmail = dataCursor.getString(dataCursor.getColumnIndex(com.beltera.mcs.XorStringDecoder.decryptString("",1785)));
                            originalPhone = dataCursor.getString(dataCursor.getColumnIndex(com.beltera.mcs.XorStringDecoder.decryptString("",15)));
                            originalName = dataCursor.getString(dataCursor.getColumnIndex(com.beltera.mcs.XorStringDecoder.decryptString("",6)));
                        }

                        // getString can return null for a null column, so the values become ""
                        // before length() and equalsIgnoreCase use them.
                        if (originalEmail == null) originalEmail = "";
                        if (originalName == null) originalName = "";
                        if (originalPhone == null) originalPhone = "";

                        if (originalEmail.length() > 0) {
                            originalEmail = CryptoUtils.resolveValue(null, originalEmail, this);
                        }

                        // The phone is resolved first and then formatted, so originalPhone holds
                        // display text, not the bare stored value.
                        if (originalPhone.length() > 0) originalPhone = OnDotAppUtils.formatPhoneNumber(CryptoUtils.resolveValue(null, originalPhone, this), true);

                        fillFields(originalName, originalPhone, originalEmail);
                        break;
                    }
            }
        }
        catch(ContactInfo$IOException e) {

        }
    }

    /**
     * The three focus handlers only delegate to clearIfEmpty with their own field.
     */
    private void onNameFocusChange(View v, boolean hasFocus) {
        try {
            this.clearIfEmpty(hasFocus, nameEdit);
        }
        catch(ContactInfo$IOException e) {

        }
    }

    private void onEmailFocusChange(View v, boolean hasFocus) {
        try {
            this.clearIfEmpty(hasFocus, emailEdit);
        }
        catch(ContactInfo$IOException e) {

        }
    }

    private void onPhoneFocusChange(View v, boolean hasFocus) {
        try {
            this.clearIfEmpty(hasFocus, phoneEdit);
        }
        catch(ContactInfo$IOException e) {

        }
    }


    @Override
    public void setupViews() {
        // The controller is created lazily and reused by submitContact, which repeats this null
        // check in case this method has not run.
        if (controller == null) {
            controller = new ResponseDetailController(this, this);
        }

        Map<String, Object> request = new HashMap<String, Object>();
        // The request value is whatever OnDotApiUtils.sumPowersOfTwo returns for the single index
        // 0.
        int[] ids = new int[1];
        ids[0] = 0;
        request.put(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(106,""),OnDotApiUtils.sumPowersOfTwo(ids));
        controller.sendRequest(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(171,""),request);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initialize() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(com.beltera.mcs.XorStringDecoder.decryptString("",3127));
        View view = inflater.inflate(R.layout.layout_personal_info, null);

        this.setContentLayout(view);

        this.setupTitleBar(true, true, false, this.getString(R.string.menu_personal_info));

        emailLayoutView = findViewById(R.id.email_layout);
        phoneLayoutView = findViewById(R.id.number_layout);

        phoneEdit = (EditText) findViewById(R.id.contact_phone);
        emailEdit = (EditText) findViewById(R.id.app_contactus_contactEmail_value);

        // Name and e-mail get PasscodeTextWatcher. Phone gets only
        // PhoneNumberFormattingTextWatcher, and only when its feature is enabled.
        emailEdit.addTextChangedListener(new OnDotAppUtils.PasscodeTextWatcher(this, emailEdit));
        nameEdit = (EditText)findViewById(R.id.text_user_name);
        nameEdit.addTextChangedListener(new OnDotAppUtils.PasscodeTextWatcher(this, nameEdit));
        nameLayout = (TextInputLayout)findViewById(R.id.input_text_username);
        // All three inputs start masked; the show buttons switch masking per field in
        // togglePasswordVisibility.
        nameEdit.setTransformationMethod(new PasswordTransformationMethod());
        emailEdit.setTransformationMethod(new PasswordTransformationMethod());
        phoneEdit.setTransformationMethod(new PasswordTransformationMethod());
        showNameButton = (TextView)findViewById(R.id.show_name);
        showNameButton.setOnClickListener(this);
        showEmailButton = (TextView)findViewById(R.id.show_email);
        showEmailButton.setOnClickListener(this);
        showPhoneButton = (TextView)findViewById(R.id.show_number);
        showPhoneButton.setOnClickListener(this);
        emailLayout = (TextInputLayout)findViewById(R.id.input_text_email);
        TextInputLayout phoneLayout = (TextInputLayout)findViewById(R.id.input_text_phone);
        // The fab routes to onClick, which submits only for a view whose id is action_button.
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(this);

        PreferenceListStore listStore = PreferenceListStore.getInstance(this.getApplicationContext());
        phoneEnabled = listStore.hasEnabledFeature(com.beltera.mcs.XorStringDecoder.decryptString("",4));

        if (phoneEnabled) {
            phoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            phoneEdit.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            phoneLayoutView.setVisibility(View.VISIBLE);
        }
        else {
            // With the phone hidden, e-mail is the last visible field, so its keyboard action
            // becomes Done.
            emailEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            phoneEdit.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            phoneLayoutView.setVisibility(View.GONE);
        }

        listStore = PreferenceListStore.getInstance(this.getApplicationContext());
        emailEnabled = listStore.hasEnabledFeature(com.beltera.mcs.XorStringDecoder.decryptString("",72));

        if (emailEnabled) {
            emailEdit.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
            emailLayoutView.setVisibility(View.VISIBLE);
        }
        else {
            emailEdit.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
            emailLayoutView.setVisibility(View.GONE);
        }

        // When both optional fields are hidden, name is the only input and takes the Done action.
        if (!phoneEnabled && !emailEnabled) {
            nameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        // Puts the logo after the title text in accessibility traversal order.
        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);

        nameEdit.setOnFocusChangeListener((v, hasFocus) -> onNameFocusChange(v, hasFocus));
        phoneEdit.setOnFocusChangeListener((v, hasFocus) -> onPhoneFocusChange(v, hasFocus));
        emailEdit.setOnFocusChangeListener((v, hasFocus) -> onEmailFocusChange(v, hasFocus));
    }

    @Override
    public void onClick(View view) {
        try {
            // Show buttons are matched by reference, while the submit button is matched by id.
            if (view.getId() == R.id.action_button) this.submitContact();
            else if (view == showNameButton) this.togglePasswordVisibility(showNameButton, nameEdit);
            else if (view == showEmailButton) this.togglePasswordVisibility(showEmailButton, emailEdit);
            else if (view == showPhoneButton) this.togglePasswordVisibility(showPhoneButton, phoneEdit);
        }
        catch(ContactInfo$IOException e) {

        }
    }

    /**
     * Null arguments are skipped, and phone and e-mail are written only when their feature is
     * enabled. The title bar's right icon is hidden on every call.
     */
    private void fillFields(String name, String phone, String email) {
        if (phone != null) {
            if (phoneEnabled) phoneEdit.setText(phone);
        }

        if (email != null) {
            if (emailEnabled) emailEdit.setText(email);
        }

        if (name != null) {
            nameEdit.setText(name);
        }

        this.titleBarRightIcon.setVisibility(View.GONE);
    }

    private void togglePasswordVisibility(TextView button, EditText edit) {
        // Hides the keyboard before switching masking on the field.
        InputMethodManager imm = (InputMethodManager)getSystemService(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(4,""));
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

        // The button label itself holds the state. If it reads "show" (case ignored), the field is
        // unmasked and relabelled "hide"; otherwise it is masked again and relabelled "show".
        if (button.getText().toString().equalsIgnoreCase(this.getString(R.string.show))) {
            button.setText(R.string.hide);
            button.setContentDescription(this.getString(R.string.hide_button));
            edit.setTransformationMethod(null);
            // Places the cursor after the last character once the transformation has changed.
            edit.setSelection(edit.getText().length());
        }
        else {
            button.setText(R.string.show);
            button.setContentDescription(this.getString(R.string.show_button));
            edit.setTransformationMethod(new PasswordTransformationMethod());
            edit.setSelection(edit.getText().length());
        }
    }

    private void clearIfEmpty(boolean hasFocus, EditText edit) {
        try {
            // A field that is empty or only whitespace becomes "" when focused and a single space
            // " " when it loses focus. For example, "   " losing focus becomes " ", which
            // submitContact trims back to empty, so a blank name still fails the required check.
            if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                if (hasFocus) edit.setText("");
                else edit.setText(" ");
            }
        }
        catch(ContactInfo$IOException e) {

        }
    }

    private void submitContact() {
        String number = phoneEdit.getEditableText().toString().trim();

        // The phone is optional. When present it must pass isValidPhone, or the field is marked
        // invalid and nothing is sent. A valid number has the matches of a decoded pattern removed
        // before sending.
        if (!number.isEmpty()) {
            if (!OnDotAppUtils.isValidPhone(number)) {
                OnDotAppUtils.markInvalid(this, phoneEdit, true);
                return;
            }
            else number = replaceAllMatches(number, com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(13,""), "");
        }

        String email = emailEdit.getEditableText().toString().trim();

        String name = nameEdit.getEditableText().toString().trim();

        // The name is always required. The error is shown on its layout, and focus moves there.
        if (name.isEmpty()) {
            String invalidName = this.getString(R.string.app_contactInfo_enterFullname_text);
            nameLayout.setError(invalidName);
            nameEdit.requestFocus();
            return;
        }

        // E-mail is checked only when its feature is on: first for emptiness, then against a
        // decoded pattern through matchesPattern.
        if (emailEnabled) {
            if (email.isEmpty()) {
                String invalidEmail = this.getString(R.string.app_contactInfo_enterEmail_text);
                emailLayout.setError(invalidEmail);
                emailEdit.requestFocus();
                return;
            }
            else if (!matchesPattern(email, com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(31,""))) {
                String invalidEmail = this.getString(R.string.app_global_enterValidEmail_text);
                emailLayout.setError(invalidEmail);
                emailEdit.requestFocus();
                return;
            }
        }

        final InputMethodManager imm = (InputMethodManager)getSystemService(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(861,""));
        imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);

        Map<String, Object> params = new HashMap<String, Object>();
        // Flags of the changed fields
        int q = 0;
        Map<String, Object> p = new HashMap<String, Object>();
        Map<String, Object> user = new HashMap<String, Object>();

        // Comparisons ignore case, so changing only letter case counts as unchanged. For example,
        // an original name "ABC" with typed "abc" is not sent.
        if (emailEnabled && !originalEmail.equalsIgnoreCase(email)) {
            user.put(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(85,""), email);
            q += OnDotApiUtils.sumPowersOfTwo(new int[]{5});
        }

        if (!originalName.equalsIgnoreCase(name)) {
            user.put(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(4,""), name);
            q += OnDotApiUtils.sumPowersOfTwo(new int[]{4});
        }

        // The phone test compares the formatted original with the trimmed field text, not with the
        // stripped number. Yet the stripped number is what is sent when it differs.
        if (phoneEnabled && !originalPhone.equalsIgnoreCase(phoneEdit.getEditableText().toString().trim())) {
            user.put(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(220,""), number);
            q += OnDotApiUtils.sumPowersOfTwo(new int[]{6});
        }

        // The request is sent only when q is greater than zero. The changed values are nested as a
        // user map inside p, and params carries both q and p.
        if (q > 0) {
            p.put(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(-3,""), user);
            params.put(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(203,""), q);
            params.put(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(50,""), p);

            if (controller == null) {
                controller = new ResponseDetailController(this, this);
            }

            controller.sendRequest(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(5,""), params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Asks the base class to start loader id 0; onCreateLoader turns that id into the
            // provider query.
            initLoaders(0);
        }
        catch(ContactInfo$IOException e) {

        }
    }

    // Called when a new Loader needs to be created
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data being displayed.
        switch (id) {
            // Queries SubscriberProvider with no selection or sort order, so every row is
            // returned. Any other id yields null.
            case 0:
                try {
                    return new CursorLoader(
                            this, SubscriberProvider.CONTENT_URI, projection, null, null, null);
                } catch (ContactInfo$IOException e) {
                    break;
                }
        }

        return null;
    }

    // Called when a previously created loader has finished loading
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        try {
            // Delegates to onCursorReady, which fills the fields.
            this.onCursorReady(loader, data);
        }
        catch (ContactInfo$IOException e) {

        }
    }

    /**
     * The activity keeps only strings copied from the cursor, so there is nothing to release on
     * reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /** Focus entry points of the name, e-mail and phone fields. */
    public static void onNameFocusChanged(ContactInfo activity, View view, boolean hasFocus) {
        // These static wrappers let callers that only hold the activity reach its private focus
        // handlers.
        activity.onNameFocusChange(view, hasFocus);
    }

    public static void onEmailFocusChanged(ContactInfo activity, View view, boolean hasFocus) {
        activity.onEmailFocusChange(view, hasFocus);
    }

    public static void onPhoneFocusChanged(ContactInfo activity, View view, boolean hasFocus) {
        activity.onPhoneFocusChange(view, hasFocus);
    }
}
