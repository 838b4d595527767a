/*
 * List adapter that turns a list of cards into rows. getView stores the card at the given position
 * in selectedCard, then buildRowView reads that field to inflate and fill a row. Each row shows a
 * title ending in the last card digits, the user names, an on/off label and icon. The row is
 * disabled when the card's operational status is 0. Because buildRowView works from this shared
 * field rather than a parameter, it must run only after selectedCard has been set.
 */
package com.beltera.mcs.views.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

public class CardListAdapter extends BaseAdapter {

    private final AppLogger logger = new AppLogger();
    private List<OndotCard> cards;
    private Context context;
    /**
     * The card whose row is being built, set by getView just before buildRowView. getSelectedCard
     * returns it too, so afterwards it holds the last row drawn.
     */
    private OndotCard selectedCard;

    public void setCards (List<OndotCard> param) {
        try {
            cards = param;
            // Tells the attached list to ask getCount and getView again, so the rows follow the
            // new list.
            notifyDataSetChanged();
        } catch(ArrayIndexOutOfBoundsException ignored) {}
    }

    public OndotCard getSelectedCard() {
        return selectedCard;
    }

    public CardListAdapter(List<OndotCard> param, Context ctx) {
        // Runs before context is assigned. Inside the constructor no observer is registered yet,
        // so no row is built while context is still null.
        setCards(param);
        context = ctx;
    }

    public View buildRowView() {
        logger.logInfo(XorStringDecoder.decryptString("", 30), XorStringDecoder.decryptString("", 225));

        // Read first; a value of 0 disables the whole row just before it is returned.
        int operationalStatus = selectedCard.getOperationalStatus();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(XorStringDecoder.decryptString("", 3717));
        // Inflated without a parent, so every call builds a fresh row instead of reusing
        // convertView.
        View convertView = inflater.inflate(R.layout.row_card_list, null);
        ImageView imgCard = (ImageView) convertView.findViewById(R.id.imgcard);
        imgCard.setVisibility(View.VISIBLE);
        ImageView imgCardLock = convertView.findViewById(R.id.imgCardLockUnlock);
        imgCardLock.setVisibility(View.VISIBLE);
        TextView txtCardTitle = (TextView) convertView.findViewById(R.id.txtCardNumber);

        if (selectedCard.getCrdNo() != null) {
            // Spaces are removed first so the suffix counts only digits. For example, "4111 1111
            // 1111 1234" becomes "4111111111111234" and then "1234". A number of five or fewer
            // characters is shown whole.
            String cardNo = selectedCard.getCrdNo().replace(" ","");
            if(cardNo.length() > 5) {
                cardNo = cardNo.substring(cardNo.length() - 4);
            }

            StringBuilder cardDescription = new StringBuilder();
            cardDescription.append(AssetStore.getTitle(context.getApplicationContext(), selectedCard.getcardType(), selectedCard.getCardGroupId()));
            cardDescription.append(context.getString(R.string.app_card_number_prefix_text));
            // The accessibility description gets the digits joined by CommaJoiner, while the
            // visible text below uses them unjoined.
            cardDescription.append(CommaJoiner.joinWithCommas(cardNo));

            txtCardTitle.setContentDescription(cardDescription.toString().replace("", context.getString(R.string.card_number_masked_accessibility)));
            // Visible title is the card type title, then the number prefix string, then the digits
            // kept above.
            txtCardTitle.setText(AssetStore.getTitle(context.getApplicationContext(), selectedCard.getcardType(), selectedCard.getCardGroupId()) + context.getString(R.string.app_card_number_prefix_text) + cardNo);
        }

        String userNames = getSelectedCard().getcardUserName();
        ViewFlipper viewNames = (ViewFlipper) convertView.findViewById(R.id.vfUserNames);
        OnDotAppUtils.fillUserNameFlipper(context, userNames, viewNames, null, true);

        TextView onOffTextView = (TextView) convertView.findViewById(R.id.onOffTextView);
        ImageView onOffImageview = (ImageView) convertView.findViewById(R.id.imgCardOnOff);
        onOffImageview.setVisibility(View.VISIBLE);

        // Defaults describe a card that is on; they switch to off only when the card's flag equals
        // a decoded value.
        int drawableId = R.drawable.card_on_icon;

        onOffTextView.setText(R.string.app_landingscreen__cardsrow_on_text);
        onOffImageview.setContentDescription(context.getString(R.string.app_cards_cardOn));

        // The decoded string is the receiver and the compare ignores case, so a null flag from
        // getisCardOn leaves the row showing on.
        if (XorStringDecoder.decryptString("", 4).equalsIgnoreCase(selectedCard.getisCardOn())) {

            onOffTextView.setText(R.string.app_landingscreen__cardsrow_off_text);
            onOffImageview.setContentDescription(context.getString(R.string.app_cards_cardOff));
            drawableId = R.drawable.card_off_icon;
        }

        onOffImageview.setImageResource(drawableId);

        if (operationalStatus == 0) {
            // Casts the row to LinearLayout, so row_card_list's root must be one; the helper's
            // name says it disables the row and its children.
            OnDotAppUtils.setEnabledWithChildren(false, (LinearLayout) convertView);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        try {
            return cards.size();
        } catch(ArrayIndexOutOfBoundsException ignored) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // get the data item for position
        try {
            return cards.get(position);
        } catch(ArrayIndexOutOfBoundsException ignored) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Sets the shared field that buildRowView reads. A null entry returns convertView as
        // given, which may itself be null.
        selectedCard = cards.get(position);

        return selectedCard != null ? buildRowView() : convertView;
    }

}
