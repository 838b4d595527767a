/*
 * Reads card data through the app's content providers and turns it into OndotCard objects. The
 * counting methods each open their own cursor, count its rows and close it. parseCards walks a
 * cursor the caller supplies and reads each row's columns by name. Coded values are translated
 * through lookupValue, and the row's dynamic links are attached at the end. The one piece of
 * shared state is the static lookupTables list. It is loaded from the asset store the first time a
 * lookup finds it null, and every later lookup reuses it.
 */
package com.beltera.mcs.views.cards;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.PaymentPortfolioProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.PayPalAccount;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.DynamicLinkProcessor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All members are static and hold no per-call state, so callers use the class directly. The
 * lookupTables cache is the only value that lasts between calls.
 */
public final class CardQueryHelper {
    /**
     * Stays null until loadLookupTables succeeds. A null value makes the next lookupValue try the
     * load again. Each element is cast to Map when it is read, so the asset store must return
     * maps.
     */
    private static List<Object> lookupTables;

    static {
        // A CardDataHelper$ParseException from any of these calls skips the calls after it and is
        // caught below, so class initialization does not fail because of it.
        try {
            IntKeyXorDecoder.decryptStringWithKey(35, "");
            IntKeyXorDecoder.decryptStringWithKey(-65, "");
            IntKeyXorDecoder.decryptStringWithKey(172, "");
            IntKeyXorDecoder.decryptStringWithKey(2475, "");
            IntKeyXorDecoder.decryptStringWithKey(441, "");
            IntKeyXorDecoder.decryptStringWithKey(47, "");
            IntKeyXorDecoder.decryptStringWithKey(969, "");
            IntKeyXorDecoder.decryptStringWithKey(51, "");
            IntKeyXorDecoder.decryptStringWithKey(82, "");
            IntKeyXorDecoder.decryptStringWithKey(-34, "");
            IntKeyXorDecoder.decryptStringWithKey(88, "");
            IntKeyXorDecoder.decryptStringWithKey(40, "");
            IntKeyXorDecoder.decryptStringWithKey(4, "");
            IntKeyXorDecoder.decryptStringWithKey(37, "");
            IntKeyXorDecoder.decryptStringWithKey(-12, "");
            IntKeyXorDecoder.decryptStringWithKey(180, "");
            IntKeyXorDecoder.decryptStringWithKey(4, "");
            IntKeyXorDecoder.decryptStringWithKey(319, "");
            IntKeyXorDecoder.decryptStringWithKey(200, "");
            IntKeyXorDecoder.decryptStringWithKey(183, "");
            IntKeyXorDecoder.decryptStringWithKey(35, "");
            IntKeyXorDecoder.decryptStringWithKey(4, "");
            IntKeyXorDecoder.decryptStringWithKey(78, "");
            IntKeyXorDecoder.decryptStringWithKey(4, "");
            IntKeyXorDecoder.decryptStringWithKey(-13, "");
            IntKeyXorDecoder.decryptStringWithKey(-41, "");
            IntKeyXorDecoder.decryptStringWithKey(189, "");
            IntKeyXorDecoder.decryptStringWithKey(164, "");
            IntKeyXorDecoder.decryptStringWithKey(93, "");
            IntKeyXorDecoder.decryptStringWithKey(116, "");
            IntKeyXorDecoder.decryptStringWithKey(6, "");
            IntKeyXorDecoder.decryptStringWithKey(2107, "");
            IntKeyXorDecoder.decryptStringWithKey(43, "");
            IntKeyXorDecoder.decryptStringWithKey(50, "");
            IntKeyXorDecoder.decryptStringWithKey(3, "");
            IntKeyXorDecoder.decryptStringWithKey(75, "");
            IntKeyXorDecoder.decryptStringWithKey(689, "");
            IntKeyXorDecoder.decryptStringWithKey(30, "");
            IntKeyXorDecoder.decryptStringWithKey(2, "");
            IntKeyXorDecoder.decryptStringWithKey(198, "");
            IntKeyXorDecoder.decryptStringWithKey(2, "");
            IntKeyXorDecoder.decryptStringWithKey(33, "");
            IntKeyXorDecoder.decryptStringWithKey(23, "");
            IntKeyXorDecoder.decryptStringWithKey(169, "");
            IntKeyXorDecoder.decryptStringWithKey(1653, "");
            IntKeyXorDecoder.decryptStringWithKey(473, "");
            IntKeyXorDecoder.decryptStringWithKey(-14, "");
            IntKeyXorDecoder.decryptStringWithKey(16, "");
            IntKeyXorDecoder.decryptStringWithKey(63, "");
            IntKeyXorDecoder.decryptStringWithKey(95, "");
            IntKeyXorDecoder.decryptStringWithKey(136, "");
            IntKeyXorDecoder.decryptStringWithKey(903, "");
            IntKeyXorDecoder.decryptStringWithKey(165, "");
            IntKeyXorDecoder.decryptStringWithKey(2079, "");
        } catch (CardDataHelper$ParseException e) {
        }
    }

    /**
     * Uses the application context, not a caller's context. A null or already closed cursor leaves
     * the count at 0, so the method then returns false rather than throwing.
     */
    public static boolean hasCards() {
        Context context = MCSApplicationInstance.getAppContext();
        String[] projection = new String[1];
        projection[0] = XorStringDecoder.decryptString("", 61 * 53);
        StringBuilder sb = new StringBuilder();
        sb.append(CardsProvider.BASE_URI);
        sb.append(XorStringDecoder.decryptString("", 6));
        // The URI is built from the provider's base URI followed by a suffix. A change to
        // CardsProvider.BASE_URI changes which rows are counted.
        Uri uri = Uri.parse(sb.toString());

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int count = 0;
        if (cursor != null && !cursor.isClosed()) {
            count = cursor.getCount();
            // The cursor is closed as soon as the count is read, so no cursor escapes this method.
            cursor.close();
        }
        return count > 0;
    }

    /**
     * Returns the raw row count from the provider's base URI, using the caller's context. It
     * returns 0 both for an empty result and for a null or closed cursor, so callers cannot tell
     * those cases apart.
     */
    public static int getCardCount(Context context) {
        String[] projection = new String[1];
        projection[0] = IntKeyXorDecoder.decryptStringWithKey(19 + 7, "");
        StringBuilder sb = new StringBuilder();
        sb.append(CardsProvider.BASE_URI);
        sb.append("");
        Uri uri = Uri.parse(sb.toString());

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int count = 0;
        if (cursor != null && !cursor.isClosed()) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Asks PaymentPortfolioProvider, not CardsProvider. A card counts as present when at least one
     * row matches the selection.
     */
    public static boolean hasCard(Context context, String cardId) {
        String[] projection = new String[1];
        projection[0] = IntKeyXorDecoder.decryptStringWithKey(21 * 13, "");
        StringBuilder sb = new StringBuilder();
        sb.append(PaymentPortfolioProvider.BASE_URI);
        sb.append("");
        Uri uri = Uri.parse(sb.toString());
        sb = new StringBuilder();
        // The selection is a fixed prefix followed directly by cardId, with no selection
        // arguments. The id text therefore becomes part of the where clause as it stands. A null
        // id appends the text "null".
        sb.append(IntKeyXorDecoder.decryptStringWithKey(111, ""));
        sb.append(cardId);
        String cardIdWhereClause = sb.toString();

        // No selection arguments are passed, so the clause built above is the whole filter.
        Cursor cursor = context.getContentResolver().query(uri, projection, cardIdWhereClause, null, null);
        int count = 0;
        if (cursor != null && !cursor.isClosed()) {
            count = cursor.getCount();
            cursor.close();
        }
        return count > 0;
    }

    /**
     * Consumes the cursor and always closes it, so callers must not read it afterwards. With an
     * empty cursor, moveToFirst is false and an empty list comes back. With a null cursor,
     * moveToFirst throws, the catch ends the read, the finally guard skips the close, and an empty
     * list is returned. The str argument is passed only to lookupValue, which forwards it to the
     * table load.
     */
    public static List<OndotCard> parseCards(Cursor cursorCsv, Context context, String str) {
        List cardsList = new ArrayList();
        try {
            // Rows are processed in cursor order, so the returned list has the same order as the
            // query.
            if (cursorCsv.moveToFirst()) {
                do {
                    String guardValue = "";
                    // Every column is looked up by name on every row. A missing column makes
                    // getColumnIndex return -1, and the read that follows can throw and end the
                    // whole parse.
                    String cardId = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 113)));
                    // Boolean.parseBoolean yields true only for the text "true", in any case. Null
                    // or any other text gives false.
                    boolean administrativeState = Boolean.parseBoolean(cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", -60))));
                    int operationalStatus = cursorCsv.getInt(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 104)));
                    String cardNumber = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", -4)));
                    String cardUserName = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 73)));
                    String isCardOn = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 75)));
                    String cardExp = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 689)));
                    String cardType = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 4)));
                    String stateSource = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 5)));
                    // The stored value is a code, not the displayed state. lookupValue maps it
                    // through the loaded tables and gives "" when no table matches.
                    String cardState = lookupValue(stateSource, XorStringDecoder.decryptString("", 27 + 49), str);
                    String commonCodeSource = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 109)));
                    // Uses the same lookup as cardState but asks the matched table for a different
                    // field.
                    String cardStateCommonCode = lookupValue(commonCodeSource, XorStringDecoder.decryptString("", -57 - (-38)), str);
                    String cardGroupId = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 4)));
                    String cardBinId = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", -49)));
                    String cardBinToken = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 945)));
                    // The currency symbol depends on both a column value and the card group id, so
                    // cardGroupId must be read first.
                    String currencySymbol = OnDotAppUtils.getCurrencySymbol(context,
                            cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 54))), cardGroupId);
                    int alertEnableBitmap = cursorCsv.getInt(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 16)));
                    int authEnableBitmap = cursorCsv.getInt(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 3009)));
                    double weeklySpend = cursorCsv.getDouble(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", -14)));
                    double monthlySpend = cursorCsv.getDouble(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 103)));
                    double monthlyDeposit = cursorCsv.getDouble(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", -22)));
                    double monthlyRecurring = cursorCsv.getDouble(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 6)));
                    double alertWeeklySpend = cursorCsv.getDouble(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 3)));
                    double alertMonthlySpend = cursorCsv.getDouble(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 6)));
                    int authReadCapability = cursorCsv.getInt(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 3)));
                    int authWriteCapability = cursorCsv.getInt(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", -67)));
                    int alertReadCapability = cursorCsv.getInt(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 6)));
                    int primary = cursorCsv.getInt(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 31)));
                    double authMonthlySpendLimits = cursorCsv.getDouble(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 3)));
                    // Stays 0 when the optional column is absent, and that 0 is still passed to
                    // the card below.
                    int sharedUsersCount = 0;
                    boolean reportedLostStolen = Boolean.parseBoolean(cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 189))));
                    // the shared users column is optional
                    if (cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 6)) > -1) {
                        sharedUsersCount = cursorCsv.getInt(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 158)));
                    }
                    // A null column value is replaced by an empty string before parsing. The
                    // helper returns 0 only for the exception type it catches.
                    long cUpdated = parseTimestamp(cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 5))));
                    // Only a stored value of exactly 1 counts as true. For example, 2 gives false.
                    boolean isMigrationCard = cursorCsv.getInt(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 1323))) == 1;
                    boolean minLoad = cursorCsv.getInt(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 5))) == 1;

                    // Stays null unless one of the two flags above is set. setEligibleWithPno then
                    // receives the null together with both flags.
                    String eligibilityValue = null;
                    if (isMigrationCard || minLoad) {
                        eligibilityValue = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 6)));
                    }
                    boolean showPayOff = Boolean.parseBoolean(cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", -98))));
                    boolean dueToken = Boolean.parseBoolean(cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 2079))));
                    String dueDate = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 63)));
                    String scheduledCode = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", -10)));
                    String spendRaw = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 103)));
                    String payOfUrl = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 31)));
                    int milestoneIndex = cursorCsv.getInt(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", -17)));
                    // As with the flags above, only 1 grants. For example, 0 or 2 gives false.
                    boolean milestoneGranted = milestoneIndex == 1;
                    // The three reads below all assign reconcileCode, so only the last one reaches
                    // setCardInstrumentTypeCode. The earlier reads still run, and any one of them
                    // can throw and end the parse.
                    String reconcileCode = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 693)));
                    reconcileCode = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 875)));
                    reconcileCode = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 3)));

                    // tmpCard is created only in the else branch, and init() runs before any
                    // setter.
                    OndotCard tmpCard = null;
                    // guardValue does not change within a row, so every guard in this row takes
                    // the same branch. Any exception these guards raise, like any other in the
                    // row, is handled by the outer catch and ends the read.
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard = new OndotCard();
                    }
                    // When no card was created, this call throws, and the outer catch stops the
                    // parse with the cards collected so far.
                    tmpCard.init();
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        // The id must be set here before attachDynamicLinks runs at the end of the
                        // row, because that method keys its lookup on card.getcardId().
                        tmpCard.setcardId(cardId);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setCardNumber(cardNumber);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setcardType(cardType);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setCardExp(cardExp);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        // The translated state is stored, not the raw code read from the cursor.
                        tmpCard.setCardState(cardState);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setcardUserName(cardUserName);
                    }

                    if (Integer.parseInt(guardValue) != 0) {
                    } else {
                        tmpCard.setIsCardOn(isCardOn);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setLastUpdateTime(cUpdated);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setAdministrativeState(administrativeState);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setCardBinId(cardBinId);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setCardBinToken(cardBinToken);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setAlertEnableBitmap(alertEnableBitmap);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setAuthEnableBitmap(authEnableBitmap);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setWeeklySpend(weeklySpend);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setMonthlySpend(monthlySpend);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setMonthlyDeposit(monthlyDeposit);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setMonthlyRecurring(monthlyRecurring);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setAlertWeeklySpend(alertWeeklySpend);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setAlertMonthlySpend(alertMonthlySpend);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        // A card from a cursor without the optional column gets 0 shared users,
                        // the same as a card whose column holds 0.
                        tmpCard.setSharedUsersCount(sharedUsersCount);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setAuthReadCapability(authReadCapability);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setAuthWriteCapability(authWriteCapability);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setAlertReadCapability(alertReadCapability);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setPrimary(primary);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setCurrencySymbol(currencySymbol);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setOperationalStatus(operationalStatus);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setAuthMonthlySpendLimits(authMonthlySpendLimits);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setReportedLostStolen(reportedLostStolen);
                    }

                    String supportedFeatureString;
                    // The supported-feature column is read only on the branch that also sets it,
                    // so both guards need to stay in step.
                    if (Integer.parseInt(guardValue) != 0) {
                        supportedFeatureString = null;
                    } else {
                        supportedFeatureString = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 1421)));
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setSupportedFeature(supportedFeatureString);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setCardStateCommonCode(cardStateCommonCode);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setPaymentPayOffEnabled(showPayOff);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setAutoPayOn(dueToken);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setAutoPayScheduledDate(scheduledCode);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setPaymentDueDate(dueDate);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        // The value read from the spendRaw column is stored as the one-time
                        // payment scheduled date.
                        tmpCard.setOneTimePaymentScheduledDate(spendRaw);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        // The value read from the payOfUrl column is stored as the minimum due
                        // payment.
                        tmpCard.setMinDuePayment(payOfUrl);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setCardGroupId(cardGroupId);
                    }
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        // Receives the two flags and the eligibility value together. The value is
                        // non-null only when a flag was set.
                        tmpCard.setEligibleWithPno(isMigrationCard, minLoad, eligibilityValue);
                    }

                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setPayPalEligible(milestoneGranted);
                    }
                    // A new Gson and TypeToken are built for every row.
                    Gson gson;
                    if (Integer.parseInt(guardValue) != 0) {
                        gson = null;
                    } else {
                        gson = new Gson();
                    }
                    TypeToken<List<PayPalAccount>> tokenPayPalAccount;
                    if (Integer.parseInt(guardValue) != 0) {
                        tokenPayPalAccount = null;
                    } else {
                        // The anonymous subclass keeps the full List<PayPalAccount> generic type
                        // at runtime, so Gson builds typed account elements instead of generic
                        // maps.
                        tokenPayPalAccount = new TypeToken<List<PayPalAccount>>() {
                        };
                    }
                    // If the token was left null by the guard, this call throws and the outer
                    // catch ends the parse.
                    Type type = tokenPayPalAccount.getType();
                    // The column holds a JSON array of accounts. Malformed JSON makes fromJson
                    // throw, and the outer catch then ends the read.
                    String encoded = cursorCsv.getString(cursorCsv.getColumnIndex(XorStringDecoder.decryptString("", 1827)));

                    ArrayList<PayPalAccount> payPalArray;
                    // A null column gives an empty list, not null, so the card always gets a list
                    // object.
                    if (encoded != null) {
                        payPalArray = (ArrayList<PayPalAccount>) gson.fromJson(encoded, type);
                    } else {
                        payPalArray = new ArrayList<>();
                    }

                    // Unlike the setters above, this call runs without a guard.
                    tmpCard.setPayPalAccountList(payPalArray);
                    if (Integer.parseInt(guardValue) != 0) {

                    } else {
                        tmpCard.setCardInstrumentTypeCode(reconcileCode);
                    }
                    // Runs after every setter so the card id is already in place. The links it
                    // stores replace any the card had.
                    attachDynamicLinks(tmpCard);
                    // The card is added only after the whole row succeeded. A row that throws
                    // partway is not in the result.
                    cardsList.add(tmpCard);
                } while (cursorCsv.moveToNext());
            }
        } catch (Exception e) {
            // a failing row ends the read; the cards parsed so far are returned
        } finally {
            // Runs on success and on failure. The isClosed check avoids closing twice a cursor the
            // caller may already have closed.
            if (cursorCsv != null && !cursorCsv.isClosed()) {
                cursorCsv.close();
            }
        }
        return cardsList;
    }

    /**
     * Returns the canSeptVal field of the first table whose key field equals source. For example,
     * with tables keyed "1" and "2" and source "2", the second table's field is returned. With
     * source "9", the result is "". A null source never matches, because equals(null) is false.
     * The first call loads the tables, and str is passed only to that load.
     */
    public static String lookupValue(String source, String canSeptVal, String str) {
        // Loading is tried again on each call while the cache is null, for example when no
        // activity was current earlier.
        if (lookupTables == null) {
            loadLookupTables(str);
        }
        String rs = "";
        // Both a failed load and an empty list make the method return "".
        if (lookupTables != null && !lookupTables.isEmpty()) {
            Iterator it = lookupTables.iterator();
            while (it.hasNext()) {
                Map refTable = (Map) it.next();
                // Null and empty maps are skipped and do not stop the scan.
                if (refTable != null && refTable.size() > 0) {
                    String refSrc = refTable.get(IntKeyXorDecoder.decryptStringWithKey(-23, "")).toString();

                    if (refSrc.equals(source)) {
                        rs = refTable.get(canSeptVal).toString();
                        // The scan stops at the first match, so a table that appears later with
                        // the same key can never be returned.
                        break;
                    }
                }
            }
        }
        return rs;
    }

    /**
     * Loads nothing when no activity is current, so lookupTables stays null and the next
     * lookupValue tries again. A non-null result, even an empty one, is cached and never reloaded.
     */
    private static void loadLookupTables(String str) {
        if (MCSApplicationInstance.getCurrentActivity() != null) {
            AssetStore assetStore = AssetStore.getInstance();
            Activity activity = MCSApplicationInstance.getCurrentActivity();
            String fileUriQuery = IntKeyXorDecoder.decryptStringWithKey(93, "");
            // str is passed straight to the asset store along with two fixed arguments. Whatever
            // list comes back becomes the shared cache.
            lookupTables = assetStore.getList(activity, fileUriQuery, IntKeyXorDecoder.decryptStringWithKey(15 * 25, ""), str);
        }
    }

    /**
     * Gets the links for this card's id from the DynamicLinkProcessor singleton and stores them on
     * the card. The id must already be set, because a null id becomes the lookup key.
     */
    private static void attachDynamicLinks(OndotCard card) {
        card.setDynamicLinks(DynamicLinkProcessor.getInstance().getDynamicLinks(IntKeyXorDecoder.decryptStringWithKey(-60, ""), card.getcardId()));
    }

    /**
     * Null input becomes an empty string before parsing. Only CardDataHelper$ParseException is
     * mapped to 0. Any other exception goes back to the caller, which in parseCards ends the read.
     */
    private static long parseTimestamp(String str) {
        try {
            return Long.parseLong(str != null ? str : "");
        } catch (CardDataHelper$ParseException e) {
            return 0;
        }
    }
}
