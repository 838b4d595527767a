/*
 * Applies state emissions to the home, crypto sell, trade and trade-confirm screens, with the kind
 * given at construction deciding the screen and payload type. The home branch turns the text card
 * of an accounts response into a visible card view. The sell branch maps a BuyState to the
 * visibility of the over-balance warning and the enabled state of the action button. The two trade
 * branches only raise the controller's generic error, and the observer keeps no state between
 * emissions.
 */
package com.banking.home.controllers

import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import com.banking.R
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import app.ui.model.AccountsResponse
import app.ui.model.TextCardViewModel
import app.crypto.buy.BuyState

/**
 * Same dispatch scheme as the other observers: kind must match the type of target. Any kind outside
 * 0–3 does nothing.
 */
class ControllerStateObserver(val target : Any, val kind : Int) : Observer<Any?> {
    override fun onChanged(value : Any?) {
        when (kind) {
            0 -> {
                val controller = target as HomePageController
                val accountsResponse = value as AccountsResponse?
                controller.run {
                    // A null response, a response without a textCard, or a null accountsWidget
                    // each leave the card view untouched.
                    if (accountsResponse != null) {
                       val regDDCard = accountsResponse.textCard;

                        if (regDDCard != null) {
                            accountsWidget?.run {
                                val accountNumber = regDDCard.accountNumber
                                // Normalises the masked account number: " 1234 " becomes "**
                                // 1234", "**1234" stays "**1234", and null or empty gives null
                                // text.
                                val modifiedAccountNumber = if (!accountNumber.isNullOrEmpty()) {
                                    val trimmed = accountNumber.trim()
                                    if (!trimmed.startsWith("**", ignoreCase = true)) {
                                        "** $trimmed"
                                    } else {
                                        trimmed
                                    }
                                } else {
                                    null
                                }
                                // Text size and colour are read from the widget context's
                                // resources on each emission.
                                val subTextSize: Float = context.resources
                                        .getDimension(R.dimen.text_size_md)
                                val  color: Int = context.resources
                                        .getColor(R.color.regdd_card_view_text_color, null)
                                // When the card is rounded, only the last two corner arguments get
                                // the 40f radius; the first two always stay at 0f.
                                val cornerSize =  if (regDDCard.isRounded) {
                                    40f
                                } else {
                                    0f
                                }

                                val viewModel =
                                        TextCardViewModel(modifiedAccountNumber, subTextSize, color)

                                regDDCardView.apply {
                                    // This branch makes the card visible and never hides it, so a
                                    // later response without a textCard leaves an earlier card
                                    // shown.
                                    visibility = View.VISIBLE
                                    bindTextCardModel(viewModel)
                                    setTextGravity(Gravity.CENTER)
                                    setCardCornerShapeAppearance(0f, 0f, cornerSize, cornerSize)

                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                val controller = target as CryptoSellController
                val  buyState = value as BuyState?
                controller.run {
                   // Loading and Ready both hide the over-balance text and differ only in the
                   // action button state. Error, Idle, null and any other state change nothing.
                   when (buyState){
                        is BuyState.LoadingState -> {
                            view.run {
                                viewBinding.run {
                                    // INVISIBLE rather than GONE keeps the warning's space
                                    // reserved, so surrounding views keep their positions when it
                                    // appears.
                                    amountExceedsBalanceText.visibility = View.INVISIBLE
                                }

                                viewBinding.run {
                                    actionButton.disable()
                                }
                            }
                        }
                        is BuyState.ReadyState ->{
                            view.run {
                                viewBinding.run {
                                    amountExceedsBalanceText.visibility = View.INVISIBLE
                                }

                                viewBinding.run {
                                    actionButton.enable()
                                }
                            }
                        }
                        is BuyState.ErrorState -> {

                        }
                        is BuyState.IdleState -> {

                        }
                        is BuyState.AmountExceedsBalanceState -> {
                            view.run {
                                viewBinding.run {
                                    amountExceedsBalanceText.visibility = View.INVISIBLE
                                }

                                viewBinding.run {
                                    // The warning text comes from tradeWidgetModel with an
                                    // empty-string fallback. The button stays disabled until a
                                    // later Ready state enables it.
                                    amountExceedsBalanceText.visibility = View.VISIBLE
                                    amountExceedsBalanceText.text = tradeWidgetModel.amountExceedsBalanceErrorText ?: ""
                                }

                                viewBinding.run {
                                    actionButton.disable()
                                }
                            }

                        }
                        else -> {

                        }
                    }
                }
            }
            2 -> {
                // Typed as BaseController, so the base showError runs. false leaves the screen as
                // it is, and a null value fails the non-null cast.
                val controller : BaseController = target as CryptoTradeController
                val isGenericError = value as Boolean
                controller.run {
                    if (isGenericError) {
                        showError()
                    }
                }
            }
            3 -> {
                // Same rule as kind 2, applied to the trade confirm screen.
                val controller : BaseController = target as CryptoTradeConfirmController
                val isError = value as Boolean
                controller.run {
                    if (isError) {
                        showError()
                    }
                }

            }
        }
    }
}
