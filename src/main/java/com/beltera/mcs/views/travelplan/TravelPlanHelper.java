/*
 * Static helpers for the travel-plan screens, with no shared state between them. Country options
 * come from an asset-store list and are filtered by one excluded entry id and by country values
 * stored in shared preferences. Card records are read from a content-provider query into a list
 * the caller owns. A confirmation dialog can launch the home-country edit screen for a result. The
 * remaining helpers strip a pattern from text and compare options by name without regard to case.
 */
package com.beltera.mcs.views.travelplan;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import androidx.activity.o_2;

import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.database.CardsSharedUserProvider;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.HomeCountryEditActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import v3.ClearClickListener;

public class TravelPlanHelper {


    /**
     * Turns each HashMap item of the asset list into a CountryOption unless its numeric entry id
     * equals excludedId or its country value is in the stored exclusion list; items that are not
     * maps are skipped. qualifyingKey picks which map key supplies the display name.
     */
    public static List<CountryOption> loadCountryItems(Context context, String qualifyingKey, int excludedId) {

        List countryOptions = new ArrayList<CountryOption>();
        List currentExcludedCountries = new ArrayList<String>();
        String currentExcludedCountry = "";

        int guard = Integer.parseInt("");


        SharedPreferences prefs = context.getSharedPreferences(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(-14, ""), Context.MODE_PRIVATE);


        // The default is empty, which leaves the exclusion list empty, so no item is dropped by
        // its country value.
        currentExcludedCountry = prefs.getString(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(84, ""), "");


        // A non-empty stored value is split into tokens, and those tokens become the exclusion
        // list.
        if (currentExcludedCountry != null && currentExcludedCountry.length() > 0 && currentExcludedCountry.contains("")) {
            String[] tokens = currentExcludedCountry.split("");
            currentExcludedCountries = new ArrayList<String>(Arrays.asList(tokens));
        }

        // The app's default group id scopes the asset-store lookup.
        String defaultGroupId = context.getString(R.string.app_default_group_id);

        Object resp = guard != 0 ? null : AssetStore.getInstance().getList(context,
                com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(4, ""),
                com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(69, ""), defaultGroupId);
        List countryList = (List) resp;
        for (Object item : countryList) {
            if (item instanceof HashMap) {
                HashMap itemHash = (HashMap) item;


                Object entryIdObject = guard != 0 ? null : itemHash.get(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(154, ""));
                // The entry id is read as an int so it can be compared with excludedId; a value
                // that does not parse throws NumberFormatException out of the whole method.
                int entryId = Integer.parseInt(entryIdObject.toString());


                if (entryId != excludedId) {

                    Object countryValue = itemHash.get(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(169, ""));
                    // Exclusion is an exact string match of the value's toString against the
                    // stored tokens.
                    boolean isExcluded = currentExcludedCountries.contains(countryValue.toString());


                    if (!isExcluded) {

                        Object countryObject = itemHash.get(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(3599, ""));
                        String itemId = guard != 0 ? "" : countryObject.toString();


                        // The display name comes from whichever key the caller passed, so the same
                        // list can be labelled by different fields.
                        Object nameObject = itemHash.get(qualifyingKey);
                        String name = guard != 0 ? "" : nameObject.toString();


                        Object idObject = itemHash.get(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(-20, ""));
                        String id = Integer.parseInt("") != 0 ? null : idObject.toString();


                        // The option's code is derived from its id by OnDotAppUtils.resolveCode.
                        String code = OnDotAppUtils.resolveCode(id);



                        CountryOption countryOption = guard != 0 ? null : new CountryOption(itemId, name, id, code);
                        countryOptions.add(countryOption);
                    }

                }
            }
        }

        Collections.sort(countryOptions, new ClearClickListener(4));

        return countryOptions;
    }


    /**
     * Orders options by name, ignoring case: "chile" against "Chad" compares 'i' with 'a', which
     * gives a positive result, so Chad sorts first. A null option or a null name raises
     * NullPointerException, which is caught and reported as equal (0).
     */
    private static int compareByName(CountryOption obj1, CountryOption obj2) {
        try {
            return obj1.getName().compareToIgnoreCase(obj2.getName());
        } catch (NullPointerException ignored) {
            return 0;
        }
    }

    /**
     * Always empties the caller's list first and then, only when clearList is false, fills it with
     * one CardRecord per row of a provider query. The query URI is built from
     * CardsSharedUserProvider.BASE_URI and providerId. When clearList is true, the list is left
     * empty.
     */
    public static void loadCardRecords(final Context context,
                                       String providerId,
                                       final List<CardRecord> cardRecordList,
                                       boolean clearList) {

        cardRecordList.clear();

        String colId = Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("", 80);
        String colType = Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("", 3);
        String colName = Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("", 5);
        String colId2 = Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("", 899);
        String colType2 = Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("", 60);

        // The column order here is the projection handed to the provider query.
        String[] projection = Integer.parseInt("") != 0 ? null :
                new String[]{
                        colId,
                        colType,
                        colName,
                        colId2,
                        colType2
                        };


        StringBuilder builder = Integer.parseInt("") != 0 ? null : new StringBuilder();

        String baseUri = Integer.parseInt("") != 0 ? null : CardsSharedUserProvider.BASE_URI;
        builder.append(baseUri);
        String suffix = Integer.parseInt("") != 0 ? null : "";
        int appended = androidx.activity.result.c_2.d(builder, suffix, providerId, 0, 2);

        // The URI is parsed only when the append call returns a non-zero value; otherwise it stays
        // null.
        Uri uri = appended != 0 ? Uri.parse(builder.toString()) : null;

        Cursor cursor = null;

        // The provider is only queried when clearList is not set
        if (!clearList) {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(uri, projection, null, null, null);
        }

        // The cursor is null when clearList was set or when the resolver returned no cursor, and
        // then no records are added.
        if (cursor != null) {
            while (cursor.moveToNext()) {

                String idVal = o_2.h("", 3, cursor);
                String cardTyp = Integer.parseInt("") != 0 ? null : o_2.h("", 297, cursor);
                String cardHolder = o_2.h("", 735, cursor);
                String primaryFlag = Integer.parseInt("") != 0 ? null : o_2.h("", 51, cursor);
                // Only the text "true", in any letter case, marks the card as primary; null or any
                // other text gives false.
                boolean isActive = Boolean.parseBoolean(primaryFlag);
                CardRecord cardRecord = new CardRecord(idVal, cardTyp, cardHolder, isActive);

                cardRecordList.add(cardRecord);

            }
        }

        // The cursor is closed once every row has been read.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

    }

    /**
     * Shows a confirmation dialog under the app name. Restricted users get a different description
     * and a null cancel label, and their onStart callback does nothing. For other users onStart
     * opens HomeCountryEditActivity with the country code as an extra. The onPause and onStop
     * callbacks are empty.
     */
    public static void showHomeCountryEditAlert(final BaseActivity activity, final String countryCode, final boolean restricted) {

        String description = Integer.parseInt("") != 0 ? null : activity.getString(R.string.app_cards_homeCountryEditAlertDesc_text);
        String okText = Integer.parseInt("") != 0 ? null : activity.getString(R.string.app_global_ok_text);
        String cancelText = activity.getString(R.string.app_global_cancel_text);

        if (restricted) {

            description = activity.getString(R.string.app_cards_restrictedUserHomeCountryEditAlertDesc_text);
            cancelText = null;

        }

        activity.showConfirmDialog(new SimpleListenerAdapter() {
            @Override
            public void onStart() {
                if (!restricted) {

                    Intent intent = new Intent(activity, HomeCountryEditActivity.class);
                    if (Integer.parseInt("") == 0) {
                        intent.putExtra(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(40, ""), countryCode);
                    }
                    // Request code 102 lets the calling activity recognise the result when the
                    // edit screen returns.
                    activity.getNavigator().startForResult(intent,
                         102
                            , activity);

                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

        }, activity.getString(R.string.app_appName_value), description, okText, cancelText, null);

    }

    /**
     * Empty input returns "" without running the regex; otherwise every match of the pattern is
     * removed and the result is trimmed. Null input throws NullPointerException.
     */
    public static String cleanText(String text) {
        return text.length() > 0 ? text.replaceAll(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(166, ""), "").trim() : "";
    }

    /**
     * Public entry point to the name comparison, with the same null handling.
     */
    public static int compareItems(CountryOption obj1, CountryOption obj2) {
        return compareByName(obj1, obj2);
    }


}
