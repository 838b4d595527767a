/*
 * Reads accounts, cards, subscriber rows and click-to-call entries from content providers through
 * AndroidX loaders and turns cursor rows into model objects for a SpendInsightsListener. attach
 * must run first: it stores the activity, picks up the listener and starts loaders 3, 0 and 1.
 * onCreateLoader builds one CursorLoader per id from the static projections. onLoadFinished passes
 * each cursor to processCursor, which builds a list and reports it under the same id. For each
 * account row, processCursor also queries that account's attributes at once and uses
 * findMatchingId, ranked by weights from an asset-store group, to pick the account's balance.
 */
package com.beltera.mcs.spendinsights.controller;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.a_2;

import androidx.activity.o_2;
import androidx.activity.result.c_2;
import androidx.appcompat.widget.s0_2;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.database.AccountAttributeProvider;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.ClickToCallProvider;
import com.beltera.mcs.database.SubscribersSummary;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.spendinsights.utils.MapValueComparator;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * this class is used to process the data from databases
 * for the spends respective tables
 */

public class SpendInsightsLoader implements LoaderManager.LoaderCallbacks {

    /**
     * Host activity, set only by attach; it is the context for the loaders, the content resolver
     * and the asset-store lookup, so startLoader and processCursor depend on attach having run.
     */
    private FragmentActivity activity;
    private LoaderManager loaderManager;
    /**
     * Assigned only when the attached activity implements SpendInsightsListener; processCursor
     * reports finished lists for ids 0, 1 and 3 through it.
     */
    private SpendInsightsListener listener;
    /**
     * These projections are shared by all instances and filled once by the static block;
     * onCreateLoader passes one of them to each CursorLoader, keyed by loader id.
     */
    static String[] accountProjection;
    static String[] cardProjection;
    static String[] subscriberProjection;
    static String[] clickToCallProjection;

    static {
        // All four arrays are built inside one try block, so any array after a throwing decrypt
        // call is left unassigned.
        try {
            // Nine column names, used only by loader 0 (accounts).
            accountProjection = new String[] {
                    XorStringDecoder.decrypt("", 3),
                    XorStringDecoder.decrypt("", 108),
                    XorStringDecoder.decrypt("", 2365),
                    XorStringDecoder.decrypt("", 4),
                    XorStringDecoder.decrypt("", 62),
                    XorStringDecoder.decrypt("", 107),
                    XorStringDecoder.decrypt("", 131),
                    XorStringDecoder.decrypt("", -10),
                    XorStringDecoder.decrypt("", -99)
            };

            // Twenty column names, used only by loader 1 (cards).
            cardProjection = new String[]{
                    XorStringDecoder.decrypt("", 70), XorStringDecoder.decrypt("", 989),
                    XorStringDecoder.decrypt("", 2709), XorStringDecoder.decrypt("", 693),
                    XorStringDecoder.decrypt("", 2915), XorStringDecoder.decrypt("", 1829),
                    XorStringDecoder.decrypt("", 57), XorStringDecoder.decrypt("", 735),
                    XorStringDecoder.decrypt("", 108), XorStringDecoder.decrypt("", 935),
                    XorStringDecoder.decrypt("", 33), XorStringDecoder.decrypt("", 1665),
                    XorStringDecoder.decrypt("", 4), XorStringDecoder.decrypt("", -7),
                    XorStringDecoder.decrypt("", 329), XorStringDecoder.decrypt("", 5),
                    XorStringDecoder.decrypt("", 549), XorStringDecoder.decrypt("", -45),
                    XorStringDecoder.decrypt("", 96), XorStringDecoder.decrypt("", 29)
            };

            // Four column names, used only by loader 2 (subscribers).
            subscriberProjection = new String[]{
                    XorStringDecoder.decrypt("", -20), XorStringDecoder.decrypt("", 90),
                    XorStringDecoder.decrypt("", 297), XorStringDecoder.decrypt("", 1911)
            };

            // Two column names, used only by loader 3 (click to call).
            clickToCallProjection = new String[]{
                    XorStringDecoder.decrypt("", -103),
                    XorStringDecoder.decrypt("", 5)
            };
        } catch (CardListManager.ArrayOutOfBoundsException inEx) {

        }

    }

    /**
     * initLoader reuses an existing loader with the same id in this activity's LoaderManager, such
     * as one kept across a configuration change, and only calls onCreateLoader when none exists;
     * results arrive in onLoadFinished.
     */
    public void attach(FragmentActivity activity) {

        this.activity = activity;

        // Without this match the listener stays null, and it is used without a check when a list
        // is reported.
        if(activity instanceof SpendInsightsListener) {
            listener = (SpendInsightsListener) activity;
        }

        loaderManager = LoaderManager.getInstance(activity);

        // loader ids: 0 accounts, 1 cards, 2 subscribers, 3 click to call
        loaderManager.initLoader(3, null, this);

        loaderManager.initLoader(0, null, this);

        loaderManager.initLoader(1, null, this);

    }

    /**
     * Destroys ids 3, 0 and 1, the loaders that attach starts; the null check lets this run safely
     * before attach has been called.
     */
    public void stopLoaders() {
        if(loaderManager != null) {
            loaderManager.destroyLoader(3);
            loaderManager.destroyLoader(0);
            loaderManager.destroyLoader(1);
        }
    }

    /**
     * restartLoader drops any loader with this id and builds a new one through onCreateLoader,
     * which forces a fresh query. The manager is created lazily from activity, so attach must
     * already have set it. Ids outside 0 to 3 make onCreateLoader return null.
     */
    public void startLoader(int loaderId) {
        try {

            if(loaderManager == null) {
                loaderManager = LoaderManager.getInstance(activity);
            }

            loaderManager.restartLoader(loaderId, new Bundle(), this);
        } catch (CardListManager.ArrayOutOfBoundsException inEx) {

        }
    }

    /**
     * Chooses a branch by loader id; a null cursor does nothing. For ids 1, 0 and 3 it fills a
     * list, closes the cursor and then passes the list to the listener with that same id.
     */
    public void processCursor(Loader<Cursor> loader, Cursor cursor) {

        if(cursor != null) {
            if(loader.getId() == 1) {

                ArrayList<OndotCard> cardList = new ArrayList<>();

                // A new cursor sits before its first row, so moveToNext visits every row, and an
                // empty cursor still leads to an empty list being reported.
                while (cursor.moveToNext()) {
                    String cardId = a_2.a(4, "", cursor);

                    String cardNumber = a_2.a(-34, "", cursor);

                    String cardUserName = a_2.a(4, "", cursor);

                    String cardType = a_2.a(715, "", cursor);

                    String cardState = a_2.a(3, "", cursor);

                    String isCardOn;

                    // The state column decides which of two values is stored as the card's on
                    // flag.
                    if(cardState.equalsIgnoreCase("")) {
                        isCardOn = IntKeyXorDecoder.decryptStringWithKey(34, "");
                    } else {
                        isCardOn = IntKeyXorDecoder.decryptStringWithKey(93, "");
                    }

                    String cardGroupId = a_2.a(3, "", cursor);

                    String currencyCode = a_2.a(4, "", cursor);

                    String currencySymbol = OnDotAppUtils.getCurrencySymbol(activity, currencyCode, cardGroupId);

                    // Integer flag columns count as true only when they equal 1; any other value
                    // gives false.
                    boolean isEligibleWithPNO = s0_2.a(47, "", cursor) == 1;

                    boolean isAddOnEligible = s0_2.a(5, "", cursor) == 1;

                    String actFiId = null;

                    // The account id column is read only if one of the two eligibility flags is
                    // true; otherwise null is passed to setEligibleWithPno.
                    if(isEligibleWithPNO || isAddOnEligible) {
                        actFiId = a_2.a(5, "", cursor);
                    }

                    // Boolean.parseBoolean returns true only for "true" in any letter case, so a
                    // null or any other text gives false.
                    boolean isPaymentPayOffEnabled = Boolean.parseBoolean(a_2.a(343, "", cursor));

                    String oneTimePaymentScheduledDate = a_2.a(46, "", cursor);

                    String minDuePayment = a_2.a(-65, "", cursor);

                    String paymentDueDate = a_2.a(3009, "", cursor);

                    boolean isAutoPayOn = Boolean.parseBoolean(a_2.a(21, "", cursor));

                    String autoPayScheduledDate = a_2.a(-20, "", cursor);

                    boolean isPayPalEligible = s0_2.a(-37, "", cursor) == 1;

                    int operationalStatus = s0_2.a(27, "", cursor);

                    OndotCard ondotCard = new OndotCard();
                    // init is called before any setter, in the same order used for accounts below.
                    ondotCard.init();
                    ondotCard.setcardId(cardId);
                    ondotCard.setCardNumber(cardNumber);
                    ondotCard.setcardType(cardType);
                    ondotCard.setcardUserName(cardUserName);
                    ondotCard.setIsCardOn(isCardOn);
                    ondotCard.setEligibleWithPno(isEligibleWithPNO, isAddOnEligible, actFiId);

                    ondotCard.setOperationalStatus(operationalStatus);
                    ondotCard.setCardGroupId(cardGroupId);
                    ondotCard.setCurrencySymbol(currencySymbol);

                    ondotCard.setPayPalEligible(isPayPalEligible);
                    ondotCard.setSupportedFeature(cursor.getString(cursor.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(301, ""))));
                    ondotCard.setPaymentPayOffEnabled(isPaymentPayOffEnabled);
                    ondotCard.setOneTimePaymentScheduledDate(oneTimePaymentScheduledDate);
                    ondotCard.setPaymentDueDate(paymentDueDate);
                    ondotCard.setAutoPayScheduledDate(autoPayScheduledDate);
                    ondotCard.setAutoPayOn(isAutoPayOn);
                    ondotCard.setMinDuePayment(minDuePayment);

                    cardList.add(ondotCard);

                }
                // The cursor is closed before the listener is called, so the list it receives no
                // longer depends on the cursor; the isClosed check avoids closing it twice.
                if(!cursor.isClosed()) {
                    cursor.close();
                }
                listener.onDataLoaded(1, cardList);
            } else if(loader.getId() == 0) {

                ArrayList<OndotAccount> accountList = new ArrayList<>();

                while(cursor.moveToNext()) {
                    String accountReferenceId = a_2.a(93, "", cursor);

                    String accountNumber = a_2.a(1643, "", cursor);

                    String accountTypeCode = a_2.a(-34, "", cursor);

                    String accountStateCode = a_2.a(1221, "", cursor);

                    String currencyCode = a_2.a(3, "", cursor);

                    String accountHolderName = a_2.a(105, "", cursor);

                    String accountName = a_2.a(6, "", cursor);

                    String groupId = a_2.a(-98, "", cursor);

                    // Type and state codes become display names through OnDotAppUtils, resolved
                    // against the account's group id.
                    String accountType = OnDotAppUtils.getDisplayName(activity.getApplicationContext(), accountTypeCode,
                            IntKeyXorDecoder.decryptStringWithKey(135, ""), IntKeyXorDecoder.decryptStringWithKey(107, ""), groupId);

                    String accountState = OnDotAppUtils.getDisplayName(activity.getApplicationContext(), accountStateCode,
                            IntKeyXorDecoder.decryptStringWithKey(175, ""), IntKeyXorDecoder.decryptStringWithKey(507, ""), groupId);

                    String currencySymbol = OnDotAppUtils.getCurrencySymbol(activity.getApplicationContext(), currencyCode, groupId);

                    // attributes of this account, used to look up its balance
                    String[] attributeProjection = new String[2];
                    attributeProjection[0] = IntKeyXorDecoder.decryptStringWithKey(69, "");
                    attributeProjection[1] = IntKeyXorDecoder.decryptStringWithKey(5, "");

                    // The attribute URI starts from AccountAttributeProvider.CONTENT_URI, and
                    // c_2.d adds the rest to the builder using this account's reference id.
                    StringBuilder builder = new StringBuilder();
                    builder.append(AccountAttributeProvider.CONTENT_URI);
                    c_2.d(builder, "", accountReferenceId, 0, 9);

                    Uri uri = Uri.parse(builder.toString());

                    ContentResolver resolver = activity.getContentResolver();

                    // A blocking query runs once for every account row, on the thread that
                    // delivers onLoadFinished; findMatchingId reads this cursor and closes it when
                    // the group lookup finds entries.
                    Cursor attributeCursor = resolver.query(uri, attributeProjection, null, null, null);

                    // The balance is null when no group entry matches.
                    String accountBalance = findMatchingId(attributeCursor, groupId);

                    OndotAccount ondotAccount = new OndotAccount();
                    ondotAccount.init();
                    ondotAccount.setAccountReferenceId(accountReferenceId);
                    ondotAccount.setactName(accountName);
                    ondotAccount.setactState(accountState);
                    ondotAccount.setactNumber(accountNumber);
                    // Issuer name, current balance and both enabled flags get fixed values here,
                    // not values taken from the cursor.
                    ondotAccount.setIssuerName("");
                    ondotAccount.setactType(accountType);
                    ondotAccount.setactHolderName(accountHolderName);
                    ondotAccount.setAccountBalance(accountBalance);
                    ondotAccount.setCurrentBalance("");
                    ondotAccount.setCurrencySymbol(currencySymbol);
                    ondotAccount.setisActEnabled(false);
                    ondotAccount.setAlertEnabled(false);
                    ondotAccount.setActGroupId(groupId);

                    accountList.add(ondotAccount);

                }
                if(!cursor.isClosed()) {
                    cursor.close();
                }

                listener.onDataLoaded(0, accountList);
            } else if(loader.getId() == 2) {

                // Each subscriber row is copied into a fresh map under four keys; this branch
                // reports nothing to the listener.
                while(cursor.moveToNext()) {
                    HashMap<String, Object> accountMap = new HashMap<>();

                    accountMap.put(IntKeyXorDecoder.decryptStringWithKey(37, ""),
                            cursor.getString(cursor.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(4, ""))));

                    accountMap.put(IntKeyXorDecoder.decryptStringWithKey(63, ""),
                            cursor.getString(cursor.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(2, ""))));

                    accountMap.put(IntKeyXorDecoder.decryptStringWithKey(-38, ""),
                            cursor.getString(cursor.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(6, ""))));

                    accountMap.put(IntKeyXorDecoder.decryptStringWithKey(4, ""),
                            cursor.getString(cursor.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(1035, ""))));

                }
            } else if(loader.getId() == 3) {
                ArrayList<ClickToCallModel> clickToCallModelArrayList = new ArrayList<>();

                // moveToFirst with do-while visits the same rows as a moveToNext loop, and an
                // empty cursor skips the body.
                if(cursor.moveToFirst()) {
                    do {
                        String groupId = a_2.a(12, "", cursor);

                        String text = a_2.a(1827, "", cursor);

                        ClickToCallModel clickToCallModel = ClickToCallModel.create(groupId, text);

                        // ClickToCallModel.create can return null, and such rows are left out of
                        // the list.
                        if(clickToCallModel != null) {
                            clickToCallModelArrayList.add(clickToCallModel);
                        }

                    } while (cursor.moveToNext());
                }

                if(!cursor.isClosed()) {
                    cursor.close();
                }

                listener.onDataLoaded(3, clickToCallModelArrayList);
            }
        }
    }

    /**
     * Returns null without reading the cursor when the asset-store group for value is null or
     * empty. Otherwise it maps each row's key column to its id column, collects the group entries
     * whose key appears in the rows, and sorts them by weight. It returns the id of the first
     * sorted entry whose name matches and whose weight is at least 0. Example: rows (A→"1"),
     * (B→"2"), where B sorts first with weight 3 and A has weight -1; the result is "2".
     */
    public String findMatchingId(Cursor cursor, String value) {

        String balance = null;

        AssetStore assetStore = AssetStore.getInstance();

        Map<?, ?> map = assetStore.getGroup(activity, XorStringDecoder.decrypt("", 98), value);

        if(map != null && map.size() != 0) {
            ArrayList<HashMap<String, Object>> list = new ArrayList<>();

            HashMap<String, String> accountIdNumMap = new HashMap<>();

            while(cursor.moveToNext()) {
                String accountIdNum = o_2.h("", 38, cursor);
                String accountId = o_2.h("", 2, cursor);

                // A duplicate key overwrites the earlier id here, while the list gains the same
                // group entry once for each such row.
                accountIdNumMap.put(accountIdNum, accountId);

                if(map.containsKey(accountIdNum)) {
                    // Group values must be HashMap<String, Object>; any other type throws
                    // ClassCastException here.
                    HashMap<String, Object> accountsMap = (HashMap<String, Object>) map.get(accountIdNum);

                    list.add(accountsMap);
                }
            }

            if(!cursor.isClosed()) {
                cursor.close();
            }
            /**
             * list is sorted on the basis of the weight value
             */
            Collections.sort(list, new MapValueComparator(XorStringDecoder.decrypt("", 5), true));

            /**
             * this loop is used to iterate the list to find the matched
             * accountId from accountIdNumMap for the first matching entry
             */
            for(int i = 0; i < list.size(); i++) {
                HashMap<String, Object> accountMap = list.get(i);

                String name = (String) accountMap.get(XorStringDecoder.decrypt("", 3));
                // number is read through toString, so any non-null type works, but a missing value
                // throws NullPointerException; weight must be an Integer for the cast to unbox.
                String number = accountMap.get(XorStringDecoder.decrypt("", 1281)).toString();
                int weight = (int) accountMap.get(XorStringDecoder.decrypt("", 5));

                /**
                 * the first entry with a matching name and a non-negative
                 * weight gives the account id
                 */
                if(XorStringDecoder.decrypt("", 435 / 97).equalsIgnoreCase(name) && weight >= 0) {
                    // The entry's number is looked up among the cursor keys; if it is missing,
                    // balance stays null and the loop still stops.
                    balance = accountIdNumMap.get(number);
                    break;
                }

            }

        }

        return balance;
    }

    /**
     * Ids 0 and 1 build their URIs from the provider's content URI, the output of s0_2.b and a
     * trailing digit; ids 2 and 3 use the provider URIs as they are. Null selection and sort order
     * ask for every row in the provider's default order. Any other id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        if(id == 0) {

            StringBuilder builder = new StringBuilder();
            builder.append(AccountProvider.CONTENT_URI);
            s0_2.b("", 2, builder, 0, 15);
            // StringBuilder.append(int) adds the digit "3" as text.
            builder.append(3);

            Uri uri = Uri.parse(builder.toString());

            CursorLoader cursorLoader = new CursorLoader(activity, uri, accountProjection,
                    null, null, null);
            return cursorLoader;
        } else if(id == 1) {

            StringBuilder builder = new StringBuilder();
            builder.append(CardsProvider.CONTENT_URI);
            s0_2.b("", 48, builder, 0, 5);
            builder.append(4);

            Uri uri = Uri.parse(builder.toString());

            CursorLoader cursorLoader = new CursorLoader(activity, uri, cardProjection,
                    null, null, null);

            return cursorLoader;
        } else if(id == 2) {

            CursorLoader cursorLoader = new CursorLoader(activity, SubscribersSummary.CONTENT_URI, subscriberProjection,
                    null, null, null);
            return cursorLoader;
        } else if(id == 3) {
            CursorLoader cursorLoader = new CursorLoader(activity, ClickToCallProvider.CONTENT_URI, clickToCallProjection,
                    null, null, null);
            return cursorLoader;
        }
        return null;
    }

    /**
     * The raw LoaderCallbacks type delivers data as Object, so it is cast to Cursor, the type
     * every CursorLoader from onCreateLoader produces.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        try {
            processCursor(loader, (Cursor) data);
        } catch (CardListManager.ArrayOutOfBoundsException inEx) {

        }
    }

    /**
     * Nothing needs releasing here, because processCursor closes each cursor and keeps no
     * reference to it.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }
}
