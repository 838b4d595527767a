/*
 * Static helpers for a travel-plan workflow: they store and read a travel plan id and two flags in
 * SharedPreferences, load a plan's destinations from a content provider, and look up US state and
 * country names. loadDestinations queries the provider with the PROJECTION columns and turns each
 * row into a TravelPlanDestination. It names each destination through getCountryName2 and
 * getStateName, which search lists from AssetStore for the app's default group id. getUsStates
 * builds its state list from string array resources instead. The class keeps no state of its own
 * apart from PROJECTION.
 */
package com.beltera.mcs.views.travelplan.workflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.o_2;
import androidx.appcompat.widget.r0_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.database.TravelDestinationProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.model.travelplan.TravelPlanDestination;

import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelPlanUtils {

    //************************************************* CONSTANTS ********************************************//
    // Columns queried from the travel destination provider
    static final String[] PROJECTION = new String[] {
            IntKeyXorDecoder.decode(4, ""),
            IntKeyXorDecoder.decode(1785, ""),
            IntKeyXorDecoder.decode(1271, "")
    };


    public static void setPreferenceInt(Context context, int travelplanid) {
        SharedPreferences pref = null;
        try {
            pref = context.getSharedPreferences(XorStringDecoder.decode("", 96), 0);
            // A non-positive id clears the stored entry instead of saving it, so 0 or -1 removes
            // it while 7 stores 7; apply() writes in the background.
            if(travelplanid <= 0) {
                pref.edit().remove(XorStringDecoder.decode("", 5)).apply();
            } else {
                pref.edit().putInt(XorStringDecoder.decode("", 4), travelplanid).apply();
            }
        } catch(TravelPlanHelper$IOException e) {

        }
    }

    /**
     * The second argument is only a default: getInt returns it when nothing is stored, but if the
     * caught exception is thrown the method returns 0 instead.
     */
    public static int getPreferenceInt(Context context, int travelplanid) {
        int travelplanIdentifier = 0;

        try {
            SharedPreferences settings = context.getSharedPreferences(XorStringDecoder.decode("", 671), 0);
            travelplanIdentifier = settings.getInt(XorStringDecoder.decode("", 1325), travelplanid);
        }
        catch(TravelPlanHelper$IOException E) {

        }

        return travelplanIdentifier;
    }


    /**
     * The value is stored as a string and parsed here, so "42" gives 42, while a missing key gives
     * "" and parseInt throws, which is logged and yields 0.
     */
    public static int getPreferenceIntValue(Context context, String pref_key) {
        int value = 0;
        SharedPreferences pref = context.getSharedPreferences(XorStringDecoder.decode("", 5), 0);
        String modified_date = pref.getString(pref_key, "");
        try {
            value = Integer.parseInt(modified_date);
        }
        catch (Exception e) {
            new AppLogger().logInfo(XorStringDecoder.decode("", 208), XorStringDecoder.decode("", 6) + e.getMessage());
        }
        return value;
    }

    /**
     * Reads a boolean flag that is false when absent or when the caught exception is thrown.
     */
    public static boolean isAlternatePreferenceEnabled(Context context) {
        boolean result = false;
        try {
            SharedPreferences pref = context.getSharedPreferences(IntKeyXorDecoder.decode(34, ""), 0);
            result = pref.getBoolean(IntKeyXorDecoder.decode(-5, ""), false);
        } catch (TravelPlanHelper$IOException e) {
        }

        return result;
    }


    /**
     * Same pattern as isAlternatePreferenceEnabled, but on a separate preferences file and key.
     */
    public static boolean isPreferenceEnabled(Context context) {
        boolean result = false;

        try {
            SharedPreferences pref = context.getSharedPreferences(XorStringDecoder.decode("", 3), 0);
            result = pref.getBoolean(XorStringDecoder.decode("", -2), false);
        } catch (TravelPlanHelper$IOException e) {

        }

        return result;
    }



    /**
     * Fills travelPlan in place from the provider; if isInfill is true no query runs and the plan
     * is left unchanged.
     */
    public static void loadDestinations(Context context, OndotSubscriberTravelPlan travelPlan, boolean isInfill) {
        Cursor cursor = null;

        // The query URI is the provider's content URI followed by the plan id.
        StringBuilder url = new StringBuilder();
        url.append(TravelDestinationProvider.CONTENT_URI);
        url.append("");
        url.append(travelPlan.getTravelPlanId());

        Uri uri = Uri.parse(url.toString());

        if (!isInfill) {
            cursor = context.getContentResolver().query(uri,
                    PROJECTION,
                    null,
                    null,
                    null);
        }

        if (cursor != null) {
            ArrayList<TravelPlanDestination> tempList = new ArrayList<TravelPlanDestination>();
            while (cursor.moveToNext()) {
                String travelPlanDestinationId = o_2.h("", 185, cursor);
                String countryId = o_2.h("", 605, cursor);
                String stateId = o_2.h("", 166, cursor);

                TravelPlanDestination travelDestination = new TravelPlanDestination();
                travelDestination.setTravelPlanReferenceId(travelPlanDestinationId);
                travelDestination.setCountryId(countryId);
                // The country name is looked up from the id just set, so it depends on
                // getCountryName2 matching that id.
                travelDestination.setCountryName(getCountryName2(context, travelDestination.getCountryId()));
                travelDestination.setStateId(stateId);

                String name = getStateName(context, travelDestination.getStateId());
                // An empty state name is kept as it is; only a non-empty name gets the decoded
                // suffix appended.
                travelDestination.setStateName((StringUtils.isEmpty(name)) ? name : name + XorStringDecoder.decode("", 425));

                tempList.add(travelDestination);
            }

            // When the query returns no rows, existing destinations and country on the plan are
            // not overwritten; otherwise the plan takes its country from the first row.
            if (!tempList.isEmpty()) {
                travelPlan.setDestinations(tempList);
                travelPlan.setCountryId(tempList.get(0).getCountryId());
                travelPlan.setCountryName(tempList.get(0).getCountryName());
            }
        }

        // Closes the cursor once all rows are read; a null cursor, as in the infill case, is
        // skipped.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Returns one map per state with id, code and name entries, or null when the id or name arrays
     * are empty or differ in length.
     */
    public static List<Object> getUsStates(Context context) {
        ArrayList<Object> objectList = null;

        String[] ids = context.getResources().getStringArray(R.array.usa_state_id);
        String[] codes = context.getResources().getStringArray(R.array.usa_state_code);
        String[] names = context.getResources().getStringArray(R.array.usa_state_name);

        if (ids.length > 0 && names.length > 0 && ids.length == names.length) {
            objectList = new ArrayList<Object>();

            // codes is read with the same index as ids and names, so the three resource arrays are
            // expected to line up entry by entry.
            for (int i = 0; i < ids.length; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put(IntKeyXorDecoder.decode(105, ""), ids[i]);
                map.put(IntKeyXorDecoder.decode(154, ""), codes[i]);
                map.put(IntKeyXorDecoder.decode(6, ""), names[i]);
                objectList.add(map);
            }
        }

        return objectList;
    }


    public static String getStateName(Context context, String usStateCode) {
        String stateName;

        try {
            stateName = "";

            // A null or empty code returns "" without touching the asset store.
            if (TextUtils.isEmpty(usStateCode)) {
                return stateName;
            }

            String ondotAppGroupId = context.getString(R.string.app_default_group_id);

            AssetStore assetStore = AssetStore.getInstance();
            for (Object object : assetStore.getList(context, IntKeyXorDecoder.decode(8, ""), IntKeyXorDecoder.decode(49, ""), ondotAppGroupId)) {
                if (object instanceof HashMap<?, ?>) {
                    HashMap<?, ?> map = (HashMap<?, ?>) object;
                    // The comparison ignores case, and the loop returns on the first matching
                    // entry.
                    if (map.containsKey(IntKeyXorDecoder.decode(5, "")) && map.get(IntKeyXorDecoder.decode(4, "")).toString().equalsIgnoreCase(usStateCode)) {
                        return map.get(IntKeyXorDecoder.decode(6, "")).toString();
                    }
                }
            }
        } catch (TravelPlanHelper$IOException e) {
            // On the caught exception the result is null rather than "", so callers see a
            // different value than for "no match".
            stateName = null;
        }

        return stateName;
    }

    /**
     * Returns the value of the first asset entry whose id matches countryId ignoring case, or ""
     * when none does.
     */
    public static String getCountryName2(Context context, String countryId) {
        String value = "";
        String ondotAppGroupId = context.getString(R.string.app_default_group_id);

        AssetStore assetStore = AssetStore.getInstance();
        for (Object object : assetStore.getList(context, XorStringDecoder.decode("", 5), XorStringDecoder.decode("", 7), ondotAppGroupId)) {
            if (object instanceof HashMap<?, ?>) {
                @SuppressWarnings("unchecked")
                HashMap<String, ?> map = (HashMap<String, ?>) object;

                if (map.get(XorStringDecoder.decode("", -26)).toString().equalsIgnoreCase(countryId)) {
                    value = r0_2.a("", 1159, map);
                    // Stops at the first match, so later duplicates with the same id are never
                    // used.
                    break;
                }
            }
        }

        return value;
    }
}
