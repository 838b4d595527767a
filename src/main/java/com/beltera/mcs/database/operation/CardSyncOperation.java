/*
 * Writes a card-sync server response into the app's content providers. The constructor stores the
 * request and response in inherited fields and resets the shared InsertionCounter. runOperation,
 * also reached through doInBackground, runs processResponse first and then the superclass step.
 * processResponse checks an optional status block, which can broadcast and stop early. Otherwise
 * it builds and inserts one card row per card map, then hands each card's nested lists to helpers
 * that insert alerts, shared users, attributes, regions, countries, travel destinations, messages
 * and account mappings. Finally, for a signed-in subscriber, it may delete card rows using
 * confirmation numbers gathered in the inherited warnings list.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.AlertChannelMappingProvider;
import com.beltera.mcs.database.AlertGroupMappingProvider;
import com.beltera.mcs.database.CardAccountMappingProvider;
import com.beltera.mcs.database.CardAttributeProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.CardsSharedUserProvider;
import com.beltera.mcs.database.InsertionCounter;
import com.beltera.mcs.database.MessageProvider;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.database.SubscriberRegionsProvider;
import com.beltera.mcs.database.TravelDestinationProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.Notifier;
import com.beltera.mcs.utils.PlaceholderUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.StringUtils;

/**
 * One instance handles one response. It fills the inherited fields requestParams, responseData,
 * connector and requestId. It also adds to the inherited warnings list, which processResponse
 * later turns into the selection arguments of its delete.
 */
public class CardSyncOperation extends DatabaseOperation {

    /**
     * Constructor, stores the request data and resets the insertion counter
     * @param requestId ID the UI uses to identify the pending request
     * @param requestParams Any parameters which were set on the original request
     * @param response Response data for processing into the database
     * @param callback Method to trigger upon completion
     */
    public CardSyncOperation(String requestId, Map<String, Object> requestParams, Map<String, Object> response, ConnectorCallback callback)
    {
        // Only requestParams and responseData are read in this class, both by processResponse.
        // requestParams decides whether the delete pass runs, and responseData holds everything
        // that gets inserted. connector and requestId are stored but not read here.
        this.requestParams = requestParams;
        this.responseData = response;
        this.connector = callback;
        this.requestId = requestId;

        // InsertionCounter is a singleton, so this reset clears progress state shared across the
        // app. processResponse later sets a total and a running count on it. Constructing a second
        // operation while one is still inserting would reset the counts the first one is
        // reporting.
        InsertionCounter.getInstance().reset();
    }

    /**
     * The params array is cast to Context[], so the caller must pass Context objects. Anything
     * else fails with a ClassCastException before runOperation starts. A
     * CardListOperation.ParseException reaching this level is turned into a null result.
     */
    @Override
    public Object doInBackground(Object[] params) {
        try {
            // Context[] is passed as varargs, so runOperation gets the same array and reads only
            // its first element.
            return runOperation((Context[]) params);
        } catch (CardListOperation.ParseException ex){
            return null;
        }
    }

    /**
     * At least one Context must be supplied, because contexts[0] is read without a length check;
     * an empty array throws ArrayIndexOutOfBoundsException. The method returns whatever
     * super.runOperation returns, or null if a CardListOperation.ParseException escapes
     * processResponse.
     */
    @Override
    public String runOperation(Context... contexts) {

        try {
            // processResponse runs before the superclass step, so every insert, notify and delete
            // is complete, and warnings is fully populated, by the time super.runOperation runs.
            // If processing throws a ParseException, the superclass step is skipped entirely.
            processResponse(contexts[0]);

            return super.runOperation(contexts);
        }
        catch (CardListOperation.ParseException ex){
            return null;
        }
    }

    /**
     * Apply the response to the database
     * @param parent Activity used for context to access the database and resources
     */
    private void processResponse(Context parent) {
        // Cards are collected keyed by the string form of their id, so duplicate ids collapse to
        // one entry and the later list element wins. For example, two entries with id 7 produce a
        // single card row. Because this is a HashMap, cards are later processed in hash order, not
        // response order.
        Map<String, Object> newAndUpdated = new HashMap<String, Object>();

        // If we have a response, process the output
        if (responseData != null)
        {
            // The status stays -1 when the response has no status block. The early broadcast only
            // fires inside that block, so a missing block does not stop processing. It does rule
            // out the delete pass, which needs status 0 or 4.
            int status = -1;

            if (responseData.containsKey(IntKeyXorDecoder.decryptStringWithKey(28, "")))
            {
                // The status block is read as a nested map. A null value skips the whole status
                // handling and leaves the status at -1.
                Map<String, Object> returnState = (Map<String,Object>)responseData.get(IntKeyXorDecoder.decryptStringWithKey(4, ""));

                // Returned status defined
                if (returnState != null)
                {
                    // When the status block carries a message entry, that value is posted through
                    // the Notifier singleton before the status is parsed. The message is posted
                    // even when the status then ends processing early.
                    if (returnState.containsKey(IntKeyXorDecoder.decryptStringWithKey(3339, "")))
                    {
                        Notifier.getInstance().post(returnState.get(IntKeyXorDecoder.decryptStringWithKey(697, "")));
                    }

                    // The status value is converted with toString and Integer.parseInt. A missing
                    // value throws a NullPointerException, and a non-numeric text such as "ok"
                    // throws a NumberFormatException. Neither is caught in this class.
                    status = Integer.parseInt(returnState.get(IntKeyXorDecoder.decryptStringWithKey(-74, "")).toString());

                    // For these statuses, send out a broadcast immediately and stop processing
                    if (status == -1 || status == 2)
                    {
                        // For status -1 or 2, an intent is sent instead of syncing. setPackage
                        // limits delivery to this app. The permission argument, built from the
                        // package name plus a fixed suffix, limits receivers to holders of that
                        // permission.
                        Intent toSend = new Intent(IntKeyXorDecoder.decryptStringWithKey(4, ""));
                        toSend.setPackage(parent.getPackageName());
                        parent.sendBroadcast(toSend, parent.getPackageName() + IntKeyXorDecoder.decryptStringWithKey(-51, ""));

                        // Returning here skips card inserts, the InsertionCounter updates and the
                        // delete pass, so local card data is left exactly as it was.
                        return;
                    }
                }
            }

            // Get the list of all cards synced to this user
            List<Object> usersCards = (List<Object>) responseData.get(IntKeyXorDecoder.decryptStringWithKey(315, ""));

            // The card list must be present; a null list throws a NullPointerException on isEmpty.
            // Null elements are skipped, as are card maps without the checked field. Only the
            // remaining cards reach newAndUpdated.
            if (!usersCards.isEmpty())
            {
                for (Object o : usersCards){
                    if (o != null) {
                        Map<String,Object> card = (Map<String,Object>)o;
                        if (card.get(IntKeyXorDecoder.decryptStringWithKey(567, "")) != null)
                        {
                            // The map key is the id value's toString. A card whose checked field
                            // is set but whose id is null throws a NullPointerException here.
                            newAndUpdated.put(card.get(IntKeyXorDecoder.decryptStringWithKey(231, "")).toString(), card);
                        }
                    }
                }
            }

            // Nothing is inserted when no card qualified. The delete pass below still runs, as
            // long as the subscriber credentials are present.
            if (newAndUpdated.size() > 0) {

                // Set the count
                InsertionCounter.getInstance().setInsertCount(newAndUpdated.size());

                // Loop the new and updated
                int currentCount = 0;
                // Each iteration raises the pending count before any work on that card. With three
                // cards, setInsertCount(3) is followed by setPendingCount(1), (2) and (3), so an
                // observer sees which card is in progress rather than how many have finished.
                for (Map.Entry<String, Object> entry : newAndUpdated.entrySet() ) {

                    // Increment the counter
                    InsertionCounter.getInstance().setPendingCount(++currentCount);

                    // Every value in newAndUpdated is a card map, because only maps were put in
                    // the collection loop, so this cast cannot fail.
                    Map<String, Object> cardData = (Map<String, Object>)entry.getValue();
                    ContentValues cardValues = new ContentValues();
                    // Both section maps start empty instead of null. The region and country calls
                    // near the end of the loop call get on them without a null check, and that
                    // only works when a card has no such section.
                    Map<String, Object> travelDestinationData = new HashMap<String, Object>();
                    Map<String, Object> pickupDetails = new HashMap<String, Object>();
                    // Travel destination and pickup sections are replaced by the card's nested
                    // maps only when the entry is present and non-null. Otherwise the empty
                    // defaults above remain.
                    if (cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(18, ""))
                        && cardData.get(IntKeyXorDecoder.decryptStringWithKey(61, "")) != null)
                    {
                        travelDestinationData = (Map<String, Object>) cardData.get(IntKeyXorDecoder.decryptStringWithKey(163, ""));
                    }
                    if (cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(5, ""))
                            && cardData.get(IntKeyXorDecoder.decryptStringWithKey(79, "")) != null)
                    {
                        pickupDetails = (Map<String, Object>) cardData.get(IntKeyXorDecoder.decryptStringWithKey(6, ""));
                    }

                    // Package details are required for every card. Without them, the return below
                    // leaves the whole method, not just this card.
                    Map<String, Object> packageDetails = (Map<String, Object>)cardData.get(IntKeyXorDecoder.decryptStringWithKey(6, ""));
                    // Without package details, stop processing
                    if(packageDetails == null)
                    {
                        // The cards after this one are not inserted, and the delete pass at the
                        // end is skipped too. Cards already inserted in earlier iterations stay in
                        // the database.
                        return;
                    }

                    // Every card row stores the current subscriber credentials from MCSUserModel.
                    // The delete pass later selects card rows by these same credentials.
                    cardValues.put(IntKeyXorDecoder.decryptStringWithKey(132, ""), MCSUserModel.getSharedInstance(parent).getUniqueSubscriberCredentials());

                    //groupId
                    String groupId = parent.getResources().getString(R.string.app_default_group_id);
                    if (cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(88, ""))
                            && cardData.get(IntKeyXorDecoder.decryptStringWithKey(69, "")) != null)
                    {
                        groupId = androidx.activity.l_2.a(111, "", cardData);
                    }
                    cardValues.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), groupId);

                    // When the card carries a confirmation number, its text is stored on the row
                    // and also added to warnings. warnings then holds one entry per such card, and
                    // those entries become the selection arguments of the delete pass.
                    if (cardData.get(IntKeyXorDecoder.decryptStringWithKey(56, "")) != null)
                    {
                        String confirmationNumber = cardData.get(IntKeyXorDecoder.decryptStringWithKey(3, "")).toString();
                        cardValues.put(IntKeyXorDecoder.decryptStringWithKey(2091, ""), confirmationNumber);
                        warnings.add(confirmationNumber);
                    }

                    // Set any package details if they exist
                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(12, "")) != null)
                    {
                        android.support.v4.media.a_2.d(-112, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(85, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(-59, "")) != null)
                    {
                        android.support.v4.media.a_2.d(-39, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(5, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(-48, "")) != null)
                    {
                        // This is the only package field with an else branch. When the field is
                        // absent, the column is still set to true, so every inserted card row has
                        // a value for it.
                        android.support.v4.media.a_2.d(4, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(90, ""));
                    } else {
                        cardValues.put(IntKeyXorDecoder.decryptStringWithKey(102, ""), true);
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(1935, "")) != null)
                    {
                        android.support.v4.media.a_2.d(45, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(-18, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(2021, "")) != null)
                    {
                        android.support.v4.media.a_2.d(57, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(1539, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(89, "")) != null)
                    {
                        android.support.v4.media.a_2.d(107, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(1925, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(1419, "")) != null)
                    {
                        android.support.v4.media.a_2.d(89, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(5, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null)
                    {
                        android.support.v4.media.a_2.d(-33, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(42, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(161, "")) != null)
                    {
                        android.support.v4.media.a_2.d(-11, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(1517, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(2, "")) != null)
                    {
                        android.support.v4.media.a_2.d(51, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(60, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(675, "")) != null)
                    {
                        android.support.v4.media.a_2.d(43, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(6, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(63, "")) != null)
                    {
                        android.support.v4.media.a_2.d(5, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(987, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(88, "")) != null)
                    {
                        android.support.v4.media.a_2.d(4, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(20, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null)
                    {
                        android.support.v4.media.a_2.d(103, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(3, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(26, "")) != null)
                    {
                        android.support.v4.media.a_2.d(-79, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(98, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(2173, "")) != null)
                    {
                        android.support.v4.media.a_2.d(4, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(833, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(-96, "")) != null)
                    {
                        android.support.v4.media.a_2.d(-48, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(1113, ""));
                    }

                    // The tag list is wrapped in a one-entry map before serialization, so the
                    // stored text is a JSON object holding the array rather than a bare array. For
                    // tags a and b, Gson writes an object whose single key maps to ["a","b"].
                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null)
                    {
                        // The cast requires the tag value to be an ArrayList; any other list type
                        // throws ClassCastException.
                        ArrayList<Object> tags = (ArrayList<Object>)packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(-95, ""));
                        HashMap<String, Object> store = new HashMap<String, Object>();
                        store.put(IntKeyXorDecoder.decryptStringWithKey(3021, ""), tags);
                        String compiledTags = new com.google.gson.Gson().toJson(store);

                        cardValues.put(IntKeyXorDecoder.decryptStringWithKey(451, ""), compiledTags);
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null)
                    {
                        android.support.v4.media.a_2.d(4, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(297, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(1593, "")) != null)
                    {
                        android.support.v4.media.a_2.d(5, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(5, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(259, ""))
                             != null)
                    {
                        android.support.v4.media.a_2.d(88, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(139, ""));
                    }

                    if (packageDetails.get(IntKeyXorDecoder.decryptStringWithKey(45, "")) != null)
                    {
                        android.support.v4.media.a_2.d(4, "", packageDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(6, ""));
                    }

                    // The pickup block runs only for a non-empty map, so cards without pickup
                    // details, which still hold the empty default from above, skip it.
                    if(pickupDetails != null && pickupDetails.size() > 0){

                        if(pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(-1, "")) != null)
                            android.support.v4.media.a_2.d(92, "", pickupDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(4, ""));

                        if(pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(819, "")) != null)
                            android.support.v4.media.a_2.d(-20, "", pickupDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(74, ""));

                        if(pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null)
                            android.support.v4.media.a_2.d(183, "", pickupDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(4, ""));

                        if(pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null)
                            android.support.v4.media.a_2.d(12, "", pickupDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(-42, ""));

                        if(pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(667, "")) != null)
                            android.support.v4.media.a_2.d(-62, "", pickupDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(185, ""));

                        if(pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(513, "")) != null)
                            android.support.v4.media.a_2.d(5, "", pickupDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(4, ""));

                        if(pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(2703, "")) != null)
                            android.support.v4.media.a_2.d(663, "", pickupDetails, cardValues, IntKeyXorDecoder.decryptStringWithKey(51, ""));

                        // The value is cast to Integer for the put, so it must already be an
                        // Integer in the parsed response. A Long or Double value fails with a
                        // ClassCastException.
                        if(pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(2109, "")) != null)
                            cardValues.put(IntKeyXorDecoder.decryptStringWithKey(66, ""), (Integer) pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(729, "")));
                    }

                    // The travel-destination fields are copied only when that section was present
                    // and non-empty. Each field is again guarded by its own null check.
                    if(travelDestinationData != null && travelDestinationData.size() > 0){

                        if(travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(90, "")) != null)
                            android.support.v4.media.a_2.d(475, "", travelDestinationData, cardValues, IntKeyXorDecoder.decryptStringWithKey(48, ""));

                        if(travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null)
                            android.support.v4.media.a_2.d(-5, "", travelDestinationData, cardValues, IntKeyXorDecoder.decryptStringWithKey(4, ""));

                        if(travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null)
                            android.support.v4.media.a_2.d(63, "", travelDestinationData, cardValues, IntKeyXorDecoder.decryptStringWithKey(4, ""));

                        if(travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(671, "")) != null)
                            android.support.v4.media.a_2.d(3, "", travelDestinationData, cardValues, IntKeyXorDecoder.decryptStringWithKey(2709, ""));

                        if(travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(667, "")) != null)
                            android.support.v4.media.a_2.d(77, "", travelDestinationData, cardValues, IntKeyXorDecoder.decryptStringWithKey(5, ""));

                        if(travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null)
                            android.support.v4.media.a_2.d(5, "", travelDestinationData, cardValues, IntKeyXorDecoder.decryptStringWithKey(1189, ""));

                        if(travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(58, "")) != null)
                            android.support.v4.media.a_2.d(3, "", travelDestinationData, cardValues, IntKeyXorDecoder.decryptStringWithKey(131, ""));

                        if(travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(-19, "")) != null)
                            android.support.v4.media.a_2.d(99, "", travelDestinationData, cardValues, IntKeyXorDecoder.decryptStringWithKey(79, ""));

                        if(travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(80, "")) != null)
                            android.support.v4.media.a_2.d(152, "", travelDestinationData, cardValues, IntKeyXorDecoder.decryptStringWithKey(175, ""));
                    }

                    // Flight data is read as a nested map and then probed field by field. A
                    // present but non-map value fails the cast.
                    if (cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(6, ""))
                            && cardData.get(IntKeyXorDecoder.decryptStringWithKey(25, "")) != null)
                    {
                        Map<String, Object> flightData = (Map<String, Object>)cardData.get(IntKeyXorDecoder.decryptStringWithKey(79, ""));

                        if(flightData.get(IntKeyXorDecoder.decryptStringWithKey(-42, "")) != null)
                            android.support.v4.media.a_2.d(120, "", flightData, cardValues, IntKeyXorDecoder.decryptStringWithKey(30, ""));

                        if(flightData.get(IntKeyXorDecoder.decryptStringWithKey(2597, "")) != null)
                            android.support.v4.media.a_2.d(3, "", flightData, cardValues, IntKeyXorDecoder.decryptStringWithKey(3, ""));

                        if(flightData.get(IntKeyXorDecoder.decryptStringWithKey(1953, "")) != null)
                            android.support.v4.media.a_2.d(493, "", flightData, cardValues, IntKeyXorDecoder.decryptStringWithKey(214, ""));

                        if(flightData.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null)
                            android.support.v4.media.a_2.d(65, "", flightData, cardValues, IntKeyXorDecoder.decryptStringWithKey(735, ""));

                    }

                    // applyRecipientFields is handed both the card map and packageDetails. It
                    // writes recipient flags into cardValues and may register wallet tokens, using
                    // a value from packageDetails for the last four characters.
                    if (cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(42, ""))
                            && cardData.get(IntKeyXorDecoder.decryptStringWithKey(145, "")) != null)
                    {
                        //recipient data
                        applyRecipientFields(parent, cardData, cardValues, packageDetails);
                    }

                    //defaulted fields
                    cardValues.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), false);
                    if (Integer.parseInt("") == 0) {
                        cardValues.put(IntKeyXorDecoder.decryptStringWithKey(119, ""), false);
                    }

                    // Each geoData lookup repeats the null check on the map itself, so a present
                    // key with a null value adds nothing to the row.
                    if (cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(441, ""))
                            && cardData.get(IntKeyXorDecoder.decryptStringWithKey(671, "")) != null)
                    {
                        Map<String, Object> geoData = (Map<String, Object>)cardData.get(IntKeyXorDecoder.decryptStringWithKey(15, ""));

                        if(geoData != null && geoData.get(IntKeyXorDecoder.decryptStringWithKey(13, "")) != null)
                            android.support.v4.media.a_2.d(139, "", geoData, cardValues, IntKeyXorDecoder.decryptStringWithKey(13, ""));

                        if(geoData != null && geoData.get(IntKeyXorDecoder.decryptStringWithKey(779, "")) != null)
                            android.support.v4.media.a_2.d(91, "", geoData, cardValues, IntKeyXorDecoder.decryptStringWithKey(3, ""));

                        if(geoData != null && geoData.get(IntKeyXorDecoder.decryptStringWithKey(-54, "")) != null)
                            android.support.v4.media.a_2.d(89, "", geoData, cardValues, IntKeyXorDecoder.decryptStringWithKey(6, ""));

                        if(geoData != null && geoData.get(IntKeyXorDecoder.decryptStringWithKey(1419, "")) != null)
                            android.support.v4.media.a_2.d(195, "", geoData, cardValues, IntKeyXorDecoder.decryptStringWithKey(1025, ""));

                        if(geoData != null && geoData.get(IntKeyXorDecoder.decryptStringWithKey(561, "")) != null)
                            android.support.v4.media.a_2.d(315, "", geoData, cardValues, IntKeyXorDecoder.decryptStringWithKey(37, ""));

                        if(geoData != null && geoData.get(IntKeyXorDecoder.decryptStringWithKey(315, "")) != null)
                            android.support.v4.media.a_2.d(6, "", geoData, cardValues, IntKeyXorDecoder.decryptStringWithKey(3, ""));
                    }

                    // These two top-level card fields are copied straight from the card map rather
                    // than from a nested section.
                    if (cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(255, ""))
                            && cardData.get(IntKeyXorDecoder.decryptStringWithKey(609, "")) != null)
                    {
                        android.support.v4.media.a_2.d(5, "", cardData, cardValues, IntKeyXorDecoder.decryptStringWithKey(90, ""));
                    }

                    if (cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(1365, ""))
                            && cardData.get(IntKeyXorDecoder.decryptStringWithKey(-64, "")) != null)
                    {
                        android.support.v4.media.a_2.d(3021, "", cardData, cardValues, IntKeyXorDecoder.decryptStringWithKey(-72, ""));
                    }

                    // Create
                    parent.getContentResolver().insert(CardsProvider.CONTENT_URI, cardValues);

                    // Add any alerts
                    insertAlertMappings(parent, androidx.activity.l_2.a(41, "", cardData), cardData);

                    // insertSharedUserCards notifies CardsProvider observers only when its list is
                    // null or empty. The else branch here covers cards without the entry.
                    // Together, a notify on the card URI happens for every card except those with
                    // a non-empty shared-user list.
                    if (cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(-43, "")))
                    {
                        // The shared-user value must be a List; the card id passed alongside is
                        // derived from the card map.
                        insertSharedUserCards(parent, (List<Object>) cardData.get(IntKeyXorDecoder.decryptStringWithKey(-16, "")), androidx.activity.l_2.a(-85, "", cardData));
                    } else {
                        parent.getContentResolver().notifyChange(CardsProvider.CONTENT_URI, null);
                    }

                    // Card attributes are inserted only when the card has the attributes entry.
                    // insertCardAttributes returns without work for a null or empty list.
                    if(cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(51, ""))){
                        insertCardAttributes(parent, (List<Object>) cardData.get(IntKeyXorDecoder.decryptStringWithKey(3, "")), androidx.activity.l_2.a(113, "", cardData));
                    }

                    //destination regions and countries
                    if(pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null)
                        insertSubscriberRegions(parent,  5, (ArrayList<Object>)pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(50, "")), androidx.activity.l_2.a(-80, "", cardData));
                    // The second argument labels each inserted row by source: pickup lists use 5
                    // and travel-destination lists use 6. This lets the same region and country
                    // tables hold both kinds of data for one card.
                    if(travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(1247, "")) != null)
                        insertSubscriberRegions(parent, 6, (ArrayList<Object>)travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(6, "")), androidx.activity.l_2.a(2009, "", cardData));
                    // insertSubscriberCountries also writes the travel destinations of those
                    // countries, so these calls fill two tables at once.
                    if(pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(391, "")) != null)
                        insertSubscriberCountries(parent, 5, (ArrayList<Object>)pickupDetails.get(IntKeyXorDecoder.decryptStringWithKey(3, "")), androidx.activity.l_2.a(97, "", cardData));
                    if(travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null)
                        insertSubscriberCountries(parent, 6, (ArrayList<Object>)travelDestinationData.get(IntKeyXorDecoder.decryptStringWithKey(3, "")), androidx.activity.l_2.a(3, "", cardData));

                    // insertCountryEntries inserts rows one at a time and can skip entries based
                    // on a field comparison. Unlike the calls above, it gets no type argument.
                    if(cardData.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null)
                        insertCountryEntries(parent, (ArrayList<Object>)cardData.get(IntKeyXorDecoder.decryptStringWithKey(-11, "")), androidx.activity.l_2.a(2, "", cardData));

                    // Messages are stored against groupId rather than the card's own id, so cards
                    // sharing a group id share the same message key.
                    if (cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, ""))
                            && cardData.get(IntKeyXorDecoder.decryptStringWithKey(297, "")) != null)
                    {
                        insertMessages(parent, (List<Object>)cardData.get(IntKeyXorDecoder.decryptStringWithKey(28, "")), groupId);
                    }

                    // insertCardAccountMappings keeps only mappings whose account already has a
                    // row, so accounts must be synced before cards for these mappings to be
                    // stored.
                    if (cardData.containsKey(IntKeyXorDecoder.decryptStringWithKey(169, ""))
                            && cardData.get(IntKeyXorDecoder.decryptStringWithKey(1911, "")) != null) {
                        insertCardAccountMappings(parent, (List<Object>) cardData.get(IntKeyXorDecoder.decryptStringWithKey(3127, "")), androidx.activity.l_2.a(5, "", cardData));
                    }
                }
            }

            // Delete card records, keyed by the ids collected above
            if (MCSUserModel.getSharedInstance(parent).getUniqueSubscriberCredentials() != null)
            {

                // The delete pass runs after every card has been inserted. It first checks that at
                // least one card row exists for the subscriber.
                ContentResolver resolver = parent.getContentResolver();
                String[] selectionColumns = new String[]{IntKeyXorDecoder.decryptStringWithKey(1054 / 174, "")};
                String where = IntKeyXorDecoder.decryptStringWithKey(189, "");
                // The subscriber credentials are the only selection argument, matching the
                // credentials column stored on every card row above.
                Cursor deleted = resolver.query(CardsProvider.CONTENT_URI, selectionColumns, where, new String[]{MCSUserModel.getSharedInstance(parent).getUniqueSubscriberCredentials()}, null);

                // A null cursor ends processing without a delete. The cursor is closed below on
                // the other path.
                if (deleted == null) {
                    return;
                }

                // With no existing card rows for the subscriber there is nothing to delete, and
                // only the cursor cleanup runs.
                if (deleted.getCount() > 0) {

                    StringBuilder uri = new StringBuilder();
                    // The delete URI starts from the card provider's base URI and is then extended
                    // by the helper call on the next line.
                    uri.append(CardsProvider.CONTENT_URI);
                    // The helper extends the uri; a zero result leaves no uri to delete from
                    Uri toDelete = androidx.appcompat.widget.c_2.c(110, "", uri, 0, 5) != 0 ? Uri.parse(uri.toString()) : null;

                    // recordLocators holds every confirmation number added to warnings while the
                    // cards were processed, in insertion order, for use as the delete's selection
                    // arguments.
                    String[] recordLocators = warnings.toArray(new String[warnings.size()]);
                    // Deletion happens only for status 0 or 4, and only when requestParams exists
                    // and lacks the checked key. A response without a status block, or with status
                    // 1 or 3, never deletes.
                    if (status == 0 || status == 4) {
                        if (requestParams != null && !requestParams.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, "")))
                        {
                            where = null;
                            // When no confirmation numbers were collected, the selection stays
                            // null and the selection-argument array is empty. Which rows the
                            // provider removes for this URI is then up to the provider.
                            if (recordLocators.length > 0) {

                                where = "";
                                // The selection is a fixed prefix followed by placeholders sized
                                // by recordLocators.length. For three confirmation numbers, three
                                // placeholders are generated, matching the three arguments passed
                                // to delete.
                                StringBuilder builder = new StringBuilder();
                                builder.append(IntKeyXorDecoder.decryptStringWithKey(6, ""));
                                builder.append(PlaceholderUtils.placeholders(recordLocators.length));
                                builder.append(where);
                                where = builder.toString();
                            }

                            resolver.delete(toDelete, where, recordLocators);
                        }
                    }
                }

                // The cursor is closed whether or not a delete ran. The early return on a null
                // cursor means there is nothing to close on that path.
                if (!deleted.isClosed()) {
                    deleted.close();
                }
            }
        }
    }

    /**
     * Inserts the shared users for a card
     * @param parent Activity used for context to access the database and resources
     * @param sharedCards Shared user data in a multi-dimensional hashmap
     * @param cardId ID of the card the entries belong to
     */
    private void insertSharedUserCards(Context parent, List<Object> sharedCards, String cardId){
        // A non-empty list produces one row per shared user and a single bulk insert into
        // CardsSharedUserProvider. A null or empty list inserts nothing and only notifies
        // CardsProvider observers.
        if(sharedCards != null && !sharedCards.isEmpty()){
            ArrayList<ContentValues> values = new ArrayList<ContentValues>();
            for(Object o : sharedCards)
            {
                // Each element must be a map; a null element fails on the first containsKey call
                // below.
                Map<String, Object> nextEntry = (Map<String, Object>) o;

                ContentValues cardData = new ContentValues();
                androidx.activity.o_2.n(parent, cardData, IntKeyXorDecoder.decryptStringWithKey(-31, ""));

                // cardId is optional; without it the shared-user rows have no card reference
                // column set.
                if (cardId != null) {
                    cardData.put(IntKeyXorDecoder.decryptStringWithKey(275, ""), cardId);
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(148, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null) {
                    android.support.v4.media.a_2.d(-29, "", nextEntry, cardData, IntKeyXorDecoder.decryptStringWithKey(4, ""));
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(899, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(-21, "")) != null) {
                    android.support.v4.media.a_2.d(767, "", nextEntry, cardData, IntKeyXorDecoder.decryptStringWithKey(5, ""));
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(1147, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null) {
                    android.support.v4.media.a_2.d(5, "", nextEntry, cardData, IntKeyXorDecoder.decryptStringWithKey(945, ""));
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(6, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(186, "")) != null) {
                    // This value is passed through CryptoUtils.encryptWithKeyStore together with
                    // the context, and the returned text is stored instead of the raw response
                    // value.
                    cardData.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), CryptoUtils.encryptWithKeyStore(nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(2709, "")).toString(), parent));
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(-19, "")) != null) {
                    android.support.v4.media.a_2.d(-55, "", nextEntry, cardData, IntKeyXorDecoder.decryptStringWithKey(98, ""));
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(95, "")) != null) {
                    android.support.v4.media.a_2.d(2907, "", nextEntry, cardData, IntKeyXorDecoder.decryptStringWithKey(297, ""));
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(-76, "")) != null) {
                    android.support.v4.media.a_2.d(-46, "", nextEntry, cardData, IntKeyXorDecoder.decryptStringWithKey(126, ""));
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(188, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(34, "")) != null) {
                    android.support.v4.media.a_2.d(25, "", nextEntry, cardData, IntKeyXorDecoder.decryptStringWithKey(5, ""));
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(96, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(-37, "")) != null) {
                    android.support.v4.media.a_2.d(4, "", nextEntry, cardData, IntKeyXorDecoder.decryptStringWithKey(24, ""));
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(70, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null) {
                    android.support.v4.media.a_2.d(-76, "", nextEntry, cardData, IntKeyXorDecoder.decryptStringWithKey(8, ""));
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(151, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null) {
                    android.support.v4.media.a_2.d(83, "", nextEntry, cardData, IntKeyXorDecoder.decryptStringWithKey(98, ""));
                }

                if (nextEntry.containsKey(IntKeyXorDecoder.decryptStringWithKey(125, ""))
                        && nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(525, "")) != null) {
                    // The connection data is wrapped in a one-entry map before Gson serialization,
                    // so the stored column holds a JSON object wrapping the raw value.
                    HashMap<String, Object> fullConnection = new HashMap<String, Object>();
                    fullConnection.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(-58, "")));
                    String connectionJson = new com.google.gson.Gson().toJson(fullConnection);
                    cardData.put(IntKeyXorDecoder.decryptStringWithKey(117, ""), connectionJson);
                }

                // Each row is stamped with the current time in epoch milliseconds, taken
                // separately per entry.
                cardData.put(IntKeyXorDecoder.decryptStringWithKey(77, ""), new Date().getTime());

                values.add(cardData);
            }

            // The array is sized to the list, so toArray fills and returns it without allocating
            // another array.
            int size = values.size();
            ContentValues[] nextCv = new ContentValues[size];
            parent.getContentResolver().bulkInsert(CardsSharedUserProvider.CONTENT_URI, values.toArray(nextCv));

        }
        else
        {
            parent.getContentResolver().notifyChange(CardsProvider.CONTENT_URI, null);
        }
    }

    /**
     * Insert regions associated to the synced record
     * @param parent Activity used for context to access the database and resources
     * @param type Type stored with each region
     * @param regions List of all regions in Map format
     * @param cardId ID of the card associated to the regions
     */
    private void insertSubscriberRegions(Context parent, int type, ArrayList<Object> regions, String cardId)
    {
        // Regions are inserted one by one with insert rather than bulkInsert. Empty maps are
        // skipped, and a null or empty list inserts nothing.
        if(regions != null && !regions.isEmpty()) {
            for (Object o : regions) {
                Map<String,Object> next = (Map<String,Object>) o;

                // A map with no entries has an iterator without a next element and produces no
                // row.
                if (next.entrySet().iterator().hasNext()) {

                    ContentValues regionValues = new ContentValues();
                    // The subscriber-related value is added only when credentials exist, so region
                    // rows can be written while no subscriber is signed in.
                    if (MCSUserModel.getSharedInstance(parent).getUniqueSubscriberCredentials() != null) {
                        androidx.activity.o_2.n(parent, regionValues, IntKeyXorDecoder.decryptStringWithKey(73, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null) {
                        android.support.v4.media.a_2.d(-15, "", next, regionValues, IntKeyXorDecoder.decryptStringWithKey(19, ""));
                    }

                    if (cardId != null) {
                        regionValues.put(IntKeyXorDecoder.decryptStringWithKey(-3, ""), cardId);
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(-46, "")) != null) {
                        android.support.v4.media.a_2.d(513, "", next, regionValues, IntKeyXorDecoder.decryptStringWithKey(6, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null) {
                        android.support.v4.media.a_2.d(62, "", next, regionValues, IntKeyXorDecoder.decryptStringWithKey(18, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null) {
                        android.support.v4.media.a_2.d(46, "", next, regionValues, IntKeyXorDecoder.decryptStringWithKey(693, ""));
                    }

                    // type is always written, so pickup-sourced rows (5) and travel-destination
                    // rows (6) can be told apart.
                    regionValues.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), type);

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(81, "")) != null) {
                        android.support.v4.media.a_2.d(4, "", next, regionValues, IntKeyXorDecoder.decryptStringWithKey(-2, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null) {
                        android.support.v4.media.a_2.d(4, "", next, regionValues, IntKeyXorDecoder.decryptStringWithKey(73, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(77, "")) != null) {
                        android.support.v4.media.a_2.d(-1, "", next, regionValues, IntKeyXorDecoder.decryptStringWithKey(5, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null) {
                        android.support.v4.media.a_2.d(5, "", next, regionValues, IntKeyXorDecoder.decryptStringWithKey(-101, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(132, "")) != null) {
                        android.support.v4.media.a_2.d(39, "", next, regionValues, IntKeyXorDecoder.decryptStringWithKey(113, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null) {
                        android.support.v4.media.a_2.d(441, "", next, regionValues, IntKeyXorDecoder.decryptStringWithKey(4, ""));
                    }

                    // Each region row gets its own timestamp in epoch milliseconds at the moment
                    // it is built.
                    regionValues.put(IntKeyXorDecoder.decryptStringWithKey(1083, ""), new Date().getTime());

                    // Insert
                    parent.getContentResolver().insert(SubscriberRegionsProvider.CONTENT_URI, regionValues);
                }
            }
        }
    }

    /**
     * Insert the countries of the synced record, then their travel destinations
     * @param parent Activity used for context to access the database and resources
     * @param type Type stored with each country
     * @param countries Array of all Maps for each country
     * @param cardId ID of the card associated to the countries
     */
    private void insertSubscriberCountries(Context parent, int type, ArrayList<Object> countries, String cardId)
    {
        // Country rows are collected and written with one bulkInsert. Travel destinations for the
        // same countries follow only if at least one row was built.
        if(countries != null && !countries.isEmpty()) {

            ArrayList<ContentValues> values = new ArrayList<ContentValues>();
            for (Object o : countries)
            {
                Map<String, Object> next = (Map<String, Object>) o;

                // Empty country maps are skipped here and again in insertTravelDestinations, so
                // both tables get rows for the same non-empty entries.
                if (next.entrySet().iterator().hasNext()) {
                    ContentValues countryValues = new ContentValues();
                    if (MCSUserModel.getSharedInstance(parent).getUniqueSubscriberCredentials() != null) {
                        androidx.activity.o_2.n(parent, countryValues, IntKeyXorDecoder.decryptStringWithKey(5, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(10, "")) != null) {
                        android.support.v4.media.a_2.d(8, "", next, countryValues, IntKeyXorDecoder.decryptStringWithKey(4, ""));
                    }

                    if (cardId != null) {
                        countryValues.put(IntKeyXorDecoder.decryptStringWithKey(119, ""), cardId);
                    }

                    countryValues.put(IntKeyXorDecoder.decryptStringWithKey(117, ""), Integer.valueOf(1));

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(207, "")) != null) {
                        android.support.v4.media.a_2.d(6, "", next, countryValues, IntKeyXorDecoder.decryptStringWithKey(525, ""));
                    }

                    // type distinguishes pickup-sourced (5) from travel-destination-sourced (6)
                    // countries in the same table.
                    countryValues.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), type);

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(-68, "")) != null) {
                        android.support.v4.media.a_2.d(209, "", next, countryValues, IntKeyXorDecoder.decryptStringWithKey(126, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(12, "")) != null) {
                        android.support.v4.media.a_2.d(3, "", next, countryValues, IntKeyXorDecoder.decryptStringWithKey(5, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(-23, "")) != null) {
                        android.support.v4.media.a_2.d(130, "", next, countryValues, IntKeyXorDecoder.decryptStringWithKey(6, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(109, "")) != null) {
                        android.support.v4.media.a_2.d(4, "", next, countryValues, IntKeyXorDecoder.decryptStringWithKey(217, ""));
                    }

                    // The timestamp is taken per country in epoch milliseconds.
                    countryValues.put(IntKeyXorDecoder.decryptStringWithKey(2703, ""), new Date().getTime());

                    values.add(countryValues);
                }
            }

            if (!values.isEmpty())
            {
                int size = values.size();
                ContentValues[] nextCv = new ContentValues[size];
                parent.getContentResolver().bulkInsert(SubscriberCountryProvider.CONTENT_URI, values.toArray(nextCv));

                // The original countries list is passed on, not the built rows, because the
                // destination fields are read from the same maps.
                insertTravelDestinations(parent, countries);
            }
        }
    }

    /**
     * Insert travel destination details
     * @param parent Activity used for context to access the database and resources
     * @param countries List of all countries
     */
    private void insertTravelDestinations(Context parent, ArrayList<Object> countries)
    {
        // Each non-empty country map yields one destination row, even when none of the three
        // optional fields is present. Such a row then carries only what the credentials step
        // added.
        if(countries != null && !countries.isEmpty()) {

            ArrayList<ContentValues> values = new ArrayList<ContentValues>();
            for (Object o : countries)
            {
                Map<String, Object> next = (Map<String, Object>) o;

                if (next.entrySet().iterator().hasNext()) {
                    ContentValues destValues = new ContentValues();
                    if (MCSUserModel.getSharedInstance(parent).getUniqueSubscriberCredentials() != null) {
                        androidx.activity.o_2.n(parent, destValues, IntKeyXorDecoder.decryptStringWithKey(1947, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(55, "")) != null) {
                        android.support.v4.media.a_2.d(5, "", next, destValues, IntKeyXorDecoder.decryptStringWithKey(6, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(92, "")) != null) {
                        android.support.v4.media.a_2.d(39, "", next, destValues, IntKeyXorDecoder.decryptStringWithKey(6, ""));
                    }

                    if (next.get(IntKeyXorDecoder.decryptStringWithKey(22, "")) != null) {
                        android.support.v4.media.a_2.d(1421, "", next, destValues, IntKeyXorDecoder.decryptStringWithKey(6, ""));
                    }

                    // Rows are collected and written in one bulkInsert after the loop.
                    values.add(destValues);
                }
            }

            if (!values.isEmpty())
            {
                int size = values.size();
                ContentValues[] nextCv = new ContentValues[size];

                parent.getContentResolver().bulkInsert(TravelDestinationProvider.CONTENT_URI, values.toArray(nextCv));
            }
        }
    }

    /**
     * Inserts the country entries of the synced record one by one
     * @param parent Activity used for context to access the database and resources
     * @param countries Array of all country entries
     * @param countryId ID stored with each entry
     */
    private void insertCountryEntries(Context parent, ArrayList<Object> countries, String countryId)
    {
        // Unlike insertSubscriberCountries, each entry is inserted individually. Its nested
        // destinations are written right after that entry, before the next entry is processed.
        if(countries != null && !countries.isEmpty()) {


            for (Object o : countries)
            {
                Map<String, Object> country = (Map<String, Object>) o;
                if (country.entrySet().iterator().hasNext()) {
                    ContentValues countryValues = new ContentValues();
                    // entryExcluded stays false unless the comparison below runs, so an entry
                    // missing that field, or with an empty value, is always inserted.
                    boolean entryExcluded = false;

                    if (MCSUserModel.getSharedInstance(parent).getUniqueSubscriberCredentials() != null) {
                        androidx.activity.o_2.n(parent, countryValues, IntKeyXorDecoder.decryptStringWithKey(6, ""));
                    }

                    if (countryId != null) {
                        countryValues.put(IntKeyXorDecoder.decryptStringWithKey(703, ""), countryId);
                    }

                    countryValues.put(IntKeyXorDecoder.decryptStringWithKey(441, ""), Integer.valueOf(2));

                    if (country.get(IntKeyXorDecoder.decryptStringWithKey(-88, "")) != null) {
                        // The stored name is a fixed prefix followed by the entry's value text. A
                        // null value under the read key throws a NullPointerException.
                        String entryName = IntKeyXorDecoder.decryptStringWithKey(4, "") + country.get(IntKeyXorDecoder.decryptStringWithKey(5, "")).toString();
                        countryValues.put(IntKeyXorDecoder.decryptStringWithKey(-13, ""), entryName);
                    }

                    countryValues.put(IntKeyXorDecoder.decryptStringWithKey(47, ""), Integer.valueOf(2));

                    // Entries whose value does not match are not inserted
                    if (country.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null && !TextUtils.isEmpty(country.get(IntKeyXorDecoder.decryptStringWithKey(1551, ""))
                            .toString()))
                    {
                        // The comparison ignores case, so differences in letter case alone never
                        // exclude an entry. Any other difference marks the entry as excluded.
                        entryExcluded = !country.get(IntKeyXorDecoder.decryptStringWithKey(-32, "")).toString()
                                .equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(39 * 27, ""));
                        android.support.v4.media.a_2.d(5, "", country, countryValues, IntKeyXorDecoder.decryptStringWithKey(44, ""));
                    }

                    if (country.get(IntKeyXorDecoder.decryptStringWithKey(49, "")) != null) {
                        android.support.v4.media.a_2.d(3, "", country, countryValues, IntKeyXorDecoder.decryptStringWithKey(5, ""));
                    }

                    if (country.get(IntKeyXorDecoder.decryptStringWithKey(-63, "")) != null) {
                        android.support.v4.media.a_2.d(4, "", country, countryValues, IntKeyXorDecoder.decryptStringWithKey(315, ""));
                    }

                    if (country.get(IntKeyXorDecoder.decryptStringWithKey(191, "")) != null) {
                        android.support.v4.media.a_2.d(2035, "", country, countryValues, IntKeyXorDecoder.decryptStringWithKey(817, ""));
                    }

                    countryValues.put(IntKeyXorDecoder.decryptStringWithKey(-60, ""), new Date().getTime());

                    // Insert
                    if (!entryExcluded) {
                        // Only included entries are inserted, and only included entries get their
                        // nested destination list written.
                        parent.getContentResolver().insert(SubscriberCountryProvider.CONTENT_URI, countryValues);
                        if (country.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, "")) && country.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null) {
                            ArrayList<Object> destinations = (ArrayList<Object>) country.get(IntKeyXorDecoder.decryptStringWithKey(74, ""));
                            // The tag id stored with each destination is a fixed prefix followed
                            // by the entry's value text, so destinations can be tied back to the
                            // entry they came from.
                            insertTravelDestinationsTagged(parent, destinations, IntKeyXorDecoder.decryptStringWithKey(-85, "") +
                                    country.get(IntKeyXorDecoder.decryptStringWithKey(147, "")).toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts all travel destination entries for a tag
     * @param parent Activity used for context to access the database and resources
     * @param tags List of all entries associated to the tag
     * @param tagId ID stored with each entry
     */
    private void insertTravelDestinationsTagged(Context parent, ArrayList<Object> tags, String tagId)
    {
        // A null or empty list writes nothing. Otherwise every element yields exactly one row, in
        // a single bulkInsert.
        if(tags != null && !tags.isEmpty()) {

            ArrayList<ContentValues> values = new ArrayList<ContentValues>();
            for (Object o : tags)
            {
                // The cast requires each element to be a HashMap specifically; another Map
                // implementation throws ClassCastException.
                HashMap<String, Object> next = (HashMap<String, Object>) o;

                ContentValues travelDestinationValues = new ContentValues();
                if (MCSUserModel.getSharedInstance(parent).getUniqueSubscriberCredentials() != null) {
                    androidx.activity.o_2.n(parent, travelDestinationValues, XorStringDecoder.decryptString("", 6));
                }

                if (tagId != null) {
                    travelDestinationValues.put(XorStringDecoder.decryptString("", 9), tagId);
                }

                // Use the first value when present, else the second one
                String primaryValue = (String) next.get(XorStringDecoder.decryptString("", 351));
                // Both values are cast to String, so non-string values fail here. The fallback is
                // stored even when it is null, so a row is written whether or not either value
                // exists.
                String fallbackValue = (String) next.get(XorStringDecoder.decryptString("", 9));

                // StringUtils.isEmpty treats both null and an empty primary value as missing. For
                // example, a primary value of "" with a fallback of X stores X.
                if (!StringUtils.isEmpty(primaryValue)) {
                    travelDestinationValues.put(XorStringDecoder.decryptString("", 671), primaryValue);
                } else {
                    travelDestinationValues.put(XorStringDecoder.decryptString("", 27), fallbackValue);
                }

                values.add(travelDestinationValues);
            }

            // Only insert if we have values
            if (!values.isEmpty()) {

                int size = values.size();
                ContentValues[] nextCv = new ContentValues[size];

                // Insert
                parent.getContentResolver().bulkInsert(TravelDestinationProvider.CONTENT_URI, values.toArray(nextCv));
            }
        }
    }

    /**
     * Insert messages from the synced record
     * @param parent Activity used for context to access the database and resources
     * @param messages List of all messages received for the synced card
     * @param cardId ID stored with each message
     */
    private void insertMessages(Context parent, List<Object> messages, String cardId)
    {
        // Messages are written with one bulkInsert. A null or empty list writes nothing and sends
        // no notification from this method.
        if(messages != null && !messages.isEmpty()) {

            ArrayList<ContentValues> values = new ArrayList<ContentValues>();

            for(Object o : messages)
            {
                // Each element must be a map; a null element fails on the first get.
                Map<String, Object> nextEntry = (Map<String, Object>) o;

                ContentValues messageValues = new ContentValues();
                androidx.activity.o_2.n(parent, messageValues, IntKeyXorDecoder.decryptStringWithKey(3, ""));

                if (nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null) {
                    android.support.v4.media.a_2.d(4, "", nextEntry, messageValues, IntKeyXorDecoder.decryptStringWithKey(56, ""));
                }

                if (nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(2295, "")) != null) {
                    android.support.v4.media.a_2.d(25, "", nextEntry, messageValues, IntKeyXorDecoder.decryptStringWithKey(152, ""));
                }

                if (nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null) {
                    // URLEncoder.encode applies form encoding with the charset named next, so a
                    // space becomes + and a slash becomes %2F before the value is stored.
                    String url = androidx.activity.l_2.a(-20, "", nextEntry);
                    try{
                        url = URLEncoder.encode(url, IntKeyXorDecoder.decryptStringWithKey(108, ""));
                    }
                    catch(Exception ex)
                    {
                        // Keep the value unencoded if encoding fails
                    }
                    messageValues.put(IntKeyXorDecoder.decryptStringWithKey(80, ""), url);
                }

                String details;
                // When the field is absent, details falls back to an empty string, so this column
                // is always set, never null.
                details = nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(-31, "")) != null ? androidx.activity.l_2.a(4, "", nextEntry) : "";
                messageValues.put(IntKeyXorDecoder.decryptStringWithKey(9, ""), details);

                if (Integer.parseInt("") == 0)
                    messageValues.put(IntKeyXorDecoder.decryptStringWithKey(15, ""), IntKeyXorDecoder.decryptStringWithKey(159, ""));

                if (nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(191, "")) != null) {
                    android.support.v4.media.a_2.d(3, "", nextEntry, messageValues, IntKeyXorDecoder.decryptStringWithKey(-72, ""));
                }

                if (nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(85, "")) != null) {
                    android.support.v4.media.a_2.d(4, "", nextEntry, messageValues, IntKeyXorDecoder.decryptStringWithKey(-15, ""));
                }

                if (nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(-56, "")) != null) {
                    android.support.v4.media.a_2.d(95, "", nextEntry, messageValues, IntKeyXorDecoder.decryptStringWithKey(5, ""));
                }

                if (nextEntry.get(IntKeyXorDecoder.decryptStringWithKey(2915, "")) != null) {
                    android.support.v4.media.a_2.d(3, "", nextEntry, messageValues, IntKeyXorDecoder.decryptStringWithKey(3, ""));
                }

                // The timestamp is taken per message in epoch milliseconds.
                messageValues.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), new Date().getTime());

                if (Integer.parseInt("") == 0)
                    messageValues.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), cardId);

                values.add(messageValues);
            }

            int size = values.size();
            ContentValues[] nextCv = new ContentValues[size];

            // Insert
            parent.getContentResolver().bulkInsert(MessageProvider.CONTENT_URI, values.toArray(nextCv));
        }
        }

    /**
     * Creates alert group and channel mappings from the passed data
     * @param parent Activity used for context to access the database and resources
     * @param accountId Account ID to be used as foreign key for all records created
     * @param cardData Data in which to look for the alerts
     */
    private void insertAlertMappings(Context parent, String accountId, Map<String, Object> cardData)
    {
        // Group mappings and channel mappings are gathered separately, then bulk-inserted into two
        // providers. Group mappings go in first.
        if(cardData != null && cardData.size() > 0) {

            List<ContentValues> connectionAlertsChannels = new ArrayList<ContentValues>();
            List<ContentValues> travelerAlertsChannels = new ArrayList<ContentValues>();

            // Without the alerts entry both lists stay empty and nothing is inserted.
            if(cardData.get(IntKeyXorDecoder.decryptStringWithKey(1045, "")) != null)
            {

                // Get the subscriber credentials
                String subscriberCredentials = MCSUserModel.getSharedInstance(parent).getUniqueSubscriberCredentials();

                // The alerts value must be a list of maps. A null element fails inside
                // populateAlertValues.
                List<Map<String,Object>> alerts = (List<Map<String,Object>>)cardData.get(IntKeyXorDecoder.decryptStringWithKey(6, ""));

                for(Map<String,Object> next : alerts)
                {
                    ContentValues alertValues = new ContentValues();

                    // Populate the values and add to the group mappings
                    populateAlertValues(accountId, subscriberCredentials, alertValues, next);
                    // Every alert yields one group-mapping row, whether or not it has channels.
                    connectionAlertsChannels.add(alertValues);

                    // If we have a mapping, populate the table using the data
                    if(next.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null)
                    {
                        // A null channel list is skipped. An empty one adds no rows.
                        List<Map<String,Object>> connectChnnls = (List<Map<String,Object>>)next.get(IntKeyXorDecoder.decryptStringWithKey(6, ""));
                        if(connectChnnls != null)
                        {
                            for(Map<String, Object> connectionChannel : connectChnnls)
                            {
                                // The subscriber credentials go into buildAlertValues' first
                                // parameter and the account id into its second. As a result, the
                                // credentials column is set only when non-empty, while the account
                                // id is always written. The Integer read from the alert is unboxed
                                // to int, so a missing value throws a NullPointerException.
                                ContentValues channel = buildAlertValues(subscriberCredentials, accountId, (Integer) next.get(IntKeyXorDecoder.decryptStringWithKey(319, "")), connectionChannel);
                                travelerAlertsChannels.add(channel);
                            }
                        }
                    }
                }
            }

            // bulkInsert runs only when there are rows, so a card without alerts makes no provider
            // call.
            if(!connectionAlertsChannels.isEmpty()){
                int size = connectionAlertsChannels.size();
                ContentValues[] values = new ContentValues[size];
                ContentResolver resolver = parent.getContentResolver();
                resolver.bulkInsert(AlertGroupMappingProvider.CONTENT_URI, connectionAlertsChannels.toArray(values));
            }

            // Channel mappings are inserted after the group mappings, in one bulk call for all
            // alerts of the card.
            if(!travelerAlertsChannels.isEmpty()){
                int size = travelerAlertsChannels.size();
                ContentValues[] values = new ContentValues[size];
                ContentResolver resolver = parent.getContentResolver();

                resolver.bulkInsert(AlertChannelMappingProvider.CONTENT_URI, travelerAlertsChannels.toArray(values));
            }
        }
    }

    /**
     * Sets up the alert values based on the data passed
     * @param entity Account ID that will be used as the foreign key to the mappings
     * @param subCreds Subscriber credentials, stored when not empty
     * @param newValue ContentValues object that will hold the data
     * @param alertData The mapped data to pull alert data from
     */
    private void populateAlertValues(String entity, String subCreds, ContentValues newValue, Map<String, Object> alertData)
    {
        // Each optional field is cast to Integer or Boolean as it is copied, so values of another
        // type fail with a ClassCastException.
        if (alertData.get(IntKeyXorDecoder.decryptStringWithKey(2205, "")) != null) {
            newValue.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), (Integer) alertData.get(IntKeyXorDecoder.decryptStringWithKey(78, "")));
        }

        if (alertData.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null) {
            newValue.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), (Boolean) alertData.get(IntKeyXorDecoder.decryptStringWithKey(54, "")));
        }

        if (alertData.get(IntKeyXorDecoder.decryptStringWithKey(198, "")) != null) {
            newValue.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), (Integer) alertData.get(IntKeyXorDecoder.decryptStringWithKey(6, "")));
        }

        // The account id is written unconditionally, even when it is null.
        newValue.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), entity);

        // TextUtils.isEmpty covers both null and empty credentials, so neither case writes the
        // column.
        if(!TextUtils.isEmpty(subCreds))
            newValue.put(IntKeyXorDecoder.decryptStringWithKey(759, ""), subCreds);
    }

    /**
     * Creates the values of an alert channel record
     * @param address String stored when not empty
     * @param subCreds String stored with the record
     * @param transport Integer stored with the record
     * @param alertData Map object with the data for the channel
     * @return ContentValues object containing the values to be inserted
     */
    private ContentValues buildAlertValues(String address, String subCreds, int transport, Map<String, Object> alertData)
    {
        // Each optional channel field is copied only when present. The two trailing parameters are
        // always written, and the first parameter only when non-empty.
        ContentValues newChannel = new ContentValues();

        if (alertData.get(XorStringDecoder.decryptString("", 255)) != null) {
            androidx.activity.p_2.l("", 47, alertData, newChannel, XorStringDecoder.decryptString("", 142));
        }

        if (alertData.get(XorStringDecoder.decryptString("", 58)) != null) {
            newChannel.put(XorStringDecoder.decryptString("", 124), (Boolean) alertData.get(XorStringDecoder.decryptString("", 297)));
        }

        if (alertData.get(XorStringDecoder.decryptString("", 4)) != null) {
            newChannel.put(XorStringDecoder.decryptString("", 4), (Boolean) alertData.get(XorStringDecoder.decryptString("", 305)));
        }

        if (alertData.get(XorStringDecoder.decryptString("", -72)) != null) {
            newChannel.put(XorStringDecoder.decryptString("", 1247), (Integer) alertData.get(XorStringDecoder.decryptString("", 1365)));
        }

        // The attachment list is serialized with Gson into a JSON array string, for example
        // ["a","b"], so it fits a single text column.
        if (alertData.get(XorStringDecoder.decryptString("", 2)) != null) {
            List<String> attachments = (List<String>) alertData.get(XorStringDecoder.decryptString("", 1953));
            com.google.gson.Gson assembler = new com.google.gson.Gson();

            String json = assembler.toJson(attachments);
            newChannel.put(XorStringDecoder.decryptString("", 52), json);
        }

        // transport is an int here, so the caller has already unboxed it.
        newChannel.put(XorStringDecoder.decryptString("", 69), transport);

        newChannel.put(XorStringDecoder.decryptString("", -89), subCreds);

        // address is written only when it is non-null and non-empty.
        if(!TextUtils.isEmpty(address))
            newChannel.put(XorStringDecoder.decryptString("", 3), address);

        return newChannel;
    }

    /**
     * Iterates recipient details fields and applies them to result
     * @param parent Context passed to the wallet helper
     * @param data Card data holding the recipient details
     * @param result Values that will be updated to include additional details for the record
     * @param activePaymentInformation Object from which the last four characters of a value are taken
     */
    private void applyRecipientFields(Context parent, Map<String, Object> data, ContentValues result, Map<String,Object> activePaymentInformation)
    {
        // recipientData is cast from the card map. The caller only checked that it is present, so
        // a non-map value throws a ClassCastException.
        Map<String, Object> recipientData = (Map<String, Object>) data.get(IntKeyXorDecoder.decryptStringWithKey(62, ""));

        // Set values
        result.put(IntKeyXorDecoder.decryptStringWithKey(79, ""), "");
        // These recipient columns start empty, so a card whose recipient list matches none of the
        // cases still has defined values.
        result.put(IntKeyXorDecoder.decryptStringWithKey(39, ""), "");
        result.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), "");

        // Two response shapes are handled: a list of recipient maps, checked first, or a list of
        // plain strings. Only one branch runs per card.
        if(recipientData.containsKey(IntKeyXorDecoder.decryptStringWithKey(50, ""))
                && recipientData.get(IntKeyXorDecoder.decryptStringWithKey(184, "")) != null)
        {
            ArrayList<Object> recipients = (ArrayList<Object>)recipientData.get(IntKeyXorDecoder.decryptStringWithKey(69, ""));

            // Each recipient map's type text is compared case-insensitively against three fixed
            // strings in order. The first match wins, and a recipient matching none adds nothing.
            // A recipient without a type value throws a NullPointerException.
            for (Object r : recipients){
                Map<String, Object> recipient = (Map<String, Object>) r;
                if (((String) recipient.get(IntKeyXorDecoder.decryptStringWithKey(1665, ""))).equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(514 / 137, ""))) {
                    result.put(IntKeyXorDecoder.decryptStringWithKey(2385, ""), "");
                    android.support.v4.media.a_2.d(1827, "", recipientData, result, IntKeyXorDecoder.decryptStringWithKey(168, ""));

                    Map<String, Object> walletDetails = (Map<String, Object>) r;
                    if(walletDetails.containsKey(IntKeyXorDecoder.decryptStringWithKey(66, ""))
                            && walletDetails.get(IntKeyXorDecoder.decryptStringWithKey(21, "")) != null)
                    {
                        // For a recipient with tokens, each token is registered through
                        // GooglePayWalletHelper.insertToken, along with two token fields and the
                        // last four characters taken from packageDetails.
                        ArrayList<Object> tokens = (ArrayList<Object>)walletDetails.get(IntKeyXorDecoder.decryptStringWithKey(171, ""));
                        for (Object t : tokens) {
                            Map<String, Object> nextToken = (Map<String, Object>) t;

                            // last four characters of the value
                            String cardLast4 = activePaymentInformation.get(IntKeyXorDecoder.decryptStringWithKey(6, "")).toString();
                            // The last four characters are taken with substring from length minus
                            // 4. For "1234567890" this gives "7890". A value shorter than four
                            // characters throws StringIndexOutOfBoundsException.
                            cardLast4 = cardLast4.substring(cardLast4.length() - 4);

                            GooglePayWalletHelper.insertToken(parent,
                                    (String)nextToken.get(IntKeyXorDecoder.decryptStringWithKey(627, "")),
                                    cardLast4,
                                    (String)nextToken.get(IntKeyXorDecoder.decryptStringWithKey(3, "")));
                       }
                   }
                }
                else if (((String) recipient.get(IntKeyXorDecoder.decryptStringWithKey(98, ""))).equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(133 / 1, ""))) {
                    result.put(IntKeyXorDecoder.decryptStringWithKey(126, ""), "");
                    android.support.v4.media.a_2.d(12, "", recipientData, result, IntKeyXorDecoder.decryptStringWithKey(82, ""));
                    Map<String, Object> walletDetails = (Map<String, Object>) r;
                    if(walletDetails.containsKey(IntKeyXorDecoder.decryptStringWithKey(4, ""))
                            && walletDetails.get(IntKeyXorDecoder.decryptStringWithKey(1425, "")) != null)
                    {
                        ArrayList<Object> tokens = (ArrayList<Object>)walletDetails.get(IntKeyXorDecoder.decryptStringWithKey(185, ""));
                        for (Object t : tokens) {
                            Map<String, Object> nextToken = (Map<String, Object>) t;
                            // last four characters of the value
                            String cardLast4 = activePaymentInformation.get(IntKeyXorDecoder.decryptStringWithKey(106, "")).toString();
                            // The same last-four value is recomputed for every token, so each
                            // insertToken call gets the same card suffix.
                            cardLast4 = cardLast4.substring(cardLast4.length() - 4);

                            GooglePayWalletHelper.insertToken(parent,
                                    (String)nextToken.get(IntKeyXorDecoder.decryptStringWithKey(15, "")),
                                    cardLast4,
                                    (String)nextToken.get(IntKeyXorDecoder.decryptStringWithKey(-67, "")));
                        }
                    }
                }
                else if (((String) recipient.get(IntKeyXorDecoder.decryptStringWithKey(5, ""))).equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(338 / 54, ""))) {
                    // This case sets its flag and, when the nested value exists, stores it as JSON
                    // produced by Gson. No wallet tokens are registered for it.
                    result.put(IntKeyXorDecoder.decryptStringWithKey(187, ""), "");

                    if(recipient.containsKey(IntKeyXorDecoder.decryptStringWithKey(817, ""))
                            && recipient.get(IntKeyXorDecoder.decryptStringWithKey(837, "")) != null)
                    {
                        com.google.gson.Gson nextAssembler = new com.google.gson.Gson();

                        result.put(IntKeyXorDecoder.decryptStringWithKey(2279, ""), nextAssembler.toJson(recipient.get(IntKeyXorDecoder.decryptStringWithKey(125, ""))));
                    }
                }
            }
        }
        else if(recipientData.get(IntKeyXorDecoder.decryptStringWithKey(120, "")) != null)
        {
            // Loop the array and set the flags on the card
            for(String recipient : (ArrayList<String>)recipientData.get(IntKeyXorDecoder.decryptStringWithKey(-16, "")))
            {
                // Make sure string is not empty
                if (TextUtils.isEmpty(recipient)) {
                    // Empty or null strings in the plain-string list are skipped before the
                    // case-insensitive comparisons.
                    continue;
                }

                // Only two string values set flags; any other string leaves the row unchanged.
                if (recipient.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(-25, ""))) {
                    result.put(IntKeyXorDecoder.decryptStringWithKey(-63, ""), "");
                }
                else if (recipient.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(129, ""))) {
                    result.put(IntKeyXorDecoder.decryptStringWithKey(29, ""), "");
                }
            }
        }
    }


    /**
     * Processes the card attributes information from the response and stores it in the database per card.
     *
     * @param parent Activity used for context to access the database and resources
     * @param cardAttributes Card Attribute data from the response in a multi-dimensional hashmap
     * @param cardId ID to use as foreign key to the card object in the database
     */
    private void insertCardAttributes(Context parent, List<Object> cardAttributes, String cardId){

        // A null or empty list returns before any provider call, so no bulkInsert with an empty
        // array is made.
        if(cardAttributes == null || cardAttributes.isEmpty()) {
            return;
        }

        ArrayList<ContentValues> cardAttributesValues = new ArrayList<ContentValues>();

        //Process each record contained in the list.
        for(Object o : cardAttributes){

            ContentValues cvCardAttributes = new ContentValues();

            // Each element must be a map; a null element fails on the first containsKey call.
            Map<String, Object> nextEntry = (Map<String, Object>) o;

            androidx.activity.o_2.n(parent, cvCardAttributes, XorStringDecoder.decryptString("", -38));

            if (cardId != null) {
                cvCardAttributes.put(XorStringDecoder.decryptString("", 5), cardId);
            }

            //Add any optional attributes that are populated in the response.
            if(nextEntry.containsKey(XorStringDecoder.decryptString("", -46)) && nextEntry.get(XorStringDecoder.decryptString("", 14)) != null) {
                androidx.activity.p_2.l("", 216, nextEntry, cvCardAttributes, XorStringDecoder.decryptString("", 6));
            }

            if(nextEntry.containsKey(XorStringDecoder.decryptString("", 59)) && nextEntry.get(XorStringDecoder.decryptString("", 136)) != null) {
                androidx.activity.p_2.l("", 22, nextEntry, cvCardAttributes, XorStringDecoder.decryptString("", 99));
            }

            if(nextEntry.containsKey(XorStringDecoder.decryptString("", 135)) && nextEntry.get(XorStringDecoder.decryptString("", 1045)) != null) {
                androidx.activity.p_2.l("", 4, nextEntry, cvCardAttributes, XorStringDecoder.decryptString("", 5));
            }else{
                // When the field is missing, the column gets the text "true" from String.valueOf,
                // not a boolean value.
                cvCardAttributes.put(XorStringDecoder.decryptString("", 5), String.valueOf(true));
            }

            if(nextEntry.containsKey(XorStringDecoder.decryptString("", 3)) && nextEntry.get(XorStringDecoder.decryptString("", 3087)) != null) {
                androidx.activity.p_2.l("", 28, nextEntry, cvCardAttributes, XorStringDecoder.decryptString("", 1));
            }else{
                // When the response has no value for this field, the current time in epoch
                // milliseconds is stored instead.
                cvCardAttributes.put(XorStringDecoder.decryptString("", 220), new Date().getTime());
            }

            cardAttributesValues.add(cvCardAttributes);
        }

        //Insert results.
        int size = cardAttributesValues.size();
        ContentValues[] nextCv = new ContentValues[size];
        ContentResolver resolver = parent.getContentResolver();

        // All attribute rows for the card go in with a single bulkInsert.
        resolver.bulkInsert(CardAttributeProvider.CONTENT_URI, cardAttributesValues.toArray(nextCv));
    }


    /**
     * Processes the card-account mapping information from the response and stores it in the database.
     * A mapping is only inserted when a record exists for its account.
     *
     * @param parent Activity used for context to access the database and resources
     * @param cardAccountMappings Card-Account mapping data from the response in a multi-dimensional hashmap
     * @param cardId ID to use as foreign key to the card object in the database
     */
    private void insertCardAccountMappings(Context parent, List<Object> cardAccountMappings, String cardId){

        // A null or empty list returns at once. Otherwise each mapping is checked and inserted
        // individually.
        if(cardAccountMappings == null || cardAccountMappings.isEmpty()){
            return;
        }

        for(Object o : cardAccountMappings){

            ContentValues cvCardAccountMapping = new ContentValues();

            // Each element must be a HashMap specifically; another Map type throws
            // ClassCastException.
            HashMap<String, Object> next = (HashMap<String, Object>) o;

            androidx.activity.o_2.n(parent, cvCardAccountMapping, IntKeyXorDecoder.decryptStringWithKey(1537, ""));

            if(next.get(IntKeyXorDecoder.decryptStringWithKey(23, "")) != null) {
                // The value is stored as its toString text, so numeric ids become strings in this
                // column.
                cvCardAccountMapping.put(IntKeyXorDecoder.decryptStringWithKey(57, ""), next.get(IntKeyXorDecoder.decryptStringWithKey(182, "")).toString());
            }

            //CardId
            if (cardId != null) {
                cvCardAccountMapping.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), cardId);
            }

            if(next.get(IntKeyXorDecoder.decryptStringWithKey(207, "")) != null){
                // This field is likewise stored as text via toString.
                cvCardAccountMapping.put(IntKeyXorDecoder.decryptStringWithKey(165, ""),next.get(IntKeyXorDecoder.decryptStringWithKey(31, "")).toString());
            }

            //AddedTimestamp
            cvCardAccountMapping.put(IntKeyXorDecoder.decryptStringWithKey(475, ""), new Date().getTime());

            //Only insert mapping records for which an account record exists.
            if (hasAccountRecord(parent, next.get(IntKeyXorDecoder.decryptStringWithKey(481, "")))) {

                // A mapping is inserted only when hasAccountRecord finds an account row. Mappings
                // for unknown accounts are dropped without any error, one query per mapping.
                parent.getContentResolver().insert(CardAccountMappingProvider.CONTENT_URI, cvCardAccountMapping);
            }
        }
    }

    /**
     * Checks to see if a record exists in the database for an accountId.
     *
     * @param context The application context
     * @param accountId The accountId for which to check
     * @return Whether or not one exists
     */
    private boolean hasAccountRecord(Context context, Object accountId){
        // found stays false for a null accountId, and no query is made in that case.
        boolean found = false;

        if(accountId != null) {

            String[] columns = new String[1];
            columns[0] = IntKeyXorDecoder.decryptStringWithKey(25 * 59, "");

            //Construct uri for the account record.
            StringBuilder uri = new StringBuilder();
            // The account id's text is appended to AccountProvider.CONTENT_URI, so the lookup goes
            // to a single account's URI rather than using a selection.
            uri.append(AccountProvider.CONTENT_URI);
            uri.append("");
            uri.append(accountId.toString());
            Uri toUri = Uri.parse(uri.toString());

            // Only one column is requested, because only the existence of a row matters here.
            Cursor matchingRecords = context.getContentResolver().query(toUri, columns, null, null, null);
            if (matchingRecords != null) {
                // moveToNext returns true when the cursor has at least one row, so any matching
                // account row counts as found. A null cursor leaves found false.
                found = matchingRecords.moveToNext();
                if (!matchingRecords.isClosed()) {
                    matchingRecords.close();
                }
            }
        }
        return found;
    }
}
