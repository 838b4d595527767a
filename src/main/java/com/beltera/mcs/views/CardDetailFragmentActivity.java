package com.beltera.mcs.views;

import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.fragment.CardDetailFragment;

/**
 * The card detail screen of the card app (job "card details"): holds a {@link CardDetailFragment}
 * and hands it the extras it was started with (the card or the cards to show).
 */
public class CardDetailFragmentActivity extends BaseActivity {

    private CardDetailFragment cardDetailFragment;

    @Override
    public void initialize() {
        View view = getLayoutInflater().inflate(R.layout.activity_card_detail_fragment, null);
        setContentLayout(view);
        setupTitleBar(true, false, false, getString(R.string.app_cards_titleCardDetails_text));

        cardDetailFragment = (CardDetailFragment) getSupportFragmentManager().findFragmentById(R.id.card_detail_container);
        if (cardDetailFragment == null) {
            cardDetailFragment = new CardDetailFragment();
            cardDetailFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.card_detail_container, cardDetailFragment)
                    .commit();
        }
    }

    public CardDetailFragment getCardDetailFragment() {
        return cardDetailFragment;
    }

    /** Reloads the cards that the screen shows. */
    public void refreshCardDetails() {
        if (cardDetailFragment != null) {
            cardDetailFragment.refreshCardDetails();
        }
    }

    /** A card page was clicked. */
    public void onCardClick(OndotCard card) {
        if (cardDetailFragment != null) {
            cardDetailFragment.onCardClick(card);
        }
    }

    public boolean isCardActive(OndotCard card) {
        return cardDetailFragment != null && cardDetailFragment.isCardActive(card);
    }

    public boolean canActivateCard(OndotCard card) {
        return cardDetailFragment != null && cardDetailFragment.canActivateCard(card);
    }
}
