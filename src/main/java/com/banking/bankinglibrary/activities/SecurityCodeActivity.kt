/*
 * Shows the security code screen for one-time-password verification. Title, auth id, channel type
 * and destination id come from intent extras on first creation. After recreation they come from
 * the saved Bundle, under the same string-resource keys that onSaveInstanceState writes. onCreate
 * then inflates the header and code fragments, builds a VerifyOTPInfoObj from three of those
 * values and assigns it to SecurityCodeFragment.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.app.NavUtils
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.SecurityCodeFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.request.beans.VerifyOTPInfoObj
import com.banking.bankinglibrary.utils.Utils

class SecurityCodeActivity : IFSActivityController() {
    private var titleId: String? = null
    private var authId: String? = null
    private var channelType: String? = null
    private var destinationId: String? = null
    private var verifyOtpInfo: VerifyOTPInfoObj? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get verify OTP request parameters
        if (savedInstanceState == null) {
            titleId = intent.getStringExtra(Utils.getStringForId(R.string.title_id))
            authId = intent.getStringExtra(Utils.getStringForId(R.string.auth_id))
            channelType = intent.getStringExtra(Utils.getStringForId(R.string.protocol))
            destinationId = intent.getStringExtra(Utils.getStringForId(R.string.destination_id))
        } else {
            titleId = savedInstanceState.getString(Utils.getStringForId(R.string.title_id))
            authId = savedInstanceState.getString(Utils.getStringForId(R.string.auth_id))
            channelType = savedInstanceState.getString(Utils.getStringForId(R.string.protocol))
            destinationId = savedInstanceState.getString(Utils.getStringForId(R.string.destination_id))
        }
        titleBarHelper.setBackEnabled(true)
        // Set title
        titleBarHelper.setTitle(titleId)
        // Show the logo on the title bar
        titleBarHelper.setLogoVisibility(View.VISIBLE)
        // Runs before the lookup below, which casts whatever sits at fragment_SecurityCodeFragment
        // and throws if nothing is found or it is another type.
        setContentWithFragments(
                R.layout.security_code_activity,
                intArrayOf(
                        R.id.fragment_SecurityCodeHeader,
                        R.id.fragment_SecurityCodeFragment
                ),
                false)
        // Prepare request info object for verifyOtp request
        verifyOtpInfo = VerifyOTPInfoObj()
        // Null inputs stay null here; the object is rebuilt on every onCreate, and only its inputs
        // are saved, not the object itself.
        verifyOtpInfo!!.authId = authId
        verifyOtpInfo!!.channelType = channelType
        verifyOtpInfo!!.destId = destinationId
        // Get the SecurityCodeFragment and set the verifyOtp info on it
        val securityCodeFragment = supportFragmentManager.findFragmentById(R.id.fragment_SecurityCodeFragment)
        as SecurityCodeFragment
        securityCodeFragment.verifyOtpInfo = verifyOtpInfo
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the four values so that onCreate can restore the title and rebuild verifyOtpInfo
        // after recreation.
        outState.putString(Utils.getStringForId(R.string.title_id), titleId)
        outState.putString(Utils.getStringForId(R.string.auth_id), authId)
        outState.putString(Utils.getStringForId(R.string.protocol), channelType)
        outState.putString(Utils.getStringForId(R.string.destination_id), destinationId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation returns to this activity's declared parent through NavUtils and
            // consumes the event; other items fall through to the base class.
            R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
