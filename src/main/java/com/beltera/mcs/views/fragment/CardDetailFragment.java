/*
 * Shows the user's cards in a swipeable pager and drives the actions on the selected one. After
 * the view is made, buildUserInterface finds the views, attaches the click and page listeners and
 * reads the arguments; requestData then loads the cards from the card content provider, optionally
 * filtered by a list of card ids, and moves to the page of selectedCardId. The cards list is
 * shared with the pager adapter, and currentPosition indexes into it, so the two must change
 * together. A switch change goes through confirmation dialogs; updateCard writes the new state to
 * the provider and changeCardStatus sends it to the server. The listener classes reach private
 * state through the static accessors at the end.
 */
package com.beltera.mcs.views.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.activities.ActivityCallbackAdapter;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.adapters.CardDetailPagerAdapter;
import com.beltera.mcs.controller.ActionUpdateController;
import com.beltera.mcs.controller.CardsController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.views.CardDetailCheckListener;
import com.beltera.mcs.views.CardDetailsBackActivity;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.ManageCardActivity;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.cards.CardQueryHelper;
import com.beltera.mcs.views.controlsalerts.ControlsAlertsActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkComponent;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkListener;
import com.beltera.mcs.views.location.LocationSetup;
import com.beltera.mcs.views.primespot.PrimeSpotManager;
import com.beltera.mcs.widgets.CustomDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The card detail screen as a fragment (shown by {@link com.beltera.mcs.views.CardDetailFragmentActivity}
 * or, in SDK mode, in the host's container): the user's cards in a pager, the selected card's
 * on/off switch, its controls and alerts, transactions, card management, back of card and the
 * card's dynamic links. A card turned on or off is stored in the card data store and sent to the
 * card server.
 */
public class CardDetailFragment extends BaseFragment implements ActivityResultHelper.ResultCallback {

    /** Thrown by the card pages' handlers; the listeners ignore it. */
    public static class Exception extends RuntimeException {
    }

    /**
     * This single list instance is handed to the pager adapter in buildUserInterface and refilled
     * in place by loadCards (clear, then addAll), so the adapter and this fragment always hold the
     * same cards; currentPosition and the listeners index into it.
     */
    private final List<OndotCard> cards = new ArrayList<>();
    /**
     * Filled and read only through getScrollStates by the screen's listeners; this class never
     * touches the list itself.
     */
    private final List<Integer> scrollStates = new ArrayList<>();
    /**
     * Remembers a last card; loadCards falls back to its getLastCardId when the arguments gave no
     * card id.
     */
    private final CardReporter cardReporter = new CardReporter();

    /** True once the user swiped the pager (two scroll states since the last idle one). */
    public boolean pagerScrolled;

    /** Handles the clicks on the dynamic links shown on the cards. */
    public DynamicLinkListener dynamicLinkListener = new DynamicLinkListener() {
        // Every clicked link goes to openDynamicLink, which attaches the selected card's id.
        @Override
        public void onLinkClicked(DynamicLink link, Object component) {
            openDynamicLink(link);
        }
    };

    /**
     * The view fields stay null until buildUserInterface runs, and loadCards, updateCardViews and
     * showLinks use them without checks, so those methods can only run after it.
     */
    private ViewPager pager;
    private CardDetailPagerAdapter adapter;
    private TextView titleView;
    private TextView statusView;
    private TextView emptyView;
    private CompoundButton cardSwitch;
    private LinearLayout linkContainer;

    /**
     * Index into cards of the page shown; while it is out of range, e.g. 0 with an empty list,
     * getSelectedCard returns an empty OndotCard.
     */
    private int currentPosition;
    /**
     * Set once the links for the current page are drawn. updateLayout skips redrawing while it is
     * set and the page did not change, and refreshLabels redraws the switch only while it is
     * clear.
     */
    private boolean labelsReady;
    /**
     * Set when a started screen returns without RESULT_OK, or by a listener through
     * setRefreshOnResume; onResume clears it and reloads the cards once.
     */
    private boolean refreshOnResume;
    /**
     * When set, the next switch change is consumed by onSwitchChanged without any dialog, and the
     * flag is cleared again.
     */
    private boolean ignoreNextToggle;
    private boolean walletTokenActive;
    /**
     * Card id to select on the next load. It is set from the arguments, a card result, a deferred
     * update or selectCard, and falls back to the reporter's last card id.
     */
    private String selectedCardId;
    /**
     * When non-null, loadCards keeps only the cards whose id is in this list; null keeps all
     * cards.
     */
    private List<String> cardIds;
    /**
     * Links resolved for one card, stored together with that card's id in cardLinksCardId;
     * showLinks uses them only while that card is shown.
     */
    private List<DynamicLinkPageGroup> cardLinks;
    private String cardLinksCardId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment hands the view back and the container is not
        // its own.
        return inflater.inflate(R.layout.fragment_card_detail, container, false);
    }

    /**
     * Called from onViewCreated before requestData, so the views, the adapter and the arguments
     * are in place before loadCards reads them.
     */
    @Override
    public void buildUserInterface() {
        // From onViewCreated, getView already returns the newly made view here.
        View root = getView();
        pager = (ViewPager) root.findViewById(R.id.card_detail_pager);
        titleView = (TextView) root.findViewById(R.id.card_detail_title);
        statusView = (TextView) root.findViewById(R.id.card_detail_status);
        emptyView = (TextView) root.findViewById(R.id.card_detail_empty);
        cardSwitch = (CompoundButton) root.findViewById(R.id.card_detail_switch);
        linkContainer = (LinearLayout) root.findViewById(R.id.card_detail_links);

        root.findViewById(R.id.card_detail_controls).setOnClickListener(new CardDetailActionClickListener(this, 0));
        root.findViewById(R.id.card_detail_transactions).setOnClickListener(new CardDetailActionClickListener(this, 1));
        root.findViewById(R.id.card_detail_manage).setOnClickListener(new CardDetailOptionClickListener(this, 0));
        root.findViewById(R.id.card_detail_back).setOnClickListener(new CardDetailOptionClickListener(this, 1));
        root.findViewById(R.id.card_detail_contact).setOnClickListener(new CardDetailMenuClickListener(this, 0));

        // The list is still empty at this point; loadCards fills it and then calls setCards on the
        // adapter.
        adapter = new CardDetailPagerAdapter(getActivity(), cards);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new CardPageListener(this));

        // The prime spot manager is reached through getInstance; the spot itself is resolved in
        // requestData, using the selectedCardId that readArguments sets next.
        PrimeSpotManager.getInstance().setPrimeSpotListener(new CardPrimeSpotListener(this));
        PrimeSpotManager.getInstance().setPrimeSpotCallback(new PrimeSpotListener(this));
        readArguments();
    }

    /**
     * Reads two optional arguments: a list of card ids, each turned into a string (a list holding
     * the number 12 gives "12"), and the card id to select. An empty id is ignored, which leaves
     * the reporter's last card as the fallback.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // Read with get rather than a typed getter, so any List works; a value of another type
        // leaves cardIds null, and then all cards are shown.
        Object ids = args.get(StringDecoder.decode(96, ""));
        if (ids instanceof List) {
            cardIds = new ArrayList<>();
            for (Object id : (List<?>) ids) {
                cardIds.add(String.valueOf(id));
            }
        }
        String cardId = args.getString(XorStringDecoder.decryptString("", 19));
        if (cardId != null && cardId.length() > 0) {
            selectedCardId = cardId;
        }
    }

    @Override
    public void requestData() {
        // The cards load first because loadCards may fill selectedCardId from the reporter, and
        // the prime spot is then resolved for that id.
        loadCards();
        PrimeSpotManager.getInstance().resolvePrimeSpot(selectedCardId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each deferred request triggers exactly one
        // reload.
        if (refreshOnResume) {
            refreshOnResume = false;
            refreshCardDetails();
        }
    }

    /** Reads the user's cards from the card data store and shows the selected one. */
    private void loadCards() {
        // Without an activity there is no content resolver; the cards already shown stay as they
        // are.
        if (getActivity() == null) {
            return;
        }
        // The cards are collected here and copied into cards only after the cursor is read; a null
        // cursor leaves this list empty, so cards is then cleared.
        List<OndotCard> loaded = new ArrayList<>();
        Cursor cursor = getActivity().getContentResolver().query(CardsProvider.contentUri, null, null, null, null);
        if (cursor != null) {
            String groupId = getString(R.string.app_default_group_id);
            for (OndotCard card : CardQueryHelper.parseCards(cursor, getActivity(), groupId)) {
                // Example: cardIds ["1","3"] with cards 1, 2 and 3 in the store keeps cards 1 and
                // 3.
                if (cardIds == null || cardIds.contains(card.getcardId())) {
                    loaded.add(card);
                }
            }
            cursor.close();
        }
        cards.clear();
        cards.addAll(loaded);
        adapter.setCards(cards);

        // Used only when no id came in; the reporter may also return null, and then no card
        // matches and position stays 0.
        if (selectedCardId == null) {
            selectedCardId = cardReporter.getLastCardId(getApplicationContext());
        }
        int position = 0;
        // The whole list is scanned, so with duplicate ids the last match wins; with no match the
        // first card is selected.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getcardId() != null && cards.get(i).getcardId().equals(selectedCardId)) {
                position = i;
            }
        }
        emptyView.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
        // With no cards, the switch, title and links keep their previous content and
        // currentPosition keeps its old value.
        if (cards.isEmpty()) {
            return;
        }
        // Set before selectCard and updateLayout, which read the selected card through
        // getSelectedCard and so through currentPosition.
        currentPosition = position;
        // false jumps straight to the page without the scroll animation.
        pager.setCurrentItem(position, false);
        selectCard(position);
        updateCardViews(position);
        setTopLayout(cards.get(position));
        // pageChanged true forces the links to be redrawn even when labelsReady is already set.
        updateLayout(false, true);
    }

    /** Reloads the cards (after a card changed in the data store). */
    public void refreshCardDetails() {
        // Does nothing once the view is gone, for example when a result arrives after
        // onDestroyView.
        if (getView() != null) {
            loadCards();
        }
    }

    /**
     * Records the card id for later reloads and asks the wallet helper for the card's token state.
     * walletTokenActive is reset first so that the previous card's state does not carry over while
     * the request is pending.
     */
    public void selectCard(int position) {
        if (position >= 0 && position < cards.size()) {
            OndotCard card = cards.get(position);
            selectedCardId = card.getcardId();
            walletTokenActive = false;
            // A card with no card number sends no request, so walletTokenActive stays false.
            if (getActivity() != null && card.getCrdNo() != null) {
                new GooglePayWalletHelper(getActivity(), this).getTokenState(card.getCrdNo(), card.getPno(),
                        new ActivityCallbackAdapter(this));
            }
        }
    }

    /**
     * Never returns null. When currentPosition is out of range it returns a fresh OndotCard, whose
     * card id callers then compare or parse.
     */
    public OndotCard getSelectedCard() {
        if (currentPosition >= 0 && currentPosition < cards.size()) {
            return cards.get(currentPosition);
        }
        return new OndotCard();
    }

    /** Shows the on/off state of the card at the position. */
    public void updateCardViews(int position) {
        if (position < 0 || position >= cards.size()) {
            return;
        }
        OndotCard card = cards.get(position);
        boolean on = isCardOn(card);
        // The listener is removed before setChecked, so showing the stored state does not fire
        // onSwitchChanged and its dialogs; a new listener bound to this card is attached
        // afterwards.
        cardSwitch.setOnCheckedChangeListener(null);
        cardSwitch.setChecked(on);
        cardSwitch.setContentDescription(getString(on ? R.string.toggle_button_checked : R.string.toggle_button_unchecked));
        cardSwitch.setOnCheckedChangeListener(new CardDetailCheckListener(this, card, 1));
        statusView.setText(getString(on ? R.string.app_cards_cardOn : R.string.app_cards_cardOff));
        // The status view copies the switch's description, so both announce the same state.
        statusView.setContentDescription(cardSwitch.getContentDescription());
    }

    /**
     * The title falls back to the generic card details text when the card has no user name; a card
     * reported lost or stolen gets a disabled switch.
     */
    private void setTopLayout(OndotCard card) {
        titleView.setText(card.getcardUserName() != null ? card.getcardUserName() : getString(R.string.app_cards_titleCardDetails_text));
        cardSwitch.setEnabled(!card.isReportedLostStolen());
    }

    /**
     * Example: a page change calls it with pageChanged true and the links are redrawn; a call with
     * false after the first draw returns at once.
     */
    private void updateLayout(boolean fromPager, boolean pageChanged) {
        if (!pageChanged && labelsReady) {
            return;
        }
        labelsReady = true;
        showLinks(getSelectedCard());
    }

    /**
     * Runs only while labelsReady is clear (a listener can clear it through setLabelsReady) and
     * there are cards; it redraws the switch and status for currentPosition, not the links.
     */
    private void refreshLabels() {
        if (!labelsReady && !cards.isEmpty()) {
            updateCardViews(currentPosition);
            labelsReady = true;
        }
    }

    /**
     * Prefers the links stored by onLinkResolved when they belong to this card. For example, with
     * cardLinksCardId "7", card 7 shows cardLinks, while card 8 shows its own getDynamicLinks.
     * Null and disabled groups are skipped.
     */
    private void showLinks(OndotCard card) {
        linkContainer.removeAllViews();
        List<DynamicLinkPageGroup> groups = cardLinks != null && card.getcardId() != null
                && card.getcardId().equals(cardLinksCardId) ? cardLinks : card.getDynamicLinks();
        if (groups == null) {
            return;
        }
        for (DynamicLinkPageGroup group : groups) {
            if (group != null && group.isEnabled()) {
                DynamicLinkComponent.getInstance().renderGroup(getActivity(), group.getGroupOrder(), false, false,
                        linkContainer, group, dynamicLinkListener);
            }
        }
    }

    /**
     * Works only when the fragment is hosted by a BaseActivity; in any other host a link click
     * does nothing. The selected card's id goes along with the link.
     */
    private void openDynamicLink(DynamicLink link) {
        if (getActivity() instanceof com.beltera.mcs.views.BaseActivity) {
            com.beltera.mcs.views.BaseActivity.processDynamicLinkWithParams(
                    (com.beltera.mcs.views.BaseActivity) getActivity(), link, getSelectedCard().getcardId(), true);
        }
    }

    public boolean isCardOn(OndotCard card) {
        // A card counts as on only when its flag is exactly "1", the same form changeCardStatus
        // sends.
        return card != null && "1".equals(card.getisCardOn());
    }

    /** Whether the card is activated (it can then be turned on and off). */
    public boolean isCardActive(OndotCard card) {
        return card != null && card.getAdministrativeState();
    }

    /** Whether the user can still activate the card (not active and not reported lost or stolen). */
    public boolean canActivateCard(OndotCard card) {
        return card != null && !card.getAdministrativeState() && !card.isReportedLostStolen();
    }

    public CompoundButton getCardSwitch() {
        return cardSwitch;
    }

    public View getCardStatusView() {
        return statusView;
    }

    public void setIgnoreNextToggle(boolean ignore) {
        ignoreNextToggle = ignore;
    }

    /** Stores the card's new on/off state in the card data store and shows it. */
    public void updateCard(OndotCard card) {
        // The provider row is matched by card id. The same decoded keys name the on/off value and
        // the card id in changeCardStatus's request map.
        ContentValues values = new ContentValues();
        values.put(XorStringDecoder.decryptString("", 75), card.getisCardOn());
        getApplicationContext().getContentResolver().update(CardsProvider.contentUri, values,
                XorStringDecoder.decryptString("", 113) + "=?", new String[]{card.getcardId()});
        // The loop does not stop at the first match, so every entry with this id is replaced; the
        // switch is redrawn only when one of them is on the shown page.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getcardId() != null && cards.get(i).getcardId().equals(card.getcardId())) {
                cards.set(i, card);
                if (i == currentPosition) {
                    updateCardViews(i);
                }
            }
        }
    }

    /** Sends the card's new on/off state to the card server and tells the user. */
    public void changeCardStatus(OndotCard card, boolean on, String message) {
        // A new ActionUpdateController is made for each change, with this fragment as its
        // callback; the update completion handled here reloads the cards.
        Map<String, Object> data = new HashMap<>();
        data.put(XorStringDecoder.decryptString("", 113), card.getcardId());
        data.put(XorStringDecoder.decryptString("", 75), on ? "1" : "0");
        new ActionUpdateController(getActivity(), this).dispatch(XorStringDecoder.decryptString("", 4), data);
        String state = getString(on ? R.string.app_cards_cardOn : R.string.app_cards_cardOff);
        // The requested state shows at once, before any answer from the server; for example,
        // turning on with the message "X" shows the on text followed by " X".
        statusView.setText(message != null && message.length() > 0 ? state + " " + message : state);
    }

    /** The card screens' name for {@link #changeCardStatus(OndotCard, boolean, String)}. */
    public void onCardStatusChanged(OndotCard card, boolean on, String message) {
        changeCardStatus(card, on, message);
    }

    /** The switch of a card was moved: turning a card off asks first, turning it on confirms. */
    private void onSwitchChanged(CompoundButton button, boolean checked, OndotCard card) {
        // A single flagged change is consumed here, before either dialog can open.
        if (ignoreNextToggle) {
            ignoreNextToggle = false;
            return;
        }
        if (checked) {
            // Turning on shows a yes/no message with CardStateToggle as its callback; outside a
            // BaseActivity, showBlockingMessage shows nothing.
            showBlockingMessage(new CardStateToggle(this, button, true, card), getString(R.string.app_cards_cardOn),
                    getString(R.string.card_detail_turn_on_message), getString(R.string.app_global_yes_text),
                    getString(R.string.app_global_no_text), null);
            return;
        }
        CustomDialog dialog = new CustomDialog(getActivity(), getString(R.string.app_cards_cardOff),
                getString(R.string.app_cards_optionUntilITurnOff_text), getString(R.string.app_global_cancel_text));
        dialog.setTitle(getString(R.string.app_cards_cardOff));
        dialog.setMessage(getString(R.string.card_detail_turn_off_message));
        dialog.setFirstButton(getString(R.string.app_cards_cardOff), new CardToggleClickListener(this, dialog, button, false, card));
        dialog.setSecondButton(getString(R.string.app_cards_optionUntilITurnOff_text), v -> {
            dialog.dismiss();
            new CardUntilOffAction(this, button, false, card).onStart();
        });
        dialog.setThirdButton(getString(R.string.app_global_cancel_text), v -> {
            dialog.dismiss();
            new CardToggleAction(this, button, false, card).onPause();
        });
        dialog.show();
    }

    /**
     * Reached from the first button's listener through onToggleConfirmClick; the dialog is
     * dismissed before the toggle action starts.
     */
    private void onToggleConfirmed(CustomDialog dialog, CompoundButton button, boolean checked, OndotCard card) {
        dialog.dismiss();
        new CardToggleAction(this, button, checked, card).onStart();
    }

    /** Opens the card server's settings prompt answer again (see {@link SettingsSaveTask}). */
    public void refreshLocationSettings() {
        LocationSetup.startLocationService(getApplicationContext(), true, false, false);
    }

    /** Starts the location monitoring that location controls and alerts need. */
    public void doLocationMonitoring() {
        // Same call as refreshLocationSettings except that the first flag is false.
        LocationSetup.startLocationService(getApplicationContext(), false, false, false);
    }

    /** Requests the selected card's details (with its fraud alerts) from the card server. */
    public void requestFraudAlert() {
        if (getActivity() == null || cards.isEmpty()) {
            return;
        }
        // The controller is created on first use and then kept for later requests.
        if (controller == null) {
            controller = new CardsController(getActivity(), this);
        }
        Map<String, Object> body = new HashMap<>();
        body.put(XorStringDecoder.a("", 57), FeatureFlags.buildFeatureFlags(getActivity()));
        List<BigInteger> ids = new ArrayList<>();
        // The card id must parse as a decimal integer: "1234" becomes 1234, while "abc" or a null
        // id ends the method and no request is sent.
        try {
            ids.add(new BigInteger(getSelectedCard().getcardId()));
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        body.put(XorStringDecoder.a("", 39), ids);
        controller.sendRequest(XorStringDecoder.a("", 4), body);
    }

    @Override
    public void onUpdateComplete(String message) {
        refreshCardDetails();
    }

    /** Hides the list (by its tag) whose last entry the user removed. */
    public void handleEmptyList(String tag) {
        // The view is looked up by its tag across the fragment's whole view; no view or no match
        // does nothing.
        View view = getView() != null ? getView().findViewWithTag(tag) : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void onAllRemoved(String tag) {
        handleEmptyList(tag);
    }

    /** The card page was clicked: the selected card turns over to its back, another one is selected. */
    public void onCardClick(OndotCard card) {
        // Example: with currentPosition 0, a click on the card at index 2 scrolls the pager there,
        // while a click on card 0 again, or on a card not in the list (index -1), opens the back
        // of that card.
        int index = indexOf(card);
        if (index >= 0 && index != currentPosition) {
            pager.setCurrentItem(index, true);
            return;
        }
        openBackOfCard(card, null);
    }

    /**
     * Returns the first index with the same card id, or -1 for a null card or no match.
     */
    private int indexOf(OndotCard card) {
        for (int i = 0; card != null && i < cards.size(); i++) {
            if (cards.get(i).getcardId() != null && cards.get(i).getcardId().equals(card.getcardId())) {
                return i;
            }
        }
        return -1;
    }

    private void openBackOfCard(OndotCard card, Map<?, ?> params) {
        Intent intent = new Intent(getActivity(), CardDetailsBackActivity.class);
        intent.putExtra(StringLookup.lookup(371, ""), card.getcardId());
        // Extra params are copied as strings and entries with a null key or value are skipped; for
        // example, a value of 5 is sent as "5".
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    intent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        startActivity(intent);
    }

    /**
     * Each started screen receives the card's fields under its own keys; these three screens read
     * only the extras set here.
     */
    private void openControls(OndotCard card) {
        Intent intent = new Intent(getActivity(), ControlsAlertsActivity.class);
        intent.putExtra(XorStringDecoder.a("", 1159), card.getcardId());
        intent.putExtra(XorStringDecoder.a("", 1239), card.getCrdNo());
        intent.putExtra(XorStringDecoder.a("", 6), card.getcardUserName());
        intent.putExtra(XorStringDecoder.a("", 25), card.getcardType());
        intent.putExtra(XorStringDecoder.a("", 4), card.getCurrencySymbol());
        intent.putExtra(XorStringDecoder.a("", 855), card.getCardGroupId());
        startActivity(intent);
    }

    private void openTransactions(OndotCard card) {
        Intent intent = new Intent(getActivity(), TransactionActivity.class);
        intent.putExtra(XorStringDecoder.decryptString("", -40), card.getcardId());
        intent.putExtra(XorStringDecoder.decryptString("", 637), card.getCrdNo());
        intent.putExtra(XorStringDecoder.decryptString("", 5), card.getcardType());
        intent.putExtra(XorStringDecoder.decryptString("", 1927), card.getcardUserName());
        intent.putExtra(XorStringDecoder.decryptString("", 65), card.getCardGroupId());
        startActivity(intent);
    }

    private void openManageCard(OndotCard card) {
        Intent intent = new Intent(getActivity(), ManageCardActivity.class);
        intent.putExtra(StringDecoder.decode(53, ""), card.getcardId());
        startActivity(intent);
    }

    private void openContactUs() {
        Intent intent = new Intent(getActivity(), ContactUs.class);
        intent.putExtra(XorStringDecoder.decryptString("", 155), 1);
        startActivity(intent);
    }

    /** Dynamic links resolved for a card: shown when the card is the selected one. */
    private void onLinkResolved(String cardId, List<?> links, boolean canReportDismissal) {
        // Results for a card that is no longer selected are dropped, so a late answer cannot
        // replace the links of the newly shown card.
        if (cardId == null || !cardId.equals(getSelectedCard().getcardId())) {
            return;
        }
        List<DynamicLinkPageGroup> groups = new ArrayList<>();
        // Entries that are not link groups are ignored. The groups are sorted with
        // SortingComparator(0) before they are stored together with the card id.
        for (Object link : links) {
            if (link instanceof DynamicLinkPageGroup) {
                groups.add((DynamicLinkPageGroup) link);
            }
        }
        java.util.Collections.sort(groups, new SortingComparator(0));
        cardLinks = groups;
        cardLinksCardId = cardId;
        showLinks(getSelectedCard());
    }

    /** The result of a screen started for a result (a card added, a card changed): reload the cards. */
    private void onScreenResult(ActivityResult result) {
        // RESULT_OK reloads the cards at once; any other result, or a null result, defers the
        // reload to the next onResume.
        if (result != null && result.getResultCode() == android.app.Activity.RESULT_OK) {
            refreshCardDetails();
        } else {
            refreshOnResume = true;
        }
    }

    /** The result of a screen started from this one (a card added): reload the cards. */
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike onScreenResult, a result other than RESULT_OK leads to no reload, not even a
        // deferred one.
        if (resultCode == android.app.Activity.RESULT_OK) {
            refreshCardDetails();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls the superclass first, then treats every request code the same way.
        super.onActivityResult(requestCode, resultCode, data);
        onReceiveActivityResult(requestCode, resultCode, data);
    }

    public void showDefaultPrimeSpot() {
        // Falls back to the first prime spot.
        PrimeSpotManager.getInstance().selectPrimeSpot(PrimeSpotManager.PRIME_SPOT.FIRST);
    }

    public void handlePrimeSpotFailure() {
        PrimeSpotManager.getInstance().dismiss();
    }

    // ---- accessors for the listeners of this screen ----

    public static List<Integer> getScrollStates(CardDetailFragment fragment) {
        return fragment.scrollStates;
    }

    public static boolean shouldReportCard(CardDetailFragment fragment) {
        // True only after the pager was swiped and while there is at least one card.
        return fragment.pagerScrolled && !fragment.cards.isEmpty();
    }

    public static List<OndotCard> getCards(CardDetailFragment fragment) {
        return fragment.cards;
    }

    public static CardReporter getCardReporter(CardDetailFragment fragment) {
        return fragment.cardReporter;
    }

    public static void setLabelsReady(CardDetailFragment fragment, boolean ready) {
        fragment.labelsReady = ready;
    }

    public static void refreshLabels(CardDetailFragment fragment) {
        fragment.refreshLabels();
    }

    public static int getCurrentPosition(CardDetailFragment fragment) {
        return fragment.currentPosition;
    }

    public static void setCurrentPosition(CardDetailFragment fragment, int position) {
        fragment.currentPosition = position;
    }

    public static void setTopLayout(CardDetailFragment fragment, OndotCard card) {
        fragment.setTopLayout(card);
    }

    public static void updateLayout(CardDetailFragment fragment, boolean fromPager, boolean pageChanged) {
        fragment.updateLayout(fromPager, pageChanged);
    }

    public static PrimeSpotManager getPrimeSpotProvider(CardDetailFragment fragment) {
        return PrimeSpotManager.getInstance();
    }

    /** The second spot (the suggestions' "manage"): the selected card's controls and alerts. */
    public static void handleSecondPrimeSpot(CardDetailFragment fragment) {
        fragment.openControls(fragment.getSelectedCard());
    }

    public static void onPrimeSpotDismissed(CardDetailFragment fragment) {
        fragment.refreshLabels();
    }

    public static void updateCard(CardDetailFragment fragment, OndotCard card) {
        fragment.updateCard(card);
    }

    public static void setRefreshOnResume(CardDetailFragment fragment, boolean refresh) {
        fragment.refreshOnResume = refresh;
    }

    public static CompoundButton getCardSwitch(CardDetailFragment fragment) {
        return fragment.cardSwitch;
    }

    /**
     * The card id is stored even when refresh is false, so a later reload, such as the one in
     * onResume, lands on that card.
     */
    public static void applyDeferredUpdate(CardDetailFragment fragment, boolean refresh, String cardId) {
        if (cardId != null && cardId.length() > 0) {
            fragment.selectedCardId = cardId;
        }
        if (refresh) {
            fragment.refreshCardDetails();
        }
    }

    public static void onCardViewClicked(CardDetailFragment fragment, OndotCard card, View view) {
        fragment.onCardClick(card);
    }

    public static void onCardActionClicked(CardDetailFragment fragment, OndotCard card, View view) {
        fragment.openManageCard(card);
    }

    public static void onCardDetailsClicked(CardDetailFragment fragment, OndotCard card, View view) {
        fragment.openBackOfCard(card, null);
    }

    public static void onCardOptionClicked(CardDetailFragment fragment, OndotCard card, View view) {
        fragment.openControls(card);
    }

    public static void onToggleConfirmClick(CardDetailFragment fragment, CustomDialog dialog, CompoundButton button,
                                            boolean checked, OndotCard card, View view) {
        fragment.onToggleConfirmed(dialog, button, checked, card);
    }

    public static void onActionClick(CardDetailFragment fragment, View view) {
        fragment.openControls(fragment.getSelectedCard());
    }

    public static void onSecondActionClick(CardDetailFragment fragment, View view) {
        fragment.openTransactions(fragment.getSelectedCard());
    }

    public static void onOptionClick(CardDetailFragment fragment, View view) {
        fragment.openManageCard(fragment.getSelectedCard());
    }

    public static void onSecondOptionClick(CardDetailFragment fragment, View view) {
        fragment.openBackOfCard(fragment.getSelectedCard(), null);
    }

    public static void onMenuClick(CardDetailFragment fragment, View view) {
        fragment.openContactUs();
    }

    public static void onSecondMenuClick(CardDetailFragment fragment, View view) {
        fragment.finish();
    }

    public static void handleLinkResolved(CardDetailFragment fragment, String cardId, List<?> links, boolean canReportDismissal) {
        fragment.onLinkResolved(cardId, links, canReportDismissal);
    }

    public static void onCardSecondaryClick(CardDetailFragment fragment, OndotCard card, View view) {
        fragment.openControls(card);
    }

    public static void onDetailsClick(CardDetailFragment fragment, HashMap<?, ?> params, View view) {
        fragment.openBackOfCard(fragment.getSelectedCard(), params);
    }

    public static void onCardActionClick(CardDetailFragment fragment, OndotCard card, View view) {
        fragment.openManageCard(card);
    }

    public static void onCardClick(CardDetailFragment fragment, OndotCard card, View view) {
        fragment.onCardClick(card);
    }

    /** A card action's result (first value: the card id, second: the action's message). */
    public static void handleCardResult(CardDetailFragment fragment, String cardId, String message, boolean success,
                                        int code, boolean refresh) {
        // An empty or null id leaves the current selection unchanged.
        if (cardId != null && cardId.length() > 0) {
            fragment.selectedCardId = cardId;
        }
        // A toast appears only on success with a non-empty message. The cards reload on success or
        // when refresh is set; for example, success false and refresh true reloads without a
        // toast.
        if (success && message != null && message.length() > 0 && fragment.getActivity() != null) {
            android.widget.Toast.makeText(fragment.getActivity(), message, android.widget.Toast.LENGTH_SHORT).show();
        }
        if (refresh || success) {
            fragment.refreshCardDetails();
        }
    }

    public static void onCardSwitchChanged(CardDetailFragment fragment, CompoundButton button, boolean checked, OndotCard card) {
        fragment.onSwitchChanged(button, checked, card);
    }

    public static void handleActivityResult(CardDetailFragment fragment, ActivityResult result) {
        fragment.onScreenResult(result);
    }

    /** The refresh control of the screen. */
    public static void onRefreshClicked(CardDetailFragment fragment, View view) {
        fragment.refreshCardDetails();
    }

    public static void onBackOfCardClicked(CardDetailFragment fragment, OndotCard card, View view) {
        fragment.openBackOfCard(card, null);
    }

    /** The wallet token state of the selected card (from GooglePayWalletHelper.getTokenState). */
    public static void onTokenStateChanged(CardDetailFragment fragment, boolean walletState, boolean isDefaultToken) {
        // Active only when both hold; a token that exists but is not the default one gives false.
        fragment.walletTokenActive = walletState && isDefaultToken;
    }

    public static void handlePositionChanged(CardDetailFragment fragment, int position) {
        // Out-of-range positions, and calls made before buildUserInterface while the pager is
        // still null, are ignored; otherwise the pager scrolls there with animation.
        if (position >= 0 && position < fragment.cards.size() && fragment.pager != null) {
            fragment.pager.setCurrentItem(position, true);
        }
    }
}
