/*
 * Parses the P2P send amount on every text change. Once an amount counts as entered, it pushes the
 * amount to the fragment and its payment and works out again whether confirm is enabled.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PCurrencyCodeEnum;
import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;

public final class P2PAmountTextWatcher implements TextWatcher {
    public final P2PSendMoneyFragment fragment;

    public P2PAmountTextWatcher(P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        final P2PSendMoneyFragment fragment = this.fragment;
        // Strips the currency symbol and the grouping commas so BigDecimal can parse the text. For
        // example, if the symbol is "$", "$1,234.50" becomes "1234.50".
        String cleanString = fragment.amountInput.getText().toString().replace(Utils.getCurrencySymbol(), "").replace(",", "").trim();
        try {
            // An empty field or a lone "." throws NumberFormatException, which the empty catch
            // drops, leaving the payment and confirm state unchanged.
            BigDecimal amount = new BigDecimal(cleanString);
            // amountEntered becomes true on the first value above zero and is never cleared here.
            // After that, later edits, even back down to 0, are still passed on.
            if (!fragment.amountEntered && amount.compareTo(BigDecimal.ZERO) > 0) {
                fragment.amountEntered = true;
            }
            if (fragment.amountEntered) {
                fragment.onAmountChanged(amount);
                fragment.payment.setCurrencyCode(P2PCurrencyCodeEnum.USD);
                fragment.payment.setAmount(amount);
                // Confirm is enabled only for an email token with an amount at or below maxAmount.
                fragment.confirmEnabled = amount.compareTo(fragment.maxAmount) <= 0 && fragment.contactToken.getType() == P2PContactTokenTypeEnum.EMAIL_TOKEN;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Only afterTextChanged does any work, and the other two callbacks are empty.
     */
    @Override
    public final void beforeTextChanged(final CharSequence s,
                                           final int start,
                                           final int count,
                                           final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s,
                                       final int start,
                                       final int before,
                                       final int count) {
    }
}
