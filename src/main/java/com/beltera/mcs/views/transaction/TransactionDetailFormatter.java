/*
 * Formats transaction details for display. It translates values through app string lookups, builds
 * receipt header text from regex matches against asset templates, renders sorted item rows
 * filtered by a field mask, and shows a merchant opening-hours dialog. The hours path runs
 * buildHoursMap, then putDayHours, then joinDaySlots to build an ordered day-to-text map, which
 * showHoursDialog hands to the adapter from createHoursAdapter. formatSortedItems sorts the rows
 * and then delegates to buildItemText. The outer class keeps no fields, so every result depends
 * only on the arguments, the assets and the resources.
 */
package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.activity.p_2;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.banking.bankinglibrary.activities.fragment.ActionClickListener3;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.transactionenrichment.MerchantHour;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no instance state, so one instance can serve any number of calls in any order.
 */
public class TransactionDetailFormatter {

    /**
     * Looks the value up with OnDotAppUtils.getAppString and returns the result, or "" when the
     * input or the lookup result is null or empty, so callers never get null from here.
     */
    public String translateValue(String value, String rId, Context context) {
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            // One specific input, compared ignoring case, is replaced by a different key before
            // the lookup, so both spellings resolve to the same string.
            if (value.equalsIgnoreCase(XorStringDecoder.decryptString("", 4))) {
                value = XorStringDecoder.decryptString("", 759);
            }

            final String result = OnDotAppUtils.getAppString(context, value,
                    XorStringDecoder.decryptString("", 3465),
                    XorStringDecoder.decryptString("", 3), rId);

            if (!TextUtils.isEmpty(result)) {
                return result;
            } else {
                return "";
            }
        }
    }
    // Inner class for ViewHolder
    public static class HourViewHolder extends RecyclerView.ViewHolder {
        /**
         * bindHolder puts the day name in titleView and the joined time-slot text in timeView.
         */
        TextView titleView;
        TextView timeView;

        /**
         * Both views are found once, when the holder is created, so each later bind only sets
         * text.
         */
        public HourViewHolder(View itemView){
            super(itemView);
            titleView = itemView.findViewById(R.id.tvHourDaytitle);
            timeView = itemView.findViewById(R.id.tvHourDayTime);
        }
    }

    // Dialog methods
    public void showHoursDialog(Context context, MerchantHour hours) {
        // A null schedule returns before any dialog is created, which also keeps buildHoursMap
        // from being called with null.
        if (hours == null) {
            return;
        }
        // The map is built before the dialog so that the adapter has all of its rows when it is
        // attached.
        final Map<String, String> hoursMap = buildHoursMap(context, hours);
        final Dialog dialog = OnDotDialogUtils.createDialog(context, R.layout.dialog_list_view);
        final RecyclerView rvEmptyList = dialog.findViewById(R.id.rvEmptyList);
        ((TextView) dialog.findViewById(R.id.tvEmptyTitle))
                .setText(context.getString(R.string.title_hours_of_operation));
        dialog.findViewById(R.id.btnEmptyOk).setOnClickListener(
                new ActionClickListener3(dialog, 14));
        // The adapter is attached before show() so that the list is filled when the dialog first
        // appears.
        rvEmptyList.setAdapter(createHoursAdapter(hoursMap));
        dialog.show();
        // The delayed transition must begin before the visibility change. TransitionManager
        // records the state at that point and animates the change that follows over 1000 ms.
        // Changing visibility first would make the list appear with no animation.
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(1000L);
        TransitionManager.beginDelayedTransition(rvEmptyList, autoTransition);
        rvEmptyList.setVisibility(View.VISIBLE);
    }

    /**
     * Appends one text fragment for each regex match of the header pattern in receipt. For each
     * match, its start offset selects a template line, and that line yields either a string
     * resource or a field value plus an optional localized ok or cancel label.
     */
    public String formatTemplate(String receipt, String okTag,
                                 String cancelTag, String channelId,
                                 Context context) {
        final StringBuilder sb = new StringBuilder();

        // A null or empty receipt skips all of the work and returns "".
        if (receipt != null && receipt.length() > 0) {
            final Map<String, Object> receiptFormatList =
                    AssetStore.getInstance().getMap(
                            context,
                            XorStringDecoder.decryptString("", 3),
                            XorStringDecoder.decryptString("", 127),
                            channelId);

            String headerPattern = "";
            String currentPattern = "";

            // Find header and current patterns
            if (receiptFormatList != null) {
                for (Object o : receiptFormatList.entrySet()) {
                    HashMap.Entry m = (HashMap.Entry) o;
                    if (o_2.p(917, 157, "", m.getValue().toString())) {
                        headerPattern = (String) m.getKey();
                    }
                    if (o_2.p(291, 54, "", m.getValue().toString())) {
                        currentPattern = (String) m.getKey();
                    }
                }
            }

            // The literal contains() test gates the template load, but the same string is then
            // compiled as a regex. Both have to succeed for any output to appear.
            if (!headerPattern.equals("") && receipt.contains(headerPattern)) {
                final List templateValues = AssetStore.getInstance().getList(
                        context,
                        XorStringDecoder.decryptString("", 94),
                        XorStringDecoder.decryptString("", 6),
                        channelId);

                if (templateValues != null) {
                    final ArrayList<Integer> headers = new ArrayList<>();
                    final Pattern r = Pattern.compile(headerPattern);
                    final Matcher m = r.matcher(receipt);
                    // Collects the start offset of every header match. For example, matches at
                    // characters 0 and 40 give the list [0, 40].
                    while (m.find()) {
                        headers.add(m.start());
                    }

                    final ArrayList<Integer> currentItemsMatches = new ArrayList<>();
                    final Pattern p = Pattern.compile(currentPattern);
                    final Matcher n = p.matcher(receipt);
                    while (n.find()) {
                        currentItemsMatches.add(n.start());
                    }

                    if (!headers.isEmpty()) {
                        for (int header_idx : headers) {
                            // Each offset is used as an index into templateValues. With the
                            // offsets [0, 40] and ten templates, offset 40 is skipped entirely and
                            // only offset 0 produces text.
                            if (header_idx >= templateValues.size() ||
                                    templateValues.get(header_idx) == null) {
                                continue;
                            }
                            HashMap templateHeaderLine =
                                    (HashMap) templateValues.get(header_idx);

                            // Overrides the indexed default with any template whose integer field
                            // equals the offset. Entries without the first key are skipped, and
                            // the last match wins. The compared field must hold an Integer, or the
                            // cast fails.
                            for (Object templateValuesHashMap : templateValues) {
                                if (((HashMap) templateValuesHashMap).get(
                                        XorStringDecoder.decryptString("", 885))
                                        == null) {
                                    continue;
                                }
                                if (((Integer) ((HashMap) templateValuesHashMap).get(
                                        XorStringDecoder.decryptString("", 3)))
                                        == header_idx) {
                                    templateHeaderLine = (HashMap) templateValuesHashMap;
                                }
                            }

                            // An empty template line adds nothing for this offset.
                            if (templateHeaderLine.size() > 0) {
                                final Resources res = context.getResources();
                                final StringBuilder sbs = new StringBuilder();
                                sbs.append(XorStringDecoder.decryptString("", 105))
                                        .append(templateHeaderLine.get(
                                                XorStringDecoder.decryptString("", 41)))
                                        .append(XorStringDecoder.decryptString("", 4));

                                // getIdentifier returns 0 when no resource has the built name,
                                // which is why the check is > 0.
                                final int resourceId = res.getIdentifier(sbs.toString(),
                                        XorStringDecoder.decryptString("", -64),
                                        context.getPackageName());

                                if (resourceId > 0) {
                                    sb.append(context.getResources().getString(resourceId)
                                            + XorStringDecoder.decryptString("", 102));
                                } else {
                                    // Without a resource, the template's own field text is used.
                                    // At most one of the ok or cancel labels follows, with the ok
                                    // branch checked first.
                                    sb.append(templateHeaderLine.get(
                                            XorStringDecoder.decryptString("", 78)).toString());
                                    if (templateHeaderLine.get(
                                            XorStringDecoder.decryptString("", 3249)) != null &&
                                            a0.b_2.l(80, 17, "", templateHeaderLine.get(
                                                    XorStringDecoder.decryptString("", 72)).toString())) {
                                        sb.append(XorStringDecoder.decryptString("", 138)
                                                + OnDotAppUtils.getAppString(
                                                context, okTag,
                                                XorStringDecoder.decryptString("", 4),
                                                XorStringDecoder.decryptString("", 4), channelId));
                                    } else if (templateHeaderLine.get(
                                            XorStringDecoder.decryptString("", 5)) != null &&
                                            a0.b_2.l(-55, 59, "", templateHeaderLine.get(
                                                    XorStringDecoder.decryptString("", 71)).toString())) {
                                        sb.append(XorStringDecoder.decryptString("", -24)
                                                + OnDotAppUtils.getAppString(
                                                context, cancelTag,
                                                XorStringDecoder.decryptString("", 1),
                                                XorStringDecoder.decryptString("", 109), channelId));
                                    }
                                    // This terminator follows the fallback text whether or not a
                                    // label was added. The resource branch supplies its own
                                    // separator instead.
                                    sb.append(XorStringDecoder.decryptString("", 6));
                                }
                            }
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Stores ints as strings: it reads the string stored for key, with value as the default, and
     * parses it. A stored "12" gives 12. A non-numeric stored string, a non-numeric default or a
     * stored non-String value all end in the catch, which returns 0 and logs the exception
     * message.
     */
    public static int getIntPreference(Context context, String key, String value) {
        final SharedPreferences sp = context.getSharedPreferences(
                IntKeyXorDecoder.decryptStringWithKey(95, ""),
                Context.MODE_PRIVATE);

        int stringValue;

        try {
            stringValue = Integer.parseInt(sp.getString(key, value));
        } catch (Exception e) {
            stringValue = 0;
            AppLogger logger = new AppLogger();
            logger.logInfo(
                    IntKeyXorDecoder.decryptStringWithKey(819, ""),
                    IntKeyXorDecoder.decryptStringWithKey(3, "") + e.getMessage());
        }

        return stringValue;
    }

    /**
     * Parses showFields into the field mask, so "5" gives mask 5 and a null or non-numeric value
     * gives 0. It then sorts the rows and builds their text. A null or empty items list returns ""
     * without calling buildItemText.
     */
    public String formatSortedItems(List<Object> items,
                                    String showFields,
                                    String rId, String rIdGift,
                                    String setCurrency, Context context) {

        final StringBuilder itemBuilder = new StringBuilder();
        String itemValue = "";
        int printItemField;
        if (showFields != null) {
            try {
                printItemField = Integer.parseInt(showFields);
            } catch (NumberFormatException e) {
                printItemField = 0;
            }
        } else {
            printItemField = 0;
        }

        List<HashMap<String, Object>> orderItemsArray = new ArrayList<>();

        if (items != null && !items.isEmpty()) {
            for (Object obj : items) {
                // Every element must be a HashMap, or the cast throws a ClassCastException.
                orderItemsArray.add((HashMap<String, Object>) obj);
            }

            // Sorting happens on a copy list, so the caller's list keeps its order while
            // buildItemText sees the sorted rows.
            Collections.sort(orderItemsArray, new TransactionMapComparator(
                    XorStringDecoder.decryptString("", 71), true));

            itemValue = buildItemText(orderItemsArray, printItemField,
                    rId, rIdGift, setCurrency, context);

            itemBuilder.append(itemValue);
        }
        return itemBuilder.toString();
    }

    /**
     * Builds the item description text from the rows whose field id is
     * enabled in the {@code showFields} bit mask.
     *
     * @param itemsArr          transaction item rows
     * @param showFields        bit mask of the fields to show
     * @param rIdQuantityInItem key looked up for the first label
     * @param rIdGift           key looked up for the second label
     * @param setCurrency       last argument of the label lookups
     * @param context           context
     * @return item description text
     */
    public String buildItemText(List<HashMap<String, Object>> itemsArr,
                                int showFields,
                                String rIdQuantityInItem,
                                String rIdGift, String setCurrency,
                                Context context) {
        try {
            final StringBuilder itemBuilder = new StringBuilder();

            for (HashMap<String, Object> itemRow : itemsArr) {

                // Each row's field id must parse as an int. Rows whose id is not enabled in
                // showFields add nothing.
                if (OnDotApiUtils.isBitSet(showFields, Integer.parseInt(
                        itemRow.get(IntKeyXorDecoder.decryptStringWithKey(30, "")).toString()))) {

                    // A row with id 30 contributes only when nothing has been written yet. If an
                    // earlier row already added text, any id-30 row adds nothing.
                    if (Integer.parseInt(
                            itemRow.get(IntKeyXorDecoder.decryptStringWithKey(30, "")).toString()) == 30) {
                        if (itemBuilder.length() <= 0) {
                            itemBuilder.append(
                                    itemRow.get(IntKeyXorDecoder.decryptStringWithKey(4, "")).toString()
                                            + IntKeyXorDecoder.decryptStringWithKey(124, ""));
                        }
                    } else {
                        // Other rows follow the same path as formatTemplate: they look for a
                        // string resource named from the row. If one exists, its text and a
                        // separator are appended.
                        final Resources res = context.getResources();

                        final StringBuilder sbs = new StringBuilder();
                        sbs.append(IntKeyXorDecoder.decryptStringWithKey(32, ""))
                                .append(itemRow.get(IntKeyXorDecoder.decryptStringWithKey(22, "")))
                                .append(IntKeyXorDecoder.decryptStringWithKey(3717, ""));

                        final int resourceId = res.getIdentifier(
                                sbs.toString(),
                                IntKeyXorDecoder.decryptStringWithKey(170, ""),
                                context.getPackageName());

                        if (resourceId > 0) {
                            itemBuilder.append(context.getResources().getString(resourceId)
                                    + IntKeyXorDecoder.decryptStringWithKey(693, ""));
                        } else {
                            // The fallback appends the row's own field text. At most one of the
                            // quantity or gift labels follows, each localized with setCurrency as
                            // the last lookup argument.
                            itemBuilder.append(
                                    itemRow.get(IntKeyXorDecoder.decryptStringWithKey(126, "")).toString());

                            if (itemRow.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null &&
                                    itemRow.get(IntKeyXorDecoder.decryptStringWithKey(124, "")).toString()
                                            .equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(13 * 49, ""))) {

                                itemBuilder.append(IntKeyXorDecoder.decryptStringWithKey(305, "")
                                        + OnDotAppUtils.getAppString(
                                        context.getApplicationContext(), rIdQuantityInItem,
                                        IntKeyXorDecoder.decryptStringWithKey(10, ""),
                                        IntKeyXorDecoder.decryptStringWithKey(12, ""),
                                        setCurrency));

                            } else if (itemRow.get(IntKeyXorDecoder.decryptStringWithKey(585, "")) != null &&
                                    itemRow.get(IntKeyXorDecoder.decryptStringWithKey(143, "")).toString()
                                            .equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(47 * 19, ""))) {
                                itemBuilder.append(IntKeyXorDecoder.decryptStringWithKey(1505, "")
                                        + OnDotAppUtils.getAppString(
                                        context.getApplicationContext(), rIdGift,
                                        IntKeyXorDecoder.decryptStringWithKey(5, ""),
                                        IntKeyXorDecoder.decryptStringWithKey(65, ""),
                                        setCurrency));
                            }
                            // The terminator closes every fallback row, whether or not a label was
                            // appended.
                            itemBuilder.append(IntKeyXorDecoder.decryptStringWithKey(19, ""));
                        }
                    }
                }
            }
            return itemBuilder.toString();
        } catch (TransactionUtils$NullPointerException e) {
            // On the caught exception type, the method returns null instead of partial text.
            return null;
        }
    }

    private static void closeDialog(Dialog dialog, View view) {
        // Dismisses the dialog. The public dismissDialog forwards here.
        dialog.dismiss();
    }

    private RecyclerView.Adapter<HourViewHolder> createHoursAdapter(
            final Map<String, String> hoursMap) {
        try {
            // The adapter reads the captured hoursMap on every call, so it shows the map's
            // contents at the time of each bind.
            return new RecyclerView.Adapter<HourViewHolder>() {
                @Override
                public int getItemCount() {
                    try {
                        // The row count is the map size, which is at most seven when the map comes
                        // from buildHoursMap.
                        return hoursMap.size();
                    } catch (TransactionUtils$NullPointerException e) {
                        return 0;
                    }
                }

                @Override
                public HourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    try {
                        // Rows are inflated without being attached to the parent, because
                        // RecyclerView adds them itself.
                        return new HourViewHolder(
                                LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.dialog_item_list, parent, false)
                        );
                    } catch (TransactionUtils$NullPointerException e) {
                        return null;
                    }
                }

                @Override
                public void onBindViewHolder(HourViewHolder viewHolder, int position) {
                    try {
                        bindHolder(viewHolder, position);
                    } catch (TransactionUtils$NullPointerException ignored) {
                    }
                }

                private void bindHolder(HourViewHolder holder, int position) {
                    // Position i pairs the i-th key with the i-th value. This depends on the
                    // keySet and values views iterating in the same order, which a LinkedHashMap
                    // guarantees. Both arrays are rebuilt on each bind.
                    final String title = hoursMap.keySet().toArray()[position].toString();
                    final String hours = hoursMap.values().toArray()[position].toString();

                    holder.titleView.setText(title);
                    holder.timeView.setText(hours);
                }
            };
        } catch (TransactionUtils$NullPointerException e) {
            return null;
        }
    }

    public String getActivityText(Activity activity, String rId, String setChannelId) {

        // Same lookup as translateValue but with no value substitution. A null or empty result
        // becomes "".
        final String value = OnDotAppUtils.getAppString(
                activity, rId,
                IntKeyXorDecoder.decryptStringWithKey(138, ""),
                IntKeyXorDecoder.decryptStringWithKey(-14, ""),
                setChannelId);

        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            return value;
        }

    }

    /**
     * Inserts the days Monday to Sunday into a LinkedHashMap, so the rows keep weekday order. Days
     * with no text are left out. For example, hours only on Monday and Friday give two rows. hours
     * must not be null.
     */
    public static Map<String, String> buildHoursMap(Context context,
                                                     MerchantHour hours) {
        LinkedHashMap<String, String> hoursMap = new LinkedHashMap<>();

        putDayHours(hoursMap, context.getString(R.string.monday_complete), hours.getMonday());
        putDayHours(hoursMap, context.getString(R.string.tuesday_complete), hours.getTuesday());
        putDayHours(hoursMap, context.getString(R.string.wednesday_complete), hours.getWednesday());
        putDayHours(hoursMap, context.getString(R.string.thursday_complete), hours.getThursday());
        putDayHours(hoursMap, context.getString(R.string.friday_complete), hours.getFriday());
        putDayHours(hoursMap, context.getString(R.string.saturday_complete), hours.getSaturday());
        putDayHours(hoursMap, context.getString(R.string.sunday_complete), hours.getSunday());

        return hoursMap;
    }

    private static void putDayHours(LinkedHashMap<String, String> hoursMap,
                                    String key, String[][] dayHours) {
        // A null day array adds no entry.
        if (dayHours != null) {
            try {
               final String dayTime = joinDaySlots(dayHours);

                // Empty text, or null from a caught exception in joinDaySlots, leaves the day out,
                // so the dialog never shows a day with blank hours.
                if (!TextUtils.isEmpty(dayTime)) {
                    hoursMap.put(key, dayTime);
                }
            } catch (TransactionUtils$NullPointerException ignored) {
            }
        }
    }

    /**
     * Reformats every slot string with DateUtils from one date pattern to another and appends the
     * separator after each slot. Each inner array becomes one line, so two rows of two slots give
     * two lines.
     */
    private static String joinDaySlots(String[][] daysHours) {
        try {
            String joined = "";
            final String splitIndicator =
                    XorStringDecoder.decryptString("", 41 * 55);

            for (int j = 0; j < daysHours.length; j++) {
                for (int k = 0; k < daysHours[j].length; k++) {
                    joined = joined.concat(
                            DateUtils.reformatDate(daysHours[j][k],
                                    XorStringDecoder.decryptString("", 1537),
                                    XorStringDecoder.decryptString("", 1305))
                                    .concat(splitIndicator));
                }

                // Drop the trailing separator of the trimmed text and start a new line
                final String trimmed = joined.trim();
                // Trimming first means the character that is removed is the last non-blank one.
                // The newline then starts the next row's text.
                joined = (trimmed.length() > 0 && trimmed.endsWith("")
                        ? trimmed.substring(0, trimmed.length() - 1) : "").concat("\n");
            }
            // The final trim removes the newline left after the last row.
            return joined.trim();
        } catch (TransactionUtils$NullPointerException e) {
            return null;
        }
    }

    /**
     * Returns a value derived from the first list entry whose field string equals alphaDetails
     * exactly, with case counting. When no entry matches, or the list is null or empty, it returns
     * "".
     */
    public static String findMatchingEntry(Context context, String alphaDetails, String channelId) {
        String alpha2 = XorStringDecoder.decryptString("", 72 + 109);
        List<Object> list = AssetStore.getInstance().getList(
                context,
                XorStringDecoder.decryptString("", 6),
                XorStringDecoder.decryptString("", 105),
                 channelId);

        if (list != null && !list.isEmpty()) {
            for (final Object entry : list) {
                // Every entry must be a Map, or the cast throws a ClassCastException.
                final Map<String, Object> entryMap = (Map<String, Object>) entry;
                if (entryMap.containsKey(alpha2) &&
                        entryMap.get(alpha2).toString().equals(alphaDetails)) {
                    return p_2.f("", 73, entryMap);
                }
            }
        }
       return "";
    }

    public static void setAmountText(Context context,
                                     TextView tvAmount,
                                     String amount,
                                     String amountSign) {
        final String amountText;
        double amountDouble = 0.0;

        // A non-numeric amount throws a NumberFormatException out of this method. An empty amount
        // leaves amountDouble at 0.0.
        if (!TextUtils.isEmpty(amount)) {
            amountDouble = Double.parseDouble(amount);

            amountText = amount.replace("", "");
        } else {
            amountText = "";
        }

        // Only positive amounts change the text color. For example, "12.50" with the sign "+"
        // shows the sign followed by the formatted 12.5 in the positive color. Zero, negative and
        // empty amounts only set the text and keep the view's current color. amountSign must not
        // be null in either branch.
        if (amountDouble > 0.0) {
            tvAmount.setTextColor(
                    ContextCompat.getColor(
                    context, R.color.transaction_detail_positive_amount_color));
            tvAmount.setText(
                    "" + amountSign.concat(
                            OnDotAppUtils.formatAmount(context, Double.parseDouble(amountText))));
        } else {
            tvAmount.setText(
                    amountSign.concat(OnDotAppUtils.formatAmount(context, amountDouble)));
        }
    }

    /**
     * Public wrapper that dismisses the dialog through closeDialog.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        closeDialog(dialog, view);
    }

    /**
     * Maps status 1 to 1, 2 to 2 and 4 to 3. Every other value, including 3 and 0, gives 0.
     */
    public int mapStatusCode(int status) {
        switch (status) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }
}
