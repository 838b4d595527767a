package com.beltera.mcs.views;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.widgets.CustomEditText;
import app.accounts.adapters.DispatchClickListener;
import app.accounts.adapters.ToggleClickListener;

public class InstantAccessAuthorizationDialogActivity extends FragmentActivity implements View.OnClickListener {

    protected AppLogger logger = new AppLogger();

    private TextView titleView;

    private CustomEditText passcodeEditText;

    private TextView authorizeButton;

    private TextView cancelButton;

    private String storedPasscode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Integer.parseInt("0") == 0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (OnDotAppUtils.isAccessibilityEnabled(this)) {
            setTheme(R.style.AlertDialogCustom_Accessibility);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getDecorView().getWindowInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.layout_instant_access_authorization_dialog);
        setFinishOnTouchOutside(false);

        titleView = findViewById(R.id.text_instant_access_dialog_title);

        passcodeEditText = findViewById(R.id.edittext_instant_access_dialog_passcode);
        TextView showTextView = findViewById(R.id.show_text);
        showTextView.setOnClickListener(new DispatchClickListener(5, this, showTextView));
        CustomEditText customEditText = findViewById(R.id.edittext_instant_access_dialog_password);
        TextView textView = findViewById(R.id.instant_access_show_text);
        textView.setOnClickListener(new ToggleClickListener(this, customEditText, textView, 1));
        passcodeEditText.addTextChangedListener(new OnDotAppUtils.TextChangeWatcher(this, passcodeEditText));

        authorizeButton = findViewById(R.id.button_instant_access_dialog_authorize);
        authorizeButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.button_instant_access_dialog_cancel);
        cancelButton.setOnClickListener(this);

        try {
            storedPasscode = queryStoredPasscode();
        } catch (Exception e) {
            logger.logWarning(XorStringDecoder.decode(",*\u00064\")=/", 99), e.getMessage(), e);
        }
    }

    @Override
    public void onBackPressed() {
        //disabled
    }

    private void togglePasswordVisibility(TextView view, View relativeLayout) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(XorStringDecoder.decode("#%<8:\u0010=4&;;1", -54));
        inputMethodManager.hideSoftInputFromWindow(passcodeEditText.getWindowToken(), 0);

        if (view.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
            view.setText(R.string.hide);
            view.setContentDescription(getString(R.string.hide_button));
            passcodeEditText.setTransformationMethod(null);
            passcodeEditText.setSelection(passcodeEditText.getText().length());
        } else {
            view.setText(R.string.show);
            view.setContentDescription(getString(R.string.show_button));
            passcodeEditText.setTransformationMethod(new PasswordTransformationMethod());
            passcodeEditText.setSelection(passcodeEditText.getText().length());
        }
    }

    public static void toggleTextVisibilityStatic(InstantAccessAuthorizationDialogActivity instance, TextView textView, View view) {
        instance.togglePasswordVisibility(textView, view);
    }

    private void togglePasswordVisibilityForEdit(CustomEditText editText, TextView text, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(XorStringDecoder.decode("x|caaIz}mrtx", 945));
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (text.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
            text.setText(R.string.hide);
            text.setContentDescription(getString(R.string.hide_button));
            editText.setTransformationMethod(null);
            editText.setSelection(editText.getText().length());
        } else {
            text.setText(R.string.show);
            text.setContentDescription(getString(R.string.show_button));
            editText.setTransformationMethod(new PasswordTransformationMethod());

            editText.setSelection(editText.getText().length());
        }
    }

    public static void toggleEditVisibilityStatic(InstantAccessAuthorizationDialogActivity instance, CustomEditText editText, TextView text, View view) {
        instance.togglePasswordVisibilityForEdit(editText, text, view);
    }

    private void authorizePasscode() {
        try {
            if (passcodeEditText.getText().toString().length() <= 0) {
                OnDotAppUtils.showEmptyInputError(this, passcodeEditText, true);
                return;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(IntKeyXorDecoder.decode(4, "mkvr|Vgnxeak"));
            inputMethodManager.hideSoftInputFromWindow(passcodeEditText.getWindowToken(), 0);
            String passcodeInput = passcodeEditText.getText().toString();
            // The attempt is counted before the passcode is checked
            InstantAccessActivity.incrementAuthorizationAttempts();

            if (CryptoUtils.verifyEncrypted(this, storedPasscode, passcodeInput)) {
                InstantAccessActivity.resetAuthorizationAttempts();

                Intent result = new Intent();
                result.putExtra(IntKeyXorDecoder.decode(39, "rfeehghj"), true);
                setResult(Activity.RESULT_OK, result);
                finish();
            } else if (InstantAccessActivity.getAuthorizationAttempts() >= getResources().getInteger(R.integer.app_instant_access_maxAuthorizationRetry_value)) {
                InstantAccessActivity.resetAuthorizationAttempts();

                Intent result = new Intent();
                setResult(201, result);
                finish();
            } else {
                OnDotAppUtils.showInputError(this, passcodeEditText, getString(R.string.app_instant_view_enter_valid_passcode_text), true);

                passcodeEditText.setText("");
                titleView.setText(getString(R.string.app_instant_view_passcode_authorization_failed_text));
            }
        } catch (InstantAccessAuthorizationDialogActivity$ParseException ignored) {
        }
    }

    public Cursor queryPasscodeCursor() {
        String[] projection = new String[3];
        projection[0] = XorStringDecoder.decode("ugt{jeoiRxn|dw", 5);
        projection[1] = XorStringDecoder.decode("ugt{jeoiR}{qeg`", 165);
        projection[2] = XorStringDecoder.decode("i{ho~q{%\u001e0&07?", 185);
        MCSUserModel sharedInstance = MCSUserModel.getSharedInstance(this);
        String string = sharedInstance.getUniqueSubscriberCredentials();

        ContentResolver contentResolver = getContentResolver();
        StringBuilder builder = new StringBuilder();
        builder.append(PasscodeProvider.CONTENT_URI);
        builder.append("/");
        builder.append(string);
        return contentResolver.query(Uri.parse(builder.toString()), projection, null, null, null);
    }


    private String queryStoredPasscode() {
        try {
            Cursor cursor = queryPasscodeCursor();
            String cursor2 = null;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(-70, "jzon}p$$\u001d5%)3\""));
                    cursor2 = cursor.getString(columnIndex);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return cursor2;
        } catch (InstantAccessAuthorizationDialogActivity$ParseException ignored) {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == authorizeButton) {
            authorizePasscode();
        } else if (view == cancelButton) {
            finish();
        }
    }
}
