/*
 * Routes one LiveData emission to a UI update on one of several screens, chosen by the integer
 * kind given at construction. Each branch casts target to the class that kind expects, and casts
 * the value to that kind's payload type. A kind paired with the wrong target or payload type
 * therefore fails with a ClassCastException when the first value arrives. Kinds 0 to 4 drive home,
 * crypto and account preference controllers, and every other kind treats target as a MenuItem. The
 * observer keeps no state beyond its two constructor values.
 */
package com.banking.home.controllers

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.theme.ScreenDefaults
import com.banking.accounts.models.AccountsMessageModel
import com.banking.bankinglibrary.activities.AppState
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.nydig.R
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import app.dialogs.ErrorDialogFragment

/**
 * kind has no bounds check, so any value other than 0 to 4 falls through to the MenuItem branch.
 */
class ControllerChangeObserver(val target : Any, val kind : Int) : Observer<Any?> {
    override fun onChanged(value : Any?) {
        when (kind) {
            0 -> {
                val controller = target as HomePageController
                val messageModel = value as AccountsMessageModel?
                controller.run {
                    // A null message leaves the accounts widget as it is, and a null
                    // accountsWidget also skips the update.
                    if (messageModel != null) {
                        accountsWidget?.showMessage(messageModel)
                    }
                }
            }
            1 -> {
                val controller = target as CryptoRegistrationController
                // The cast is to a non-null type, so this kind expects a response on every
                // emission; a null value fails the cast.
                val response = value as CreateCryptoUserResponse
                controller.run {
                    // NotInitialized produces no UI, and ServerError uses the controller's generic
                    // error display.
                    when (response) {
                        is CreateCryptoUserResponse.NotInitialized -> {
                        }
                        is CreateCryptoUserResponse.ServerError -> {
                            showError()
                        }
                        is CreateCryptoUserResponse.CryptoUserCreated -> {
                            // Both outcome dialogs call finishDelayed before showing and share one
                            // layout. Title, summary and button text come straight from the
                            // response, while the dialog id and the success or alert icon tell the
                            // two apart.
                            finishDelayed()
                            showRoundedCornerDialog(
                                    RoundedCornerDialogContents(
                                            dialogId = 4000,
                                            iconDrawableType = IconDrawableType.SUCCESS_ICON,
                                            title = response.title,
                                            summary = response.subtext,
                                            primaryButtonText = response.buttonText
                                    )
                            )
                        }
                        is CreateCryptoUserResponse.CryptoUserNotCreated -> {
                            finishDelayed()
                            showRoundedCornerDialog(
                                    RoundedCornerDialogContents(
                                            dialogId = 5000,
                                            iconDrawableType = IconDrawableType.ALERT_ICON,
                                            title = response.title,
                                            summary = response.subtext,
                                            primaryButtonText = response.buttonText
                                    )
                            )
                        }
                    }
                }
            }
            2 -> {
                // Typed as BaseController, so the base class's showError is the one called here;
                // false does nothing.
                val controller : BaseController = target as CryptoSellController
                val isError = value as Boolean
                controller.run {
                    if (isError) {
                        showError()
                    }
                }
            }
            3 -> {
                val controller = target as CryptoTransactionDetailController
                // Null and false both leave the screen as it is; only true switches it to the
                // error layout below.
                val isLoaded = value as Boolean?
                controller.run {
                    isLoaded?.let {
                        if (it) {
                            view.run {
                                // A missing configured error text becomes an empty message rather
                                // than null.
                                val errorText = AppState.tradeWidgetConfigsModel.loadTransactionErrorText ?: ""
                                binding.run {
                                    iconMessage.visibility = View.VISIBLE
                                    iconMessage.run {
                                        // Inside iconMessage.run, binding and context resolve to
                                        // iconMessage's own members before the outer binding's.
                                        binding.icon.setBackgroundResource(R.drawable.ic_alert_yellow)
                                        binding.message.text = errorText
                                        binding.card.setCardBackgroundColor(
                                                ContextCompat.getColor(
                                                        context,
                                                        R.color.alert_icon_message_view_background
                                                )
                                        )
                                        setVerticalDividerColor(R.color.alert_color)
                                    }

                                    // The source, retry, amount and footer groups are set to GONE,
                                    // so they take no space beside the alert message.
                                    sourceGroup.visibility = View.GONE
                                    retryContainer.retryGroup.visibility = View.GONE
                                    amountGroup.visibility = View.GONE
                                    footerGroup.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                val controller = target as AccountPreferencesController
                // Zero means no error, and any other code is passed to the dialog under
                // KEY_GENERIC_ERROR_CODE.
                val errorCode = value as Int
                controller.run {
                    errorCode.let {
                        if (it != 0) {
                            val manager = supportFragmentManager
                            // Checking the tag first stops repeated emissions from stacking a
                            // second dialog. Any fragment already attached under the
                            // RoundedCornerDialog tag blocks a new one.
                            val dialog = manager.findFragmentByTag("RoundedCornerDialog")
                            if (dialog == null) {
                                // args holds the default button style from ScreenDefaults, which
                                // becomes the dialog's buttonAction.
                                val args = ScreenDefaults.DEFAULT_BUTTON_STYLE
                                val bundle = Bundle()
                                bundle.putInt("KEY_DIALOG_ID", 1)
                                bundle.putInt("KEY_GENERIC_ERROR_CODE", it)
                                ErrorDialogFragment()
                                        .run {
                                            arguments = bundle
                                            buttonAction = args
                                            // The controller receives the dialog's callbacks as
                                            // its listener.
                                            listener = controller
                                            show(controller.supportFragmentManager, "RoundedCornerDialog")
                                        }
                            }
                        }
                    }
                }
            }
            else -> {
                // For every other kind, the target is a MenuItem whose icon switches between
                // Chucker's encoded and decoded URL drawables.
                val menuItem = target as MenuItem
                val encode = value as Boolean
                menuItem.run {
                    setIcon(
                        if (encode) {
                            com.chuckerteam.chucker.R.drawable.chucker_ic_encoded_url_white
                        } else com.chuckerteam.chucker.R.drawable.chucker_ic_decoded_url_white
                    )
                }
            }
        }
    }
}
