package com.beltera.mcs.views.additionalalerts;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.additionalalerts.model.AdditionalAlertStatus;
import com.beltera.mcs.views.cards.CardQueryHelper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads, off the main thread, the additional-alert state of a card from the card data store (the
 * card's integration bit, the alert type's title of the card's group and the amount the alert is
 * set to) and hands it to the callback on the main thread.
 */
public class AlertStatusFetchTask {

    /** Receives the card's alert state (never null). */
    public interface Callback {
        void onStatusLoaded(AdditionalAlertStatus status);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final String groupId;
    private final String alertType;
    private final Callback callback;

    public AlertStatusFetchTask(Context context, String groupId, String alertType, Callback callback) {
        this.context = context.getApplicationContext();
        this.groupId = groupId;
        this.alertType = alertType;
        this.callback = callback;
    }

    /** Reads the state of the card with the id. */
    public void execute(final String cardId) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final AdditionalAlertStatus status = load(cardId);
            main.post(() -> callback.onStatusLoaded(status));
        });
    }

    private AdditionalAlertStatus load(String cardId) {
        OndotCard card = null;
        Cursor cursor = context.getContentResolver().query(CardsProvider.CONTENT_URI, null,
                XorStringDecoder.decryptString("", 113) + "=?", new String[]{cardId}, null);
        if (cursor != null) {
            List<OndotCard> cards = CardQueryHelper.parseCards(cursor, context, groupId);
            cursor.close();
            if (!cards.isEmpty()) {
                card = cards.get(0);
            }
        }
        String label = AssetStore.getTitle(context, alertType, groupId);
        if (card == null) {
            return new AdditionalAlertStatus(false, label, null);
        }
        boolean enabled = AdditionalAlertIntentService.checkIntegrationBit(card.getAlertEnableBitmap());
        String amount = card.getAlertMonthlySpend() > 0 ? String.valueOf(card.getAlertMonthlySpend()) : null;
        return new AdditionalAlertStatus(enabled, label, amount);
    }
}
