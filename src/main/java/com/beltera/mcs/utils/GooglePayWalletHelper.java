/*
 * Wraps the Google Pay TapAndPay client for an activity, and optionally a fragment, to check
 * installation, manage the active wallet and report the state of card tokens. A card's state is
 * first sought in the wallet's token list, matched by the card number's last four digits. Failing
 * that, the active wallet id is fetched, a token id stored earlier in the push-provisioning
 * content provider is read, and the client is asked for that token's status. Results reach callers
 * through callback interfaces. Many public methods swallow the helper's exception type and return
 * without calling back.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.database.GooglePayPushProvisioningProvider;
import com.beltera.mcs.interfaces.DualBooleanListener;
import com.beltera.mcs.interfaces.TripleResultCallback;
import com.beltera.mcs.interfaces.WalletTokensCallback;
import com.beltera.mcs.model.WalletToken;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.fragment.FragmentActionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GooglePayWalletHelper {
    private final Activity activity;
    private final TapAndPayClient client;
    /**
     * Set only by the two-argument constructor and null otherwise, so notifyDataChanged can then
     * reach only a BaseActivity.
     */
    private Fragment fragment;
    /**
     * A single stored instance lets unregisterDataListener hand removeDataChangedListener the same
     * object that registerDataListener registered.
     */
    private final TapAndPay.DataChangedListener dataChangedListener = this::notifyDataChanged;

    public GooglePayWalletHelper(Activity activity) {
        this.activity = activity;
        // The client is bound to the activity given here, while some calls take a separate sender
        // activity.
        this.client = TapAndPay.getClient(activity);
    }

    public GooglePayWalletHelper(Activity activity, Fragment fragment) {
        this(activity);
        this.fragment = fragment;
    }

    public static boolean isGooglePayInstalled(Context context) {
        // A null context gives false without lookup; otherwise either of the two package names
        // from resources counts as installed.
        return context != null && (OnDotAppUtils.isPackageInstalled(context.getString(R.string.googlepay_package_name),
                context) || OnDotAppUtils.isPackageInstalled(context.getString(R.string.new_googlepay_package_name), context));
    }

    public static String lastFourDigits(String pan) {
        try {
            // For "4111111111111111" this returns "1111"; null or anything shorter than four
            // characters gives null.
            if (pan == null || pan.length() < 4) return null;
            return pan.substring(pan.length() - 4);
        } catch (PushProvisioningHelper$Exception e) {
            return null;
        }
    }

    public void registerDataListener() {
        try {
            client.registerDataChangedListener(dataChangedListener);
        } catch (PushProvisioningHelper$Exception e) {
        }
    }

    public void unregisterDataListener() {
        try {
            client.removeDataChangedListener(dataChangedListener);
        } catch (PushProvisioningHelper$Exception e) {
        }
    }

    public void fetchActiveWalletId(OnCompleteListener<String> listener) {
        try {
            // A null listener throws IllegalStateException before the client is contacted.
            if (listener == null) throw new IllegalStateException(XorStringDecoder.decryptString("", 943));
            client.getActiveWalletId().addOnCompleteListener(listener);
        } catch (PushProvisioningHelper$Exception e) {
        }
    }

    public void createWallet(Activity sender, int requestCode) {
        try {
            client.createWallet(sender, requestCode);
        } catch (PushProvisioningHelper$Exception e) {
        }
    }

    public void requestSelectToken(String tokenId, int network, Activity sender) {
        // Nothing is requested unless there is a token id and a nonzero network code. The request
        // code is fixed at 102 rather than taken from the caller.
        if (!TextUtils.isEmpty(tokenId) && network != 0) {
            client.requestSelectToken(sender, tokenId, network, 102);
        }
    }

    public static void insertToken(Context context, String panLastFour, String tokenId, String tokenState) {
        // Each call inserts one row holding the last four digits, token id and state. No check is
        // made for an existing row for the same card.
        ContentValues cv = new ContentValues();
        cv.put(XorStringDecoder.decryptString("", 75), panLastFour);
        cv.put(XorStringDecoder.decryptString("", 9), tokenId);
        cv.put(XorStringDecoder.decryptString("", 119), tokenState);
        (context.getContentResolver()).insert(GooglePayPushProvisioningProvider.CONTENT_URI, cv);
    }

    // Looks up the stored token id for the given wallet and card in the provisioning provider.
    private String queryTokenId(String walletId, String panLastFour, Context context) {
        // Null inputs return before any query is made.
        if (walletId == null || panLastFour == null) {
            return null;
        }

        String[] projection = {XorStringDecoder.decryptString("", -107), XorStringDecoder.decryptString("", 4),
                XorStringDecoder.decryptString("", 6)};

        // The selection text combines the wallet id and the last four digits with fixed fragments
        // around them. No selection arguments are passed to query.
        StringBuilder selection = (new StringBuilder()).append(XorStringDecoder.decryptString("", 6)).append(walletId).append(XorStringDecoder.decryptString("", 69)).append(panLastFour).append("");

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(GooglePayPushProvisioningProvider.CONTENT_URI, projection, selection.toString(), null, null);

        // A null cursor and an empty cursor both give null, and the empty one is closed first.
        if (cursor == null) return null;

        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }

        // If several rows match, only the first row's token id is used.
        cursor.moveToFirst();

        String token = cursor.getString(cursor.getColumnIndex(XorStringDecoder.decryptString("", 1575)));

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return token;
    }

    /**
     * Maps a network name, ignoring case, to 4 or 3, and anything else, including null, to 0.
     * Callers treat 0 as "skip the status lookup".
     */
    private int statusCodeFor(String status) {
        if (IntKeyXorDecoder.decode(6, "").equalsIgnoreCase(status)) {
            return 4;
        } else if (IntKeyXorDecoder.decode(4, "").equalsIgnoreCase(status)) {
            return 3;
        }
        return 0;
    }

    /**
     * Null tokens, or no token matching the card, count as active. A match is active only when its
     * state is 1. The match is removed from the caller's list, so a second call with the same list
     * and card finds nothing and returns true.
     */
    public boolean isTokenActive(String pan, List<WalletToken> tokens) {
        if (tokens != null) {
            try {
                WalletToken token = removeTokenByLastFour(tokens, lastFourDigits(pan));
                return token == null || token.getTokenState() == 1;
            } catch (PushProvisioningHelper$Exception e) {
                return false;
            }
        }

        return true;
    }

    public void loadWalletTokens(List<String[]> cardList, WalletTokensCallback callback) {
        try {
            // A null callback throws before listTokens is called.
            if (callback == null) throw new IllegalStateException(IntKeyXorDecoder.decode(4, ""));
            client.listTokens().addOnCompleteListener(task -> onTokensListed(cardList, callback, task));
        } catch (PushProvisioningHelper$Exception e) {
        }
    }

    private void onTokensListed(List<String[]> cardList, WalletTokensCallback callback, Task<List<TokenInfo>> task) {
        try {
            List<WalletToken> walletList = new ArrayList<>();

            // A failed listing is handled like an empty one: both fall through to the slower path
            // below.
            if (task.isSuccessful()) {
                List<TokenInfo> list = task.getResult();

                for (TokenInfo info : list) {
                    walletList.add(new WalletToken(info));
                }
            }

            if (walletList.isEmpty()) {
                // With no listed tokens, the states are rebuilt one card at a time from the active
                // wallet id and the stored token ids.
                fetchTokensForWallet(cardList, callback);
            } else {
                callback.onTokensLoaded(true, null, walletList);
            }
        } catch (PushProvisioningHelper$Exception e) {
        }
    }

    private void fetchTokensForWallet(List<String[]> cardList, WalletTokensCallback callback) {
        try {
            client.getActiveWalletId().addOnCompleteListener(task -> onWalletIdForTokens(cardList, callback, task));
        } catch (PushProvisioningHelper$Exception e) {
        }
    }

    private void onWalletIdForTokens(List cardList, WalletTokensCallback callback, Task task) {
        if (task.isSuccessful()) {
            fetchCardStatuses((String) task.getResult(), cardList, callback);
        } else {
            // On failure the callback gets false, the task's exception and a null list.
            callback.onTokensLoaded(false, task.getException(), null);
        }
    }

    private void fetchCardStatuses(String walletId, List<String[]> cardList, WalletTokensCallback callback) {
        // The counter counts cards that have settled, whether skipped at once or finished by an
        // async status call. Results are delivered when the count reaches the list size. With an
        // empty card list the loop never runs and the callback is not called.
        final AtomicInteger counter = new AtomicInteger();
        final List<WalletToken> tokenList = new ArrayList<>();

        for (int i = 0; i < cardList.size(); i++) {
            String[] card = cardList.get(i);

            // Each card array holds the full card number at index 0 and the network name at index
            // 1.
            String pan = card[0];
            String network = card[1];

            String tokenId = queryTokenId(walletId, lastFourDigits(pan), activity);
            int networkCode = statusCodeFor(network);

            if (!TextUtils.isEmpty(tokenId) && networkCode != 0) {
                client.getTokenStatus(networkCode, tokenId).addOnCompleteListener(task -> {
                            // The counter is incremented before the success check, so a failed
                            // status call still counts toward completion, only without adding a
                            // token.
                            counter.getAndIncrement();

                            if (task.isSuccessful()) {
                                String panLastFour = lastFourDigits(pan);
                                int state = task.getResult().getTokenState();
                                boolean isDefaultToken = task.getResult().isSelected();

                                tokenList.add(new WalletToken(tokenId, panLastFour, networkCode, state, isDefaultToken));
                            }

                            // Whichever settles last, a status callback or a skipped card in the
                            // loop, reaches the size and delivers. For three cards where only the
                            // third is skipped, the loop leaves the count at 1 and the second
                            // status callback raises it to 3.
                            if (counter.get() == cardList.size()) {
                                callback.onTokensLoaded(true, null, tokenList);
                            }
                        }
                );
            } else {
                // Cards with no stored token id or an unknown network add no token but still
                // count.
                counter.getAndIncrement();
            }

            // This check covers cards that settle without a status call, including the case where
            // every card is skipped.
            if (counter.get() == cardList.size()) {
                callback.onTokensLoaded(true, null, tokenList);
            }
        }
    }

    /**
     * Compares against the card-number last four when the token has one, else against the
     * device-number last four. The first match is removed from the list and returned; null means
     * no match.
     */
    public static WalletToken removeTokenByLastFour(final List<WalletToken> list, final String panLastFour) {
        try {
            for (int i = 0; i < list.size(); i++) {
                WalletToken token = list.get(i);

                if (TextUtils.isEmpty(token.getFpanLastFour())) {
                    if (TextUtils.equals(panLastFour, token.getDpanLastFour())) {
                        return list.remove(i);
                    }
                } else {
                    if (TextUtils.equals(panLastFour, token.getFpanLastFour())) {
                        return list.remove(i);
                    }
                }
            }
        } catch (PushProvisioningHelper$Exception e) {
        }

        return null;
    }

    public void selectTokenFor(String tokenId, String network, Activity sender) {
        try {
            // An unknown network maps to 0, which makes requestSelectToken do nothing.
            int networkCode = statusCodeFor(network);

            requestSelectToken(tokenId, networkCode, sender);
        } catch (PushProvisioningHelper$Exception e) {
        }
    }

    public void getTokenDetails(String tokenId, String network, final TripleResultCallback callback) {
        try {
            client.getActiveWalletId().addOnCompleteListener(
                    task -> {
                        try {
                            // Only the success of the wallet-id task is checked before the status
                            // call. A failure at either step reports false, -1, false.
                            if (task.isSuccessful()) {
                                int networkCode = statusCodeFor(network);

                                client.getTokenStatus(networkCode, tokenId).addOnCompleteListener(task1 -> {
                                    if (task1.isSuccessful()) {
                                        int state = task1.getResult().getTokenState();

                                        callback.onResultWithCode(true, state, task1.getResult().isSelected());
                                    } else {
                                        callback.onResultWithCode(false, -1, false);
                                    }
                                });
                            } else {
                                callback.onResultWithCode(false, -1, false);
                            }
                        } catch (PushProvisioningHelper$Exception e) {
                        }
                    }
            );
        } catch (PushProvisioningHelper$Exception e) {
        }
    }

    /**
     * The fallback path: it reads the active wallet id, then the stored token id, then the token
     * status. Every failure along it reports active and not default.
     */
    public void getTokenState2(String pan, String network, final DualBooleanListener listener) {
        try {
            if (listener == null) throw new IllegalStateException(XorStringDecoder.decryptString("", 4));

            client.getActiveWalletId().addOnCompleteListener(task -> onWalletIdForState(pan, network, listener, task)
            );
        } catch (PushProvisioningHelper$Exception e) {
        }
    }

    public void getTokenState(String pan, String network, final DualBooleanListener listener) {
        try {
            if (listener == null) throw new IllegalStateException(XorStringDecoder.decryptString("", 1197));

            // The token list is tried first; onTokenStatusResult falls back to getTokenState2 when
            // it finds no match.
            client.listTokens().addOnCompleteListener(task -> onTokenStatusResult(pan, listener, network, task));
        } catch (PushProvisioningHelper$Exception e) {
        }
    }

    // Uses the listed token matching the card if there is one, else asks for the token status.
    private void onTokenStatusResult(String pan, DualBooleanListener listener, String network, Task<List<TokenInfo>> task) {
        if (task.isSuccessful()) {
            for (TokenInfo info : task.getResult()) {
                String lastFour = lastFourDigits(pan);
                String tokenLastFour = info.getFpanLastFour();

                // Only the card-number last four is compared here, unlike removeTokenByLastFour,
                // which also uses the device-number last four. The first match reports state 1 as
                // active, along with its default flag, and ends the search.
                if (TextUtils.equals(lastFour, tokenLastFour)) {
                    boolean walletState = info.getTokenState() == 1;
                    boolean isDefaultToken = info.getIsDefaultToken();

                    listener.onPairChanged(walletState, isDefaultToken);
                    return;
                }
            }
        }
        // Reached when listing failed or no listed token matched, and it starts a second wallet-id
        // request.
        getTokenState2(pan, network, listener);
    }

    private void onWalletIdForState(String pan, String network, DualBooleanListener listener, Task task) {
        if (task.isSuccessful()) {
            String walletId = (String) task.getResult();

            requestTokenState(walletId, pan, network, listener);
        } else {
            // A missing wallet id is reported as active and not default, the same as a missing
            // token.
            listener.onPairChanged(true, false);
        }
    }

    private void requestTokenState(String walletId, String pan, String network, DualBooleanListener listener) {
        String tokenId = queryTokenId(walletId, lastFourDigits(pan), activity);
        int networkCode = statusCodeFor(network);

        // The status is requested only when a stored id exists and the network maps to a nonzero
        // code.
        if (!TextUtils.isEmpty(tokenId) && networkCode != 0) {
            client.getTokenStatus(networkCode, tokenId).addOnCompleteListener(task -> deliverTokenState(listener, task));
        } else {
            listener.onPairChanged(true, false);
        }
    }

    private static void deliverTokenState(DualBooleanListener listener, Task task) {
        if (task.isSuccessful()) {
            boolean isDefaultToken = ((TokenStatus) task.getResult()).isSelected();
            // Token state 1 maps to true; any other state maps to false.
            listener.onPairChanged(((TokenStatus) task.getResult()).getTokenState() == 1,
                    isDefaultToken);
        } else {
            listener.onPairChanged(true, false);
        }
    }

    public void notifyDataChanged() {
        // The activity takes precedence. The fragment is consulted only when the activity is not a
        // BaseActivity, and otherwise nothing is notified.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onDataReset();
        } else if (fragment instanceof FragmentActionHelper) {
            ((FragmentActionHelper) fragment)
                    .onGooglePayDataChanged();
        }
    }

    // ---- the task listeners' entries (ListTaskListener, TaskCompleteAdapter, TaskCompleteListener, TaskCompleteListener2)

    /** A card's token status arrived while the statuses of all cards are gathered. */
    @SuppressWarnings("unchecked")
    public static void forwardCardStatus(AtomicInteger counter, String pan, List tokenList, String tokenId,
                                         int networkCode, List cardList, WalletTokensCallback callback, Task task) {
        // Does the same work as the inline listener in fetchCardStatuses. The counter and token
        // list must be the ones shared by every card of that run, or the size check never matches.
        counter.getAndIncrement();
        if (task.isSuccessful()) {
            TokenStatus status = (TokenStatus) task.getResult();
            tokenList.add(new WalletToken(tokenId, lastFourDigits(pan), networkCode, status.getTokenState(),
                    status.isSelected()));
        }
        if (counter.get() == cardList.size()) {
            callback.onTokensLoaded(true, null, tokenList);
        }
    }

    /** The active wallet id arrived for a card's token state. */
    public static void onTokenStateTask(Task task, DualBooleanListener listener, GooglePayWalletHelper helper,
                                        String pan, String network) {
        // Lets the wallet-id completion reach the private handler through an explicit helper
        // instance.
        helper.onWalletIdForState(pan, network, listener, task);
    }

    /** A token's status arrived. */
    public static void onWalletTaskComplete(DualBooleanListener listener, Task task) {
        deliverTokenState(listener, task);
    }

    /** The wallet's token list arrived for a card's token state. */
    @SuppressWarnings("unchecked")
    public static void forwardWalletTokenState(Task task, DualBooleanListener listener, GooglePayWalletHelper helper,
                                               String pan, String network) {
        // The raw task is cast to a token-list task; anything else fails when its result is read.
        helper.onTokenStatusResult(pan, listener, network, (Task<List<TokenInfo>>) task);
    }
}
