/*
 * Decides when to show a rating dialog after tracked app events and keeps the bookkeeping in
 * SharedPreferences across launches. The singleton's constructor runs init, which builds a global
 * switch, a prompts-per-period limit and one config per event from resources, then overlays saved
 * values or applies reset rules when the app version changed. trackEvent records a dated
 * conversion for the event, prunes old ones, saves, and checks shouldPrompt. When that passes,
 * showDialog runs now or after a delay on the main thread. A shown prompt disables the global
 * switch and counts against the period limit. setActivity must be called before any dialog can be
 * shown.
 */
package com.beltera.mcs.views.appraterpompt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.banking.bankinglibrary.activities.DelayedActionRunnable;
import com.google.gson.Gson;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.AppPreferences;
import com.beltera.mcs.utils.DateUtils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import util.StringUtils;

public class AppRatingPromptManager implements AppRatingPromptListener {
    /**
     * Single shared instance; it keeps the context given on first creation, and later getInstance
     * calls ignore their argument.
     */
    private static AppRatingPromptManager instance;
    /**
     * Activity used to show the prompt dialog.
     */
    private Activity activity;
    /**
     * Dialog that is shown when a prompt is due.
     */
    AppRatingDialog dialog;
    /**
     * Per event configurations loaded from resources and preferences.
     */
    ArrayList<AppRatingEventConfig> promptStates;
    /**
     * Limits how many prompts may be shown within a period.
     */
    AppRatingEventConfig currentState;
    /**
     * Global switch for prompting, saved as a preference.
     */
    AppRatingEventConfig globalState;
    /**
     * When set, a prompt is shown even if the regular conditions are not met.
     */
    private boolean forcePrompt = false;
    /**
     * Decoded resource type names and log tag, computed once per instance and passed to
     * Resources.getIdentifier and the logger.
     */
    AppLogger logger = new AppLogger();
    String logTag = XorStringDecoder.decode("", 775);
    String integerResourceType = XorStringDecoder.decode("", 62);
    String boolResourceType = XorStringDecoder.decode("", 71);
    /**
     * Bound to the main looper, so delayed prompts run on the UI thread where dialogs may be
     * shown; cancelPendingPrompt clears every callback queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    /**
     * Lazily creates the instance and runs init; there is no locking, so the first call is
     * expected on one thread.
     */
    public static AppRatingPromptManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppRatingPromptManager(context);
        }
        return instance;
    }

    private AppRatingPromptManager(Context context) {
        this.context = context;
        init();
    }

    /**
     * Static entry point that shows the dialog for a given manager and event config, taking the
     * same path as an immediate prompt.
     */
    public static void showDelayedPrompt(AppRatingPromptManager manager, AppRatingEventConfig state) {
        manager.showPrompt(state);
    }

    private void showPrompt(AppRatingEventConfig state) {
        showDialog(state);
    }

    /**
     * Builds the list of event configurations from the resources of every known event.
     */
    private ArrayList<AppRatingEventConfig> loadPromptStates() {
        // For each enum event, looks up four resources named from the event id plus a suffix.
        // getIdentifier returns 0 for a missing resource, so absent flags default to false and
        // absent numbers to 0.
        ArrayList<AppRatingEventConfig> states = new ArrayList<>();
        for (AppRatingPromptEvent ev : AppRatingPromptEvent.values()) {
            Resources resources = context.getResources();
            String identifier;

            boolean isEnabled = false;
            identifier = ev.getId() + IntKeyXorDecoder.decode(62, "");
            int enabledResourceId = resources.getIdentifier(identifier, boolResourceType, context.getPackageName());
            if (enabledResourceId > 0) {
                isEnabled = context.getResources().getBoolean(enabledResourceId);
            }

            identifier = ev.getId() + IntKeyXorDecoder.decode(108, "");
            int resourceId = resources.getIdentifier(identifier, boolResourceType, context.getPackageName());
            boolean isResetOnUpdate = resourceId > 0 ? context.getResources().getBoolean(resourceId) : false;

            identifier = ev.getId() + IntKeyXorDecoder.decode(5, "");
            resourceId = resources.getIdentifier(identifier, integerResourceType, context.getPackageName());
            int periodDays = resourceId > 0 ? context.getResources().getInteger(resourceId) : 0;

            identifier = ev.getId() + IntKeyXorDecoder.decode(6, "");
            resourceId = resources.getIdentifier(identifier, integerResourceType, context.getPackageName());
            int threshold = resourceId > 0 ? context.getResources().getInteger(resourceId) : 0;

            // Only events that declare the enabled resource are tracked
            if (enabledResourceId > 0) {
                states.add(new AppRatingEventConfig(ev, isEnabled, isResetOnUpdate, periodDays, threshold, null));
            }
        }
        return states;
    }

    /**
     * Creates the prompt frequency state from resources.
     */
    private AppRatingEventConfig createCurrentState() {
        // Holds no event and is never enabled itself; its threshold is the most prompts allowed
        // per period of periodDays days. A missing threshold resource gives 0, which blocks every
        // non-forced prompt.
        Resources resources = context.getResources();
        String identifier;
        int resourceId;

        identifier = IntKeyXorDecoder.decode(48, "");
        resourceId = resources.getIdentifier(identifier, boolResourceType, context.getPackageName());
        boolean isResetOnUpdate = resourceId > 0 ? context.getResources().getBoolean(resourceId) : false;

        identifier = IntKeyXorDecoder.decode(1083, "");
        resourceId = resources.getIdentifier(identifier, integerResourceType, context.getPackageName());
        int periodDays = resourceId > 0 ? context.getResources().getInteger(resourceId) : 0;

        identifier = IntKeyXorDecoder.decode(-45, "");
        resourceId = resources.getIdentifier(identifier, integerResourceType, context.getPackageName());
        int threshold = resourceId > 0 ? context.getResources().getInteger(resourceId) : 0;

        return new AppRatingEventConfig(null, false, isResetOnUpdate, periodDays, threshold, null);
    }

    /**
     * Creates the global prompting state from resources.
     */
    private AppRatingEventConfig createGlobalState() {
        // Only the enabled flag and the reset rule matter here; period and threshold stay 0
        // because the limit lives in currentState.
        Resources resources = context.getResources();
        String identifier;
        int resourceId;

        identifier = XorStringDecoder.decode("", 9);
        resourceId = resources.getIdentifier(identifier, boolResourceType, context.getPackageName());
        boolean isEnabled = resourceId > 0 ? context.getResources().getBoolean(resourceId) : false;

        identifier = XorStringDecoder.decode("", 29);
        resourceId = resources.getIdentifier(identifier, boolResourceType, context.getPackageName());
        boolean isResetOnUpdate = resourceId > 0 ? context.getResources().getBoolean(resourceId) : false;

        return new AppRatingEventConfig(null, isEnabled, isResetOnUpdate, 0, 0, null);
    }

    private void showDialog(AppRatingEventConfig state) {
        // A new dialog is built on each call, bound to the current activity and to this object as
        // listener. Back press and outside taps are turned off, so it closes only through the
        // listener callbacks.
        dialog = new AppRatingDialog(activity, this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            try {
                // BadTokenException is thrown when the activity window can't host a dialog, for
                // example after the activity has finished. It is only logged, and the bookkeeping
                // below still runs.
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                logger.log(logTag, XorStringDecoder.decode("", 4));
            }
            // A null state shows the dialog without counting it or changing any saved state.
            if (state != null) {
                onPromptShown(state);
            }
        }
    }

    /**
     * Disables further prompts and counts the shown prompt in the current period.
     */
    private void onPromptShown(AppRatingEventConfig state) {
        // Turning the global switch off stops all later prompts until a version change with
        // reset-on-update turns it back on in applyUpdateToGlobalState.
        globalState.setEnabled(false);
        saveGlobalState();
        currentState.setPromptCount(currentState.getPromptCount() + 1);
        long time = new Date().getTime();
        // The period start moves to now on each shown prompt, so the period length in
        // isWithinPromptLimit is measured from the latest prompt.
        currentState.setPeriodStart(DateUtils.formatDate(time, IntKeyXorDecoder.decode(185, "")));
        saveCurrentState();
        saveEventState(state);
    }

    @Override
    public void onRate() {
        logger.log(logTag, IntKeyXorDecoder.decode(95, ""));
        try {
            // The target URI is the URL string resource followed by this package name, opened with
            // the decoded intent action. Any failure, such as no app to handle it, is caught and
            // logged.
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.app_googlePlayUrl_value));
            builder.append(context.getPackageName());
            Intent intent = new Intent(IntKeyXorDecoder.decode(6, ""), Uri.parse(builder.toString()));
            context.startActivity(intent);
        } catch (Exception e) {
            logger.log(logTag, IntKeyXorDecoder.decode(315, ""));
        }
    }

    @Override
    public void onCancel() {
        logger.log(logTag, XorStringDecoder.decode("", 6));
    }

    private SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE. All state, version and event keys share this one file.
        return context.getSharedPreferences(IntKeyXorDecoder.decode(3, ""), 0);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A forced prompt skips every condition in shouldPrompt. init resets the flag to false.
     */
    public void setForcePrompt(boolean forcePrompt) {
        this.forcePrompt = forcePrompt;
    }

    /**
     * Records an event and shows the prompt when all conditions are met.
     */
    public void trackEvent(AppRatingPromptEvent event, boolean delayed) {
        // Events with no tracked config do nothing at all.
        AppRatingEventConfig state = findState(event);
        if (state != null) {
            long time = new Date().getTime();
            String today = DateUtils.formatDate(time, IntKeyXorDecoder.decode(4, ""));
            // Conversions are dated only for events with a positive period. For others the state
            // is still saved and checked, and hasEnoughConversions treats them as always
            // satisfied.
            if (state.getPeriodDays() > 0) {
                state.addConversion(today);
                // Expiry is measured against today's date. Example: period 7, entries 10 and 3
                // days old; the 10-day entry is removed and the 3-day one stays.
                removeExpiredConversions(state, today);
            }
            saveEventState(state);
            logState(state);
            if (shouldPrompt(state)) {
                // The resource holds seconds; for example, 5 becomes 5000 ms. A delay of 0 or a
                // false delayed flag shows the dialog at once.
                int delay = context.getResources().getInteger(R.integer.app_rate_prompt_delay) * 1000;
                if (delayed && delay > 0) {
                    // The runnable keeps this manager and the state until it runs.
                    // cancelPendingPrompt removes it, for example when the screen goes away.
                    handler.postDelayed(new DelayedActionRunnable(1, this, state), delay);
                } else {
                    showDialog(state);
                }
            }
        }
    }

    public void cancelPendingPrompt() {
        handler.removeCallbacksAndMessages(null);
    }

    private String getSavedVersion() {
        return getPreferences().getString(IntKeyXorDecoder.decode(6, ""), null);
    }

    private boolean isPromptAvailable() {
        // Needs both the stored preference flag and the build-time resource flag to be true.
        return AppPreferences.getInstance(context).getBoolean(IntKeyXorDecoder.decode(182, ""))
                && context.getResources().getBoolean(R.bool.app_rating_prompt_enabled);
    }

    private boolean shouldPrompt(AppRatingEventConfig state) {
        // The && chain stops at the first false, so isWithinPromptLimit, which can reset and save
        // the period, runs only when the earlier checks pass. forcePrompt is checked last but
        // overrides everything.
        return (isPromptAvailable() && globalState.isEnabled() && state.isEnabled() && isWithinPromptLimit()
                && hasEnoughConversions(state)) || forcePrompt;
    }

    /**
     * Starts a new period when the current one has expired and checks the prompt count of the period.
     */
    private boolean isWithinPromptLimit() {
        // No reset happens without a stored period start. daysBetween returns -1 for an
        // unparseable date or a start not before today, which also skips the reset.
        if (currentState != null && !StringUtils.isEmpty(currentState.getPeriodStart())) {
            long time = new Date().getTime();
            String today = DateUtils.formatDate(time, IntKeyXorDecoder.decode(495, ""));
            long days = daysBetween(currentState.getPeriodStart(), today);
            // Strictly greater than the period: with periodDays 30, a start 30 days ago keeps the
            // count, 31 days ago resets it to 0 and restarts the period today.
            if (days > currentState.getPeriodDays()) {
                currentState.setPromptCount(0);
                currentState.setPeriodStart(today);
                saveCurrentState();
            }
        }
        // Example: threshold 2 and promptCount 1 allows one more prompt; count 2 blocks until the
        // period rolls over. A null currentState always blocks.
        return currentState != null && currentState.getPromptCount() < currentState.getThreshold();
    }

    private boolean hasEnoughConversions(AppRatingEventConfig state) {
        boolean result = true;
        if (state.getPeriodDays() > 0) {
            HashMap<String, Integer> conversions = (HashMap<String, Integer>) state.getConversions();
            int total = 0;
            // Totals the per-date values; for example, {day1: 2, day2: 1} gives 3, which passes a
            // threshold of 3 and fails 4.
            for (Map.Entry<String, Integer> entry : conversions.entrySet()) {
                total += conversions.get(entry.getKey());
            }
            if (total < state.getThreshold()) {
                result = false;
            }
        }
        return result;
    }

    private AppRatingEventConfig findState(AppRatingPromptEvent event) {
        if (promptStates != null && !promptStates.isEmpty()) {
            for (AppRatingEventConfig state : promptStates) {
                // Ids are compared case-insensitively, and the first match in resource order wins.
                if (state.getEvent().getId().equalsIgnoreCase(event.getId())) {
                    return state;
                }
            }
        }
        return null;
    }

    private void logState(AppRatingEventConfig state) {
        // Debug output only: version, global, period and event settings, then each dated
        // conversion on its own line.
        logger.log(logTag, IntKeyXorDecoder.decode(76, "") + getSavedVersion());
        logger.log(logTag, IntKeyXorDecoder.decode(152, "")
                + context.getResources().getString(R.string.app_product_version));
        logger.log(logTag, IntKeyXorDecoder.decode(-54, "") + globalState.isEnabled());
        logger.log(logTag, IntKeyXorDecoder.decode(495, "") + globalState.isResetOnUpdate());
        logger.log(logTag, IntKeyXorDecoder.decode(76, "") + currentState.isResetOnUpdate());
        logger.log(logTag, IntKeyXorDecoder.decode(-115, "") + currentState.getThreshold());
        logger.log(logTag, IntKeyXorDecoder.decode(190, "") + currentState.isResetOnUpdate());
        logger.log(logTag, IntKeyXorDecoder.decode(5, "") + currentState.getPeriodDays());
        logger.log(logTag, IntKeyXorDecoder.decode(78, "") + currentState.getPromptCount());
        logger.log(logTag, IntKeyXorDecoder.decode(55, "") + currentState.getPeriodStart());
        logger.log(logTag, IntKeyXorDecoder.decode(-51, "") + state.getEvent().getId());
        logger.log(logTag, IntKeyXorDecoder.decode(399, "") + state.isEnabled());
        logger.log(logTag, IntKeyXorDecoder.decode(3, "") + state.isResetOnUpdate());
        logger.log(logTag, IntKeyXorDecoder.decode(2107, "") + state.getThreshold());
        logger.log(logTag, IntKeyXorDecoder.decode(369, "") + state.getPeriodDays());
        if (state.getConversions() != null && !state.getConversions().isEmpty()) {
            logger.log(logTag, IntKeyXorDecoder.decode(100, ""));
            for (Map.Entry<String, Integer> entry : state.getConversions().entrySet()) {
                StringBuilder builder = new StringBuilder();
                builder.append(IntKeyXorDecoder.decode(2, ""));
                builder.append(entry.getKey());
                builder.append(IntKeyXorDecoder.decode(273, ""));
                logger.log(logTag, builder.append(entry.getValue()).toString());
            }
        }
    }

    private void init() {
        // Resource defaults are built first so each preference read below can fall back to them
        // for a key that is missing.
        globalState = createGlobalState();
        currentState = createCurrentState();
        ArrayList<AppRatingEventConfig> states = loadPromptStates();
        String currentVersion = context.getResources().getString(R.string.app_product_version);
        String savedVersion = getSavedVersion();
        logger.log(logTag, IntKeyXorDecoder.decode(6, "") + savedVersion);
        logger.log(logTag, IntKeyXorDecoder.decode(3, "") + currentVersion);
        // An empty saved version, as on a fresh install, is handled like a version change.
        if (!StringUtils.isEmpty(savedVersion) && currentVersion.equalsIgnoreCase(savedVersion)) {
            loadGlobalState();
            loadCurrentState();
            loadEventStates(states, true);
        } else {
            // First launch of this version: store it and apply the reset rules
            getPreferences().edit()
                    .putString(IntKeyXorDecoder.decode(391, ""), currentVersion)
                    .commit();
            // Order matters: the reset rules decide per object whether saved values are loaded or
            // the resource defaults stay, and only then is everything written back.
            applyUpdateToGlobalState();
            applyUpdateToCurrentState();
            applyUpdateToStates(states, true);
            saveGlobalState();
            saveCurrentState();
            saveEventStates(states);
        }
        // Assigned last, so findState sees the list only after it has been reconciled with
        // preferences.
        this.promptStates = states;
        setForcePrompt(false);
    }

    private void loadCurrentState() {
        if (currentState != null) {
            SharedPreferences preferences = getPreferences();
            // Values are read only when the marker key exists; otherwise the resource values stay
            // untouched.
            if (preferences.contains(IntKeyXorDecoder.decode(157, ""))) {
                boolean isResetOnUpdate = preferences.getBoolean(IntKeyXorDecoder.decode(6, ""),
                        currentState.isResetOnUpdate());
                int periodDays = preferences.getInt(IntKeyXorDecoder.decode(5, ""), currentState.getPeriodDays());
                int threshold = preferences.getInt(IntKeyXorDecoder.decode(81, ""), currentState.getThreshold());
                int promptCount = preferences.getInt(IntKeyXorDecoder.decode(52, ""), currentState.getPromptCount());
                String periodStart = preferences.getString(IntKeyXorDecoder.decode(4, ""),
                        currentState.getPeriodStart());
                currentState.setResetOnUpdate(isResetOnUpdate);
                currentState.setPeriodDays(periodDays);
                currentState.setThreshold(threshold);
                currentState.setPromptCount(promptCount);
                currentState.setPeriodStart(periodStart);
            }
        }
    }

    private void loadGlobalState() {
        if (globalState != null) {
            SharedPreferences preferences = getPreferences();
            // Same marker-key guard as loadCurrentState, with the current in-memory values as
            // fallbacks.
            if (preferences.contains(IntKeyXorDecoder.decode(825, ""))) {
                boolean isEnabled = preferences.getBoolean(IntKeyXorDecoder.decode(55, ""), globalState.isEnabled());
                boolean isResetOnUpdate = preferences.getBoolean(IntKeyXorDecoder.decode(37, ""),
                        globalState.isResetOnUpdate());
                globalState.setEnabled(isEnabled);
                globalState.setResetOnUpdate(isResetOnUpdate);
            }
        }
    }

    private void applyUpdateToCurrentState() {
        // Keeps saved period settings across a version change unless the state is set to reset.
        // With reset on, the freshly built resource values stay.
        if (currentState != null && !currentState.isResetOnUpdate()) {
            loadCurrentState();
        }
    }

    private void applyUpdateToGlobalState() {
        if (globalState != null) {
            // Reset-on-update re-enables prompting after a version change even if an earlier
            // prompt turned the switch off.
            if (globalState.isResetOnUpdate()) {
                globalState.setEnabled(true);
            } else {
                loadGlobalState();
            }
        }
    }

    private void applyUpdateToStates(ArrayList<AppRatingEventConfig> states, boolean apply) {
        if (states != null && !states.isEmpty()) {
            for (AppRatingEventConfig state : states) {
                applyUpdateToState(state, apply);
            }
        }
    }

    /**
     * A non-resetting event takes its saved values. A resetting one keeps its resource enabled
     * flag and drops its conversion history, which starts its count over.
     */
    private void applyUpdateToState(AppRatingEventConfig state, boolean apply) {
        if (state != null) {
            boolean isEnabled = state.isEnabled();
            if (!state.isResetOnUpdate()) {
                loadEventState(state, true);
            } else {
                state.setEnabled(isEnabled);
                state.setConversions(null);
            }
        }
    }

    private void saveCurrentState() {
        if (currentState != null) {
            boolean isResetOnUpdate = currentState.isResetOnUpdate();
            int periodDays = currentState.getPeriodDays();
            int threshold = currentState.getThreshold();
            int promptCount = currentState.getPromptCount();
            String periodStart = currentState.getPeriodStart();
            // commit writes synchronously on the calling thread and returns whether it succeeded.
            // The result is not checked.
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putBoolean(XorStringDecoder.decode("", 275), isResetOnUpdate);
            editor.putInt(XorStringDecoder.decode("", 49), periodDays);
            editor.putInt(XorStringDecoder.decode("", 6), threshold);
            editor.putInt(XorStringDecoder.decode("", 125), promptCount);
            editor.putString(XorStringDecoder.decode("", -22), periodStart);
            editor.commit();
        }
    }

    private void saveGlobalState() {
        if (globalState != null) {
            boolean isEnabled = globalState.isEnabled();
            boolean isResetOnUpdate = globalState.isResetOnUpdate();
            // The two flags are written in separate commits, so an interruption between them can
            // store one without the other.
            getPreferences().edit().putBoolean(XorStringDecoder.decode("", -79), isEnabled).commit();
            getPreferences().edit().putBoolean(XorStringDecoder.decode("", 125), isResetOnUpdate).commit();
        }
    }

    private void saveEventStates(ArrayList<AppRatingEventConfig> states) {
        if (states != null && !states.isEmpty()) {
            for (AppRatingEventConfig state : states) {
                saveEventState(state);
            }
        }
    }

    private void saveEventState(AppRatingEventConfig state) {
        if (state != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            AppRatingPromptEvent event = state.getEvent();
            boolean isEnabled = state.isEnabled();
            boolean isResetOnUpdate = state.isResetOnUpdate();
            int periodDays = state.getPeriodDays();
            int threshold = state.getThreshold();
            // A null or empty map gives null here, and the conversions key is then not written,
            // which leaves any earlier stored value under that key as it was.
            String conversions = toJson((HashMap<String, Integer>) state.getConversions());
            editor.putBoolean(event.getId() + IntKeyXorDecoder.decode(2009, ""), isEnabled);
            editor.putBoolean(event.getId() + IntKeyXorDecoder.decode(1085, ""), isResetOnUpdate);
            editor.putInt(event.getId() + IntKeyXorDecoder.decode(2, ""), periodDays);
            editor.putInt(event.getId() + IntKeyXorDecoder.decode(36, ""), threshold);
            if (!StringUtils.isEmpty(conversions)) {
                editor.putString(event.getId() + IntKeyXorDecoder.decode(4, ""), conversions);
            }
            editor.commit();
        }
    }

    private void loadEventStates(ArrayList<AppRatingEventConfig> states, boolean apply) {
        if (states != null && !states.isEmpty()) {
            for (AppRatingEventConfig state : states) {
                loadEventState(state, apply);
            }
        }
    }

    /**
     * Reads the saved values of an event; when apply is set they are also copied into the given state.
     */
    private AppRatingEventConfig loadEventState(AppRatingEventConfig state, boolean apply) {
        // Returns null when the state is null or the event's marker key was never saved. Otherwise
        // it returns a new config built from stored values, each defaulting to the in-memory one.
        AppRatingEventConfig loaded = null;
        if (state != null) {
            SharedPreferences preferences = getPreferences();
            AppRatingPromptEvent event = state.getEvent();
            if (preferences.contains(event.getId() + XorStringDecoder.decode("", -32))) {
                boolean isEnabled = preferences.getBoolean(event.getId()
                        + XorStringDecoder.decode("", 2745), state.isEnabled());
                boolean isResetOnUpdate = preferences.getBoolean(event.getId()
                        + XorStringDecoder.decode("", 1071), state.isResetOnUpdate());
                int periodDays = preferences.getInt(event.getId()
                        + XorStringDecoder.decode("", 189), state.getPeriodDays());
                int threshold = preferences.getInt(event.getId()
                        + XorStringDecoder.decode("", 5), state.getThreshold());
                String conversionsJson = preferences.getString(event.getId()
                        + XorStringDecoder.decode("", 2), null);
                // A missing conversions string gives a null map, which replaces the in-memory map
                // when apply is set.
                HashMap<String, Integer> conversions = parseConversions(conversionsJson);
                if (apply) {
                    state.setEnabled(isEnabled);
                    state.setResetOnUpdate(isResetOnUpdate);
                    state.setPeriodDays(periodDays);
                    state.setThreshold(threshold);
                    state.setConversions(conversions);
                }
                loaded = new AppRatingEventConfig(event, isEnabled, isResetOnUpdate, periodDays, threshold, conversions);
            }
        }
        return loaded;
    }

    private HashMap<String, Integer> parseConversions(String json) {
        HashMap<String, Integer> map = null;
        if (!StringUtils.isEmpty(json)) {
            // The TypeToken keeps the generic HashMap<String, Integer> type, so Gson reads numbers
            // as Integer rather than Double.
            Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
            map = new Gson().fromJson(json, type);
        }
        return map;
    }

    private String toJson(HashMap<String, Integer> map) {
        // Null or empty maps map to null, so an empty history is not stored as a JSON string.
        return map != null && !map.isEmpty() ? new Gson().toJson(map) : null;
    }

    /**
     * Removes conversions that are older than the period of the state.
     */
    private void removeExpiredConversions(AppRatingEventConfig state, String today) {
        HashMap<String, Integer> conversions = (HashMap<String, Integer>) state.getConversions();
        ArrayList<String> expired = new ArrayList<>();
        // With one entry nothing is checked. After trackEvent adds today, a single entry is
        // today's.
        if (conversions.size() > 1) {
            for (Map.Entry<String, Integer> entry : conversions.entrySet()) {
                String date = entry.getKey();
                // Dates that can't be parsed give -1 and are kept.
                if (daysBetween(date, today) > state.getPeriodDays()) {
                    expired.add(date);
                }
            }
        }
        // Keys are collected first and removed after the loop, because removing during entrySet
        // iteration would throw ConcurrentModificationException.
        for (String date : expired) {
            if (conversions.containsKey(date)) {
                conversions.remove(date);
            }
        }
    }

    /**
     * Returns the whole days from the first to the second date, or -1 if it can't be computed.
     */
    private long daysBetween(String from, String to) {
        // Both strings must match the decoded pattern, read in the default locale.
        DateFormat format = new SimpleDateFormat(IntKeyXorDecoder.decode(6, ""), Locale.getDefault());
        Date fromDate = null;
        Date toDate = null;
        try {
            fromDate = format.parse(from);
            toDate = format.parse(to);
        } catch (Exception e) {
            logger.log(IntKeyXorDecoder.decode(102, ""), e.getMessage());
        }
        // Integer division drops partial days: 36 hours apart gives 1. The same instant, a
        // reversed order or a parse failure gives -1.
        return toDate != null && fromDate != null && toDate.getTime() > fromDate.getTime()
                ? (toDate.getTime() - fromDate.getTime()) / 86400000L : -1L;
    }
}
