/*
 * Applies LiveData emissions to crypto screens, with the integer `type` passed at construction
 * deciding which screen `source` is cast to and how `event` is read. Buy-state emissions clear the
 * buy form's errors, show one limit, funds or balance error, and set its loading flag. Balance
 * results refresh the balance fragment, and a registration model fills in and wires the whole
 * registration view. Boolean emissions toggle loading on the sell and transaction-detail screens.
 * Nothing is kept between calls beyond the constructor pair, so source and type must match or the
 * casts throw.
 */
package app.observers

import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.theme.ScreenDefaults
import app.banking.helpers.CurrencyFormatter
import app.crypto.balance.CryptoAccountResult
import app.crypto.buy.BuyState
import app.registration.AgeRadioListener
import app.registration.BackupRadioListener
import app.registration.DisclaimerClickSpan
import app.theme.ColorResources
import app.ui.applyLinkStyle
import com.banking.bankinglibrary.activities.AppState
import com.banking.nydig.R
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController

/**
 * `source` stays untyped here; each branch of `onChanged` casts it to the class its type expects.
 */
class StateObserver(private val source: Any, private val type: Int) : Observer<Any?>{
    override fun onChanged(event: Any?) {
        when (type) {
            STATE_UPDATE_BUY_STATE -> {
                source as CryptoBuyController
                // This is a nullable cast: a null state reaches the empty `null` branch and
                // changes nothing.
                val buyState = event as BuyState?

                when (buyState) {
                    is BuyState.IdleState -> {
                        // Each non-ready state calls hideErrors, shows one error view and turns
                        // loading off; IdleState shows the maximum-limit message.
                        source.view.hideErrors()
                        source.view.binding.maximumError.visibility = View.VISIBLE
                        // The limit is formatted as currency and inserted into the string
                        // resource's placeholder.
                        val text =
                            source.view.context.getString(
                                R.string.maximum_error_text,
                                CurrencyFormatter.formatCurrency(
                                    AppState.featureConfigsModel.maxBuyLimit
                                )
                            )
                        source.view.binding.maximumError.text = text
                        source.view.setLoading(false)
                    }
                    is BuyState.ErrorState -> {
                        // ErrorState shows the minimum-limit message, built from `minBuyLimit` the
                        // same way.
                        source.view.hideErrors()
                        source.view.binding.minimumError.visibility = View.VISIBLE
                        val text =
                            source.view.context.getString(
                                R.string.minimum_error_text,
                                CurrencyFormatter.formatCurrency(
                                    AppState.featureConfigsModel.minBuyLimit
                                )
                            )
                        source.view.binding.minimumError.text = text
                        source.view.setLoading(false)
                    }
                    is BuyState.LoadingState -> {
                        // LoadingState shows the insufficient-funds card with an error icon and
                        // background; a null configured message leaves the card's current text in
                        // place.
                        source.view.hideErrors()
                        source.view.binding.insufficientFundsError.visibility = View.VISIBLE
                        val icon = R.drawable.error_icon
                        val message =
                            AppState.tradeWidgetConfigsModel.insufficientFundsErrorText
                        val errorBackground = R.color.error_icon_message_view_background
                        with(source.view.binding) {
                            insufficientFundsError.apply {
                                binding.startIcon.setBackgroundResource(icon)
                                message?.let { binding.messageText.text = message }
                                ContextCompat.getColor(context, errorBackground)
                                    .let { binding.cardView.setCardBackgroundColor(it) }
                            }
                        }
                        source.view.setLoading(false)
                    }
                    is BuyState.AmountExceedsBalanceState -> {
                        source.view.hideErrors()
                        source.view.binding.amountExceedsBalanceError.visibility = View.VISIBLE
                        // `orEmpty` gives an empty message when the config has no text, keeping
                        // the assignment non-null.
                        source.view.binding.amountExceedsBalanceError.text =
                            source.view.tradeWidgetConfigsModel.amountExceedsBalanceErrorText.orEmpty()
                        source.view.setLoading(false)
                    }
                    is BuyState.ReadyState -> {
                        source.view.hideErrors()
                        // ReadyState is the only state that clears errors and turns loading on.
                        source.view.setLoading(true)
                    }
                    null -> { }
                }
            }
            STATE_REFRESH_BALANCE -> {
                // A null emission makes the non-null cast below throw.
                source as CryptoBalanceFragment
                // Only a successful result updates the balance and ends loading
                when (val result = event as CryptoAccountResult) {
                    is CryptoAccountResult.Failure -> { }
                    is CryptoAccountResult.Loading -> { }
                    is CryptoAccountResult.Success -> {
                        // The balance is displayed before the loading view is turned off.
                        source.displayBalance(result.response)
                        source.binding.loadingView.setLoading(false)
                    }
                }
            }
            STATE_REVISE_EU -> {
                source as CryptoRegistrationController
                // A null model is ignored and leaves the registration view untouched.
                val viewModel = event as RegistrationWidgetModel?
                viewModel?.let {
                    with(source.activityBinding.registrationView) {
                        // The model is stored on the view first; the lines below read their texts
                        // back from this property.
                        registrationWidgetModel = it
                        with(binding) {
                            cryptoRegistrationTitleBackground.setBackgroundColor(
                                ColorResources.getPrimaryColor()
                            )
                            cryptoRegistrationSubtitle.text = registrationWidgetModel?.subtext
                            // The accept button starts disabled; nothing in this branch enables
                            // it, and the radio listeners below receive the registration view.
                            acceptButton.disable()
                            declineButton.text = registrationWidgetModel?.declineButton
                            declineButton.apply {
                                setStyleProvider(ScreenDefaults.DEFAULT_BUTTON_STYLE)
                                // Declining finishes through the view's controller listener;
                                // accepting, set up below, asks that listener to create the crypto
                                // user.
                                setOnClickListener {
                                    controllerListener.finish()
                                }
                            }
                            acceptButton.text = registrationWidgetModel?.signupButton
                            acceptButton.setOnClickListener {
                                controllerListener.createCryptoUser()
                            }
                            acceptButton.setStyleProvider(ScreenDefaults.DEFAULT_BUTTON_STYLE)
                            ageQuestion.text = registrationWidgetModel?.ageQuestion
                            ageQuestionSubtext.text = registrationWidgetModel?.ageSubtext
                            ageQuestionSubtext.applyLinkStyle(source.activityBinding.registrationView)
                            ageWarningText.text = registrationWidgetModel?.ageWarningText
                            ageWarningText.applyLinkStyle(source.activityBinding.registrationView, true)
                            radioYes.text = registrationWidgetModel?.yesLabel
                            radioNo.text = registrationWidgetModel?.noLabel
                            // Both question groups share `yesLabel` and `noLabel` but get separate
                            // listeners, one for the age answer and one for backup withholding.
                            radioGroup.setOnCheckedChangeListener(
                                AgeRadioListener(source.activityBinding.registrationView))
                            backupWithholdingQuestion.text =
                                registrationWidgetModel?.backupWithholdingQuestion
                            backupWithholdingSubtext.text =
                                registrationWidgetModel?.backupWithholdingSubtext
                            backupWithholdingSubtext.applyLinkStyle(source.activityBinding.registrationView)
                            backupWithholdingWarningText.text =
                                registrationWidgetModel?.backupWithholdingWarningText
                            backupWithholdingWarningText.applyLinkStyle(source.activityBinding.registrationView, true)
                            radioYes2.text = registrationWidgetModel?.yesLabel
                            radioNo2.text = registrationWidgetModel?.noLabel
                            radioGroup2.setOnCheckedChangeListener(
                                BackupRadioListener(source.activityBinding.registrationView))
                            learnMoreText.text = registrationWidgetModel?.learnMoreText
                            learnMoreText.applyLinkStyle(source.activityBinding.registrationView)
                            termsText.text = registrationWidgetModel?.footerText
                            termsText.applyLinkStyle(source.activityBinding.registrationView)
                            // The expandable link style is applied before the text and span are
                            // set below.
                            signupDisclaimer.applyLinkStyle(
                                source.activityBinding.registrationView, isLinkExpandable = true)
                            if (registrationWidgetModel != null) {
                                // For example, a short text of 13 characters and a link of 4 give
                                // 17 characters, so the span covers indices 13 to 17, which is the
                                // link alone.
                                val signupDisclaimerText = "${registrationWidgetModel?.signupDisclaimerShort}${registrationWidgetModel?.signupDisclaimerExpandLink}"
                                // The expand link follows the short disclaimer and is the clickable part
                                val linkStart = registrationWidgetModel?.signupDisclaimerShort!!.length
                                val linkEnd = signupDisclaimerText.length
                                // LinkMovementMethod is what delivers taps to clickable spans in a
                                // TextView; without it the span would not react.
                                signupDisclaimer.movementMethod = LinkMovementMethod.getInstance()
                                // SPANNABLE makes the stored text a Spannable, which the cast on
                                // the next line needs.
                                signupDisclaimer.setText(signupDisclaimerText, TextView.BufferType.SPANNABLE)
                                (signupDisclaimer.text as Spannable).setSpan(
                                    DisclaimerClickSpan(source.activityBinding.registrationView),
                                    linkStart,
                                    linkEnd,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            // The toolbar title comes from `it`, the non-null model, rather than
                            // from `registrationWidgetModel`.
                            source.setToolbarTitle(it.title)
                        }
                    }
                }
            }
            STATE_UPDATE_SELL_LOADING_STATE -> {
                source as CryptoSellController
                val isLoading = event as Boolean
                if (isLoading) {
                    // Only the indicator's visibility changes; the sell view's content is left as
                    // it is.
                    source.view.viewBinding.loadingIndicator.root.visibility = View.VISIBLE
                } else {
                    source.view.viewBinding.loadingIndicator.root.visibility = View.GONE
                }
            }
            else -> {
                // This branch is reached by any type without its own branch; a null Boolean is
                // ignored.
                source as CryptoTransactionDetailController
                val isLoading = event as Boolean?
                isLoading?.let {
                    // Progress and content always have opposite visibility, and the controller's
                    // show or hide loading call follows the same flag.
                    source.view.binding.progress.isVisible = it
                    source.view.binding.content.isVisible = !it
                    if (it) {
                        source.showLoading()
                    } else {
                        source.hideLoading()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These are the type keys for `onChanged`; any value other than these four takes the
         * transaction-detail branch.
         */
        const val STATE_UPDATE_BUY_STATE = 1
        const val STATE_REFRESH_BALANCE = 0
        const val STATE_REVISE_EU = 2
        const val STATE_UPDATE_SELL_LOADING_STATE = 3
    }
}
