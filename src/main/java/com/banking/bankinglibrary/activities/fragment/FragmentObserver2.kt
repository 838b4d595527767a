/*
 * Observes LiveData for several owners: the type given at construction picks how each new value is
 * read and which class the stored object is cast to, so the value and the object must match the
 * branch. Types 0 and 1 show a server error when true arrives. Type 2 maps a trade-config response
 * to an error dialog, 3 forwards a loading flag, and 4 shows or hides a tagged loading dialog on
 * the account preferences screen.
 */
package com.banking.bankinglibrary.activities.fragment

import androidx.fragment.app.DialogFragment
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.trade.models.UserTradeConfigsResponse
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import app.banking.helpers.DialogFactory
import app.crypto.transactions.CryptoTransactionsFragment

class FragmentObserver2(
    val `object`: Any,
    val type: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val disclosuresFragment = `object` as BillPayDisclosuresFragment
                // Only true acts: dialog 102 is removed from the disclosures screen, then a dialog
                // made with id 103, the server-error title and the disclosure error message is
                // shown on its activity. False leaves the screen alone.
                if (value as Boolean) {
                    disclosuresFragment.removeDialog(102)
                    DialogFactory.getInstance().createDialog(
                        103,
                        Utils.getString(R.string.AlertTitle_BackendServerError),
                        Utils.getString(R.string.bill_pay_accept_disclosure_error_message),
                        -1,
                        -1,
                        false,
                        -1,
                        disclosuresFragment.activity
                    ).show()
                }
            }
            1 -> {
                // A false value does nothing; the controller is called only for the error case.
                if (value as Boolean) {
                    (`object` as CryptoBuyController).handleServerError()
                }
            }

            2 -> {
                // NotInitialized, Success and unlisted subtypes are ignored. Each address, account
                // or eligibility failure passes its own id, from 7000 to 11000, and its matching
                // text from AppState.tradeWidgetConfigsModel to showErrorDialogToDismiss.
                when (value as UserTradeConfigsResponse) {
                    is UserTradeConfigsResponse.NotInitialized -> {
                        // do nothing
                    }
                    is UserTradeConfigsResponse.ServerError -> {
                        (`object` as CryptoTradeController).handleServerError()
                    }
                    is UserTradeConfigsResponse.Success -> {
                        // do nothing
                    }
                    is UserTradeConfigsResponse.InvalidAddress -> {
                        (`object` as CryptoTradeController).showErrorDialogToDismiss(7000, AppState.tradeWidgetConfigsModel.invalidAddressText)
                    }
                    is UserTradeConfigsResponse.InvalidCheckingAccount -> {
                        (`object` as CryptoTradeController).showErrorDialogToDismiss(8000, AppState.tradeWidgetConfigsModel.invalidAccountText)
                    }
                    is UserTradeConfigsResponse.IsNotSellEligible -> {
                        (`object` as CryptoTradeController).showErrorDialogToDismiss(9000, AppState.tradeWidgetConfigsModel.invalidSellText)
                    }
                    is UserTradeConfigsResponse.IsNotBuyEligible -> {
                        (`object` as CryptoTradeController).showErrorDialogToDismiss(10000, AppState.tradeWidgetConfigsModel.invalidBuyText)
                    }
                    is UserTradeConfigsResponse.IsNotBuyAndSellEligible -> {
                        (`object` as CryptoTradeController).showErrorDialogToDismiss(11000, AppState.tradeWidgetConfigsModel.invalidBuySellText)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }

            3 -> {
                (`object` as CryptoTransactionsFragment).setLoading(value as Boolean)
            }
            4 -> {
                val activity: FragmentActivity = `object` as AccountPreferencesController
                // The cast is to a non-null Boolean, so a null or non-Boolean value throws here
                // before the when.
                value as Boolean
                when (value) {
                    true -> {
                        // The tag is looked up first, so a second true while the dialog is up adds
                        // no second dialog.
                        if (activity.supportFragmentManager.findFragmentByTag(
                                "Loading_Dialog"
                            ) == null
                        ) {
                            // This is a plain DialogFragment with the settings loading layout, and
                            // it is found again later by the same tag.
                            DialogFragment(com.banking.settings.R.layout.loading_dialog_fragment).show(
                                activity.supportFragmentManager,
                                "Loading_Dialog"
                            )

                        }
                    }
                    false -> {
                        // Only a DialogFragment under the tag is dismissed. The progress bar is
                        // hidden and the content shown even when no dialog is found.
                        val prev: Fragment? = activity.supportFragmentManager.findFragmentByTag(
                            "Loading_Dialog"
                        )
                        if (prev is DialogFragment) {
                            prev.dismiss()
                        }
                        // Loading is over: the content that onCreate hid behind the progress bar shows.
                        (`object` as AccountPreferencesController).run {
                            progressBar.visibility = View.GONE
                            setContentVisibility(View.VISIBLE)
                        }
                    }
                }
            }
        }
    }
}
