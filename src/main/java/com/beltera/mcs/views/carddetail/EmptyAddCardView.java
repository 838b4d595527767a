/*
 * Builds the placeholder card for adding a new card. The constructor inflates the add-card layout,
 * disables the details area, hides the issuer logo and sets an ActionClickListener2 on the add
 * area. The static handleAddCardClick starts UserRegistrationActivity only when the tapped view is
 * add_card_layout. It then picks a launch path from the host: a navigator with a fragment or
 * activity callback, the current fragment's startActivityForResult, or a plain startActivity.
 */
package com.beltera.mcs.views.carddetail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tasks.LinkReferenceUtils;

import com.banking.bankinglibrary.activities.fragment.ActionClickListener2;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.UserRegistrationActivity;
import com.beltera.mcs.views.fragment.FragmentActionHelper;

import java.util.List;

public final class EmptyAddCardView {
    View rootView;
    /**
     * Size and order of this list decide the padding and details visibility.
     */
    private List<OndotCard> cards;
    /**
     * Same view as rootView; hideDetails searches it for details_items.
     */
    private View detailsContainer;

    public View getView() {
        return rootView;
    }

    public static void handleAddCardClick(final Context context, View view) {
        startAddCardActivity(context, view);
    }

    /**
     * Only a view whose id is add_card_layout starts anything. Every launch that expects a result
     * uses request code 0.
     */
    private static void startAddCardActivity(final Context context, View view) {
        try {
            if (view.getId() == R.id.add_card_layout) {

                Intent in = new Intent(context, UserRegistrationActivity.class);
                if (Integer.parseInt("") == 0) {
                    // The extra's name and value both come from XorStringDecoder.
                    in.putExtra(XorStringDecoder.decryptString("", 48)
                            , XorStringDecoder.decryptString("", 341));
                } else {
                    in = null;
                }
                if (context instanceof BaseActivity) {

                    // A CardDetailFragmentActivity that has a detail fragment routes the result to
                    // that fragment. Any other BaseActivity must implement
                    // ActivityResultHelper.ResultCallback, or the cast fails.
                    if (context instanceof CardDetailFragmentActivity && ((CardDetailFragmentActivity) context).getCardDetailFragment() != null) {
                        ((CardDetailFragmentActivity) context).getNavigator().launch(in, 0, ((CardDetailFragmentActivity) context).getCardDetailFragment());
                    } else {
                        ((BaseActivity) context).getNavigator().launch(in, 0, (ActivityResultHelper.ResultCallback) context);
                    }
                } else {
                    // Without an activity host, a FragmentActionHelper fragment receives the
                    // result; otherwise the activity starts with no result expected.
                    if (MCSApplicationInstance.getCurrentFragment() instanceof FragmentActionHelper) {
                        MCSApplicationInstance.getCurrentFragment().startActivityForResult(in, 0);
                    } else {
                        context.startActivity(in);
                    }

                }

            }
        } catch (EmptyAddCard$NullPointerException npe) {

        }
    }


    /**
     * Does nothing when the container or details_items is missing.
     */
    private void hideDetails() {
        if (detailsContainer != null) {
            RelativeLayout detailsLayout = (RelativeLayout) detailsContainer.findViewById(R.id.details_items);
            if (detailsLayout != null) {
                OnDotAppUtils.setLayoutEnabled(false, detailsLayout);
            }
        }
    }

    public EmptyAddCardView(Context context, OndotCard OndotCard, List<OndotCard> cards) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(1215, ""));
        rootView = inflater.inflate(R.layout.item_empty_add_card, null);
        rootView.setTag(OndotCard);
        detailsContainer = rootView;
        this.cards = cards;
        hideDetails();

        RelativeLayout addCard = (RelativeLayout) rootView.findViewById(R.id.add_card_layout);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.img_card_front);
        RelativeLayout detailsLayout = (RelativeLayout) rootView.findViewById(R.id.details_items);
        TextView textAddCard = (TextView) rootView.findViewById(R.id.textAddCard);
        LinkReferenceUtils.loadFont(R.font.roboto,
                context);
        ImageView initialsIcon = (ImageView) rootView.findViewById(R.id.issuer_logo);
        initialsIcon.setVisibility(View.GONE);
        addCard.setOnClickListener(new ActionClickListener2(context,
                7));

        // Padding is removed only for the last card in the list. A card missing from the list
        // gives indexOf of -1, which matches size()-1 only for an empty list.
        if (imageView != null && cards.indexOf(OndotCard) == cards.size() - 1) {
            imageView.setPadding(0, 0, 0, 0);
        }
        // The details area shows only when there is more than one card. An empty or single-card
        // list hides it.
        if (cards.size() <= 1) {
            detailsLayout.setVisibility(View.GONE);
        } else {
            detailsLayout.setVisibility(View.VISIBLE);
        }
    }
}
