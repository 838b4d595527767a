package com.beltera.mcs.views;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.adapters.CardDetailPagerAdapter;
import com.beltera.mcs.controller.ActionUpdateController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.cards.CardQueryHelper;
import com.beltera.mcs.views.controlsalerts.ControlsAlertsActivity;
import com.beltera.mcs.views.fragment.CardReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The card detail screen as an activity: the user's cards in a pager, the selected card's on/off
 * switch and its actions (controls and alerts, card management, back of card, transactions).
 * A card turned on or off is stored in the card data store and sent to the card server.
 */
public class CardDetailActivity extends BaseActivity {

    /** Thrown by the card pages' handlers; the listeners ignore it. */
    public static class NullPointerException extends RuntimeException {
    }

    private final List<OndotCard> cards = new ArrayList<>();
    private final List<Integer> scrollStates = new ArrayList<>();
    private final CardReporter cardHelper = new CardReporter();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** True once the user swiped the pager (two scroll states since the last idle one). */
    public boolean hasTwoPages;

    private ViewPager pager;
    private CardDetailPagerAdapter adapter;
    private TextView cardTitle;
    private TextView statusView;
    private TextView emptyView;
    private CompoundButton toggleView;

    private int currentPage;
    private int pageIndex;
    private boolean transitioning;
    private boolean refreshOnResume;
    private boolean pendingUpdate;
    private String cardId;

    @Override
    public void initialize() {
        View view = getLayoutInflater().inflate(R.layout.fragment_card_detail, null);
        setContentLayout(view);
        setupTitleBar(true, false, false, getString(R.string.app_cards_titleCardDetails_text));

        pager = (ViewPager) view.findViewById(R.id.card_detail_pager);
        cardTitle = (TextView) view.findViewById(R.id.card_detail_title);
        statusView = (TextView) view.findViewById(R.id.card_detail_status);
        emptyView = (TextView) view.findViewById(R.id.card_detail_empty);
        toggleView = (CompoundButton) view.findViewById(R.id.card_detail_switch);
        view.findViewById(R.id.card_detail_controls).setOnClickListener(new CardDetailClickListener(this, 0));
        view.findViewById(R.id.card_detail_transactions).setOnClickListener(new CardDetailClickListener(this, 1));
        view.findViewById(R.id.card_detail_manage).setOnClickListener(new CardDetailClickListener2(this, 0));
        view.findViewById(R.id.card_detail_back).setOnClickListener(new ActivityActionClickListener(this, 2));
        view.findViewById(R.id.card_detail_contact).setOnClickListener(new OnClickDispatcher(this, 0));
        if (titleBarRightLink != null) {
            titleBarRightLink.setOnClickListener(new ToolbarClickListener(this, 2));
        }

        adapter = new CardDetailPagerAdapter(this, cards);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new PageChangeListener(this));
        cardId = getIntent().getStringExtra(XorStringDecoder.decryptString("", 19));
    }

    @Override
    public void requestData() {
        reloadCards();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            refreshOnResume = false;
            handler.post(new ActivityRunnable2(0, this));
        }
    }

    @Override
    protected void onDestroy() {
        handler.post(new ReleaseRunnable(this, 1));
        super.onDestroy();
    }

    /** Reads the user's cards from the card data store and shows the selected one. */
    private void reloadCards() {
        cards.clear();
        Cursor cursor = getContentResolver().query(CardsProvider.contentUri, null, null, null, null);
        if (cursor != null) {
            cards.addAll(CardQueryHelper.parseCards(cursor, this, getString(R.string.app_default_group_id)));
            cursor.close();
        }
        adapter.setCards(cards);
        emptyView.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        if (cards.isEmpty()) {
            return;
        }
        if (cardId == null) {
            cardId = cardHelper.getLastCardId(this);
        }
        int position = 0;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getcardId() != null && cards.get(i).getcardId().equals(cardId)) {
                position = i;
            }
        }
        currentPage = position;
        pager.setCurrentItem(position, false);
        updatePageIndex(position);
        updateTitle(position);
        showCardState(cards.get(position));
    }

    public void refreshView() {
        if (!cards.isEmpty()) {
            updateTitle(currentPage);
            showCardState(cards.get(currentPage));
        }
    }

    /** Refreshes the selected card's details from the card server. */
    public void requestAuthentication() {
        pendingUpdate = true;
        handler.post(new ActivityRunnable(this, 0));
    }

    public void updatePageIndex(int position) {
        pageIndex = position;
        if (position >= 0 && position < cards.size()) {
            cardId = cards.get(position).getcardId();
        }
    }

    public void updateTitle(int position) {
        if (position < 0 || position >= cards.size()) {
            return;
        }
        OndotCard card = cards.get(position);
        cardTitle.setText(card.getcardUserName() != null ? card.getcardUserName()
                : getString(R.string.app_cards_titleCardDetails_text));
    }

    private OndotCard selectedCard() {
        return currentPage >= 0 && currentPage < cards.size() ? cards.get(currentPage) : new OndotCard();
    }

    private void showCardState(OndotCard card) {
        boolean on = "1".equals(card.getisCardOn());
        toggleView.setOnCheckedChangeListener(null);
        toggleView.setChecked(on);
        toggleView.setEnabled(!card.isReportedLostStolen());
        toggleView.setContentDescription(getString(on ? R.string.toggle_button_checked : R.string.toggle_button_unchecked));
        toggleView.setOnCheckedChangeListener(new CardDetailCheckListener(this, card, 0));
        statusView.setText(getString(on ? R.string.app_cards_cardOn : R.string.app_cards_cardOff));
    }

    /** Shows the result of a card turned on or off and sends it to the card server. */
    public void showToggleMessage(OndotCard card, boolean on, String message) {
        Map<String, Object> data = new HashMap<>();
        data.put(XorStringDecoder.decryptString("", 113), card.getcardId());
        data.put(XorStringDecoder.decryptString("", 75), on ? "1" : "0");
        new ActionUpdateController(this, this).dispatch(XorStringDecoder.decryptString("", 4), data);
        String state = getString(on ? R.string.app_cards_cardOn : R.string.app_cards_cardOff);
        statusView.setText(message != null && message.length() > 0 ? state + " " + message : state);
    }

    /** Tells the user that the last entry of the list was removed. */
    public void showRemoveMessage(String message) {
        showMessage(message, true);
    }

    @Override
    public void onUpdateComplete(String message) {
        super.onUpdateComplete(message);
        reloadCards();
    }

    private void onSwitchChanged(CompoundButton button, boolean checked, OndotCard card) {
        if (checked) {
            showConfirmDialog(new CardToggleTask(this, button, true, card), getString(R.string.app_cards_cardOn),
                    getString(R.string.card_detail_turn_on_message), getString(R.string.app_global_yes_text),
                    getString(R.string.app_global_no_text), null);
        } else {
            final CardToggleTask offTask = new CardToggleTask(this, button, false, card);
            final CardToggleUntilOffTask untilOffTask = new CardToggleUntilOffTask(this, button, false, card);
            showConfirmDialog(new SimpleListenerAdapter() {
                @Override
                public void onStart() {
                    offTask.onStart();
                }

                @Override
                public void onPause() {
                    offTask.onPause();
                }

                @Override
                public void onStop() {
                    untilOffTask.onStart();
                }
            }, getString(R.string.app_cards_cardOff),
                    getString(R.string.card_detail_turn_off_message), getString(R.string.app_cards_cardOff),
                    getString(R.string.app_global_cancel_text), getString(R.string.app_cards_optionUntilITurnOff_text));
        }
    }

    private void openControls(OndotCard card) {
        Intent intent = new Intent(this, ControlsAlertsActivity.class);
        intent.putExtra(XorStringDecoder.a("", 1159), card.getcardId());
        intent.putExtra(XorStringDecoder.a("", 1239), card.getCrdNo());
        intent.putExtra(XorStringDecoder.a("", 6), card.getcardUserName());
        intent.putExtra(XorStringDecoder.a("", 25), card.getcardType());
        intent.putExtra(XorStringDecoder.a("", 4), card.getCurrencySymbol());
        intent.putExtra(XorStringDecoder.a("", 855), card.getCardGroupId());
        startActivity(intent);
    }

    private void openTransactions(OndotCard card) {
        Intent intent = new Intent(this, TransactionActivity.class);
        intent.putExtra(XorStringDecoder.decryptString("", -40), card.getcardId());
        intent.putExtra(XorStringDecoder.decryptString("", 637), card.getCrdNo());
        intent.putExtra(XorStringDecoder.decryptString("", 5), card.getcardType());
        intent.putExtra(XorStringDecoder.decryptString("", 1927), card.getcardUserName());
        intent.putExtra(XorStringDecoder.decryptString("", 65), card.getCardGroupId());
        startActivity(intent);
    }

    private void openManageCard(OndotCard card) {
        Intent intent = new Intent(this, ManageCardActivity.class);
        intent.putExtra(StringDecoder.decode(53, ""), card.getcardId());
        getNavigator().startForResult(intent, 300, this);
    }

    private void openBackOfCard(OndotCard card) {
        Intent intent = new Intent(this, CardDetailsBackActivity.class);
        intent.putExtra(StringLookup.lookup(371, ""), card.getcardId());
        startActivity(intent);
    }

    private void openContactUs() {
        Intent intent = new Intent(this, ContactUs.class);
        intent.putExtra(XorStringDecoder.decryptString("", 155), 1);
        startActivity(intent);
    }

    private void onCardSelected(OndotCard card) {
        for (int i = 0; card != null && i < cards.size(); i++) {
            if (cards.get(i).getcardId() != null && cards.get(i).getcardId().equals(card.getcardId())) {
                if (i != currentPage) {
                    pager.setCurrentItem(i, true);
                    return;
                }
            }
        }
        if (card != null) {
            openBackOfCard(card);
        }
    }

    // ---- accessors for the listeners of this screen ----

    public static void onCardClick(CardDetailActivity activity, OndotCard card, View view) {
        activity.onCardSelected(card);
    }

    public static void onCardSecondaryClick(CardDetailActivity activity, OndotCard card, View view) {
        activity.openControls(card);
    }

    public static void onCardActionClick(CardDetailActivity activity, OndotCard card, View view) {
        activity.openManageCard(card);
    }

    public static void onToolbarCardClick(CardDetailActivity activity, View view) {
        activity.openContactUs();
    }

    public static void onCardActionClicked(CardDetailActivity activity, OndotCard card, View view) {
        activity.openManageCard(card);
    }

    public static void onPrimaryActionClick(CardDetailActivity activity, View view) {
        activity.openControls(activity.selectedCard());
    }

    public static void onSecondaryActionClick(CardDetailActivity activity, View view) {
        activity.openTransactions(activity.selectedCard());
    }

    /** A card action's result (first value: the card id, second: the action's message). */
    public static void onCardResult(CardDetailActivity activity, String cardId, String message, boolean success,
                                    int code, boolean refresh) {
        if (cardId != null && cardId.length() > 0) {
            activity.cardId = cardId;
        }
        if (success && message != null && message.length() > 0) {
            activity.showMessage(message, true);
        }
        if (success || refresh) {
            activity.reloadCards();
        }
    }

    public static void handleClick(CardDetailActivity activity, View view) {
        activity.openContactUs();
    }

    public static void onCardDetailClick(CardDetailActivity activity, View view) {
        activity.openBackOfCard(activity.selectedCard());
    }

    public static void onCardClicked(CardDetailActivity activity, OndotCard card, View view) {
        activity.onCardSelected(card);
    }

    public static void refreshCardDetail(CardDetailActivity activity) {
        activity.reloadCards();
    }

    public static void onCardAction(CardDetailActivity activity, View view) {
        activity.openManageCard(activity.selectedCard());
    }

    public static void onCardSecondaryClick(CardDetailActivity activity, View view) {
        activity.openBackOfCard(activity.selectedCard());
    }

    /** The screen is going away: pending work is dropped. */
    public static void releaseCardDetail(CardDetailActivity activity) {
        activity.handler.removeCallbacksAndMessages(null);
        activity.pendingUpdate = false;
    }

    public static void onCardSwitchChanged(CardDetailActivity activity, CompoundButton button, boolean checked, OndotCard card) {
        activity.onSwitchChanged(button, checked, card);
    }

    public static void onCardPrimary(CardDetailActivity activity, OndotCard card, View view) {
        activity.openControls(card);
    }

    public static void onCardSecondary(CardDetailActivity activity, OndotCard card, View view) {
        activity.openBackOfCard(card);
    }

    public static void reloadCards(CardDetailActivity activity) {
        activity.reloadCards();
    }

    public static void handleCardResult(CardDetailActivity activity, ActivityResult result) {
        if (result != null && result.getResultCode() == RESULT_OK) {
            activity.reloadCards();
        } else {
            activity.refreshOnResume = true;
        }
    }

    public static List<Integer> getScrollStates(CardDetailActivity activity) {
        return activity.scrollStates;
    }

    public static boolean shouldUpdateCard(CardDetailActivity activity) {
        return activity.hasTwoPages && !activity.cards.isEmpty();
    }

    public static List<OndotCard> getCards(CardDetailActivity activity) {
        return activity.cards;
    }

    public static CardReporter getCardHelper(CardDetailActivity activity) {
        return activity.cardHelper;
    }

    public static void setTransitioning(CardDetailActivity activity, boolean transitioning) {
        activity.transitioning = transitioning;
    }

    public static void resetScrollOffset(CardDetailActivity activity) {
        activity.scrollStates.clear();
    }

    public static int getCurrentPage(CardDetailActivity activity) {
        return activity.currentPage;
    }

    public static void setCurrentPage(CardDetailActivity activity, int page) {
        activity.currentPage = page;
    }

    public static void showCard(CardDetailActivity activity, OndotCard card) {
        activity.showCardState(card);
    }

    /** The page settled: the title and card state show the page's card once the pager is idle. */
    public static void setCardState(CardDetailActivity activity, boolean settled, boolean pageChanged) {
        activity.transitioning = !settled;
        if (pageChanged) {
            activity.refreshView();
        }
    }

    /** Stores the card's new on/off state in the card data store. */
    public static void saveCard(CardDetailActivity activity, OndotCard card) {
        ContentValues values = new ContentValues();
        values.put(XorStringDecoder.decryptString("", 75), card.getisCardOn());
        activity.getContentResolver().update(CardsProvider.contentUri, values,
                XorStringDecoder.decryptString("", 113) + "=?", new String[]{card.getcardId()});
    }

    /** Marks the screen to reload its cards when it shows again. */
    public static void setLoading(CardDetailActivity activity, boolean reload) {
        activity.refreshOnResume = reload;
    }

    public static View getToggleView(CardDetailActivity activity) {
        return activity.toggleView;
    }

    public static void runPendingUpdate(CardDetailActivity activity) {
        if (activity.pendingUpdate) {
            activity.pendingUpdate = false;
            activity.reloadCards();
        }
    }

    /** The refresh control of the screen. */
    public static void m3(CardDetailActivity activity, View view) {
        activity.reloadCards();
    }
}
