package com.beltera.mcs.views.primespot;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.activities.fragment.ClickDispatcher;
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener;
import com.beltera.mcs.R;

/**
 * The prime spot: the suggestion panel that the card detail screen shows over its cards, for the
 * selected card (or the default one). The panel's "manage" button hands on to the screen's second
 * spot, its close button dismisses it; the screen hears both through its {@link PrimeSpotListener}.
 */
public class PrimeSpotManager {

    public enum PRIME_SPOT {
        FIRST,
        SECOND,
        CARD_DETAIL,
        DEFAULT
    }

    private static PrimeSpotManager instance;

    private PrimeSpotListener listener;
    private PrimeSpotCallback callback;
    private String primeSpotData;
    private Dialog dialog;
    /** The cards whose spot was shown in this session (each card's spot shows once). */
    private final java.util.Set<String> shownSpots = new java.util.HashSet<>();
    private boolean defaultShown;

    public static synchronized PrimeSpotManager getInstance() {
        if (instance == null) {
            instance = new PrimeSpotManager();
        }
        return instance;
    }

    public void setPrimeSpotListener(PrimeSpotListener listener) {
        this.listener = listener;
    }

    public void setPrimeSpotCallback(PrimeSpotCallback callback) {
        this.callback = callback;
    }

    /** The data (the card id) of the spot shown last, or null for the default spot. */
    public String getPrimeSpotData() {
        return primeSpotData;
    }

    /**
     * Picks the spot to show: the card's own spot when a card is selected and its spot was not
     * shown yet, the default spot when no card is selected and it was not shown yet; otherwise the
     * callback hears that no spot applies.
     */
    public void resolvePrimeSpot(String cardId) {
        if (callback == null) {
            return;
        }
        if (cardId != null && cardId.length() > 0) {
            if (!shownSpots.contains(cardId)) {
                callback.onPrimeSpotChanged(PRIME_SPOT.CARD_DETAIL);
            } else {
                callback.onPrimeSpotFailed();
            }
        } else if (!defaultShown) {
            primeSpotData = null;
            callback.onPrimeSpotChanged(PRIME_SPOT.DEFAULT);
        } else {
            callback.onPrimeSpotFailed();
        }
    }

    /** Tells the listener which spot the user picked. */
    public void selectPrimeSpot(PRIME_SPOT spot) {
        if (listener != null) {
            listener.onSpotSelected(spot);
        }
    }

    /** Shows the prime spot of the given data (a card id) over the host's screen. */
    public void showPrimeSpot(Activity activity, Fragment host, String data) {
        primeSpotData = data;
        if (data != null) {
            shownSpots.add(data);
        } else {
            defaultShown = true;
        }
        if (activity == null || activity.isFinishing() || host == null || !host.isAdded()) {
            return;
        }
        dismiss();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_prime_spot, null);
        TextView text = (TextView) view.findViewById(R.id.prime_spot_text);
        text.setText(activity.getString(R.string.app_prime_spot_text));
        view.findViewById(R.id.prime_spot_manage).setOnClickListener(new DispatchingClickListener(this, 24));
        view.findViewById(R.id.prime_spot_close).setOnClickListener(new ClickDispatcher(this, 14));
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /** Closes the spot that is showing, if any. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void onManageClicked(View view) {
        dismiss();
        selectPrimeSpot(PRIME_SPOT.SECOND);
    }

    private void onCloseClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public static void onSuggestionsManageClicked(PrimeSpotManager manager, View view) {
        manager.onManageClicked(view);
    }

    public static void onSuggestionsCloseClicked(PrimeSpotManager manager, View view) {
        manager.onCloseClicked(view);
    }
}
