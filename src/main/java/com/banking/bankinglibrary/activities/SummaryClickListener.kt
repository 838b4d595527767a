package com.banking.bankinglibrary.activities

import android.view.View
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheet

/**
 * Click handler chosen by type. Type 2: on the amount-mismatch dialog of check deposit, takes the
 * amount read from the picture. Type 5: on the saved-user sheet, signs in as the saved business user.
 */
class SummaryClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            2 -> {
                // The amount-mismatch dialog of check deposit: the amount read from the picture
                // replaces the entered one, and the front is sent again with it.
                val fragment = target as CheckDepositFragment
                val amount = CheckDepositFragment.softAmountError
                fragment.dismissDialog()
                fragment.amountControl.setAmount(amount)
                fragment.submitCheckRequest(fragment.getAmountText())
            }
            // The fingerprint login page's button starts the biometric prompt.
            3 -> (target as com.banking.bankinglibrary.activities.fragment.FingerprintLoginFragment).startFingerprintAuth()
            5 -> {
                val sheet = target as ChooseUserBottomSheet
                sheet.onUserSelected.invoke(sheet.businessLabel ?: "")
                sheet.dismiss()
            }
            // The toolbar's back arrow of the card hub closes it.
            6 -> (target as com.banking.landaro.controllers.LandaRoController).onBackPressed()
            // The sell screen's sell-all button sells the whole balance.
            7 -> (target as com.banking.nydig.flow.sell.view.CryptoSellView).controllerViewObserver.sellAll()
            // The refresh button of the crypto trade review asks for a new quote.
            8 -> (target as com.banking.nydig.flow.tradeconfirm.view.CryptoTradeConfirmView).controllerViewObserver.onConfirm()
            // The card app's disabled-account screen: the button goes back to the parent app.
            10 -> com.beltera.mcs.views.account.AccountDisabledActivity.onUserJourneyButtonClick(
                target as com.beltera.mcs.views.account.AccountDisabledActivity, v
            )
            // The click-to-call screen's cancel button.
            11 -> com.beltera.mcs.views.clicktocall.ClickToCallInfoActivity.onCancelClicked(
                target as com.beltera.mcs.views.clicktocall.ClickToCallInfoActivity, v
            )
        }
    }
}
