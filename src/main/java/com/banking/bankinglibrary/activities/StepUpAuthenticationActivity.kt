/*
 * Hosts the step-up authentication fragment under a custom toolbar. onCreate tracks the launch and
 * colours the toolbar, its title, the overflow icon and the logout icon from ColorResources. It
 * also reads the title from the KEY_SSO_WEBVIEW_TITLE extra. The logout and navigation icons
 * dispatch through ActionBarClickListener and ViewClickDispatcher with ids 0 and 1. A keyboard
 * detector on the root layout hides the bottom navigation while the keyboard is open and shows it
 * again when it closes.
 */
package com.banking.bankinglibrary.activities

import app.banking.helpers.KeyboardVisibilityDetector
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.controller.IFSActivityController
import tracking.AnalyticsTracker
import app.theme.ColorResources

/**
 * Activity for showing step up authentication
 */
class StepUpAuthenticationActivity : IFSActivityController() {

    /**
     * A single instance is kept for the activity's lifetime and registered with the keyboard
     * detector in onCreate.
     */
    private val visibilityListener = VisibilityListener()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ids = intArrayOf(R.id.fragment_step_up_authentication_id)
        setContentWithFragments(R.layout.activity_step_up_authentication,ids, false)
        AnalyticsTracker.trackState(IfsAppState.TRACK_STEP_UP_AUTHENTICATION_LAUNCH)
        titleBarHelper.setHomeEnabled(false)

        // These !! calls assume the layout provides the toolbar, title view and logout icon; if
        // any is missing, onCreate throws NullPointerException.
        val toolbar = findViewById<Toolbar>(R.id.sso_toolbar)!!
        toolbar.setBackgroundColor(ColorResources.appBarBackground())
        toolbar.setTitleTextColor(ColorResources.appBarTextPrimaryDefault())
        toolbar.overflowIcon?.setTint(ColorResources.appBarTextPrimaryDefault())

        val bundle = intent.extras
        var title: String? = null
        // With no extras, or no title key, the title text is set to null and the toolbar title
        // stays empty.
        if (null != bundle)
            title = bundle.getString("KEY_SSO_WEBVIEW_TITLE")

        val titleTextView = findViewById<TextView>(R.id.toolbar_title)!!
        titleTextView.text = title

        val logoutIcon = findViewById<ImageView>(R.id.logout_icon)!!
        logoutIcon.visibility = View.VISIBLE
        logoutIcon.setColorFilter(ColorResources.appBarTextPrimaryDefault())
        logoutIcon.setOnClickListener(ActionBarClickListener(this, 0))
        toolbar.setNavigationIcon(R.drawable.up_indicator)
        toolbar.setNavigationOnClickListener(ViewClickDispatcher(this, 1))

        val rootView = findViewById<View>(R.id.step_up_authentication_activity_layout_parent)
        // Keyboard tracking is skipped when the root layout is absent, which leaves the bottom
        // navigation visibility unchanged.
        if (null != rootView) {
            val keyboardVisibilityDetector = KeyboardVisibilityDetector(rootView);
            // attach listeners
            keyboardVisibilityDetector.addListener(visibilityListener)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes the activity and returns false without passing the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private inner class VisibilityListener : KeyboardVisibilityDetector.KeyboardListener {
        override fun onKeyboardShown(i: Int) {
            bottomNav?.visibility = View.GONE
        }

        override fun onKeyboardHidden() {
            bottomNav?.visibility = View.VISIBLE
        }
    }
}
