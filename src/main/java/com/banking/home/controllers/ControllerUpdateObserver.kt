/*
 * Pushes data updates into the home, crypto sell, trade, trade-confirm and account preference
 * screens, plus one fragment. Kinds 2 and 4 both toggle the CryptoTradeController loading
 * indicator, kind 2 on the controller itself and kind 4 through the activity hosting
 * WelreLiaFragment. The home branch turns the accounts widget's message view into an error panel.
 * The account preferences branch refreshes only the list row whose account id matches the emitted
 * id.
 */
package com.banking.home.controllers

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.banking.R
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import app.banking.helpers.AccountLabelFormatter
import app.banking.helpers.CurrencyFormatter
import app.welrelia.WelreLiaFragment

/**
 * This uses the same dispatch as ControllerChangeObserver: kind must match the type of target. Any
 * kind outside 0–5 does nothing.
 */
class ControllerUpdateObserver(val target: Any, val kind : Int) : Observer<Any?> {
    override fun onChanged(value : Any?) {
        when (kind) {
            0 -> {
                val controller = target as HomePageController
                val errorResponse = value as ErrorResponse?
                controller.run {
                    if (errorResponse != null) {
                        accountsWidget?.run {
                            // The icon and title are fixed. The description is replaced only when
                            // the response carries a message, so a null message keeps the previous
                            // description text.
                            val tempView = messageView;
                            tempView.setVisibility(View.VISIBLE);
                            val message = errorResponse.message
                            tempView.binding.icon.background =
                                    ContextCompat.getDrawable(tempView.context, R.drawable.error_icon)
                            tempView.binding.title.text = Utils.getString(R.string.please_try_again)
                            if (message != null) {
                                tempView.binding.description.text = message
                            }
                            // Redraws and re-measures the widget after its child's visibility and
                            // contents change.
                            invalidate()
                            requestLayout()

                        }
                    }
                }
            }
            1 -> {
                val controller = target as CryptoSellController
                val checkingAccountsModel = value as CheckingAccountsModel?
                controller.run {
                    // A null model leaves the label and balance from the previous emission in
                    // place.
                    checkingAccountsModel?.let { checking ->
                        view.viewBinding.run {
                            checking.run {
                                accountLabel.text = AccountLabelFormatter.formatAccountLabel(accountName,
                                        accountNumber)
                                // The balance is converted with toString before formatting, so
                                // CurrencyFormatter receives that string form.
                                balanceText.text = CurrencyFormatter.format(availableBalance.toString())
                            }
                        }
                    }
                }
            }
            2 -> {
                val controller : BaseController = target as CryptoTradeController
                val isLoading = value as Boolean
                controller.run {
                    // Each emission sets the indicator one way or the other; a null value fails
                    // the non-null cast.
                    if (isLoading) {
                        showLoading()
                    } else hideLoading()
                }
            }
            3 -> {
                val controller = target as CryptoTradeConfirmController
                val isLoaded = value as Boolean
                controller.run {
                    // Only true binds the confirmation view; false leaves it as it is.
                    if (isLoaded) {

                        view.bindView()
                    }
                }
            }
            4 -> {
                val fragment = target as WelreLiaFragment
                val isLoading = value as Boolean
                fragment.run {
                    // The safe cast means nothing happens when the fragment is detached or hosted
                    // by another activity.
                    if (isLoading ) {
                        (activity as? CryptoTradeController)?.showLoading()
                    } else (activity as? CryptoTradeController)?.hideLoading()
                }
            }
            5 -> {
                val controller = target as AccountPreferencesController
                val typesenseIdOfCardToUpdate = value as String?
                controller.run {
                    // Null or blank ids are skipped, and null entries in the list never match.
                    // indexOfFirst returns -1 when no account has this id, which the check below
                    // skips, so only a found row is redrawn.
                    if (!typesenseIdOfCardToUpdate.isNullOrBlank()) {
                        val index = activityBinding.preferencesView.adapter.items.accounts.indexOfFirst { it?.accountId == typesenseIdOfCardToUpdate }
                        if (index >= 0) {
                            activityBinding.preferencesView.adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}
