/*
 * Queries one card's row from CardsProvider through a LoaderManager CursorLoader with id 1 and
 * passes the result on. onCreateLoader builds the query from the args bundle. onLoadFinished hands
 * the cursor to onCursorLoaded, which reads the first row into a CardSummary. The activity, card
 * id, result receiver and callback live in fields that those callbacks read, so start must set
 * them before the loader reports.
 */
package com.beltera.mcs.views.additionalalerts;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.CardSummary;

public class AdditionalAlertsLoader implements LoaderManager.LoaderCallbacks {
    /**
     * Column list for every query made here; if building it throws the caught exception the field
     * stays null, and a null projection makes the content resolver return all columns.
     */
    private static final String[] projection;
    private FragmentActivity activity;
    /**
     * Read by onCursorLoaded when it builds the summary from the cursor row.
     */
    private String cardId;
    private ResultReceiver receiver;
    /**
     * Called from onCursorLoaded with the summary of the loaded card.
     */
    private SummaryCallback callback;

    static {
        String[] strArr = null;
        try {
            strArr = new String[]{IntKeyXorDecoder.decryptStringWithKey(1505, ""),
                    IntKeyXorDecoder.decryptStringWithKey(11, ""),
                    IntKeyXorDecoder.decryptStringWithKey(175, ""),
                    IntKeyXorDecoder.decryptStringWithKey(6, ""),
                    IntKeyXorDecoder.decryptStringWithKey(6, ""),
                    IntKeyXorDecoder.decryptStringWithKey(459, ""),
                    IntKeyXorDecoder.decryptStringWithKey(89, ""),
                    IntKeyXorDecoder.decryptStringWithKey(14, "")};
        } catch (AdditionalAlertDataManager$NullPointerException e) {
        }
        projection = strArr;
    }

    public void start(FragmentActivity activity, String cardId, ResultReceiver resultReceiver, SummaryCallback callback) {
        // onCreateLoader uses this activity as the CursorLoader's context, so it must be stored
        // before the loader is created.
        this.activity = activity;
        String guard = "";
        if (Integer.parseInt("") == 0) {
            this.cardId = cardId;
        }
        this.receiver = resultReceiver;
        String nextGuard;
        int step;
        if (Integer.parseInt("") != 0) {
            nextGuard = "";
            step = 5;
        } else {
            this.callback = callback;
            step = 8;
            nextGuard = "";
        }
        Bundle bundle = null;
        LoaderManager loaderManager;
        if (step != 0) {
            loaderManager = LoaderManager.getInstance(activity);
            step = 0;
        } else {
            step += 7;
            guard = nextGuard;
            loaderManager = null;
        }
        Bundle bundle2;
        if (Integer.parseInt(guard) != 0) {
            step += 13;
            bundle2 = null;
        } else {
            bundle2 = new Bundle();
            step += 2;
        }
        if (step != 0) {
            bundle2.putString(XorStringDecoder.decryptString("", 5), cardId);
            bundle = bundle2;
        }
        // If a loader with id 1 already exists, initLoader returns it, ignores the new bundle and
        // may report its cached data at once; otherwise it calls onCreateLoader with this bundle.
        loaderManager.initLoader(1, bundle, this);
    }

    // Hands the loaded card summary to the callback, then starts the alert service with the receiver and card id.
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        // Only loader 1 with at least one row is handled; a null cursor or an empty one, where
        // moveToFirst is false, leaves the callback and the service untouched.
        if (loader.getId() == 1 && cursor != null && cursor.moveToFirst()) {
            // The cursor sits on its first row here, so only the first matching card is read.
            CardSummary cardSummary = AdditionalAlertIntentService.readCardSummary(cursor, this.cardId);
            String guard = "";
            int parseInt = Integer.parseInt("");
            String guard2 = "";
            Intent intent = null;
            String guard3;
            int step;
            if (parseInt != 0) {
                guard3 = "";
                step = 6;
                cardSummary = null;
            } else {
                step = 11;
                guard3 = "";
            }
            int step2 = 0;
            if (step != 0) {
                this.callback.onSummaryLoaded(cardSummary);
                guard3 = "";
                step = 0;
            } else {
                step += 14;
            }
            Bundle bundle;
            if (Integer.parseInt(guard3) != 0) {
                step += 15;
                bundle = null;
            } else {
                bundle = new Bundle();
                step += 15;
                guard3 = "";
            }
            if (step != 0) {
                bundle.putParcelable(XorStringDecoder.decryptString("", 12), this.receiver);
                guard3 = "";
            } else {
                step2 = step + 11;
                bundle = null;
            }
            if (Integer.parseInt(guard3) != 0) {
                step2 += 9;
                guard2 = guard3;
            } else {
                bundle.putString(XorStringDecoder.decryptString("", 5), this.cardId);
                step2 += 6;
            }
            Intent intent2;
            if (step2 != 0) {
                intent2 = new Intent();
            } else {
                guard = guard2;
                intent2 = null;
            }
            if (Integer.parseInt(guard) == 0) {
                intent2.putExtras(bundle);
                intent = intent2;
            }
            AdditionalAlertIntentService.startAdditionalAlertWork(this.activity, intent);
        }
    }

    @Override // androidx.loader.app.LoaderManager.LoaderCallbacks
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Any other id, a null bundle or a bundle without the expected string key ends in
        // IllegalArgumentException rather than a null loader.
        if (id == 1 && bundle != null && bundle.getString(IntKeyXorDecoder.decryptStringWithKey(102, "")) != null) {
            // The selection is a fixed prefix with the bundle's card id string appended directly,
            // with null selection args and the default sort order; CursorLoader runs the query
            // against CARDS_URI in the background.
            return new CursorLoader(this.activity, CardsProvider.CARDS_URI, projection, IntKeyXorDecoder.decryptStringWithKey(475, "") + bundle.getString(IntKeyXorDecoder.decryptStringWithKey(26, "")) + "", null, null);
        }
        throw new IllegalArgumentException(IntKeyXorDecoder.decryptStringWithKey(205, ""));
    }

    @Override // androidx.loader.app.LoaderManager.LoaderCallbacks
    public void onLoadFinished(Loader loader, Object data) {
        try {
            // The data comes from the CursorLoader created above, so it is a Cursor.
            onCursorLoaded(loader, (Cursor) data);
        } catch (AdditionalAlertDataManager$NullPointerException e) {
        }
    }

    /**
     * Nothing needs releasing here because the cursor is never kept in a field.
     */
    @Override // androidx.loader.app.LoaderManager.LoaderCallbacks
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Implemented by the caller of start to receive the summary read from the first cursor row.
     */
    public interface SummaryCallback {
        void onSummaryLoaded(CardSummary cardSummary);
    }
}
