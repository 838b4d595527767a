/*
 * Collects a security code and finishes the host activity with the result once the server accepts
 * it. The continue button stays disabled until the text field holds exactly six characters, and
 * the soft keyboard is forced open when the view is built. Server replies come back through
 * dispatchMessage. An accepted verification returns RESULT_OK with the MFA status and short-lived
 * token, a logout clears the session, and any other status goes to the base class's server-message
 * handling.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.model.JSON.bmaFiConfiguration.ACCEPTED
import com.banking.bankinglibrary.model.request.beans.VerifyOTPInfoObj
import com.banking.bankinglibrary.services.NetworkService
import com.banking.bankinglibrary.utils.Utils
import events.AppSession

class SecurityCodeFragment : BaseBankingFragment() {

    var codeInput: EditText? = null
    var continueButton: Button? = null
    var verifyOtpInfo: VerifyOTPInfoObj? = null

    companion object {
        const val defaultCode = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with no parent, so layout attributes on the root of init_security_code_layout
        // are not resolved against a container.
        mParentView = wrapInflater(inflater).inflate(R.layout.init_security_code_layout, null)

        codeInput = findViewById(R.id.enter_security_code) as EditText?
        codeInput!!.addTextChangedListener(codeWatcher)
        codeInput!!.requestFocus()

        continueButton = findViewById(R.id.btn_vip_token_continue) as Button?
        continueButton!!.isEnabled = false
        continueButton!!.setOnClickListener(continueClickListener)

        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED brings the keyboard up while focus is already in the code field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        return mParentView
    }

    override fun dispatchMessage(msg: Message) {
        msg.data.toString()
        // Called for every incoming message before it is routed by status.
        Utils.onServerMessage()

        when (msg.arg1) {

            NetworkService.STATUS_SUCCESS -> {
                if (msg.arg2 == 2024) {
                    // Expects the verification result in the data store; the non-null cast throws
                    // if it is missing.
                    val verifyOtpInfoObj = AppSession.getDataStore().getData(VerifyOTPInfoObj::class.java.name) as VerifyOTPInfoObj
                    // The status is compared ignoring case; any other status does nothing here and
                    // leaves the screen open.
                    if (ACCEPTED.equals(verifyOtpInfoObj.mfaStatus, true)) {
                        val returnIntent = Intent().apply {
                            putExtra(Utils.getStringResource(R.string.mfa_status), verifyOtpInfoObj.mfaStatus)
                            // Both extra keys come from string resources, so the receiving
                            // activity must read them through the same resources.
                            putExtra(Utils.getStringResource(R.string.di_vip_token), verifyOtpInfoObj.shortLivedMfaToken)
                        }
                            requireActivity().run {
                                setResult(Activity.RESULT_OK, returnIntent)
                                finish()
                            }
                    }
                }
            }

            NetworkService.STATUS_LOGOUT -> {
                clearSession()
                // The app restarts only if the base class still reports an active session after
                // clearSession.
                if (BaseBankingFragment.isSessionActive) {
                    restartApp()
                }
            }

            else -> {
                onAppCheck(true)
                handleServerMessage(msg)
            }
        }
    }

    val codeWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Five or seven characters disable the button; exactly six enable it.
            continueButton?.isEnabled = 6 == s.length
        }
    }

    /**
     * Created with the fragment, so it exists by the time onCreateView attaches it to the button.
     */
    val continueClickListener = DispatchingClickListener(this, 7)
}
