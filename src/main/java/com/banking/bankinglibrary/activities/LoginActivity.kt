/*
 * Drives the app's login screen in one of two modes, chosen by Utils.isEpoxyLogin(): an "epoxy"
 * layout with two fixed fragment containers, or a legacy layout whose login methods are pages of a
 * DIViewPager. onCreate picks the layout, may start the BioCatch client, binds the views and wires
 * the menu buttons. onResume attaches the login fragments, counts the start, calls
 * updateLoginScreen and shows any dialog requested by intent extras or by a non-system keyboard.
 * updateLoginScreen reads PrefsStore and the configuration to style the screen, rebuild the legacy
 * pages, block login on rooted devices and compose the deposit-insurance footer. onCreate must run
 * before the others because they use its lateinit views, and loginBoxPosition passes a restored
 * page index from onRestoreInstanceState to the next updateLoginScreen.
 */
package com.banking.bankinglibrary.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.banking.helpers.LoginPreferenceKeys
import app.banking.helpers.ConfigurationProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import session.BioCatchSession
import biometric.login.FingerprintLoginFragment as BiometricLoginFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.FingerprintLoginFragment
import com.banking.bankinglibrary.activities.fragment.LoginFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.components.DIViewPager
import com.banking.bankinglibrary.controller.BaseActivity
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.events.DialogConfirmationEvent
import com.banking.bankinglibrary.model.JSON.fiConfiguration.BioCatchConfiguration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.UnSecureLoginConfiguration
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.biocatch.client.android.sdk.BioCatchClient
import com.biocatch.client.android.sdk.contract.ExtendedOptions
import com.biocatch.client.android.sdk.contract.State
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.viewpagerindicator.CirclePageIndicator
import androidx.core.content.ContextCompat
import app.fingerprint.FingerPrintController
import app.fingerprint.FingerPrintResult
import app.banking.helpers.DeviceFeatures
import app.banking.helpers.KeyboardVisibilityDetector
import app.banking.helpers.MessageOfTheDayDialog
import app.banking.helpers.PrefsStore
import app.banking.helpers.RootDetector
import java.util.Objects
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import logging.AppLogger
import app.theme.ColorResources
import tracking.AnalyticsTracker

/**
 * Receives callbacks from the login and fingerprint fragments; onFingerprintState and onLoginEvent
 * are the entry points through which those fragments change the screen.
 */
class LoginActivity : LoginActivityBase(),
    FingerprintLoginFragment.FingerprintListener,
    LoginFragment.LoginFragmentListener {


    lateinit var loginParentView: View
    /**
     * Nullable because the layout may lack the scroll view, but keyboardListener dereferences it
     * with !! whenever the brand logo is visible in phone portrait.
     */
    var scrollView: ScrollView? = null
    /**
     * In legacy mode this pager shows one page per entry of pagerAdapter.fragmentEntries.
     */
    lateinit var loginPager: DIViewPager
    lateinit var gestureDetector: GestureDetector
    /**
     * Assigned only in legacy mode in onCreate, so any code touching it must sit behind the same
     * !Utils.isEpoxyLogin() check or it throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: LoginPagerAdapter
    lateinit var depositInsuranceTextView: TextView
    lateinit var signUpButton: Button
    lateinit var locationsButton: Button
    lateinit var moreButton: Button
    lateinit var leftBorderView: View
    lateinit var rightBorderView: View
    lateinit var brandLogoImage: ImageView
    lateinit var pageIndicator: CirclePageIndicator
    /**
     * Optional view; updateLoginScreen gives it a light background only when there is a message of
     * the day.
     */
    var loginExtensionView: View? = null

    /**
     * Set to white and black in onCreate; chosen against the logo's visibility for text and
     * indicator colors.
     */
    var lightColor: Int = 0
    var darkColor: Int = 0
    /**
     * Refreshed from the primary color on every updateLoginScreen call.
     */
    var brandColor: Int = 0
    /**
     * -1 means no restored page. onRestoreInstanceState stores the saved pager index here and the
     * next updateLoginScreen uses it once and resets it to -1.
     */
    var loginBoxPosition = -1
    /**
     * Incremented on every onResume and carried through saved instance state, so it counts
     * resumes, not creations.
     */
    var activityStartCount = 0
    /**
     * When true, the downward fling no longer starts QuickBalanceActivity.
     */
    var quickBalanceBlocked = false

    /** True while the user scrolls the login screen; cleared shortly after the touch ends. */
    @JvmField
    var isUserScrolling = false

    /**
     * True only while exactly one onResume has happened: after the first resume the count is 1
     * (active); after returning from another screen it is 2 (not active).
     */
    override fun isActive(): Boolean = this.activityStartCount == 1

    override fun isBillPay(): Boolean {
        return true
    }

    /**
     * Receives events only through gestureDetector, which dispatchTouchEvent feeds only while
     * quick balance is enabled.
     */
    val swipeListener = object : GestureDetector.SimpleOnGestureListener() {

        // GestureDetector needs onDown to return true to keep tracking the gesture, otherwise
        // onFling is never called.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        // e1 can be null; the !! then throws, the catch swallows it and the fling is ignored.
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            var result = false

            try {
                val diffY = e2.y - e1!!.y
                val diffX = e2.x - e1.x

                // Vertical movements longer than 5000 pixels are not treated as a swipe.
                if (Math.abs(diffY) > 5000) return false

                // A short downward swipe opens the quick balance screen
                if (Math.abs(diffX) < 100 && diffY > 50 && Math.abs(velocityY) > 10) {
                    // Example: diffX 40, diffY 120, velocityY 800 passes the test above and opens
                    // quick balance; diffX 150 or an upward swipe (negative diffY) does not.
                    if (!quickBalanceBlocked) {
                        val intent = Intent(applicationContext, QuickBalanceActivity::class.java)
                        startActivity(intent)
                    }

                }

            } catch (exception: Exception) {
            }

            // Never set to true in this method, so the fling is always reported as not consumed.
            return result
        }
    }

    /**
     * Attached to the More button in onCreate, and again when a menu item matches the predicate
     * there.
     */
    inner class MoreClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val intent = Intent(applicationContext, MoreOptionsActivity::class.java)
            startActivity(intent)
        }
    }

    inner class LocationsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // A missing UnSecureLoginConfiguration counts as no configured location URL.
            val unSecureLoginConfiguration =
                ConfigurationProvider.getConfiguration(
                    UnSecureLoginConfiguration::class.java
                ) as UnSecureLoginConfiguration?

            val isLocationUrlConfigured =
                unSecureLoginConfiguration?.isLocationUrlConfigured
                    ?: false


            // Configured locations go through NavigationManager with the LOCATIONS label and the
            // "login_screen" source; otherwise the built-in LocationActivity opens.
            if (Utils.isLocationsNavigationEnabled() || isLocationUrlConfigured) {
                NavigationManager.navigate(
                    this@LoginActivity,
                    Utils.getLabel(StaticNavigationItem.LOCATIONS.getId()), "login_screen"
                )
            } else {

                val intent = Intent(applicationContext, LocationActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Attached in onCreate only when a registration link or URL is configured.
     */
    inner class RegistrationClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val intent = Intent(applicationContext, RegistrationActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Registered in onCreate with a KeyboardVisibilityDetector on loginParentView.
     */
    val keyboardListener = object : KeyboardVisibilityDetector.KeyboardListener {

        override fun onKeyboardShown(keyboardHeight: Int) {
            // Only phones in portrait with the brand logo showing shift the form; tablets and
            // landscape leave it in place.
            if (!DeviceFeatures.isTablet() && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (isBrandImageVisible) {
                    // Shifts by a quarter of the screen height and ignores keyboardHeight: on a
                    // 2000-pixel screen, 2000 * 0.5 / 2 = 500, so translationY becomes -500.
                    val scrollViewHeight = (Utils.getScreenHeight() * 0.5.toFloat() / 2).toInt()
                    scrollView!!.translationY = -scrollViewHeight.toFloat()
                }
            }
        }

        override fun onKeyboardHidden() {
            if (!DeviceFeatures.isTablet() && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (isBrandImageVisible) {
                    // Undoes the shift from onKeyboardShown under the same conditions.
                    scrollView!!.translationY = 0F
                }
            }
        }
    }

    /**
     * Read at call time; several color choices in updateLoginScreen depend on it.
     */
    val isBrandImageVisible: Boolean
        get() = brandLogoImage.visibility == View.VISIBLE

    /**
     * Calls onResume on the biometric container's fragment directly, outside the lifecycle, so
     * whatever that fragment does on resume runs again after a login event.
     */
    override fun onLoginEvent() {
        val fragmentByTagFingerPrint: Fragment = getFragmentById(com.banking.bankinglibrary.R.id.biometric_fragment_container)
        fragmentByTagFingerPrint.onResume()
    }

    /**
     * Runs on every onResume and when onFingerprintState gets ordinal 13, so each step must leave
     * the same result when repeated: the legacy page list is emptied before being rebuilt.
     */
    fun updateLoginScreen() {
        // A pending "login_to_display" value is copied to the LoginPreferenceKeys.getLoginModeKey() entry and then removed, so
        // it affects only this one update.
        if (PrefsStore.containsKey("login_to_display")) {
            PrefsStore.putString(
                LoginPreferenceKeys.getLoginModeKey(),
                PrefsStore.getString("login_to_display")
            )
            PrefsStore.removeKey("login_to_display")
        }

        // Branding logo
        val loginLogo_url = PrefsStore.getStringOr(
            "KEY_LOGIN_IMAGE_CURRENT_URL",
            ""
        )

        // The load is asynchronous; LoginLogoLoadListener receives its outcome with the URL.
        Glide.with(this)
            .load(loginLogo_url)
            .listener(LoginLogoLoadListener(this, loginLogo_url) as RequestListener<Drawable>)
            .into(brandLogoImage)

        brandColor = ColorResources.getPrimaryColor()

        //This section applies only when Legacy Login UI is active.
        if (!Utils.isEpoxyLogin()) {
            pageIndicator.setFillColor(ColorResources.getPrimaryColor())
            //
            // Remove the current fragments
            //
            val adapter = pagerAdapter
            // Each existing page's fragment is removed by its container id and the list is
            // cleared, so the rebuild below starts empty; without this every resume would append
            // duplicate pages.
            var iFE = 0

            val entries = adapter.fragmentEntries
            while (iFE < entries.size) {
                val containerId = entries[iFE].containerId
                removeFragment(containerId)
                ++iFE
            }
            entries.clear()
        }

        signUpButton.setBackgroundColor(ColorResources.getLoginMenuItemColor())
        signUpButton.setBackgroundTintList(ColorConfig.getButtonTint())

        moreButton.setBackgroundColor(ColorResources.getLoginMenuItemColor())
        moreButton.setBackgroundTintList(ColorConfig.getButtonTint())

        locationsButton.setBackgroundColor(ColorResources.getLoginMenuItemColor())
        locationsButton.setBackgroundTintList(ColorConfig.getButtonTint())


        // Both borders get the same color, from PrefsStore.getIntOr with the
        // login_menu_item_border resource color and the login_menu_item_border_color key.
        rightBorderView.setBackgroundColor(
            PrefsStore.getIntOr(
                Utils.getColor(com.banking.bankinglibrary.R.color.login_menu_item_border),
                "login_menu_item_border_color"
            )
        )
        leftBorderView.setBackgroundColor(
            PrefsStore.getIntOr(
                Utils.getColor(com.banking.bankinglibrary.R.color.login_menu_item_border),
                "login_menu_item_border_color"
            )
        )

        var isRootDetectionEnabled: Boolean

        // If reading the flag throws, the error is logged and root detection is treated as off.
        try {
            isRootDetectionEnabled = Utils.getBoolean(R.bool.jailbreak_detection_enabled)
        } catch (e: Exception) {
            e.message
            Utils.logError()
            isRootDetectionEnabled = false
        }

        // On a rooted device the login box is replaced by the error screen and no pages are built,
        // so no login method is offered.
        if (isRootDetectionEnabled && RootDetector.isDeviceRooted()) {
            findViewById<View>(com.banking.bankinglibrary.R.id.login_box_layout)!!.visibility = View.GONE
            findViewById<View>(com.banking.bankinglibrary.R.id.rooted_device_error_screen)!!.visibility = View.VISIBLE
            val compromisedDeviceMsg = findViewById<TextView>(com.banking.bankinglibrary.R.id.rooted_device_error_text)!!

            val fiSpecificConfiguration =
                ConfigurationProvider.getConfiguration(
                    FISpecificConfiguration::class.java
                ) as FISpecificConfiguration
            val compromisedDeviceWarningLabel =
                fiSpecificConfiguration.security.compromisedDeviceWarningLabel
            // Throws NullPointerException when the configuration has no warning label; an empty
            // label keeps the layout's default text.
            Objects.requireNonNull(compromisedDeviceWarningLabel)
            val compromisedDeviceMessageText = compromisedDeviceWarningLabel.string
            if (!TextUtils.isEmpty(compromisedDeviceMessageText)) {
                compromisedDeviceMsg.setText(compromisedDeviceMessageText)
            }

        } else {

            //This section applies only when Legacy Login UI is active.
            if (!Utils.isEpoxyLogin()) {

                //
                // Set Fragments
                //
                FingerPrintController.getInstance()
                // The fingerprint page and the page indicator depend on the same two conditions:
                // feature enabled and the bio id key present.
                var isFingerPrintFeatureEnabled = false

                // The fingerprint page is added only when the feature is enabled and the LoginPreferenceKeys.getBioIdKey()
                // key exists; the same test decides indicator visibility below.
                if (FingerPrintController.isFeatureEnabled && PrefsStore.containsKey(LoginPreferenceKeys.getBioIdKey())) {
                    isFingerPrintFeatureEnabled = true
                }

                val loginPagerAdapter = pagerAdapter
                // LoginFragment is always added first, so it is page 0 and the fingerprint page,
                // when present, is page 1.
                loginPagerAdapter.fragmentEntries.add(
                    loginPagerAdapter.FragmentEntry(
                        LoginFragment::class.java,
                        com.banking.bankinglibrary.R.id.login_fragment_id
                    )
                )
                // Because getItemPosition returns POSITION_NONE, this call makes the pager drop
                // and recreate all of its pages.
                loginPagerAdapter.notifyDataSetChanged()
                pageIndicator.invalidate()

                if (isFingerPrintFeatureEnabled) {
                    loginPagerAdapter.fragmentEntries.add(
                        loginPagerAdapter.FragmentEntry(
                            FingerprintLoginFragment::class.java,
                            com.banking.bankinglibrary.R.id.fingerprint_login_fragment_id
                        )
                    )
                    loginPagerAdapter.notifyDataSetChanged()
                    pageIndicator.invalidate()
                }

                FingerPrintController.getInstance()
                // INVISIBLE, not GONE, keeps the indicator's space when only the single login page
                // exists.
                if (FingerPrintController.isFeatureEnabled && PrefsStore.containsKey(LoginPreferenceKeys.getBioIdKey())) {
                    pageIndicator.visibility = View.VISIBLE
                } else {
                    pageIndicator.visibility = View.INVISIBLE
                }

                // A restored position is used once, otherwise the saved login type decides the page
                pageIndicator.setCurrentItem(if (loginBoxPosition == -1) {
                    // The stored login mode picks the page; any other or missing value selects
                    // page 0.
                    val preference_username_login = PrefsStore.getStringOr(
                        LoginPreferenceKeys.getLoginModeKey(),
                        ""
                    )
                    when (preference_username_login) {
                        "username_login" -> {
                            var position = 0
                            val iterator = pagerAdapter.fragmentEntries.iterator()
                            // Counts entries before the matching container id; with pages [login,
                            // fingerprint] "username_login" gives 0. With no match it counts every
                            // entry.
                            while (iterator.hasNext() && iterator.next().containerId != com.banking.bankinglibrary.R.id.login_fragment_id) {
                                position++
                            }
                            position
                        }
                        "fingerprint_login" -> {
                            var position = 0
                            val iterator = pagerAdapter.fragmentEntries.iterator()
                            // With pages [login, fingerprint] this gives 1; if the fingerprint
                            // page was not added the loop ends at the list size, 1.
                            while (iterator.hasNext() && iterator.next().containerId != com.banking.bankinglibrary.R.id.fingerprint_login_fragment_id) {
                                position++
                            }
                            position
                        }
                        else -> {
                            0
                        }
                    }
                } else {
                    // also returns the saved index and then resets the field, so a restored page 1
                    // is shown once and later updates fall back to the login mode.
                    loginBoxPosition.also { loginBoxPosition = -1 }
                })

                // The indicator uses the brand color over the logo and white otherwise.
                if (isBrandImageVisible) {
                    pageIndicator.setFillColor(brandColor)
                } else {
                    pageIndicator.setFillColor(lightColor)
                }

            }

            // Runs in both modes; a non-empty message of the day with an extension view present
            // overrides the indicator color set above with the brand color.
            val loginExtensionContent = MessageOfTheDayDialog.getMessageOfTheDay2(false)

            val extensionView = loginExtensionView
            if (!TextUtils.isEmpty(loginExtensionContent) && extensionView != null) {
                extensionView.setBackgroundColor(lightColor)
                pageIndicator.setFillColor(brandColor)
            }
        }

        //Show the short code and accessibility from FI configuration string
        val systemsText: String
        val systemsTextAccessibility: String
        // The resource is a comma list of insurer codes: " FDIC, custom " is trimmed and split
        // into "FDIC" and " custom", and each part is trimmed again in the loop.
        val arrayDepositInsuranceSystems = Utils.getString(R.string.deposit_insurance_systems).trim { it <= ' ' }.split(",").toTypedArray()
        val customdepositInsuranceCustomText = Utils.getString(R.string.deposit_insurance_systems_custom).trim { it <= ' ' }

        var depositInsuranceText = ""
        var depositInsuranceTextAccessibility = ""
        if (arrayDepositInsuranceSystems != null && arrayDepositInsuranceSystems.size > 0) {

            // Codes match case-insensitively, unknown codes add nothing, and a repeated code adds
            // its text again. Example: "NCUA,CUSTOM" gives the NCUA text, a space, then the custom
            // text.
            for (insurer in arrayDepositInsuranceSystems) {
                val depositInsurerName = insurer.trim { it <= ' ' }
                if (!TextUtils.isEmpty(depositInsurerName)) {
                    if (depositInsurerName.equals("NCUA", ignoreCase = true)) {
                        depositInsuranceText += Utils.getString(R.string.deposit_insurance_systems_text_NCUA) + " "
                        depositInsuranceTextAccessibility += Utils.getString(R.string.deposit_insurance_systems_accessiblity_text_NCUA)
                    }
                    if (depositInsurerName.equals("FDIC", ignoreCase = true)) {
                        depositInsuranceText += Utils.getString(R.string.deposit_insurance_systems_text_FDIC) + " "
                        depositInsuranceTextAccessibility += Utils.getString(R.string.deposit_insurance_systems_accessiblity_text_FDIC)
                    }

                    if (depositInsurerName.equals("EHL", ignoreCase = true)) {
                        depositInsuranceText += Utils.getString(R.string.deposit_insurance_systems_text_EHL) + " "
                        // EHL and EHO reuse their display text for accessibility; accessibility
                        // parts are joined with no separator.
                        depositInsuranceTextAccessibility += Utils.getString(R.string.deposit_insurance_systems_text_EHL)
                    }

                    if (depositInsurerName.equals("EHO", ignoreCase = true)) {
                        depositInsuranceText += Utils.getString(R.string.deposit_insurance_systems_text_EHO) + " "
                        depositInsuranceTextAccessibility += Utils.getString(R.string.deposit_insurance_systems_text_EHO)
                    }

                    // The custom text is used only when it has more than one character after
                    // trimming, and it gets no trailing space.
                    if (depositInsurerName.equals("CUSTOM", ignoreCase = true) && customdepositInsuranceCustomText.length > 1) {
                        depositInsuranceText += customdepositInsuranceCustomText
                        depositInsuranceTextAccessibility += customdepositInsuranceCustomText
                    }
                }
            }
        }

        systemsText = depositInsuranceText
        systemsTextAccessibility = depositInsuranceTextAccessibility

        // With no recognized insurer the text view is left as the layout set it.
        if (!TextUtils.isEmpty(systemsText)) {
            depositInsuranceTextView.text = systemsText
            depositInsuranceTextView.contentDescription = systemsTextAccessibility
            depositInsuranceTextView.visibility = View.VISIBLE

            if (isBrandImageVisible) {
                // Dark text over the logo, white text otherwise.
                depositInsuranceTextView.setTextColor(darkColor)
            } else {
                depositInsuranceTextView.setTextColor(lightColor)
            }
        }

    }

    /**
     * The branches key on the enum ordinal, not the constant, so reordering or inserting constants
     * in FingerPrintState silently changes which branch runs. Ordinals 6 (only with error code
     * 7) and 12 return to the first page, 9 shows the message, 13 rebuilds the screen, and any
     * other ordinal is ignored.
     */
    override fun onFingerprintState(result: FingerPrintResult) {

        // Dispatches on the ordinal of the fingerprint state
        when (result.state.ordinal) {
            6 -> {
                if (result.errorCode == 7) {
                    // Page 0 is always the LoginFragment page, since updateLoginScreen adds it
                    // first.
                    pageIndicator.setCurrentItem(0)
                }
            }
            9 -> {
                showPopupDialog(result.message)
            }
            12 -> {
                pageIndicator.setCurrentItem(0)
            }
            13 -> {
                updateLoginScreen()
            }
        }
    }

    /**
     * Tells the user, on the login screen, that the session ended because it timed out.
     */
    private fun showActiveSessionTimeOutDialogMessage() {
        // Posted from onNewIntent when the intent carries the "timeout" extra.
        showPopupDialog(Utils.getString(R.string.login_session_timeout_message))
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so only the OK button, handled
     * by DialogClickListener with 0, closes it. A null message shows an empty body.
     */
    private fun showPopupDialog(errorMsg: String?) {

        val errorDialogBuilder = AlertDialog.Builder(this)
        errorDialogBuilder.setTitle(Utils.getString(R.string.Dialog_Error_Msg_Title))
                .setMessage(errorMsg)
                .setPositiveButton(Utils.getString(R.string.AlertButton_OK), DialogClickListener(this, 0))

        val dialog = errorDialogBuilder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The view hierarchy always gets the event first, so normal taps and scrolling keep
        // working.
        var consumedTouch = super.dispatchTouchEvent(ev)
        QuickBalanceManager.getInstance()
        // Swipe detection runs only when quick balance is enabled in configuration, the
        // "is_quickbalance_on" flag is stored as true and "qb_enabled_id" exists.
        if (QuickBalanceManager.isQuickBalanceConfigEnabled() && (PrefsStore.containsKey(
                "is_quickbalance_on"
            ) && PrefsStore.getBoolean("is_quickbalance_on")) && PrefsStore.containsKey(
                "qb_enabled_id"
            )
        ) {

            // The value returned to the caller then comes from the gesture detector rather than
            // from the view hierarchy.
            consumedTouch = gestureDetector.onTouchEvent(ev)
        }
        return consumedTouch
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chosen layout must contain every view id bound with !! below, or onCreate throws.
        if (Utils.isEpoxyLogin()) {
            setContentWithFragments(R.layout.epoxy_login_activity_layout, null, true)
        } else {
            setContentWithFragments(R.layout.login_activity_layout, null, true)
        }

        if (Utils.isBioCatchEnabled()) {
            val bioCatchConfiguration =
                ConfigurationProvider.getConfiguration(
                    BioCatchConfiguration::class.java
                ) as BioCatchConfiguration
            val bioCatchSiteId = bioCatchConfiguration.vendorId
            val bioCatchWupUrl = bioCatchConfiguration.wupURL


            // The client starts only when both the WUP URL and vendor id are configured and the
            // SDK reports STOPPED; otherwise only an error is logged.
            if ((bioCatchWupUrl != null) && (bioCatchSiteId != null)) {
                val application = application
                // A new random session id is made on every creation and saved in BioCatchSession
                // only after start succeeds.
                val sessionId = UUID.randomUUID().toString()
                val extOptions = ExtendedOptions()
                if (Utils.isBioCatchEnabled()) {
                    if (BioCatchClient.getState() === State.STOPPED) {
                        try {
                            BioCatchClient.start(
                                bioCatchWupUrl,
                                bioCatchSiteId,
                                application,
                                sessionId,
                                extOptions,
                                this
                            )
                            BioCatchSession.sessionId = sessionId
                            BioCatchSession.vendorId = bioCatchSiteId

                            AppLogger.instance.d("Starting BioCatch session with id: $sessionId")
                        } catch (e: Exception) {
                            // A failed start is logged and does not stop the login screen from
                            // loading.
                            AppLogger.instance.e("Error starting BioCatch client " + e.message)
                        }
                    } else {
                        AppLogger.instance.e("Error starting BioCatch client - SDK should be in the STOPPED state when calling start function.")
                    }
                }
            }
        }

        titleBarHelper.setTitle(R.string.navigation_login)

        // Must be created before the first touch, since dispatchTouchEvent uses it.
        gestureDetector = GestureDetector(this, swipeListener)
        lightColor = ContextCompat.getColor(this, com.banking.bankinglibrary.R.color.white)
        darkColor = ContextCompat.getColor(this, com.banking.bankinglibrary.R.color.black)

        loginParentView = findViewById<View>(com.banking.bankinglibrary.R.id.loginParent)!!
        scrollView = findViewById(com.banking.bankinglibrary.R.id.scroll)
        loginPager = findViewById<DIViewPager>(com.banking.bankinglibrary.R.id.loginpager)!!
        brandLogoImage = findViewById<ImageView>(com.banking.bankinglibrary.R.id.imageBrandLogin)!!
        depositInsuranceTextView = findViewById<TextView>(com.banking.bankinglibrary.R.id.deposit_insurance_systems_textview)!!
        pageIndicator = findViewById<CirclePageIndicator>(com.banking.bankinglibrary.R.id.indicator)!!
        loginExtensionView = findViewById(com.banking.bankinglibrary.R.id.login_extension)
        titleBarHelper.setBackEnabled(false)

        //This section applies only when Legacy Login UI is active.
        if (!Utils.isEpoxyLogin()) {
            pagerAdapter = LoginPagerAdapter(this)
            loginPager.adapter = pagerAdapter
            // Keeps up to two pages on each side alive; with at most two login pages, none are
            // destroyed while swiping.
            loginPager.setOffscreenPageLimit(2)
            pageIndicator.setViewPager(loginPager)
        }

        KeyboardVisibilityDetector(loginParentView).addListener(keyboardListener)
        // Reset to true on every creation, so the custom-keyboard warning in onResume can show
        // once per creation.
        PrefsStore.putBoolean(
            "NOTIFY_USER_ON_CUSTOM_KEYBOARD",
            true
        )
        val moreAndLocationLayout = findViewById<View>(com.banking.bankinglibrary.R.id.login_menu)!!
        signUpButton = findViewById<Button>(com.banking.bankinglibrary.R.id.sign_up_link)!!
        moreButton = moreAndLocationLayout.findViewById<Button>(com.banking.bankinglibrary.R.id.more_link)!!
        moreButton.setText(Utils.getString(R.string.navigation_more))
        locationsButton =
            moreAndLocationLayout.findViewById<Button>(com.banking.bankinglibrary.R.id.locations_link)!!
        moreButton.setOnClickListener(MoreClickListener())
        locationsButton.setOnClickListener(LocationsClickListener())
        rightBorderView = findViewById<View>(com.banking.bankinglibrary.R.id.login_menu_item_border_right)!!
        leftBorderView = findViewById<View>(com.banking.bankinglibrary.R.id.login_menu_item_border_left)!!
        // The More button is shown only when some navigation menu item matches
        // FeatureOrCheckImagePredicate(0).
        if (NavigationManager.getMenuItems().stream().anyMatch(FeatureOrCheckImagePredicate(0))) {
            moreButton.visibility = View.VISIBLE
            moreButton.setOnClickListener(MoreClickListener())
        } else {
            moreButton.visibility = View.GONE
        }

        val fiSpecificConfiguration =
            ConfigurationProvider.getConfiguration(
                FISpecificConfiguration::class.java
            ) as FISpecificConfiguration
        val loginConfiguration: LoginPageConfiguration?

        if (Utils.isEpoxyLogin()) {

            // In epoxy mode sign-up depends on the login page configuration's registration link;
            // registrationData!! throws if that configuration has no registration data.
            loginConfiguration =
                ConfigurationProvider.getConfiguration(
                    LoginPageConfiguration::class.java
                ) as LoginPageConfiguration?
            if (loginConfiguration != null && loginConfiguration!!.registrationData!!.link != null) {
                signUpButton.visibility = View.VISIBLE
                signUpButton.setOnClickListener(RegistrationClickListener())
            } else {
                signUpButton.visibility = View.GONE
            }
        } else {
            // In legacy mode sign-up depends on a non-empty mobile registration URL.
            if (!TextUtils.isEmpty(fiSpecificConfiguration.mobileRegistration.url)) {
                signUpButton.visibility = View.VISIBLE
                signUpButton.setOnClickListener(RegistrationClickListener())
            } else {
                signUpButton.visibility = View.GONE
            }
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the extras checks in the following onResume see the new
        // intent.
        this.intent = intent

        if (intent != null && intent.getBooleanExtra("timeout", false)) {
            // The extra is removed so the timeout dialog is not shown again for the same intent.
            intent.removeExtra("timeout")
            // Posted at the front of the main thread's queue so it runs before other pending work.
            Handler().postAtFrontOfQueue { showActiveSessionTimeOutDialogMessage() }
        }

    }

    public override fun onPause() {
        super.onPause()
        AnalyticsTracker.onActivityPaused()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs after onCreate and before onResume, so the next updateLoginScreen sees this value.
        // A missing key gives 0, not -1, so page 0 is then selected explicitly.
        loginBoxPosition = savedInstanceState.getInt("LOGIN_BOX_POS_KEY", 0)
        activityStartCount = savedInstanceState.getInt("ACTIVITY_START_COUNT", 0)

        // Restored LoginFragment and FingerprintLoginFragment instances are registered again under
        // their container ids before super restores view state.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is LoginFragment) {
                addFragment(fragment, com.banking.bankinglibrary.R.id.login_fragment_id)

            } else if (fragment is FingerprintLoginFragment) {
                addFragment(fragment, com.banking.bankinglibrary.R.id.fingerprint_login_fragment_id)
            }
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    public override fun onResume() {
        super.onResume()
        titleBarHelper.setTitle(com.banking.bankinglibrary.R.string.navigation_login)

        if (Utils.isEpoxyLogin()) {
            // Fewer than two fragments means a first start, so new login and biometric fragments
            // are added; otherwise the existing instances are registered again.
            if (supportFragmentManager.fragments.size < 2) {
                addFragmentToStack(
                    LoginFragment(),
                    com.banking.bankinglibrary.R.id.loginFragment_container_view
                )
                addFragmentToStack(
                    BiometricLoginFragment(),
                    com.banking.bankinglibrary.R.id.biometric_fragment_container
                )
            } else {
                for (fragment in supportFragmentManager.fragments) {
                    if (fragment is LoginFragment) {
                        addFragmentToStack(
                            fragment,
                            com.banking.bankinglibrary.R.id.loginFragment_container_view
                        )
                    } else if (fragment is BiometricLoginFragment)
                        addFragmentToStack(
                            fragment,
                            com.banking.bankinglibrary.R.id.biometric_fragment_container
                        )
                }
            }
            val loginBoxLayout =
                findViewById<View>(com.banking.bankinglibrary.R.id.login_box_layout)!!

            loginBoxLayout.visibility = View.VISIBLE
            // In epoxy mode the login box is always shown here with a white background.
            loginBoxLayout.setBackgroundColor(lightColor)
        }


        if (Utils.isBioCatchEnabled()) {
            BioCatchSession.resumeSession()
        } else {
            BioCatchSession.stopSession()
        }
        // Incremented before updateLoginScreen and the dialogs below, so isActive already reflects
        // this resume.
        ++activityStartCount

        val switchUserButton = findViewById<ImageButton>(com.banking.bankinglibrary.R.id.switch_user)
        // The switch-user button is optional in the layout and shown only when both saved-user
        // flags are true.
        if (PrefsStore.getBoolean(LoginPreferenceKeys.getUserSavedKey(true)) && PrefsStore.getBoolean(
                LoginPreferenceKeys.getUserSavedKey(false)
            ) && null != switchUserButton
        ) {
            switchUserButton.visibility = View.VISIBLE
        } else {
            switchUserButton?.visibility = View.GONE
        }


        // Rebuilds the screen on every resume; it may hide the login box on a rooted device, which
        // the check below relies on.
        updateLoginScreen()

        AnalyticsTracker.onActivityResumed(this)
        AnalyticsTracker.setAppState(IfsAppState.LOGIN)
        //
        // Handles touches on the scroll view while the login box is shown.
        val loginBoxLayout = findViewById<View>(com.banking.bankinglibrary.R.id.login_box_layout)!!
        // A new handler and flag are made per resume and shared only with this touch listener;
        // nothing is attached when the login box is hidden.
        if (loginBoxLayout.visibility == View.VISIBLE) {
            val handler = Handler()
            val pauseAndCallOnTapEvent = AtomicBoolean(false)
            val loginScrollView = scrollView
            if (loginScrollView != null) {
                loginScrollView.setOnTouchListener(
                    LoginTouchListener(
                        this,
                        loginBoxLayout,
                        pauseAndCallOnTapEvent,
                        handler
                    )
                )
            }
        }

        val intent = intent
        if (intent != null && intent.getBooleanExtra("too_many_attempts", false)) {
            // Each intent extra is removed after being read so its dialog is not shown again on a
            // later resume.
            intent.removeExtra("too_many_attempts")

            var errorMessage: String? = ""
            val label = Utils.getLocalizationLabel(Utils.getString(R.string.multiple_invalid_login_attempts))

            if (label != null) {
                errorMessage = label.string
            }

            // Without a localized label the message follows the unlock options: self-unlock with
            // contact info, self-unlock only, contact info only, or a generic text.
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = when {
                    Utils.isSelfUnlockEnabled() -> {
                        // user locked account and self unlock
                        if (Utils.hasFiContactInfo()) {
                            Utils.getString(R.string.locked_user_alert_message_with_unlock_and_fi_contact_info)
                        } else {
                            Utils.getString(R.string.locked_user_alert_message_with_unlock_option_only)
                        }
                    }
                    Utils.hasFiContactInfo() -> Utils.getString(R.string.locked_user_alert_message_with_fi_contact_info_only)
                    else -> Utils.getString(R.string.locked_user_alert_message_generic)
                }
            }
            val phoneNumber = Utils.getString(R.string.unlock_login_label)
            val dialog: ConfirmDialogFragment2
            // With self-unlock the dialog has two buttons: the unlock label carrying
            // DialogConfirmationEvent(0), and Close; otherwise a single positive button with no
            // event.
            if (Utils.isSelfUnlockEnabled()) {
                val builder = ConfirmDialogFragment2.Builder(errorMessage)
                builder.title = Utils.getString(R.string.AlertTitle_Sorry)
                val event =
                    DialogConfirmationEvent(
                        0
                    )
                builder.positiveText = phoneNumber
                builder.event = event
                builder.negativeText = Utils.getString(R.string.close)
                builder.callback = null
                dialog = builder.build()
            } else {
                val builder = ConfirmDialogFragment2.Builder(errorMessage)
                builder.title = Utils.getString(R.string.AlertTitle_Sorry)
                builder.positiveText = Utils.getString(R.string.dialog_fragment_positive_button)
                builder.event = null
                dialog = builder.build()
            }

            dialog.show(supportFragmentManager, LoginFragment::class.java.getSimpleName())
            // FORCE_LOGOUT is cleared once the lockout dialog is shown; the two dialogs below do
            // the same.
            PrefsStore.putBoolean("FORCE_LOGOUT", false)
        }

        if (intent != null && intent.getBooleanExtra("service_stopped", false)) {
            intent.removeExtra("service_stopped")
            val builder = ConfirmDialogFragment2.Builder(Utils.getString(R.string.AlertMessage_Service_Stopped))
            builder.title = Utils.getString(R.string.AlertTitle_Sorry)
            builder.positiveText = Utils.getString(R.string.dialog_fragment_positive_button)
            builder.event = null
            val dialog = builder.build()
            dialog.show(supportFragmentManager, LoginFragment::class.java.getSimpleName())
            PrefsStore.putBoolean("FORCE_LOGOUT", false)
        }
        if (intent != null && intent.getBooleanExtra("user_on_hold", false)) {
            intent.removeExtra("user_on_hold")
            val builder = ConfirmDialogFragment2.Builder(Utils.getString(R.string.ER25108))
            builder.title = Utils.getString(R.string.AlertTitle_Sorry)
            builder.positiveText = Utils.getString(R.string.dialog_fragment_positive_button)
            builder.event = null
            val dialog = builder.build()
            dialog.show(supportFragmentManager, LoginFragment::class.java.getSimpleName())
            PrefsStore.putBoolean("FORCE_LOGOUT", false)
        }

        // When shown, the Locations button uses the LOCATIONS label as both text and content
        // description.
        if (Utils.isLocationsEnabled()) {
            locationsButton.visibility = View.VISIBLE
            locationsButton.setText(Utils.getLabel(StaticNavigationItem.LOCATIONS.getId()))
            locationsButton.contentDescription =
                Utils.getLabel(StaticNavigationItem.LOCATIONS.getId())
        } else {
            locationsButton.visibility = View.GONE
        }
        signUpButton.text = Utils.getLabel("SignUp")
        signUpButton.contentDescription = Utils.getLabel("SignUp")


        if (PrefsStore.getBoolean("NOTIFY_USER_ON_CUSTOM_KEYBOARD")) {
            val imeManager =
                applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            val currentInputMethod = Settings.Secure.getString(
                applicationContext.contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD
            )
            val enabledInputMethodsList = imeManager.enabledInputMethodList
            // Starts true and turns false only when the default input method appears among the
            // enabled ones and its app lacks FLAG_SYSTEM; a default method not in the list gives
            // no warning.
            var foundDefaultSamsungKeyboard = true

            // The current input method counts as custom only if it is not a system app
            for (oIME in enabledInputMethodsList) {
                // The mask isolates the FLAG_SYSTEM bit, so any other flags set on the app do not
                // affect the test.
                if (oIME.id == currentInputMethod && oIME.serviceInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != ApplicationInfo.FLAG_SYSTEM) {
                    foundDefaultSamsungKeyboard = false
                    break
                }
            }

            if (!foundDefaultSamsungKeyboard && !BiometricUtils.isKeyboardCheckDisabled(
                    applicationContext
                )
            ) {
                val builder = ConfirmDialogFragment2.Builder(Utils.getString(R.string.AlertMessage_Use_Default_Keyboard))
                builder.title = Utils.getString(R.string.AlertTitle_Warning)
                builder.positiveText = Utils.getString(R.string.dialog_fragment_positive_button)
                builder.event = null
                val dialog = builder.build()
                dialog.show(supportFragmentManager, LoginFragment::class.java.getSimpleName())
                // Cleared after the warning so it appears at most once until onCreate sets the
                // flag again.
                PrefsStore.putBoolean(
                    "NOTIFY_USER_ON_CUSTOM_KEYBOARD",
                    false
                )
            }

            return
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //This section applies only when Legacy Login UI is active.
        if (!Utils.isEpoxyLogin()) {
            // Only the legacy pager has a page to save; onRestoreInstanceState reads it back into
            // loginBoxPosition.
            outState.putInt("LOGIN_BOX_POS_KEY", loginPager.currentItem)
        }
        outState.putInt("ACTIVITY_START_COUNT", activityStartCount)
    }

    //This section applies only when Legacy Login UI is active.
    inner class LoginPagerAdapter(activityController: IFSActivityController) : FragmentStatePagerAdapter(activityController.supportFragmentManager) {


        /**
         * The order of entries is the page order; updateLoginScreen clears and refills it on every
         * call.
         */
        val fragmentEntries = ArrayList<FragmentEntry>()

        val activityController = activityController

        override fun getCount(): Int {
            return this.fragmentEntries.size
        }

        /**
         * Each page is created from its entry's class and arguments and registered with the
         * activity under the entry's container id.
         */
        override fun getItem(i: Int): Fragment {

            val fragmentEntry = fragmentEntries[i]
            val fragment =
                Fragment.instantiate(this.activityController, fragmentEntry.fragmentClass.name, fragmentEntry.arguments)
            this@LoginActivity.addFragment(fragment as BaseActivity, fragmentEntry.containerId)
            return fragment
        }

        /**
         * POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
         * so the rebuilt entry list is shown fresh.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        inner class FragmentEntry(val fragmentClass: Class<*>, val containerId: Int) {
            /**
             * Always null, so pages are created without arguments.
             */
            val arguments: android.os.Bundle? = null
        }
    }

    companion object {
        @JvmField
        val initialPosition = 0
    }
}
