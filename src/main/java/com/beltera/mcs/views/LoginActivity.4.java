package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import callbacks.BiometricCallback;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener, BiometricCallback {

    private CheckBox fingerprintCheckBox;
    SharedPreferences preferences;
    private boolean loginPending;
    private BroadcastReceiver broadcastReceiver;
    private PopupWindow popupWindow;
    private boolean fingerprintChecked;
    private boolean screenReady;
    private boolean fingerprintEnabled2 = false;
    HashMap<String, Object> loginParams = new HashMap<>();
    private boolean deviceInfoSent = false;
    private boolean launchHandled = false;
    private boolean resumeHandled = false;
    String errorMessage = null;
    private boolean fingerprintAvailable = false;
    private boolean fingerprintPrompted = false;
    private String cachedLoginId = null;

    // Moves the entries kept under the previous login key to the new one, updates the stored
    // key list and clears matching login parameters. Returns true when the credentials cursor
    // reports the expected value.
    private boolean saveLoginState(String exitingLoginId) {
        boolean isExistingUser = false;
        String enterpriseIdKey = null;
        String currentLoginId = null;

        cachedLoginId = null;
        String newLoginId = encryptLoginId(exitingLoginId);
        cachedLoginId = newLoginId;

        String efpLoginIdKey = IntKeyXorDecoder.decryptStringWithKey(81, "");
        enterpriseIdKey = preferences.getString(efpLoginIdKey, null);
        currentLoginId = findMatchingKey(exitingLoginId, enterpriseIdKey);
        String existingLoginId = CryptoUtils.resolveValue(null, currentLoginId, this);
        if (!TextUtils.isEmpty(existingLoginId) && exitingLoginId != null && existingLoginId.equalsIgnoreCase(exitingLoginId)
                && currentLoginId != null && !currentLoginId.equals(newLoginId)) {
            // Move the entries kept under the previous key to the new key
            StringBuilder key = new StringBuilder();
            key.append(currentLoginId);
            key.append(IntKeyXorDecoder.decryptStringWithKey(4, ""));
            boolean storedFlag = preferences.getBoolean(key.toString(), false);
            key = new StringBuilder();
            key.append(currentLoginId);
            key.append(IntKeyXorDecoder.decryptStringWithKey(29, ""));
            preferences.edit().remove(key.toString()).apply();
            preferences.edit().putBoolean(newLoginId + IntKeyXorDecoder.decryptStringWithKey(46, ""), storedFlag).apply();
            StringBuilder key2 = new StringBuilder();
            key2.append(IntKeyXorDecoder.decryptStringWithKey(1435, ""));
            key2.append(currentLoginId);
            String firstStoredValue = preferences.getString(key2.toString(), "");
            key2 = new StringBuilder();
            key2.append(IntKeyXorDecoder.decryptStringWithKey(13, ""));
            key2.append(currentLoginId);
            preferences.edit().remove(key2.toString()).apply();
            preferences.edit().putString(IntKeyXorDecoder.decryptStringWithKey(4, "") + newLoginId, firstStoredValue).apply();
            StringBuilder key3 = new StringBuilder();
            key3.append(IntKeyXorDecoder.decryptStringWithKey(6, ""));
            key3.append(currentLoginId);
            String secondStoredValue = preferences.getString(key3.toString(), "");
            key3 = new StringBuilder();
            key3.append(IntKeyXorDecoder.decryptStringWithKey(4, ""));
            key3.append(currentLoginId);
            preferences.edit().remove(key3.toString()).apply();
            preferences.edit().putString(IntKeyXorDecoder.decryptStringWithKey(51, "") + newLoginId, secondStoredValue).apply();
        }
        Cursor cursor = queryCredentials();
        String repeatExistingLoginId = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                repeatExistingLoginId = android.support.v4.media.a_2.a(4, "", cursor);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (repeatExistingLoginId != null && repeatExistingLoginId.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
            isExistingUser = true;
        } else if (repeatExistingLoginId != null) {
            repeatExistingLoginId.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(39, ""));
        }
        String trimmed = (currentLoginId != null) ? enterpriseIdKey.replace(currentLoginId, newLoginId)
                : (enterpriseIdKey == null) ? ("" + newLoginId)
                : androidx.activity.o_2.j(new StringBuilder(enterpriseIdKey), "", newLoginId);
        preferences.edit().putString(IntKeyXorDecoder.decryptStringWithKey(1365, ""), trimmed).commit();
        for (String enterpriseId : loginParams.keySet()) {
            Object pinValue = getConfigValue(enterpriseId);
            if (getStringValue(pinValue, IntKeyXorDecoder.decryptStringWithKey(125, "")).equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(63, ""))) {
                loginParams.put(enterpriseId, null);
            }
        }
        return isExistingUser;
    }

    // Static accessors that forward to instance members
    public static void handleViewClick(LoginActivity activity, View view) { activity.dismissPopup(view); }
    public static void clearPendingFields(LoginActivity activity) { activity.validateLoginState(); }
    public static void onFieldAction(LoginActivity activity, TextView textView, View view) { activity.togglePasswordVisibility(textView, view); }
    public static void applyPendingChanges(LoginActivity activity) { activity.enableLoginButton(); }
    public static void onRememberToggled(LoginActivity activity, CompoundButton button, boolean checked) { activity.onRememberChanged(button, checked); }
    public static CheckBox getRememberCheckBox2(LoginActivity activity) { return activity.fingerprintCheckBox; }
    public static boolean onTouchView(LoginActivity activity, View view, MotionEvent event) { return activity.onInputTouch(view, event); }
    public static boolean isSigningIn(LoginActivity activity) { return activity.loginPending; }
    public static void handleLoginResponse(LoginActivity activity, String first, HashMap map, String second) { activity.startFingerprintActivity(first, map, second); }
    public static boolean isRememberMe(LoginActivity activity) { return activity.fingerprintEnabled2; }
    public static void handleContextView(LoginActivity activity, Context context, View view) { activity.openForgotLoginId(context, view); }
    public static void showLearnMenu(LoginActivity activity, View view) { activity.showLearnMorePopup(view); }
    public static void handleOptionClick(LoginActivity activity, View view) { activity.dismissPopupAndRetry(view); }

    private void showLearnMorePopup(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor, Gravity.END);
        popup.getMenu().add(1, R.id.menu_learn_more, 0, getString(R.string.menu_login_learn_more));
        popup.setOnMenuItemClickListener(item -> onGuideMenuItemSelected(item));
        popup.show();
    }

    public static void navigateToPage(LoginActivity activity, LandingPageDecider.NextPage nextPage, boolean flag) { activity.navigateToNextPage(nextPage, flag); }
}
