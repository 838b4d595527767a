/*
 * Shows the back of a card: loader 0 reads the card's row, readCard maps its columns into an
 * OndotCard, and loadLinkedAccounts attaches the card's accounts with formatted balances. Then
 * fetchAlertStatus starts an asynchronous AlertStatusFetchTask whose callback runs
 * showAlertStatus, buildAlertMap and bindBalances, which fills the balance list from the card's
 * attribute rows. All of these share cardId, which onCreate reads from the intent. They also share
 * attributeList, balanceAdapter and separatorView, which initViews sets up and which must exist
 * before the loaded row is read. Returning from the additional-alerts screen sends a balance
 * request through requestController, and onData shows the resolved reply as a dialog or a message.
 * Accessibility focus is announced when the views are built and again 1.5 seconds after each
 * resume.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.adapters.BalanceListAdapter;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.AccountAttributeProvider;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardAccountMappingProvider;
import com.beltera.mcs.database.CardAttributeProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.BalanceFormatter;
import com.beltera.mcs.utils.CardCursorMapper;
import com.beltera.mcs.utils.DeviceInfo;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsActivity;
import com.beltera.mcs.views.additionalalerts.AlertStatusFetchTask;
import com.beltera.mcs.views.additionalalerts.model.AdditionalAlertStatus;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.os.Handler;
import android.os.Looper;

/**
 * The activity is its own click listener for the monthly-limit help and its own
 * BalanceActionListener, which opens the additional-alerts screen through onAlertClick.
 */
public class CardDetailsBackActivity extends BaseActivity implements View.OnClickListener, BalanceListAdapter.BalanceActionListener {
    /**
     * Columns requested by loader 0. readCard finds each value by column name through
     * getColumnIndex, so every column it reads has to be listed here to be found in the cursor.
     */
    private static final String[] CARD_PROJECTION = new String[]{
            StringDecoder.decode("", -7),
            StringDecoder.decode("", 1705),
            StringDecoder.decode("", 2),
            StringDecoder.decode("", 987),
            StringDecoder.decode("", 95),
            StringDecoder.decode("", 1295),
            StringDecoder.decode("", -101),
            StringDecoder.decode("", 1295),
            StringDecoder.decode("", 5),
            StringDecoder.decode("", 77),
            StringDecoder.decode("", 97),
            StringDecoder.decode("", 5),
            StringDecoder.decode("", 3),
            StringDecoder.decode("", 115),
            StringDecoder.decode("", 1147),
            StringDecoder.decode("", 855),
            StringDecoder.decode("", 5),
            StringDecoder.decode("", 4),
            StringDecoder.decode("", 1281),
            StringDecoder.decode("", 45),
            StringDecoder.decode("", 1071),
            StringDecoder.decode("", 49),
            StringDecoder.decode("", 33),
            StringDecoder.decode("", -78),
            StringDecoder.decode("", 45),
            StringDecoder.decode("", 6),
            StringDecoder.decode("", 3),
            StringDecoder.decode("", 3),
            StringDecoder.decode("", 9),
            StringDecoder.decode("", 36),
            StringDecoder.decode("", -20)
    };
    /**
     * Columns requested from the card-account mapping provider; loadLinkedAccounts reads the
     * account id column from each mapping row.
     */
    private static final String[] MAPPING_PROJECTION = new String[]{
            StringDecoder.decode("", 5),
            StringDecoder.decode("", 3)
    };
    /**
     * Columns requested for each linked account; loadLinkedAccounts reads reference id, primary
     * flag, number, type, status, currency and group id by name from these rows.
     */
    private static final String[] ACCOUNT_PROJECTION = new String[]{
            StringDecoder.decode("", 12),
            StringDecoder.decode("", 6),
            StringDecoder.decode("", 219),
            StringDecoder.decode("", 206),
            StringDecoder.decode("", 112),
            StringDecoder.decode("", 6),
            StringDecoder.decode("", 6)
    };
    /**
     * Replaced in onCreate by the intent extra. It is appended to provider URIs, bound as the
     * loader's selection argument and parsed as a BigInteger in loadBalances, so it must be a
     * plain decimal integer string, for example "12345".
     */
    private String cardId = StringLookup.lookup(18, "");
    private View separatorView;
    /**
     * Attribute maps from AssetManager.queryAttributes, filled by loadAttributes in initViews;
     * while it is null or empty, findAttribute returns an empty label.
     */
    private List<Object> attributeList;
    /**
     * Filter passed to queryAttributes; nothing in this class assigns it, so it stays empty.
     */
    private String cardFilter = "";
    /**
     * Created in initViews and filled only by bindBalances, which sets the selected key and the
     * items and then refreshes the list.
     */
    private BalanceListAdapter balanceAdapter;

    /**
     * Static entry that DelayedFocusTask and other callers use to re-announce the focus view.
     */
    public static void announceFocusOn(CardDetailsBackActivity activity) {
        activity.announceFocus();
    }

    /**
     * A null status from the fetch stops the chain here, so neither buildAlertMap nor bindBalances
     * runs and the balance list keeps its current content.
     */
    private void showAlertStatus(OndotCard card, AdditionalAlertStatus additionalAlertStatus) {
        if (additionalAlertStatus != null) {
            buildAlertMap(card, additionalAlertStatus);
        }
    }

    /**
     * Queries the card attribute provider for this card and turns the rows into a list of maps
     * with CardCursorMapper, keyed by the card's group id. It then walks the rows and puts a
     * boolean flag on at most one row for each of five markers. Only then does it hand the list to
     * the adapter.
     */
    private void bindBalances(OndotCard card, HashMap<String, Object> alertInfo) {
        String[] mBalanceQueryProjection = new String[3];
        mBalanceQueryProjection[0] = StringLookup.lookup(1209, "");

        mBalanceQueryProjection[1] = StringLookup.lookup(63, "");

        mBalanceQueryProjection[2] = StringLookup.lookup(-1, "");
        StringBuilder sb = new StringBuilder();
        sb.append(CardAttributeProvider.CONTENT_URI);
        sb.append("");
        sb.append(getCardId());
        // The card's attribute URI is the provider's content URI with the card id appended.
        Uri cardUri = Uri.parse(sb.toString());
        Cursor _cursor = getContentResolver().query(cardUri, mBalanceQueryProjection, null,
                null, null);

        // Each element is later cast to HashMap<String, Object>, so the mapper has to return maps
        // of that type.
        List cardBalances = CardCursorMapper.mapCursor(this, _cursor,
                card.getCardGroupId());

        // Each flag records that its marker has been placed, so only the first row that qualifies
        // gets the marker. For example, if three rows match the first category, row 0 gets the
        // first marker and rows 1 and 2 get none.
        boolean markedFirst = false,
                markedThreshold = false,
                markedSecond = false,
                markedThird = false,
                markedFourth = false;
        if (cardBalances != null && !cardBalances.isEmpty()) {
            for (int b = 0; b < cardBalances.size(); b++) {
                HashMap<String, Object> balMap = (HashMap<String, Object>) cardBalances.get(b);
                // The value is read with get(...).toString(), so every row must carry this key or
                // a NullPointerException ends the walk.
                String s = balMap.get(StringLookup.lookup(1363, "")).toString();
                // Rows of this first category never reach the second, third or fourth checks, even
                // after both of their own markers are placed.
                if (s.equalsIgnoreCase(StringLookup.lookup(6, ""))) {
                    if (!markedFirst) {
                        balMap.put(StringLookup.lookup(3, ""), true);
                        markedFirst = true;
                    }

                    // The value must be an Integer because of the cast. The threshold marker goes
                    // to the first row of this category whose value is at least 4, which need not
                    // be the row with the first marker. With values 2, 5 and 7, row 0 gets the
                    // first marker and row 1 gets the threshold marker.
                    if (!markedThreshold && ((Integer) balMap.get(StringLookup.lookup(77,
                    ""))) >= 4) {
                        balMap.put(StringLookup.lookup(671, ""),
                                true);
                        markedThreshold = true;
                    }
                } else if (balMap.get(StringLookup.lookup(4, "")).toString()
                        .equalsIgnoreCase(StringLookup.lookup(209, "")) && !markedSecond) {
                    balMap.put(StringLookup.lookup(63, ""),
                            true);
                    markedSecond = true;
                } else {
                    // Rows matching any of these get the third marker once
                    boolean matchesThird = balMap.get(StringLookup.lookup(3, "")).toString()
                            .equalsIgnoreCase(StringLookup.lookup(4, ""))
                            || balMap.get(StringLookup.lookup(42, "")).toString()
                            .equalsIgnoreCase(StringLookup.lookup(4, ""))
                            || balMap.get(StringLookup.lookup(13, "")).toString()
                            .equalsIgnoreCase(StringLookup.lookup(197, ""));
                    // In the same way, a row that matches the third test after that marker is
                    // placed is checked against the fourth test instead.
                    if (matchesThird && !markedThird) {
                        balMap.put(StringLookup.lookup(102, ""),
                                true);
                        markedThird = true;
                    } else if ((balMap.get(StringLookup.lookup(5, "")).toString()
                            .equalsIgnoreCase(StringLookup.lookup(6, ""))
                            || balMap.get(StringLookup.lookup(72, "")).toString()
                            .equalsIgnoreCase(StringLookup.lookup(385, "")))
                            && !markedFourth) {
                        balMap.put(StringLookup.lookup(2773, ""), true);
                        markedFourth = true;
                    }
                }
            }

            // This runs only for a non-empty list. A null or empty result leaves the adapter's
            // items unchanged and the separator visible.
            separatorView.setVisibility(View.GONE);
            // The adapter's selected key is the card's currency symbol, as set in readCard.
            balanceAdapter.setSelectedKey(card.getCurrencySymbol());
            balanceAdapter.setItems(cardBalances);
            balanceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows are handled only for loader 0. Each row is read on its own and starts its own account
     * queries and alert fetch.
     */
    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        super.onCursorLoaded(loader, cursor);
        if (cursor == null || loader.getId() != 0) {
            return;
        }

        while (cursor.moveToNext()) {
            readCard(cursor);
        }
    }

    /**
     * Maps one cursor row into an OndotCard. Only the values read through getColumnString fall
     * back to null on a NullPointerException. The other columns are read directly, so their names
     * must be in CARD_PROJECTION.
     */
    private void readCard(Cursor cursor) {
        OndotCard card = new OndotCard();

        card.setcardId(getColumnString(cursor, StringDecoder.decode("", 4)));

        // Boolean.valueOf on a string yields true only for "true", ignoring case; any other text
        // or null gives false.
        card.setAdministrativeState(
                Boolean.valueOf(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("",
                        275)))));
        card.setOperationalStatus(
                cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 101))));
        card.setCardExp(getColumnString(cursor, StringDecoder.decode("", 1377)));
        card.setcardType(getColumnString(cursor, StringDecoder.decode("", 517)));
        // The stored card state is the label of the matching entry in attributeList, not the raw
        // column value; if nothing matches, it is an empty string.
        card.setCardState(findAttribute(getColumnString(cursor, StringDecoder.decode("", 56))));

        String cardGroupIdTemp = getColumnString(cursor, StringDecoder.decode("", 76));
        card.setCardGroupId(cardGroupIdTemp);
        card.setCurrencySymbol(
                OnDotAppUtils.getCurrencySymbol(getApplicationContext(),
                        cursor.getString(cursor.getColumnIndex(StringDecoder.decode("",
                                47))), cardGroupIdTemp));

        card.setMonthlySpend(cursor.getDouble(cursor.getColumnIndex(StringDecoder.decode("",
                -44))));
        card.setMonthlyDeposit(cursor.getDouble(cursor.getColumnIndex(StringDecoder.decode("",
                3))));
        card.setMonthlyRecurring(cursor.getDouble(cursor.getColumnIndex(StringDecoder.decode("",
                2695))));

        card.setAuthEnableBitmap(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("",
                3))));
        // This second setCurrencySymbol call replaces the value set above, so the card's symbol
        // comes from this column. bindBalances uses it as the selected key and buildAlertMap uses
        // it to format amounts.
        card.setCurrencySymbol(
                OnDotAppUtils.getCurrencySymbol(getApplicationContext(),
                        cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 301))),
                        cardGroupIdTemp));
        card.setAuthReadCapability(
                cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", -12))));
        card.setAuthWriteCapability(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("",
                4))));
        card.setAlertReadCapability(
                cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 123))));
        card.setPrimary(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", 31))));
        card.setAuthMonthlySpendLimits(
                cursor.getDouble(cursor.getColumnIndex(StringDecoder.decode("", 1395))));

        // parseTimestamp maps a NullPointerException during parsing to 0.
        card.setLastUpdateTime(parseTimestamp(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 819)))));

        card.setSupportedFeature(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 2115))));

        // loadLinkedAccounts fills and returns the same card object, so card and mCard refer to
        // one instance.
        OndotCard mCard = loadLinkedAccounts(card);

        // The rest of the chain runs in the fetch callback, after this method has returned.
        fetchAlertStatus(mCard);
    }

    /**
     * Returns the named column's string. A NullPointerException, for example from a null cursor,
     * gives null instead of ending the row mapping.
     */
    public String getColumnString(Cursor cursor, String columnName) {
        try {
            return cursor.getString(cursor.getColumnIndex(columnName));
        } catch (NullPointerException ne) {
            return null;
        }
    }

    /**
     * Scans attributeList in order and returns the label of the first entry whose value field
     * equals attributeValue. Null and empty entries are skipped. A non-empty entry that lacks the
     * compared key throws a NullPointerException.
     */
    private String findAttribute(String attributeValue) {
        String matchedLabel = "";
        if (attributeList == null || attributeList.isEmpty()) {
            return matchedLabel;
        }

        for (Object obj : attributeList) {
            Map<?, ?> keyAttribute = (Map<?, ?>) obj;

            if (keyAttribute != null && keyAttribute.size() > 0) {
                if (keyAttribute.get(StringLookup.lookup(29, ""))
                        .toString().equals(attributeValue)) {
                    matchedLabel = keyAttribute.get(StringLookup.lookup(-60, "")).toString();
                    break;
                }
            }
        }
        return matchedLabel;
    }

    /**
     * Converts the decimal string to a long; only a NullPointerException is caught and turned into
     * 0L.
     */
    private long parseTimestamp(String timestamp) {
        try {
            return timestamp != null ? Long.parseLong(timestamp) : Long.parseLong("");
        } catch (NullPointerException ne) {
            return 0L;
        }
    }

    /**
     * Stores the separator so that bindBalances can hide it; it has to run before any balances are
     * bound.
     */
    private void findSeparator() {
        try {
            separatorView = findViewById(R.id.separator1);
        } catch (NullPointerException ne) {

        }
    }

    /**
     * The alert map is built only when the status is enabled; otherwise null is passed on. The
     * label is added when it is non-empty. When the alert type label is non-empty, it is parsed as
     * a double and formatted with the card's currency symbol, so it must be numeric text. When it
     * is empty, the tap-to-setup text is stored instead.
     */
    private void buildAlertMap(OndotCard card, AdditionalAlertStatus additionalAlertStatus) {
        HashMap<String, Object> alertsMap = null;
        if (additionalAlertStatus.isEnabled()) {
            alertsMap = new HashMap<>();
            alertsMap.put(StringDecoder.decode("", -16), false);
            alertsMap.put(StringDecoder.decode("", 4), "");
            alertsMap.put(StringDecoder.decode("", 4),
                    StringDecoder.decode("", 143));
            alertsMap.put(StringDecoder.decode("", -59), StringDecoder.decode("", -57));
            alertsMap.put(StringDecoder.decode("", 115),
                    StringDecoder.decode("", 6));
            alertsMap.put(StringDecoder.decode("", 1281), StringDecoder.decode("", 3));
            alertsMap.put(StringDecoder.decode("", 4), true);
            alertsMap.put(StringDecoder.decode("", -3), false);
            alertsMap.put(StringDecoder.decode("", -50), 0);
            alertsMap.put(StringDecoder.decode("", -2), 1);

            if (!TextUtils.isEmpty(additionalAlertStatus.getLabel())) {
                alertsMap.put(StringDecoder.decode("", 459), additionalAlertStatus.getLabel());
            }

            if (!TextUtils.isEmpty(additionalAlertStatus.getAlertTypeLabel())) {
                double balanceDue = Double.parseDouble(additionalAlertStatus.getAlertTypeLabel());
                String symbol = card.getCurrencySymbol();
                alertsMap.put(StringDecoder.decode("", -47),
                        OnDotAppUtils.formatAmount(this, Double.valueOf(balanceDue), symbol));
            } else {
                alertsMap.put(StringDecoder.decode("", 13),
                        getString(R.string.app_additional_alerts_tap_to_setup_text));
            }
        }
        // The linked accounts are queried again here, repeating the mapping and account queries
        // for this card before the balances are bound.
        bindBalances(loadLinkedAccounts(card), alertsMap);
    }

    /**
     * Moves input focus to focusView and sends a focused accessibility event, so a screen reader
     * announces that view.
     */
    private void announceFocus() {
        focusView.requestFocus();
        focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Works in two steps. First it reads the account ids mapped to cardId from the mapping
     * provider. Then it queries those accounts, formats their type, status, currency and balance,
     * and stores the list on the card. With no mapping rows, the card's linked accounts are left
     * as they were.
     */
    private OndotCard loadLinkedAccounts(OndotCard card) {
        ArrayList<OndotAccount> accountList = new ArrayList<>();
        List<String> accountIdList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        builder.append(CardAccountMappingProvider.CONTENT_URI);
        builder.append("");
        builder.append(cardId);
        Uri mappingUri = Uri.parse(builder.toString());
        Cursor joinCursor = getContentResolver().query(mappingUri, MAPPING_PROJECTION, null, null, null);
        // A null mapping cursor is treated like an empty one, and the cursor is closed once its
        // ids are collected.
        while (joinCursor != null && joinCursor.moveToNext()) {
            accountIdList.add(joinCursor.getString(joinCursor.getColumnIndex(StringLookup.lookup(-29, ""))));
        }
        if (joinCursor != null && !joinCursor.isClosed()) {
            joinCursor.close();
        }

        /*
         * If accountIdList not empty then fetch the accounts
         */
        if (!accountIdList.isEmpty()) {
            int size = accountIdList.size();
            String[] accountIdArray = accountIdList.toArray(new String[size]);
            String _accountSelection = null;

            if (accountIdArray != null) {
                try {
                    StringBuilder accountAttributeSelection = new StringBuilder();

                    accountAttributeSelection.append(StringLookup.lookup(6, ""));
                    // The placeholder count passed equals the number of ids, and the same ids are
                    // the selection arguments below, so the two have to stay in step. Three ids
                    // need three placeholders.
                    accountAttributeSelection.append(buildPlaceholders(accountIdArray.length));
                    accountAttributeSelection.append(StringLookup.lookup(585, ""));
                    _accountSelection = accountAttributeSelection.toString();
                } catch (IllegalArgumentException ae) {
                    String logTag = StringLookup.lookup(58, "");
                    String logMsg = ae.getMessage();
                    new AppLogger().log(logTag, logMsg);
                }

            }
            Cursor cursor = getContentResolver().query(AccountProvider.CONTENT_URI,
                    ACCOUNT_PROJECTION, _accountSelection, accountIdArray, null);
            while (cursor.moveToNext()) {
                OndotAccount account = new OndotAccount();
                String referenceId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(8,
                        "")));
                account.setAccountReferenceId(referenceId);
                String _isPrimary = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(69,
                        "")));
                // The raw primary-flag string is passed as is; OndotAccount decides how to read
                // it.
                account.isAccountPrimary(_isPrimary);
                // Retrieve account number
                String actNumber = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(693,
                        "")));
                account.setactNumber(actNumber);

                String accountType = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(341,
                        "")));
                String accountStatus = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(6,
                        "")));
                String currencyCode = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(29,
                        "")));
                String groupId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(5, "")));

                Context ctx = getApplicationContext();
                // Type and status are both turned into display names through OnDotAppUtils, using
                // the account's group id and a separate pair of lookup keys for each.
                String displayType = OnDotAppUtils.getDisplayName(ctx,
                        accountType, StringLookup.lookup(735, ""),
                        StringLookup.lookup(-69, ""), groupId);
                account.setactType(displayType);

                displayType = OnDotAppUtils.getDisplayName(ctx,
                        accountStatus, StringLookup.lookup(143, ""),
                        StringLookup.lookup(1003, ""), groupId);
                account.setactState(displayType);

                String accountCurrencySymbol = OnDotAppUtils.getCurrencySymbol(ctx,
                        currencyCode, groupId);
                account.setCurrencySymbol(accountCurrencySymbol);

                String[] accountBalanceProjection = new String[2];
                accountBalanceProjection[0] = StringLookup.lookup(6, "");

                accountBalanceProjection[1] = StringLookup.lookup(3, "");

                StringBuilder accountBalanceUri = new StringBuilder();
                accountBalanceUri.append(AccountAttributeProvider.CONTENT_URI);
                accountBalanceUri.append("");

                accountBalanceUri.append(referenceId);

                Uri balanceUri = Uri.parse(accountBalanceUri.toString());
                // Each account gets its own attribute query at the account URI plus its reference
                // id, and BalanceFormatter turns that cursor into the display string.
                Cursor balanceCursor = getContentResolver().query(balanceUri,
                        accountBalanceProjection, null, null,
                        null);
                String accountBalanceDisplay = BalanceFormatter.format(getApplicationContext(),
                        balanceCursor, groupId);
                account.setAccountBalance(accountBalanceDisplay);
                accountList.add(account);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            // This is reached only when at least one mapping row exists, and it replaces any list
            // set on the card before.
            card.setLinkedAccount(accountList);
        }

        return card;
    }

    /**
     * Fills attributeList for findAttribute. It runs in initViews, before the loaded card row is
     * read.
     */
    private void loadAttributes() {
        AssetManager assetManager = AssetManager.getInstance();
        String code = StringDecoder.decode("", 3);
        attributeList = assetManager.queryAttributes(getApplicationContext(), code,
                StringDecoder.decode("", 29), cardFilter);
    }

    /**
     * Runs the fetch for cardId with the card's group id. Its callback passes the result and the
     * captured card to showAlertStatus. A NullPointerException while creating or starting the task
     * is swallowed, and then neither alerts nor balances are shown for that row.
     */
    private void fetchAlertStatus(OndotCard ondotCard) {
        try {
            new AlertStatusFetchTask(this, ondotCard.getCardGroupId(),
                    StringDecoder.decode("", 585),
                    additionalAlertStatus ->
                            showAlertStatus(ondotCard, additionalAlertStatus)).execute(cardId);
        } catch (NullPointerException ne) {

        }
    }

    private String getCardId() {
        return cardId;
    }

    /**
     * Load the card balances
     */
    private void loadBalances() {
        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
        }

        Map<String, Object> payload = new HashMap<>();
        payload.put(StringLookup.lookup(513, ""), DeviceInfo.getDeviceId(this));


        ArrayList<BigInteger> cardsIds = new ArrayList<>();
        // BigInteger accepts only an optional sign followed by digits, so a card id such as
        // "12345" works.
        cardsIds.add(
                new BigInteger(cardId)
        );

        payload.put(StringLookup.lookup(117, ""), cardsIds);


        // The action view's click listener is removed before the request goes out.
        actionView.setOnClickListener(null);
        requestController.send(StringLookup.lookup(161, ""), payload);
    }

    /**
     * Public way to send the balance request again from outside the activity.
     */
    public void reload() {
        loadBalances();
    }

    @Override
    public void initViews() {
        Context ctx = this;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(StringLookup.lookup(72, ""));
        View v = inflater.inflate(R.layout.layout_carddetails_back, null);
        setContentLayout(v);
        // Setup titlebar
        setupTitleBar(true, true, true, getString(R.string.app_cards_title_backofcard_text));
        // Set accessibility focus
        focusView.setFocusable(true);
        announceFocus();
        focusView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        actionView.setOnClickListener((View.OnClickListener) null);

        // The title anchor is read after the title text and the action view after the left icon,
        // which keeps screen-reader order matching the title bar.
        titleAnchorView.setAccessibilityTraversalAfter(R.id.titlebar_text);
        actionView.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);

        loadAttributes();
        RecyclerView recyclerView = findViewById(R.id.balances_lists);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        balanceAdapter = new BalanceListAdapter(this, this, null);
        recyclerView.setAdapter(balanceAdapter);

        findSeparator();
    }

    @Override
    public void onAlertClick() {
        Intent intentAdditional = AdditionalAlertsActivity.createIntent(this, cardId);
        getNavigator().startForResult(intentAdditional, 301, this);
    }

    @Override
    public void onBackPressed() {
        try {
            this.setResult(RESULT_OK);
            super.onBackPressed();
        } catch (NullPointerException nullPointer) {

        }

    }

    @Override
    public void onClick(View v) {
        try {
            String message = getString(R.string.monthly_limit_not_set_help);
            showAlertDialog((DialogCallback) null, (String) null, message,
                    getString(R.string.app_global_ok_text), (String) null, (String) null);
        } catch (NullPointerException ne) {

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String KEY_CARD_ID = StringLookup.lookup(371, "");
        cardId = intent.getStringExtra(KEY_CARD_ID);

        super.onCreate(savedInstanceState);
        // The only loader id used is 0, which onCreateLoader and onCursorLoaded both check for.
        initLoaders(new int[]{0});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            try {
                StringBuilder selection = new StringBuilder();
                selection.append(StringLookup.lookup(8, ""));
                selection.append("?");
                selection.append("");

                return new CursorLoader(this, CardsProvider.CARDS_CONTENT_URI,
                        CARD_PROJECTION, selection.toString(), new String[]{getCardId()}, null);

            } catch (NullPointerException ne) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void onData(Map<String, Object> payload) {

        if (payload == null) {
            return;
        }

        Map<String, Object> data = getResponseData(payload);
        if (data == null) {
            return;
        }

        // Check result status
        int success = getResultStatus(data);
        String msg = getErrorMessage(payload);
        // Check if response has been handled
        if (isResponseHandled(msg)) {
            return;
        }

        String message;

        AssetManager assetManager = AssetManager.getInstance();
        // The message-code entry is read with toString(), so the response data must contain it.
        message = assetManager.resolve(getApplicationContext(),
                data.get(StringDecoder.decode("", 185)).toString(),
                null);

        // If successful, show the resolved message
        if (success != 0) {
            dismissProgress();
            // Values from the response replace the marker in the message only when the data
            // carries the extra key and the message contains that marker.
            if (data.containsKey(StringDecoder.decode("", -32))) {
                if (message.contains(StringDecoder.decode("", 96))) {
                    Object arrayObj = data.get(StringDecoder.decode("", 2067));
                    message = AssetManager.substituteValue(message, arrayObj);
                }
            }

            // This flag chooses between a modal dialog with an OK button and showMessage.
            boolean isEnabled = OnDotAppUtils.isFlagEnabled(data.get(StringDecoder.decode(
                    "", 1845)).toString());

            if (isEnabled) {
                String title = Integer.parseInt("") == 0 ? getString(R.string.app_appName_value) : null;
                showAlertDialog((DialogCallback) null, title, message,
                        getString(R.string.app_global_ok_text), (String) null, (String) null);
            } else {
                showMessage(message, false);
            }
        }

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        try {
            onCursorLoaded(loader, cursor);
        } catch (NullPointerException ignored) {

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // set delay
            DelayedFocusTask task = new DelayedFocusTask();
            // post it to the main thread, delayed
            new Handler(Looper.getMainLooper()).postDelayed(task,
                    1500);
        } catch (NullPointerException ne) {

        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 301:
                loadBalances();
                break;
        }
    }

    /**
     * Layout manager for the balance list that turns off vertical scrolling.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        // it will always pass false to RecyclerView when calling "canScrollVertically()" method.
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

    /**
     * Re-announces the focus view when it runs, but only while accessibility is enabled.
     */
    public class DelayedFocusTask implements Runnable {
        @Override
        public void run() {
            if (OnDotAppUtils.isAccessibilityEnabled(
                    getApplicationContext())) {
                CardDetailsBackActivity.announceFocusOn(
                        CardDetailsBackActivity.this
                );
            }
        }
    }

    /** Entry for AdditionalAlertCallback: the card's additional alert status arrived. */
    public static void handleAdditionalAlertStatus(CardDetailsBackActivity activity, OndotCard card,
                                                   AdditionalAlertStatus additionalAlertStatus) {
        // Delegates to the private showAlertStatus, so a null status is ignored here too.
        activity.showAlertStatus(card, additionalAlertStatus);
    }
}
