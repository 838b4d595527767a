package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.banking.bankinglibrary.activities.ViewClickDispatcher;
import com.beltera.mcs.R;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import app.accounts.adapters.CardClickListener;
import callbacks.BiometricCallback;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, BiometricCallback
{
    private EditText usernameInput;
    private CheckBox rememberCheckBox;
    SharedPreferences preferences;
    private PopupWindow popupWindow;
    private boolean loginFlag;
    Map<String, Object> extras;
    private boolean fingerprintEnabled2 = false;
    private String password = null;
    private boolean canRetry = false;
    private boolean autoFillDisabled = false;
    private boolean touchedByUser = false;
    private boolean deviceInfoSent = false;
    String errorMessage = null;

    /**
     * Login ID to store; derived from the username field when not set.
     */
    private String cachedLoginId = null;

    BroadcastReceiver broadcastReceiver;

    private void completeLogin()
    {
        setResult(102);
        resetLoginState();

        if (!deviceInfoSent)
        {
            MCSUserModel.getSharedInstance(getApplicationContext())
                    .shouldFingerprintOptionEnabled(fingerprintEnabled2);

            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean
                    (IntKeyXorDecoder.decryptStringWithKey(5, ""),
                      rememberCheckBox.isChecked()).commit();

            String loginId = this.cachedLoginId;
            if (loginId == null)
            {
                loginId = encryptLoginId(usernameInput.getText().toString().trim());
            }

            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putString
                    (IntKeyXorDecoder.decryptStringWithKey(29, ""),
                          loginId).commit();
        }

        if (getResources().getBoolean(R.bool.app_isStubData_enabled))
        {
            CookieSessionManager.setSessionId
                    (IntKeyXorDecoder.decryptStringWithKey(-35, ""), this);
        }

        String uniqueSubscriberCredentials =
            MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
        String currentFingerPrintAttemptedSubscriberId = MCSUserModel.getSharedInstance
                                                (this).getFingerPrintAttemptedSubscriberId();

        // Check to see if we are able to add fingerprint credentials
        boolean featureEnabled = PreferenceListStore.getInstance(this).hasEnabledFeature
                (IntKeyXorDecoder.decryptStringWithKey(71, ""));

        if (featureEnabled
                && currentFingerPrintAttemptedSubscriberId != null
                && !currentFingerPrintAttemptedSubscriberId.equals(uniqueSubscriberCredentials)
                && getBiometricHelper().canAuthenticate())
        {
            // Another subscriber attempted fingerprint: reset and log in again
            MCSUserModel.getSharedInstance(this).setFingerPrintAttemptedSubscriberId(null);

            SharedPreferences.Editor editor = preferences.edit();
            editor = editor.putBoolean
                    (IntKeyXorDecoder.decryptStringWithKey(119, ""), rememberCheckBox.isChecked());
            editor.commit();

            performLogin(usernameInput.getText().toString().trim(), password, null, 0);
        }
        else if (!fingerprintEnabled2)
        {
            clearFingerprintAuth();

            if (canRetry)
            {
                setupClickToCall();
            }
            else
            {
                controller.handleAction
                    (IntKeyXorDecoder.decryptStringWithKey(38, ""), null);
            }
        }
        else if (deviceInfoSent)
        {
            if (canRetry)
            {
                setupClickToCall();
            }
            else
            {
                controller.handleAction
                    (IntKeyXorDecoder.decryptStringWithKey(-26, ""), null);
            }
        }
        // If they have not tried the Fingerprint authentication
        else if (!autoFillDisabled
                    && (currentFingerPrintAttemptedSubscriberId == null
                            || !uniqueSubscriberCredentials
                                .equalsIgnoreCase(currentFingerPrintAttemptedSubscriberId)))
        {
            // If the subscribed company does not include this feature
            if (!PreferenceListStore.getInstance(this).hasEnabledFeature
                (IntKeyXorDecoder.decryptStringWithKey(5, "")))
            {
                if (canRetry)
                {
                    setupClickToCall();
                }
                else
                {
                    controller.handleAction
                      (IntKeyXorDecoder.decryptStringWithKey(192, ""), null);
                }
            }
            else
            {
                MCSUserModel.getSharedInstance(this).setFingerPrintAttemptedSubscriberId(null);
                performLogin(usernameInput.getText().toString().trim(), password, null, 0);
            }
        }
        else if (MCSUserModel.getSharedInstance(this).isFingerprintOptionEnabled())
        {
            controller.handleAction
                (IntKeyXorDecoder.decryptStringWithKey(1029, ""), null);
        }
        else if (canRetry)
        {
            setupClickToCall();
        }
        else
        {
            controller.handleAction
                (IntKeyXorDecoder.decryptStringWithKey(102, ""), null);
        }
    }

    public static String setPassword(LoginActivity activity, String password)
    {
        activity.password = password;
        return password;
    }

    private boolean onInputTouched(View view, MotionEvent event)
    {
        touchedByUser = true;
        return false;
    }

    private void handleIntent(Intent intent)
    {
        Bundle intentExtras = intent.getExtras();
        if (intentExtras != null
                && intent.getExtras().containsKey(XorStringDecoder.decryptString("", 335 / 53)))
        {
            String groupId = getApplicationContext().getString(R.string.app_default_group_id);
            String logoPath = AssetStore.getInstance()
                    .getAssetPath(this, getString(R.string.app_login_bankLogoImage_value), groupId);

            if (!TextUtils.isEmpty(logoPath))
            {
                Bitmap bitmap = loadBitmap(logoPath);
                if (bitmap != null)
                {
                    ((ImageView) findViewById(R.id.logo)).setImageBitmap(bitmap);
                }
            }
            return;
        }

        if (extras != null)
        {
            // Process pending data once, then drop it
            try
            {
                onData(extras);
                if (isResponseSuccessful(extras))
                {
                    continueLaunch();
                }
            }
            catch (Exception e)
            {
                logger.error(XorStringDecoder.decryptString("", 55 * 23),
                        XorStringDecoder.decryptString("", 75), e);
            }
            finally
            {
                extras = null;
            }
            return;
        }

        continueLaunch();
    }

    /**
     * Returns the entry of the list whose resolved value matches the given value.
     */
    private String findMatchingEntry(String value, String entries)
    {
        if (entries != null && entries.length() > 0)
        {
            for (String entry : entries.split(""))
            {
                if (!TextUtils.isEmpty(entry))
                {
                    String resolved = CryptoUtils.resolveValue(null, entry, this);
                    if (!TextUtils.isEmpty(resolved) && value != null && resolved.equalsIgnoreCase(value))
                    {
                        return entry;
                    }
                }
            }
        }
        return null;
    }

    private void dismissPopup(View view)
    {
        popupWindow.dismiss();
    }

    private void onPopupItemClicked(View view)
    {
        popupWindow.dismiss();
        handlePopupSelection();
    }

    public static void processResponse(LoginActivity activity, String response, Map map)
    {
        activity.processResponse(response, map);
    }

    public void showLoginOptionsPopup(Context context, View usernamefield) {
		// Close the keyboard
        ((InputMethodManager) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(134, ""))).hideSoftInputFromWindow(usernamefield.getWindowToken(), 0);

        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(-4, "")));

		// Inflate the popup layout
        View insetsView = inflater.inflate(R.layout.layout_selectors_window, null);

        TextView forgotPasswordTxt = (TextView)insetsView.findViewById(R.id.forgot_password);
        forgotPasswordTxt.setContentDescription(getString(R.string.forgot_password_link));

        if (!getResources().getBoolean(R.bool.app_login_showForgotPassword_enabled))
        {
            forgotPasswordTxt.setVisibility(View.GONE);
        }
        forgotPasswordTxt.setOnClickListener(new LoginActionClickListener(this, 2));

        TextView forgotloginIdTxt = insetsView.findViewById(R.id.app_login_forgotUsername_text);

        forgotloginIdTxt.setOnClickListener(new CardClickListener(3, this, context));

		// Creating the PopupWindow
        popupWindow = new PopupWindow(insetsView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(insetsView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        // Show the popup above the username field
        insetsView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int offset = -insetsView.getMeasuredHeight() - usernamefield.getHeight();
        popupWindow.showAsDropDown(usernamefield, 0, offset);

        popupWindow.getContentView().setOnKeyListener((v, keyCode, event) -> onBackKeyPressed(v, keyCode, event));

        popupWindow.getContentView().setOnClickListener(new ViewClickDispatcher(this,9));
    }
}
