/*
 * Parses a JSON command string, picks one handler by comparing its type field case-insensitively
 * against a chain of decoded constants, and reports results back through a DynamicLinkListener.
 * Each handler reads a nested map from the parsed object and then does one of these things: shows
 * a dialog or an action prompt, reports file selections, opens a date picker, reports a toggle,
 * starts the camera, collects contacts or starts card scanning. The shared state is the singleton
 * instance and one lazily created ScanCardController. The date result arrives later, from the
 * picker's callback. The camera and contact paths first check runtime permissions and request them
 * with codes 10003 and 10006 when they are missing.
 */
package com.beltera.mcs.views.dynamiclink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.DatePicker;

import androidx.activity.result.c_2;
import androidx.appcompat.widget.r0_2;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.DatePickerShowListener;
import com.beltera.mcs.views.scancard.ScanCardController;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Kept as a process-wide singleton through getInstance, so the same ScanCardController is reused
 * from one link to the next.
 */
public class DynamicLinkHandler {

    /**
     * The fully qualified class name, used as the log tag by handleLink and parseDate.
     */
    private final String tag = DynamicLinkHandler.class.getName();
    /**
     * Stays null until the first getInstance call and is only assigned inside that synchronized
     * block.
     */
    static DynamicLinkHandler instance = null;
    private AppLogger logger = new AppLogger();
    /**
     * Created by getScanCard with the Activity of the first card-scan link. Later links reuse it
     * even when they pass a different Activity.
     */
    private ScanCardController scanCard;

    /**
     * Handlers report their outcomes through these callbacks. The camera and card-scan paths make
     * no callback of their own.
     */
    public interface DynamicLinkListener {
        /**
         * handleEntryList passes up to three action maps here. Any of them may be null, depending
         * on how many actions the link carried.
         */
        void onLinkOpen(String bold, String identifier, String header, String body, HashMap<String, Object> positiveAction,
                        HashMap<String, Object> negativeAction, HashMap<String, Object> dismissAction);

        /**
         * handleFileList always passes null for identifier, and passes null path arrays when the
         * link has no list under those keys.
         */
        void onFilesSelected(String[] pathsToFile, String[] pathsToThumbnails, String affectedEntryId, String selectionType, String identifier);

        void onDateResult(String date);

        /**
         * handleMessage fills showCancelButton and locksUI from two separate boolean entries of
         * its dialog map, and each defaults to false.
         */
        void onDialog(String title, String message, String singleButtonTitle, boolean showCancelButton, boolean locksUI);

        void onToggle(boolean isAvailable);

        void onJsonResult(String json);

        void onKeyValue(String key, String value);

        void onResponse(String response);
    }

    /**
     * Creation is guarded by the class lock, so concurrent first calls still build only one
     * instance. The return reads the field outside the lock.
     */
    public static DynamicLinkHandler getInstance() {
        synchronized (DynamicLinkHandler.class) {
            if (instance == null) {
                instance = new DynamicLinkHandler();
            }
        }
        return instance;
    }

    /**
     * Lazy creation: the controller is built once and keeps the Activity passed on that first
     * call.
     */
    private ScanCardController getScanCard(Activity context) {
        if (scanCard == null)
            scanCard = new ScanCardController(context);
        return scanCard;
    }

    /**
     * Before scanning starts, the value under the checked key is saved with storeLinkData, but
     * only when the map is non-empty and that value is non-null.
     */
    private void stopScanCard(Activity context, HashMap<String, Object> dl, DynamicLinkListener listener) {
        if (dl != null && !dl.isEmpty() && dl.containsKey(IntKeyXorDecoder.decode(37, ""))
                && dl.get(IntKeyXorDecoder.decode(385, "")) != null)
            OnDotAppUtils.storeLinkData("" + dl.get(IntKeyXorDecoder.decode(13, "")));
        // Runs whether or not link data was stored, so a card-scan link with no payload still
        // triggers the permission check.
        getScanCard(context).checkCameraPermission();
    }

    /**
     * Reads the nested dialog map and builds a title, body, button title and two flags. If a flag
     * entry holds something other than a Boolean, the unboxing cast throws, and handleLink logs
     * the exception.
     */
    private void handleMessage(HashMap<String, Object> dl, DynamicLinkListener listener) {
        if (dl.containsKey(IntKeyXorDecoder.decode(-14, "")) && dl.get(IntKeyXorDecoder.decode(3, "")) != null
                && dl.get(IntKeyXorDecoder.decode(117, "")) instanceof HashMap) {
            HashMap<String, Object> dialog = (HashMap) dl.get(IntKeyXorDecoder.decode(4, ""));

            // Used as the title whenever the dialog map has no header entry.
            String defaultHeader = IntKeyXorDecoder.decode(150, "");
            String body = null;
            if (dialog.get(IntKeyXorDecoder.decode(6, "")) != null)
                body = c_2.f(-84, "", dialog);
            String header = defaultHeader;
            if (dialog.get(IntKeyXorDecoder.decode(255, "")) != null)
                header = c_2.f(69, "", dialog);
            String buttonTitle = null;
            if (dialog.get(IntKeyXorDecoder.decode(-69, "")) != null)
                buttonTitle = c_2.f(56, "", dialog);
            // Both flags start as false, so a link that omits them gets a dialog without those
            // options.
            boolean displayDoneBtn = false;
            if (dialog.get(IntKeyXorDecoder.decode(-117, "")) != null)
                displayDoneBtn = (boolean) dialog.get(IntKeyXorDecoder.decode(-32, ""));
            boolean displayCancelBtn = false;
            if (dialog.get(IntKeyXorDecoder.decode(2209, "")) != null)
                displayCancelBtn = (boolean) dialog.get(IntKeyXorDecoder.decode(1325, ""));

            // An absent or empty body suppresses the dialog entirely, and no other callback is
            // made in its place.
            if (!TextUtils.isEmpty(body))
                listener.onDialog(header, body, buttonTitle, displayDoneBtn, displayCancelBtn);
        }
    }

    /**
     * Calls onToggle whenever the nested map is present. The value is false unless the inner entry
     * exists and is a Boolean.
     */
    private void handleToggle(HashMap<String, Object> dl, DynamicLinkListener listener) {
        if (dl.containsKey(IntKeyXorDecoder.decode(6, "")) && dl.get(IntKeyXorDecoder.decode(3, "")) != null
                && dl.get(IntKeyXorDecoder.decode(6, "")) instanceof HashMap) {
            HashMap<String, Object> toggle = (HashMap) dl.get(IntKeyXorDecoder.decode(-37, ""));

            boolean isVisible = false;
            if (toggle.containsKey(IntKeyXorDecoder.decode(30, "")) && toggle.get(IntKeyXorDecoder.decode(6, "")) != null
                    && toggle.get(IntKeyXorDecoder.decode(2491, "")) instanceof Boolean)
                isVisible = (boolean) toggle.get(IntKeyXorDecoder.decode(3, ""));

            listener.onToggle(isVisible);
        }
    }

    /**
     * A null json is ignored silently. Every exception from parsing, casting or a handler is
     * caught below, logged with its message and dropped, so the listener hears nothing on failure.
     * The camera, contact and card-scan branches cast ctx to Activity, so a plain Context fails
     * there.
     */
    public void handleLink(Context ctx, String json, DynamicLinkListener listener) {
        if (json != null) {
            try {
                // If the parser does not return a HashMap, this cast throws, and the catch below
                // logs it.
                HashMap<String, Object> dl = (HashMap<String, Object>) JsonUtils.parseJsonObject(json);

                // Both fields default to an empty string, so the equalsIgnoreCase checks below
                // never see null.
                String bold = getStringOrEmpty(dl, XorStringDecoder.decode("", 6));
                String identifier = getStringOrEmpty(dl, XorStringDecoder.decode("", 1189));

                // The checks run in order and only the first match is handled. Where two decoded
                // constants are equal, the later branch is never reached.
                if (bold.equalsIgnoreCase(XorStringDecoder.decode("", -20)))
                    handleEntryList(ctx, bold, identifier, dl, listener);
                else if (bold.equalsIgnoreCase(XorStringDecoder.decode("", -3)))
                    handleMessage(dl, listener);
                else if (bold.equalsIgnoreCase(XorStringDecoder.decode("", 2107)))
                    handleFileList(dl, listener);
                else if (bold.equalsIgnoreCase(XorStringDecoder.decode("", 63)))
                    handleDatePicker(ctx, bold, identifier, dl, listener);
                else if (bold.equalsIgnoreCase(XorStringDecoder.decode("", 5)))
                    handleToggle(dl, listener);
                else if (bold.equalsIgnoreCase(XorStringDecoder.decode("", 30)))
                    launchCapture((Activity) ctx, dl, listener);
                else if (bold.equalsIgnoreCase(XorStringDecoder.decode("", 5)))
                    pickContact((Activity) ctx, dl, listener);
                else if (bold.equalsIgnoreCase(XorStringDecoder.decode("", 18)))
                    stopScanCard((Activity) ctx, dl, listener);
                else if (bold.equalsIgnoreCase(XorStringDecoder.decode("", 6)))
                    notifyCallback(listener, bold, identifier);
            } catch (Exception e) {
                // Logged at info level only. No error callback is made.
                logger.logInfo(tag, XorStringDecoder.decode("", 1701) + e.getMessage());
            }
        }
    }

    /**
     * Takes the first three maps of the action list in order and ignores any beyond three. The
     * title falls back to the app name. Without a body or any action, it replies through
     * onResponse instead.
     */
    private void handleEntryList(Context context, String bold, String identifier, HashMap<String, Object> dl, DynamicLinkListener listener) {
        if (dl.containsKey(XorStringDecoder.decode("", 4)) && dl.get(XorStringDecoder.decode("", 53)) != null
                && dl.get(XorStringDecoder.decode("", 6)) instanceof HashMap) {
            HashMap<String, Object> ql = (HashMap) dl.get(XorStringDecoder.decode("", 2385));

            HashMap<String, Object> positiveAction = null;
            HashMap<String, Object> negativeAction = null;
            HashMap<String, Object> neutralAction = null;

            if (ql.containsKey(XorStringDecoder.decode("", 5)) && ql.get(XorStringDecoder.decode("", 86)) != null) {
                // This is an unchecked cast. A non-list value, or non-map elements inside it,
                // throws during iteration, and handleLink catches the exception.
                ArrayList<HashMap<String, Object>> actions = (ArrayList<HashMap<String, Object>>) ql.get(XorStringDecoder.decode("", 1023));
                if (actions != null && !actions.isEmpty()) {
                    for (HashMap<String, Object> action : actions) {
                        if (positiveAction == null) {
                            positiveAction = action;
                        } else if (negativeAction == null) {
                            negativeAction = action;
                        } else if (neutralAction == null) {
                            neutralAction = action;
                        }
                    }
                }
            }

            String header = "";
            if (ql.get(XorStringDecoder.decode("", 140)) != null)
                header = r0_2.a("", 86, ql);
            // Covers both a missing header entry and one that is present but empty.
            if (TextUtils.isEmpty(header))
                header = context.getString(R.string.app_appName_value);

            String body = null;
            if (ql.get(XorStringDecoder.decode("", 105)) != null)
                body = r0_2.a("", 3, ql);

            // The slots depend on the action count. With three actions A, B, C, the call gets
            // positive A, negative B and dismiss C. With two actions A, B, it gets positive B,
            // negative A and dismiss null. With one action A, it gets positive null and negative
            // A.
            if (!TextUtils.isEmpty(body) && (positiveAction != null || negativeAction != null || neutralAction != null))
                listener.onLinkOpen(identifier, bold, header, body, neutralAction != null ? positiveAction : negativeAction,
                        neutralAction != null ? negativeAction : positiveAction, neutralAction);
            else
                listener.onResponse(buildResponse(bold, identifier, null));

        }
    }

    /**
     * A null listener is tolerated here, unlike most handlers, which call the listener directly.
     */
    private void notifyCallback(DynamicLinkListener listener, String bold, String identifier) {
        if (listener != null)
            listener.onKeyValue(bold, identifier);
    }

    /**
     * Builds the reply by joining decoded literal fragments around the content, bold and
     * identifier. The inputs are inserted as given.
     */
    public String buildResponse(String bold, String identifier, HashMap<String, Object> dl) {
        String response;
        String content;
        content = OnDotAppUtils.toJsonString(dl);
        // When there is no map, the content becomes a fixed decoded fragment instead of the
        // serialized map.
        if (dl == null)
            content = XorStringDecoder.decode("", -101);
        response = XorStringDecoder.decode("", 49) + content + XorStringDecoder.decode("", 55) + bold
                + XorStringDecoder.decode("", 533) + identifier + XorStringDecoder.decode("", 32);
        return response;
    }

    /**
     * Calls onFilesSelected whenever the nested map is present. The selection type, entry id and
     * both path arrays each stay null when their entry is missing.
     */
    private void handleFileList(HashMap<String, Object> dl, DynamicLinkListener listener) {
        if (dl.containsKey(XorStringDecoder.decode("", 6)) && dl.get(XorStringDecoder.decode("", 80)) != null
                && dl.get(XorStringDecoder.decode("", 3465)) instanceof HashMap) {
            HashMap<String, Object> filedlObject = (HashMap) dl.get(XorStringDecoder.decode("", 1323));

            String selectionType = null;
            if (filedlObject.get(XorStringDecoder.decode("", 17)) != null)
                selectionType = r0_2.a("", 3355, filedlObject);

            String affectedEntryId = null;
            if (filedlObject.get(XorStringDecoder.decode("", 63)) != null)
                affectedEntryId = r0_2.a("", -26, filedlObject);

            String[] paths = null;
            // The value is checked as a List but then cast to ArrayList. Its elements are assumed
            // to be Strings and are not checked.
            if (filedlObject.get(XorStringDecoder.decode("", 222)) != null
                    && filedlObject.get(XorStringDecoder.decode("", 4)) instanceof List) {
                ArrayList<String> stringList = (ArrayList<String>) filedlObject.get(XorStringDecoder.decode("", 3));
                // A pre-sized array is passed so that toArray fills it and returns a String[] of
                // exactly the list's length.
                paths = stringList.toArray(new String[stringList.size()]);
            }

            String[] thumbPaths = null;
            if (filedlObject.get(XorStringDecoder.decode("", 305)) != null
                    && filedlObject.get(XorStringDecoder.decode("", 82)) instanceof List) {
                ArrayList<String> stringList = (ArrayList<String>) filedlObject.get(XorStringDecoder.decode("", 107));
                thumbPaths = stringList.toArray(new String[stringList.size()]);
            }

            listener.onFilesSelected(paths, thumbPaths, affectedEntryId, selectionType, null);
        }
    }

    /**
     * buildCameraIntent returns null, after requesting the permission, when camera access is
     * missing. In that case no activity is started.
     */
    private void launchCapture(Activity activity, HashMap<String, Object> newData, DynamicLinkListener listener) {
        final Intent cameraIntent = buildCameraIntent(activity);
        File photoFile = null;
        try {
            // The image file is created even when the intent is null. An IOException is printed
            // and leaves photoFile null, and the intent is then started without output extras.
            photoFile = OnDotAppUtils.createImageFile(activity);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (photoFile != null && cameraIntent != null) {
            // The FileProvider authority is the app package name plus a decoded suffix, so it must
            // match a provider the app declares.
            Uri photoURI = FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName() + IntKeyXorDecoder.decode(297, ""), photoFile);
            cameraIntent.putExtra(IntKeyXorDecoder.decode(5, ""), photoURI);
            cameraIntent.putExtra(IntKeyXorDecoder.decode(102, ""), photoFile.getAbsolutePath());
        }

        // Link data is stored before the camera starts. The result code 10003 is the same one
        // buildCameraIntent uses for its permission request.
        if(cameraIntent != null) {
            if (newData != null && !newData.isEmpty() && newData.containsKey(IntKeyXorDecoder.decode(58, ""))
                    && newData.get(IntKeyXorDecoder.decode(33, "")) != null)
                OnDotAppUtils.storeLinkData("" + newData.get(IntKeyXorDecoder.decode(5, "")));

            ((BaseActivity) activity).getNavigator().startForResult(cameraIntent, 10003, ((BaseActivity) activity));
        }
    }

    /**
     * Reads the bound and format strings, parses the three dates with wantedFormat, and opens a
     * picker. format1 and format2 are captured for the result, which is delivered only when the
     * user sets a date.
     */
    private void handleDatePicker(Context context, String bold, String identifier, HashMap<String, Object> dl, DynamicLinkListener listener) {
        if (dl.containsKey(IntKeyXorDecoder.decode(1961, "")) && dl.get(IntKeyXorDecoder.decode(5, "")) != null
                && dl.get(IntKeyXorDecoder.decode(15, "")) instanceof HashMap) {
            HashMap<String, Object> dpl = (HashMap) dl.get(IntKeyXorDecoder.decode(385, ""));

            String maxDateStr = "";
            if (dpl.get(IntKeyXorDecoder.decode(-72, "")) != null)
                maxDateStr = c_2.f(4, "", dpl);

            String defaultDateStr = "";
            if (dpl.get(IntKeyXorDecoder.decode(31, "")) != null)
                defaultDateStr = c_2.f(1045, "", dpl);

            String minDateStr = "";
            if (dpl.get(IntKeyXorDecoder.decode(28, "")) != null)
                minDateStr = c_2.f(42, "", dpl);

            String wantedFormat = "";
            if (dpl.get(IntKeyXorDecoder.decode(5, "")) != null)
                wantedFormat = c_2.f(80, "", dpl);

            // An empty pattern makes SimpleDateFormat produce an empty string, so a missing format
            // yields an empty field in the result.
            String format1 = dpl.get(IntKeyXorDecoder.decode(192, "")) != null ? c_2.f(925, "", dpl) : "";

            String format2 = dpl.get(IntKeyXorDecoder.decode(188, "")) != null ? c_2.f(6, "", dpl) : "";

            // An empty or unparseable string yields null, which means no bound, or for the default
            // date means today. An invalid pattern throws IllegalArgumentException, which
            // parseDate does not catch.
            Date defaultDate = parseDate(defaultDateStr, wantedFormat);
            Date minDate = parseDate(minDateStr, wantedFormat);
            Date maxDate = parseDate(maxDateStr, wantedFormat);

            // A null default date gives a calendar set to the current moment.
            Calendar defaultCalendar = toCalendar(defaultDate);
            showDatePicker(context, (view, year, month, dayOfMonth) ->
                    onDatePicked(bold, identifier, format1, format2, listener, view, year, month, dayOfMonth), defaultCalendar, minDate, maxDate);
        }
    }

    /**
     * Adapts the OnDateSetListener signature to reportDate. The view is not needed.
     */
    private void onDatePicked(String bold, String identifier, String format1, String format2, DynamicLinkListener listener, DatePicker view, int year, int month, int dayOfMonth) {
        reportDate(bold, identifier, year, month, dayOfMonth, format1, format2, listener);
    }

    /**
     * Formats the chosen day twice, with format1 and with format2, and joins both strings with
     * bold and identifier between decoded literal fragments.
     */
    private void reportDate(String bold, String identifier, int year, int month, int dayOfMonth, String format1, String format2, DynamicLinkListener listener) {
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based in both DatePicker and Calendar, so it passes through unchanged:
        // 0 means January. Hours, minutes and seconds are set to 0, but milliseconds keep the
        // value from getInstance.
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        DateFormat sdf = new SimpleDateFormat(format1);
        String which = sdf.format(calendar.getTime());
        sdf = new SimpleDateFormat(format2);
        String dateString = sdf.format(calendar.getTime());
        String dateRes = XorStringDecoder.decode("", 51) + dateString + XorStringDecoder.decode("", 186) + which
                + XorStringDecoder.decode("", 451) + bold + XorStringDecoder.decode("", -3) + identifier
                + XorStringDecoder.decode("", 57);
        listener.onDateResult(dateRes);
    }

    /**
     * Returns an empty string for a missing or null value. Any other value is converted with
     * toString, so a number 5 becomes the string "5".
     */
    private String getStringOrEmpty(HashMap<String, Object> dl, String key) {
        String res = "";
        if (dl.containsKey(key) && dl.get(key) != null)
            res = dl.get(key).toString();
        return res;
    }

    /**
     * Seeds the dialog with the calendar's year, month and day. A bound is applied only when its
     * date is non-null.
     */
    private void showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener, Calendar calendar, Date minDate, Date maxDate) {
        int style = R.style.DatePickerDialogSDK;

        final DatePickerDialog dpd = new DatePickerDialog(context, style, listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        if (maxDate != null)
            dpd.getDatePicker().setMaxDate(maxDate.getTime());

        if (minDate != null)
            dpd.getDatePicker().setMinDate(minDate.getTime());

        // Set before show so that the listener is attached when the dialog first appears.
        dpd.setOnShowListener(new DatePickerShowListener(dpd, context));
        dpd.show();
    }

    /**
     * A public static entry point that applies the link color to the dialog's buttons.
     */
    public static void styleDatePicker(DatePickerDialog dpd, Context context, DialogInterface dialog) {
        applyButtonColors(dpd, context, dialog);
    }

    /**
     * The buttons of an AlertDialog exist only after it has been shown, so this must run from the
     * show listener and not before show.
     */
    private static void applyButtonColors(DatePickerDialog dpd, Context context, DialogInterface dialog) {
        dpd.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
        dpd.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
    }

    /**
     * An empty wantedFormat is replaced by a decoded default pattern. A ParseException is logged
     * and turns into a null result.
     */
    private Date parseDate(String txt, String wantedFormat) {
        Date date = null;
        try {
            if (TextUtils.isEmpty(wantedFormat))
                wantedFormat = IntKeyXorDecoder.decode(1827, "");
            SimpleDateFormat sdf = new SimpleDateFormat(wantedFormat);
            date = sdf.parse(txt);
        } catch (ParseException e) {
            logger.logInfo(tag, IntKeyXorDecoder.decode(91, "") + e.getMessage());
        }
        return date;
    }

    /**
     * Uses the default locale. With a null date, the calendar holds the current time.
     */
    private Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * Needs the contacts permission. Without it, the method requests the permission with code
     * 10006 and makes no callback. With it, the method queries contacts, optionally filtered by
     * name, and builds a nested JSON object that it passes to onJsonResult.
     */
    @SuppressLint("Range")
    public void pickContact(Activity context, HashMap<String, Object> dl, DynamicLinkListener listener) {
        if (context.checkSelfPermission(IntKeyXorDecoder.decode(4, "")) == PackageManager.PERMISSION_GRANTED) {
            Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
            String _ID = IntKeyXorDecoder.decode(2385, "");
            String DISPLAY_NAME = IntKeyXorDecoder.decode(-27, "");
            String HAS_PHONE_NUMBER = IntKeyXorDecoder.decode(90, "");
            Uri phoneContentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String CONTACT_ID = IntKeyXorDecoder.decode(387, "");
            String NUMBER = IntKeyXorDecoder.decode(87, "");

            // Formats the sort clause with the display-name column name.
            String sortOrder = String.format(IntKeyXorDecoder.decode(4, ""), DISPLAY_NAME);

            ContentResolver cr = context.getContentResolver();
            String where = null;
            String[] whereArgs = new String[0];
            // Any failure while reading the filter is caught and logged with a fixed message. The
            // query then runs with no selection and an empty argument array.
            try {
                HashMap<String, Object> filter = (HashMap) dl.get(IntKeyXorDecoder.decode(1073, ""));
                if (filter != null && !filter.isEmpty() && filter.containsKey(IntKeyXorDecoder.decode(1769, ""))
                        && filter.get(IntKeyXorDecoder.decode(4, "")) != null
                        && !TextUtils.isEmpty(filter.get(IntKeyXorDecoder.decode(173, "")).toString())) {
                    // The trimmed criterion is passed as a selection argument, bound by the
                    // content resolver, rather than joined into the where clause.
                    String criterion = filter.get(IntKeyXorDecoder.decode(65, "")).toString().trim();
                    where = DISPLAY_NAME + IntKeyXorDecoder.decode(215, "");
                    whereArgs = new String[]{"" + criterion + ""};
                }
            } catch (Exception e) {
                new AppLogger().logInfo(IntKeyXorDecoder.decode(131, ""), IntKeyXorDecoder.decode(-24, ""));
            }

            Cursor cursor = cr.query(contactUri, null, where, whereArgs, sortOrder);
            JSONArray contactsArray = new JSONArray();
            // The loop only runs when the cursor reports at least one row.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    JSONObject jsonObject = new JSONObject();
                    String id = cursor.getString(cursor.getColumnIndex(_ID));
                    String name = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));

                    // The column value is parsed as a long. A non-numeric value throws
                    // NumberFormatException to the caller. Contacts without a phone number still
                    // add an empty object to the array.
                    if ((Long.parseLong(cursor.getString(cursor.getColumnIndex(HAS_PHONE_NUMBER)))) > 0) {
                        jsonObject.put(IntKeyXorDecoder.decode(403, ""), name);
                        Cursor pCursor = cr.query(phoneContentUri, null,
                                CONTACT_ID + IntKeyXorDecoder.decode(435, ""),
                                new String[]{id}, null);
                        // The phone keys are numbered from 1, so a contact with three numbers gets
                        // the suffixes 1, 2 and 3 on the same decoded prefix.
                        int c = 1;
                        while (pCursor.moveToNext()) {
                            String phoneNo = pCursor.getString(pCursor.getColumnIndex(NUMBER));
                            jsonObject.put(IntKeyXorDecoder.decode(-35, "") + c, phoneNo);
                            c++;
                        }
                        // Each phone cursor is closed before the next contact is read.
                        pCursor.close();
                    }
                    contactsArray.add(jsonObject);
                }
            }
            cursor.close();

            JSONObject wrapper = new JSONObject();
            JSONObject finalJson = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject contacts = new JSONObject();

            // A value from the incoming link is copied into the reply only when it is present and
            // non-null.
            if (dl != null && !dl.isEmpty() && dl.containsKey(IntKeyXorDecoder.decode(12, ""))
                    && dl.get(IntKeyXorDecoder.decode(207, "")) != null)
                data.put(IntKeyXorDecoder.decode(3, ""), dl.get(IntKeyXorDecoder.decode(159, "")));

            data.put(IntKeyXorDecoder.decode(6, ""), IntKeyXorDecoder.decode(165, ""));
            data.put(IntKeyXorDecoder.decode(101, ""), IntKeyXorDecoder.decode(25, ""));

            // The nesting is wrapper, then finalJson, then data, then contacts, then the contact
            // array.
            contacts.put(IntKeyXorDecoder.decode(-16, ""), contactsArray);
            data.put(IntKeyXorDecoder.decode(5, ""), contacts);
            finalJson.put(IntKeyXorDecoder.decode(193, ""), data);
            wrapper.put(IntKeyXorDecoder.decode(29, ""), finalJson);

            String json = JSONObject.toJSONString(wrapper);

            if (listener != null)
                listener.onJsonResult(json);
        } else {
            context.requestPermissions(new String[]{IntKeyXorDecoder.decode(52, "")}, 10006);
        }
    }

    /**
     * Returns an intent only when the camera permission is already granted. Otherwise it requests
     * the permission with code 10003 and returns null.
     */
    public Intent buildCameraIntent(Activity activity) {
        Intent cameraIntent = null;
        if (activity.checkSelfPermission(IntKeyXorDecoder.decode(5, "")) == PackageManager.PERMISSION_GRANTED) {
            cameraIntent = new Intent(IntKeyXorDecoder.decode(3111, ""));
        } else {
            activity.requestPermissions(new String[]{IntKeyXorDecoder.decode(51, "")}, 10003);
        }
        return cameraIntent;
    }

}
