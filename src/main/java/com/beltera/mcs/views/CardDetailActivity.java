package com.beltera.mcs.views;

import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.fragment.CardDetailFragment;
import com.beltera.mcs.views.fragment.CardReporter;

import java.util.List;

/**
 * The card detail screen under its activity name: the card detail screen of
 * {@link CardDetailFragmentActivity}, whose {@link CardDetailFragment} does the work. The members below
 * are the activity's own listeners' way in (card switch, pages, card actions); each hands on to the fragment.
 */
public class CardDetailActivity extends CardDetailFragmentActivity {

    /** Thrown by the card pages' handlers; the listeners ignore it. */
    public static class NullPointerException extends RuntimeException {
    }

    /** True once the user swiped the pager (two scroll states since the last idle one). */
    public boolean hasTwoPages;

    private static CardDetailFragment fragment(CardDetailActivity activity) {
        return activity.getCardDetailFragment();
    }

    /** Refreshes the selected card's details from the card server. */
    public void requestAuthentication() {
        getCardDetailFragment().requestFraudAlert();
    }

    public void updatePageIndex(int position) {
        getCardDetailFragment().selectCard(position);
    }

    public void updateTitle(int position) {
        List<OndotCard> cards = getCards(this);
        if (position >= 0 && position < cards.size()) {
            CardDetailFragment.setTopLayout(getCardDetailFragment(), cards.get(position));
        }
    }

    /** Shows the selected card's title and on/off state again. */
    public void refreshView() {
        int position = getCurrentPage(this);
        updateTitle(position);
        getCardDetailFragment().updateCardViews(position);
    }

    /** Shows the result of a card turned on or off and sends it to the card server. */
    public void showToggleMessage(OndotCard card, boolean on, String message) {
        getCardDetailFragment().changeCardStatus(card, on, message);
    }

    /** Tells the user that the last entry of the list was removed. */
    public void showRemoveMessage(String message) {
        showMessage(message, true);
    }

    // ---- the listeners' way in ----

    public static void onCardClick(CardDetailActivity activity, OndotCard card, View view) {
        CardDetailFragment.onCardClick(fragment(activity), card, view);
    }

    public static void onCardClicked(CardDetailActivity activity, OndotCard card, View view) {
        CardDetailFragment.onCardClick(fragment(activity), card, view);
    }

    public static void onCardSecondaryClick(CardDetailActivity activity, OndotCard card, View view) {
        CardDetailFragment.onCardSecondaryClick(fragment(activity), card, view);
    }

    public static void onCardPrimary(CardDetailActivity activity, OndotCard card, View view) {
        CardDetailFragment.onCardOptionClicked(fragment(activity), card, view);
    }

    public static void onCardSecondary(CardDetailActivity activity, OndotCard card, View view) {
        CardDetailFragment.onCardDetailsClicked(fragment(activity), card, view);
    }

    public static void onCardActionClick(CardDetailActivity activity, OndotCard card, View view) {
        CardDetailFragment.onCardActionClick(fragment(activity), card, view);
    }

    public static void onCardActionClicked(CardDetailActivity activity, OndotCard card, View view) {
        CardDetailFragment.onCardActionClicked(fragment(activity), card, view);
    }

    public static void onToolbarCardClick(CardDetailActivity activity, View view) {
        CardDetailFragment.onMenuClick(fragment(activity), view);
    }

    public static void handleClick(CardDetailActivity activity, View view) {
        CardDetailFragment.onMenuClick(fragment(activity), view);
    }

    public static void onPrimaryActionClick(CardDetailActivity activity, View view) {
        CardDetailFragment.onActionClick(fragment(activity), view);
    }

    public static void onSecondaryActionClick(CardDetailActivity activity, View view) {
        CardDetailFragment.onSecondActionClick(fragment(activity), view);
    }

    public static void onCardAction(CardDetailActivity activity, View view) {
        CardDetailFragment.onOptionClick(fragment(activity), view);
    }

    public static void onCardDetailClick(CardDetailActivity activity, View view) {
        CardDetailFragment.onSecondOptionClick(fragment(activity), view);
    }

    public static void onCardSecondaryClick(CardDetailActivity activity, View view) {
        CardDetailFragment.onSecondOptionClick(fragment(activity), view);
    }

    /** A card action's result (first value: the card id, second: the action's message). */
    public static void onCardResult(CardDetailActivity activity, String cardId, String message, boolean success,
                                    int code, boolean refresh) {
        CardDetailFragment.handleCardResult(fragment(activity), cardId, message, success, code, refresh);
    }

    public static void handleCardResult(CardDetailActivity activity, ActivityResult result) {
        CardDetailFragment.handleActivityResult(fragment(activity), result);
    }

    public static void onCardSwitchChanged(CardDetailActivity activity, CompoundButton button, boolean checked, OndotCard card) {
        CardDetailFragment.onCardSwitchChanged(fragment(activity), button, checked, card);
    }

    public static void refreshCardDetail(CardDetailActivity activity) {
        activity.refreshCardDetails();
    }

    public static void reloadCards(CardDetailActivity activity) {
        activity.refreshCardDetails();
    }

    /** The refresh control of the screen. */
    public static void onRefreshClicked(CardDetailActivity activity, View view) {
        CardDetailFragment.onRefreshClicked(fragment(activity), view);
    }

    /** The screen is going away: a pending reload is dropped. */
    public static void releaseCardDetail(CardDetailActivity activity) {
        CardDetailFragment.setRefreshOnResume(fragment(activity), false);
    }

    public static void runPendingUpdate(CardDetailActivity activity) {
        CardDetailFragment.applyDeferredUpdate(fragment(activity), true, null);
    }

    public static List<Integer> getScrollStates(CardDetailActivity activity) {
        return CardDetailFragment.getScrollStates(fragment(activity));
    }

    public static void resetScrollOffset(CardDetailActivity activity) {
        getScrollStates(activity).clear();
    }

    public static boolean shouldUpdateCard(CardDetailActivity activity) {
        return activity.hasTwoPages && !getCards(activity).isEmpty();
    }

    public static List<OndotCard> getCards(CardDetailActivity activity) {
        return CardDetailFragment.getCards(fragment(activity));
    }

    public static CardReporter getCardHelper(CardDetailActivity activity) {
        return CardDetailFragment.getCardReporter(fragment(activity));
    }

    public static void setTransitioning(CardDetailActivity activity, boolean transitioning) {
        CardDetailFragment.setLabelsReady(fragment(activity), !transitioning);
    }

    public static int getCurrentPage(CardDetailActivity activity) {
        return CardDetailFragment.getCurrentPosition(fragment(activity));
    }

    public static void setCurrentPage(CardDetailActivity activity, int page) {
        CardDetailFragment.setCurrentPosition(fragment(activity), page);
    }

    public static void showCard(CardDetailActivity activity, OndotCard card) {
        CardDetailFragment.setTopLayout(fragment(activity), card);
    }

    /** The page settled: the title and card state show the page's card. */
    public static void setCardState(CardDetailActivity activity, boolean settled, boolean pageChanged) {
        CardDetailFragment.updateLayout(fragment(activity), !settled, pageChanged);
    }

    /** Stores the card's new on/off state in the card data store. */
    public static void saveCard(CardDetailActivity activity, OndotCard card) {
        CardDetailFragment.updateCard(fragment(activity), card);
    }

    /** Marks the screen to reload its cards when it shows again. */
    public static void setLoading(CardDetailActivity activity, boolean reload) {
        CardDetailFragment.setRefreshOnResume(fragment(activity), reload);
    }

    public static View getToggleView(CardDetailActivity activity) {
        return CardDetailFragment.getCardSwitch(fragment(activity));
    }
}
