/*
 * Shows the front of one card from the CardBase64Image singleton's list, chosen by an index passed
 * in the fragment arguments. newInstance stores the index in a Bundle. onCreate reads the index
 * back, takes the list size as the card count and Base64-decodes that card's image bytes.
 * onCreateView inflates the layout, turns those bytes into a bitmap sized from the card
 * dimensions, loads the bank logo, fills the text views from fixed string resources and styles
 * them. onCreate must run before onCreateView, because the view step reads cardIndex, cardCount
 * and cardImage.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.cardselection;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.data.model.CardBase64Image;
import com.beltera.mcs.dcs.cardissuance.utils.BitmapCodec;
import com.beltera.mcs.dcs.cardissuance.views.utils.CardImageLoader;
import com.beltera.mcs.dcs.cardissuance.views.utils.ViewStyleUtils;

public class CardFrontFragment extends Fragment {

    /**
     * Zero-based position of this card in the shared list, and the list size. Both are set in
     * onCreate and used in the content description.
     */
    private int cardIndex, cardCount;

    /**
     * Decoded image bytes. This stays null when the card has no encoded image, and then
     * onCreateView leaves the image and logo views unset.
     */
    private byte[] cardImage;

    /**
     * Use this factory rather than the constructor, so the index travels in the arguments, which
     * the framework restores when it recreates the fragment.
     */
    public static CardFrontFragment newInstance(int cardIndexNo) {

       try {
              CardFrontFragment instance = new CardFrontFragment();

              Bundle args = new Bundle();

              // The key string is decoded at run time. onCreate reads the value back under a key
              // it decodes itself, and Bundle.getInt gives 0 when no entry matches.
              args.putInt(IntKeyXorDecoder.decryptStringWithKey(-83, "no}tA}`}a\u007fxv"), cardIndexNo);

              instance.setArguments(args);

              return instance;

       } catch (DigitalCardTypeFragment$NullPointerException e) {
            return null;
       }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Needs arguments to be set, as newInstance does. With none, getArguments() returns null.
        cardIndex  = getArguments().getInt(Integer.parseInt("0") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(15, "lqcvC{f\u007fcqvt"));

        // Both the list and the entry at cardIndex must be present. Otherwise cardCount stays 0
        // and cardImage stays null.
        if(CardBase64Image.getInstance().getCard() !=null && CardBase64Image.getInstance().getCard().get(cardIndex) !=null){

            cardCount = CardBase64Image.getInstance().getCard().size();

            String cardEncodedImage = CardBase64Image.getInstance().getCard().get(cardIndex).getEncodedImage();

            // A null or empty string is skipped, so cardImage stays null rather than becoming an
            // empty array.
            if (!TextUtils.isEmpty(cardEncodedImage)) {

                cardImage = Base64.decode(cardEncodedImage, Base64.DEFAULT);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        String str = "0";

        View view = inflater.inflate(R.layout.item_dcs_card_front_layout, container, false);

        RelativeLayout cardLayout       =  view.findViewById(R.id.card_layout);

        ImageView cardImageView         = (ImageView) view.findViewById(R.id.card_image);

        ImageView cardIssuerLogoView    =  view.findViewById(R.id.card_issuer_logo);

        TextView cardHolderNameView     =  view.findViewById(R.id.card_holder_name);

        TextView expiryView             =  view.findViewById(R.id.expiry_view);

        TextView expiryValueView        =  view.findViewById(R.id.expiry_value);

        TextView cvvView                =  view.findViewById(R.id.cvv_view);

        TextView cvvValueView           = (Integer.parseInt("0") != 0 ? null : view.findViewById(R.id.cvv_value));

        TextView cardNumberView         =  view.findViewById(R.id.card_number_view);

        // Only a card with decoded image bytes gets its bitmap and bank logo. Without them, the
        // layout's own defaults stay in place.
        if (this.cardImage !=null) {


            // getDimension returns the card_width and card_height resources as float pixel values,
            // which are passed as the target size.
            Bitmap cardBitmap = BitmapCodec.decodeSampledBitmap(cardImage,
                    getResources().getDimension(R.dimen.card_width),
                    getResources().getDimension(R.dimen.card_height));

            cardImageView.setImageBitmap(cardBitmap);

            CardImageLoader.loadCardBankLogo(getActivity(), cardIssuerLogoView);
        }

        // Integer.parseInt("0") is 0, so this guard and each one after it always hold, and every
        // guarded block runs.
        if (!(Integer.parseInt("0") != 0)) {
            // The number, expiry, CVV and holder name shown come from fixed resource strings, not
            // from the card data.
            cardNumberView.setText(getString(R.string.dcs_dummy_card_number_text));
            expiryView.setText(getString(R.string.dcs_exp_date_text));
        }
        if (!(Integer.parseInt("0") != 0)) {
            expiryValueView.setText(getString(R.string.dcs_dummy_exp_date));
        }

        if (!(Integer.parseInt("0") != 0)) {
            cvvView.setText(getString(R.string.dcs_cvv_text));
        }
        if (!(Integer.parseInt("0") != 0)) {
            cvvValueView.setText(getString(R.string.dcs_dummy_cvv));
        }
        if (!(Integer.parseInt("0") != 0)) {
            cardHolderNameView.setText(getString(R.string.dcs_dummy_card_holder_name));
        }

        if (!(Integer.parseInt("0") != 0)) {
            // Joins the card name, a one-based position and the count, with two strings decoded at
            // run time between them. For cardIndex 1 of 3 cards, the numbers are 2 and 3.
            cardLayout.setContentDescription(CardBase64Image.getInstance().getCard().get(cardIndex).getName()
                    + IntKeyXorDecoder.decryptStringWithKey(34, "\"@ewb'") + (cardIndex + 1) + IntKeyXorDecoder.decryptStringWithKey(-80, "0~t3") + cardCount);
        }

        if (!(Integer.parseInt("0") != 0)) {
            ViewStyleUtils.styleTextView(getActivity(), cardHolderNameView);
        }

        if (!(Integer.parseInt("0") != 0)) {
            ViewStyleUtils.styleTextView(getActivity(), expiryView);
        }

        if (!(Integer.parseInt("0") != 0)) {
            ViewStyleUtils.styleTextView(getActivity(), expiryValueView);
        }

        if (!(Integer.parseInt("0") != 0)) {
            ViewStyleUtils.styleTextView(getActivity(), cvvView);
        }
        if (!(Integer.parseInt(str) != 0)) {
            ViewStyleUtils.styleTextView(getActivity(), cvvValueView);
        }

        // cardNumberView gets the same shared styling as the other text views.
        ViewStyleUtils.styleTextView(getActivity(), cardNumberView);

        return view;
    }
}
