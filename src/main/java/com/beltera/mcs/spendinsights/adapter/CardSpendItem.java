/*
 * Builds one row of the card hub list from either a card or an account. The isCard flag given to
 * the constructor picks the kind of row, and the card or account is supplied afterwards through
 * its setter, so getView has to run after that setter. If no model has been set, getView inflates
 * the row but sets no text on it.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;

import java.util.List;

/**
 * A card or an account row of the card hub: the card's group name and last digits with its
 * holder's name, or the account's name and number with its balance.
 */
public class CardSpendItem extends CarouselAdapter.CardItem {

    private final Context context;
    private final boolean isCard;
    private final List<ClickToCallModel> clickToCallModels;
    private final ClickToCallManager.ClickToCallListener callListener;
    private OndotCard card;
    private OndotAccount account;

    public CardSpendItem(Context context, boolean isCard, List<ClickToCallModel> clickToCallModels,
                         ClickToCallManager.ClickToCallListener callListener) {
        this.context = context;
        this.isCard = isCard;
        this.clickToCallModels = clickToCallModels;
        this.callListener = callListener;
    }

    @Override
    public boolean isCard() {
        return isCard;
    }

    public OndotCard getCard() {
        return card;
    }

    public void setCard(OndotCard card) {
        this.card = card;
    }

    public OndotAccount getAccount() {
        return account;
    }

    public void setAccount(OndotAccount account) {
        this.account = account;
    }

    @Override
    public View getView(ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.row_landing_spend_item, parent, false);
        TextView title = row.findViewById(R.id.landing_item_title);
        TextView subtitle = row.findViewById(R.id.landing_item_subtitle);
        // A card row whose card is null falls through to the account branch and shows the account
        // if one was set; with neither set, both texts are left as inflated.
        if (isCard && card != null) {
            // The title joins the card group name, the number prefix string and the last digits,
            // so a card numbered "1234 5678 9012 3456" ends in "3456".
            title.setText(AssetManager.getCardGroupName(context.getApplicationContext(), card.getcardType(),
                    card.getCardGroupId()) + context.getString(R.string.app_card_number_prefix_text)
                    + lastDigits(card.getCrdNo()));
            subtitle.setText(card.getcardUserName());
        } else if (account != null) {
            title.setText(account.getactName() + context.getString(R.string.app_card_number_prefix_text)
                    + lastDigits(account.getactNumber()));
            subtitle.setText(OnDotAppUtils.formatAmount(context, account.getactBalance(), null));
        }
        return row;
    }

    /** The last four digits of a card or account number; a short number is shown whole. */
    private static String lastDigits(String number) {
        if (number == null) {
            return "";
        }
        // Spaces are removed before counting, so "1234 5678 9012" becomes twelve digits and gives
        // "9012"; a number of five or fewer digits, such as "12345", is kept whole, and null gives
        // an empty string.
        String digits = number.replace(" ", "");
        return digits.length() > 5 ? digits.substring(digits.length() - 4) : digits;
    }
}
