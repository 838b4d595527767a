package com.banking.bankinglibrary.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.RequestDialog;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.PrefsStore;
import app.banking.helpers.RemindLaterPromptCounts;
import listeners.LoadingListener;
import listeners.RetryListener;

/**
 * The app rating prompt. The confirmation screens (bill pay, transfer, check deposit) and the
 * login count their events; once an event's count reaches its threshold (RemindLaterPromptCounts)
 * the screen that registered itself is asked to show {@link #dialog}. "Rate" opens the store and
 * the answer is saved when the screen stops ({@link RatingTask}); "Later" starts the
 * remind-later thresholds; "No thanks" ends the prompts.
 */
public final class AppRatingsHelper {

    static final String KEY_COUNT = "app_rating_count_";
    static final String KEY_DONE = "app_rating_done";

    public static AppRatingsHelper instance;

    public final Context context;
    /** The activity the dialog is shown in. */
    public Activity activity;
    /** The screens that show the dialog when asked: bill pay, transfer, check deposit. */
    public RetryListener appRatingsListener;
    public LoadingListener loadingListener;
    public RequestDialog requestDialogListener;
    /** The prompt, built when an event reaches its threshold. */
    public AlertDialog dialog;
    public AlertDialog userRatingPopupDialog;
    /** The user chose to rate; the screen saves it when it stops. */
    public boolean isRatingPending;

    private AppRatingsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppRatingsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppRatingsHelper(context);
        }
        return instance;
    }

    /** Counts one event of the kind (the login counts through this). */
    public void logEvent(String event) {
        logEvent(-1, event);
    }

    /** Counts one event of the kind; a positive count sets it instead. */
    public void logEvent(int count, String event) {
        int current = PrefsStore.getInt(KEY_COUNT + event);
        PrefsStore.putInt(count > 0 ? count : current + 1, KEY_COUNT + event);
    }

    public void trigger(int count, String event) {
        logEvent(count, event);
    }

    public void updateEventCount(int count, String event) {
        logEvent(count, event);
    }

    /**
     * Asks the registered screen to show the prompt when the event's count reached its
     * threshold and the user has not answered it for good.
     */
    public void showRatingIfNeeded(String event) {
        if (activity == null || PrefsStore.getBoolean(KEY_DONE) || RemindLaterPromptCounts.promptShown) {
            return;
        }
        int threshold = threshold(event);
        if (threshold <= 0 || PrefsStore.getInt(KEY_COUNT + event) < threshold) {
            return;
        }
        dialog = buildDialog(activity);
        userRatingPopupDialog = dialog;
        RemindLaterPromptCounts.promptShown = true;
        if (appRatingsListener != null) {
            appRatingsListener.onRetry();
        } else if (loadingListener != null) {
            loadingListener.showLoadingDialog();
        } else if (requestDialogListener != null) {
            requestDialogListener.onRequestDialog();
        }
    }

    public void register(String event) {
        showRatingIfNeeded(event);
    }

    public void checkEvent(String event) {
        showRatingIfNeeded(event);
    }

    /** The screen is gone: it is no longer asked, and its activity is let go. */
    public void release() {
        appRatingsListener = null;
        loadingListener = null;
        requestDialogListener = null;
        activity = null;
    }

    public void clear() {
        release();
    }

    static int threshold(String event) {
        if (RemindLaterPromptCounts.loginPromptCount == 0) {
            RemindLaterPromptCounts.loadPromptCounts(RemindLaterPromptCounts.remindLaterInitialized ? 1 : 0);
        }
        if (event.contains("BILLPAY")) {
            return RemindLaterPromptCounts.billPayPromptCount;
        } else if (event.contains("TRANSFER")) {
            return RemindLaterPromptCounts.transferPromptCount;
        } else if (event.contains("RDC")) {
            return RemindLaterPromptCounts.rdcPromptCount;
        }
        return RemindLaterPromptCounts.loginPromptCount;
    }

    AlertDialog buildDialog(final Activity host) {
        return new AlertDialog.Builder(host)
                .setTitle(R.string.rate_app_promp_title)
                .setMessage(R.string.rate_app_promp_message)
                .setPositiveButton(R.string.rate_app_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        isRatingPending = true;
                        String store = String.format(Utils.getString(R.string.google_play_store_link),
                                context.getPackageName());
                        host.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(store)));
                    }
                })
                .setNeutralButton(R.string.rate_app_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // counting starts again, against the remind-later thresholds
                        RemindLaterPromptCounts.loadPromptCounts(2);
                        RemindLaterPromptCounts.promptShown = false;
                        resetCounts();
                    }
                })
                .setNegativeButton(R.string.rate_app_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        PrefsStore.putBoolean(KEY_DONE, true);
                    }
                })
                .create();
    }

    static void resetCounts() {
        for (String event : new String[]{"LOGIN_EVENT", "EVENT_BILLPAY", "EVENT_TRANSFER", "EVENT_RDC"}) {
            PrefsStore.putInt(0, KEY_COUNT + event);
        }
    }

    /** Saves, off the main thread, that the user went to rate the app, so the prompt ends. */
    public class RatingTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            PrefsStore.putBoolean(KEY_DONE, true);
            resetCounts();
            return null;
        }
    }
}
