/*
 * Builds the change-password screen and lets each of its two show/hide links switch whether its
 * password field masks its text. setupViews inflates the layout, gives both fields the shared
 * long-click listener from BaseActivity and puts a click listener on each link. The static entry
 * points at the end are there for those listeners to call, and both end in
 * togglePasswordVisibility. Which field a link controls comes from the link's labelFor id, not
 * from which entry point was used.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.beltera.mcs.R;

import app.accounts.adapters.DispatchClickListener;

/**
 * The card services' change-password screen: the new password and its confirmation, each with a
 * show/hide link beside it (the link labels its field).
 */
public class ChangePassword extends BaseActivity {

    private EditText newPasswordField;
    private EditText confirmPasswordField;

    @Override
    public void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_change_password, null);
        setContentLayout(contentView);

        newPasswordField = findViewById(R.id.new_password);
        newPasswordField.setOnLongClickListener(BaseActivity.disabledLongClickListener);
        confirmPasswordField = findViewById(R.id.confirm_password);
        confirmPasswordField.setOnLongClickListener(BaseActivity.disabledLongClickListener);

        TextView newPasswordShowText = findViewById(R.id.new_password_show_text);
        // The listener is handed the link itself, because togglePasswordVisibility finds the field
        // to change through that link.
        newPasswordShowText.setOnClickListener(new ui.transfer.DispatchClickListener(2, this, newPasswordShowText));
        TextView confirmPasswordShowText = findViewById(R.id.confirm_password_show_text);
        confirmPasswordShowText.setOnClickListener(new DispatchClickListener(4, this, confirmPasswordShowText));

        setupTitleBar(true, false, false, getString(R.string.change_password_title));
    }

    /** The show/hide link: the field it labels shows its text, or hides it again. */
    private void togglePasswordVisibility(TextView showText) {
        // getLabelFor gives the id set as the link's labelFor; with none set, or no such view,
        // nothing is found and the method returns without changing anything.
        EditText field = findViewById(showText.getLabelFor());
        if (field == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(field.getWindowToken(), 0);
        // The link's current label picks the direction and is compared without regard to case:
        // "show" means the text is masked now, so it is unmasked and the label becomes hide; any
        // other label masks it again. The content description follows the label so accessibility
        // services announce the same action.
        if (showText.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
            showText.setText(R.string.hide);
            showText.setContentDescription(getString(R.string.hide_button));
            // A null transformation method shows the characters as typed.
            field.setTransformationMethod(null);
        } else {
            showText.setText(R.string.show);
            showText.setContentDescription(getString(R.string.show_button));
            field.setTransformationMethod(new PasswordTransformationMethod());
        }
        // The cursor is put after the last character, whichever way the toggle went.
        field.setSelection(field.getText().length());
    }

    // ---- the show/hide links, as the shared click listeners call them ----

    public static void onTextClick(ChangePassword activity, TextView showText, View view) {
        // Both entry points do the same work; the showText argument decides the field, and view is
        // not used.
        activity.togglePasswordVisibility(showText);
    }

    public static void onConfirmTextClick(ChangePassword activity, TextView showText, View view) {
        activity.togglePasswordVisibility(showText);
    }
}
