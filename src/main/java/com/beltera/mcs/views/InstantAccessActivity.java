/*
 * Shows a push message's title and text and, once the user passes an authorization dialog, lists
 * the stored cards with on/off switches. initialize fills in the message and wires the unlock
 * button. The dialog's answer arrives in onReceiveActivityResult, which sets the authorized flag
 * and rebuilds the list through refreshContent. Each switch change asks for confirmation first.
 * Confirming writes the new state to the card content provider and passes it to
 * ActionUpdateController; declining sets the switch back. A static counter of authorization
 * attempts outlives each screen instance.
 */
package com.beltera.mcs.views;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.ActionUpdateController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.cards.CardQueryHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instant access (opened from a push message about a card, see PushClickActivity): shows the
 * message and, once the user's passcode is confirmed (InstantAccessAuthorizationDialogActivity),
 * the cards with their on/off switches, so that a card can be turned on or off at once.
 */
public class InstantAccessActivity extends InstantAccessBaseActivity {

    /**
     * Ties the dialog's result to this screen; onReceiveActivityResult ignores every other request
     * code.
     */
    private static final int REQUEST_AUTHORIZATION = 4101;
    /** The passcode dialog's answer when the user tried too often. */
    private static final int RESULT_TOO_MANY_ATTEMPTS = 201;

    /**
     * Static, so every instance shares one count; only the three static methods below read or
     * change it.
     */
    private static int authorizationAttempts;

    private LinearLayout cardContainer;
    private View unlockButton;
    private boolean authorized;

    public static void incrementAuthorizationAttempts() {
        authorizationAttempts++;
    }

    public static void resetAuthorizationAttempts() {
        authorizationAttempts = 0;
    }

    public static int getAuthorizationAttempts() {
        return authorizationAttempts;
    }

    @Override
    public void initialize() {
        View view = getLayoutInflater().inflate(R.layout.activity_instant_access, null);
        setContentLayout(view);
        setupTitleBar(true, false, false, getString(R.string.instant_access_title));

        // Either extra may be absent; a null is shown as empty text.
        String title = getIntent().getStringExtra(StringLookup.decode(184, ""));
        String message = getIntent().getStringExtra(StringLookup.decode(32, ""));
        ((TextView) view.findViewById(R.id.instant_access_title_text)).setText(title != null ? title : "");
        ((TextView) view.findViewById(R.id.instant_access_message)).setText(message != null ? message : "");

        cardContainer = (LinearLayout) view.findViewById(R.id.instant_access_cards);
        unlockButton = view.findViewById(R.id.instant_access_unlock);
        // The cards appear only after the dialog's result, never straight from this tap.
        unlockButton.setOnClickListener(v -> requestAuthorization());
    }

    private void requestAuthorization() {
        startActivityForResult(new Intent(this, InstantAccessAuthorizationDialogActivity.class), REQUEST_AUTHORIZATION);
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTHORIZATION) {
            return;
        }
        // RESULT_OK unlocks the list. The button stays hidden because authorized is never cleared,
        // and refreshContent now fills in the cards. Too many attempts closes the screen; any
        // other result, such as a cancel, leaves it locked.
        if (resultCode == RESULT_OK) {
            authorized = true;
            unlockButton.setVisibility(View.GONE);
            refreshContent();
        } else if (resultCode == RESULT_TOO_MANY_ATTEMPTS) {
            finish();
        }
    }

    /** Lists the cards with their on/off switches (only once the passcode was confirmed). */
    @Override
    public void refreshContent() {
        // Old rows are removed before the check, so a locked screen shows an empty list and
        // repeated refreshes never add the rows twice.
        cardContainer.removeAllViews();
        if (!authorized) {
            return;
        }
        // Reads all rows of the card provider with no projection, filter or order; a null cursor
        // leaves the list empty.
        Cursor cursor = getContentResolver().query(CardsProvider.contentUri, null, null, null, null);
        if (cursor == null) {
            return;
        }
        List<OndotCard> cards = CardQueryHelper.parseCards(cursor, this, getString(R.string.app_default_group_id));
        cursor.close();
        LayoutInflater inflater = getLayoutInflater();
        for (OndotCard card : cards) {
            View row = inflater.inflate(R.layout.item_instant_access_card, cardContainer, false);
            ((TextView) row.findViewById(R.id.instant_access_card_name)).setText(card.getcardUserName());
            TextView status = (TextView) row.findViewById(R.id.instant_access_card_status);
            // The stored state is a string: only "1" counts as on, so "0", null or any other value
            // shows the card as off.
            boolean on = "1".equals(card.getisCardOn());
            status.setText(getString(on ? R.string.app_cards_cardOn : R.string.app_cards_cardOff));
            CompoundButton toggle = (CompoundButton) row.findViewById(R.id.instant_access_card_switch);
            toggle.setChecked(on);
            // The lambda captures this row's card, so each switch confirms and saves its own card.
            toggle.setOnCheckedChangeListener((button, checked) -> confirmCardState(button, checked, card));
            row.setOnClickListener(new SectionClickListener(row, 2));
            cardContainer.addView(row);
        }
    }

    private void confirmCardState(final CompoundButton button, final boolean on, final OndotCard card) {
        // onStart commits the new state; onPause puts the switch back to its old position.
        showActionDialog(new SimpleListenerAdapter() {
                             @Override
                             public void onStart() {
                                 saveCardState(card, on);
                             }

                             @Override
                             public void onPause() {
                                 // The listener is detached while the switch is reset; otherwise
                                 // setChecked would call it and open the dialog again. It is
                                 // attached again afterwards so later taps still ask first.
                                 button.setOnCheckedChangeListener(null);
                                 button.setChecked(!on);
                                 button.setOnCheckedChangeListener((b, checked) -> confirmCardState(b, checked, card));
                             }
                         }, getString(on ? R.string.app_cards_cardOn : R.string.app_cards_cardOff),
                getString(on ? R.string.card_detail_turn_on_message : R.string.card_detail_turn_off_message),
                getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text), null);
    }

    /** Stores the card's on/off state in the card data store and sends it to the card server. */
    private void saveCardState(OndotCard card, boolean on) {
        // The card object changes first, so the provider row and the dispatched map carry the same
        // "1" or "0".
        card.setIsCardOn(on ? "1" : "0");
        ContentValues values = new ContentValues();
        values.put(XorStringDecoder.decryptString("", 75), card.getisCardOn());
        // Only provider rows whose id column equals this card's id are updated; the id goes in as
        // a selection argument.
        getContentResolver().update(CardsProvider.contentUri, values,
                XorStringDecoder.decryptString("", 113) + "=?", new String[]{card.getcardId()});
        Map<String, Object> data = new HashMap<>();
        data.put(XorStringDecoder.decryptString("", 113), card.getcardId());
        data.put(XorStringDecoder.decryptString("", 75), card.getisCardOn());
        new ActionUpdateController(this, this).dispatch(XorStringDecoder.decryptString("", 4), data);
    }

    /** A card row was clicked: its status line shows or hides. */
    public static void onInstantAccessClick(View row, View view) {
        // Switches the status line between visible and gone; a row without that view is left
        // unchanged.
        View status = row.findViewById(R.id.instant_access_card_status);
        if (status != null) {
            status.setVisibility(status.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
