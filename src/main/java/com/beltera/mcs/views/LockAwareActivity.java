/*
 * Re-checks the app lock and the card session each time a screen resumes. onResume first
 * re-initializes controller3 if it is set. When the session has not timed out, it closes the
 * drawer and runs the passcode check. A timed-out session instead notifies the host-app session
 * helper and runs initSdkUtils in SDK mode, or opens the landing screen otherwise. The passcode
 * check consumes a foreground flag stored through AppStateUtils, reads a credential row through
 * PasscodeStore, and opens PasscodeActivity only when the stored value, the session id, an enabled
 * feature and the lock state all agree.
 */
package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.sdk.internal.CardAppSessionHelper;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.login.PasscodeStore;

public class LockAwareActivity extends BaseActivity {

    protected BaseController2 controller3;
    protected BroadcastReceiver receiver2;
    /** The screen is behind the card sign-in: the menu key opens its menu. */
    protected boolean isSecure;
    /** The screen is shown again after a configuration change. */
    protected boolean isConfigChanged;

    @Override
    public void setupViews() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onError() {
    }

    /**
     * editText must be attached to a window, since its window token tells the input method manager
     * which keyboard to hide.
     */
    public void hideKeyboard(EditText editText) {
        ((InputMethodManager) getSystemService(Integer.parseInt("") != 0 ? null
                : XorStringDecoder.decryptString("", -114 / 2))).hideSoftInputFromWindow(
                editText.getWindowToken(), 0);
    }

    /**
     * The foreground flag is read once and cleared at once, so the lock check and session refresh
     * run at most once for each time the flag was set, even if onResume repeats.
     */
    private void checkPasscodeLock() {
        boolean shouldCheckPasscode = AppStateUtils.readForegroundFlag(this);

        if (shouldCheckPasscode) {
            AppStateUtils.saveForegroundFlag(this, false);
        }

        if (shouldCheckPasscode) {
            // When several rows come back, the loop keeps only the last row's value; a null cursor
            // or an empty one leaves storedValue null and skips the lock.
            Cursor cursor = queryCredentials();
            String storedValue = null;

            if (cursor != null)
                while (cursor.moveToNext()) {
                    storedValue = android.support.v4.media.a_2.a(37, "", cursor);
                }
            if (cursor != null) {
                cursor.close();
            }

            // All three must hold: a stored value exists, it equals a fixed value ignoring case,
            // and the session id differs from the compared value.
            if (!TextUtils.isEmpty(storedValue)
                    && (Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(
                            1815, "")).equalsIgnoreCase(storedValue)
                    && !(CookieSessionManager.getSessionId(this)
                            .equalsIgnoreCase(Integer.parseInt("") != 0 ? null : ""))) {

                // Even then the passcode screen opens only if PreferenceListStore reports the
                // feature enabled; isLocked is evaluated only after that check passes.
                if (Integer
                        .parseInt("") != 0 ? false
                        : PreferenceListStore
                                .getInstance(
                                        Integer.parseInt("") != 0 ? null : getApplicationContext())
                                .hasEnabledFeature(
                                        Integer.parseInt("") != 0 ? null : IntKeyXorDecoder
                                                .decryptStringWithKey(87 + 25, "")) && isLocked()) {
                    launchPasscodeScreen();
                }
            }
        }

        if (shouldCheckPasscode) {
            // The session refresh runs whenever the flag was set, whether or not the passcode
            // screen opened.
            refreshSession(true);
        }
    }

    private void launchPasscodeScreen() {
        // REORDER_TO_FRONT brings an already running PasscodeActivity forward instead of stacking
        // a second copy; the screen is started for result with request code 1007 through the
        // navigator.
        final Intent resultIntent = new Intent(
                Integer.parseInt("") != 0 ? null : getApplicationContext(), PasscodeActivity.class);

        (Integer.parseInt("") != 0 ? null : resultIntent)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        (Integer.parseInt("") != 0 ? null : resultIntent)
                .putExtra(
                        Integer.parseInt("") != 0 ? null : IntKeyXorDecoder
                                .decryptStringWithKey(60 * 2 + 1, ""), 0);

        (Integer.parseInt("") != 0 ? null : getNavigator()).startForResult(
                Integer.parseInt("") != 0 ? null : resultIntent, 1007,
                Integer.parseInt("") != 0 ? null : this);

        // Zero enter and exit animations make the passcode screen appear without a transition.
        overridePendingTransition(0, 0);
    }

    // Toggles the drawer on the menu key and consumes the event.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is always consumed, so the system never receives it; the drawer toggles
        // only on secure screens.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (isSecure) {
                toggleMenu();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Reset on every resume, so the flag describes only the resume that directly follows a
            // configuration change.
            isConfigChanged = false;

            // controller3 is optional; when a subclass sets it, init runs before the session check
            // on each resume.
            if (controller3 != null) {
                controller3.init();
            }

            // When the session is still valid, the drawer closes before the passcode check so the
            // screen does not resume with it open.
            if (!(Integer
                    .parseInt("") != 0 ? false
                    : isSessionTimedOut(Integer.parseInt("") != 0 ? null
                            : getApplicationContext()))) {

                closeDrawer();

                checkPasscodeLock();
            } else {
                // In SDK mode the host app is told the session ended and initSdkUtils returns
                // control; outside it, the landing screen opens.
                if ((Integer.parseInt("") != 0 ? false : OnDotAppUtils.isSdkMode())) {
                    CardAppSessionHelper
                            .getInstance()
                            .notifySessionTimeout();

                    initSdkUtils();
                } else {
                    openLandingScreen(false, false, null, null);
                }
            }

            // Text cursors in every view under rootView are hidden on each resume.
            BaseActivity.setCursorVisibilityRecursive(rootView, false);
        } catch (BaseMapActivity$ParseException pe) {
            return;
        }
    }

    /** The card session ended: no screen was used for longer than the session timeout. */
    private static boolean isSessionTimedOut(android.content.Context context) {
        // A last-active time of 0 or less means nothing was recorded and never counts as timed
        // out. Example: with a 300000 ms timeout, last activity 400000 ms ago gives true, and
        // 200000 ms ago gives false.
        long last = getLastActiveTime();
        return last > 0 && System.currentTimeMillis() - last
                > context.getResources().getInteger(com.beltera.mcs.R.integer.mcs_session_timeout_millis);
    }

    /** Inside the host app, a timed-out card session hands back to the host: the card screen closes. */
    public void initSdkUtils() {
        finish();
    }

    /**
     * Subclasses may override this to supply the cursor read in checkPasscodeLock, which closes it
     * after reading.
     */
    public Cursor queryCredentials() {
        return PasscodeStore.query(this);
    }

    public boolean isLocked() {
        return PasscodeStore.isLocked(this);
    }

    /** Shows the passcode screen (the app is locked). */
    public void launchPasscode() {
        // Runs the same launch as the passcode check but skips every one of its conditions.
        launchPasscodeScreen();
    }
}
