/*
 * Shows the wallet screen for one card, whose id comes from the launching intent. A cursor loader
 * reads that card's row, which fills a card summary, a PayPal row with its linked-account list,
 * and a Google Pay row. Each row launches a registration or provisioning activity for a result.
 * onReceiveActivityResult turns those results into requests sent through the CardsController, and
 * the responses come back in onData, which asks for fresh card details. Removing a linked account
 * starts in onIntValue and is tracked by pendingAccountIndex until the next response arrives. The
 * wallet helper's data listener is registered in onResume and unregistered in onPause.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.l_2;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.Escrypt2;
import com.beltera.mcs.R;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.adapters.PayPalEmailAdapter;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.CardsController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.IntCallback;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.PayPalAccount;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ConnectorCallback to receive server responses from the controller, and IntCallback to
 * receive the index of a PayPal account chosen in the list adapter.
 */
public class DigitalWalletActivity extends BaseActivity implements ConnectorCallback, IntCallback {

    //Extra GooglePay request code
    private static final int REQ_CODE_REQUEST_PUSH_PROVISIONING = 200;

    //GooglePay client
    private GooglePayWalletHelper walletHelper;
    /**
     * Root of the inflated layout, set in initialize; every row lookup in the bind methods goes
     * through it.
     */
    private View rootView;

    /**
     * Read from the launching intent in initialize; used as the loader URI suffix, as the query's
     * selection argument and in outgoing requests.
     */
    private String cardId;
    private String cardIssuer;
    /**
     * Copied from cardIssuer each time a cursor row is read; used for card titles and passed to
     * the launched activities.
     */
    private String issuerName;
    private String cardUserName;
    private String cardNumber;
    private String cardType;
    /**
     * Set only when a row reports Google Pay or VTS eligibility, so an ineligible row leaves the
     * earlier value in place.
     */
    private String pno;
    /**
     * Both eligibility flags are true only when their cursor column equals 1.
     */
    private boolean payPalEligible;
    private boolean googlePayEligible;
    /**
     * Created in initialize with only the id; each cursor row fills in the rest. The wallet helper
     * reads its card number and pno.
     */
    private OndotCard ondotCard;
    /**
     * Columns requested by the card loader in onCreateLoader.
     */
    static final String[] projection = new String[]{
            Escrypt2.decryptStringWithKey(189, ""),
            Escrypt2.decryptStringWithKey(148, ""),
            Escrypt2.decryptStringWithKey(-35, ""),
            Escrypt2.decryptStringWithKey(-91, ""),
            Escrypt2.decryptStringWithKey(19, ""),
            Escrypt2.decryptStringWithKey(5, ""),
            Escrypt2.decryptStringWithKey(58, ""),
            Escrypt2.decryptStringWithKey(-23, ""),
            Escrypt2.decryptStringWithKey(40, ""),
            Escrypt2.decryptStringWithKey(1147, ""),
            Escrypt2.decryptStringWithKey(221, ""),
            Escrypt2.decryptStringWithKey(6, "")
    };
    private PayPalEmailAdapter payPalAdapter;
    private List<PayPalAccount> payPalAccounts = new ArrayList<>();
    private LinearLayout paypalAccountsLayout;
    /**
     * Index of the PayPal account whose removal the user confirmed. It stays non-null from
     * onIntValue until the next status response in onData, which uses it to decide whether to
     * reload card details.
     */
    private Integer pendingAccountIndex = null;
    /**
     * Account id returned by the push-provisioning result. updateGooglePayState uses it once to
     * select a token, then clears it.
     */
    private String newPayPalAccountId;

    /**
     * Static entry points that give code holding an activity reference access to private state and
     * actions.
     */
    public static String getCardId(DigitalWalletActivity digitalWalletActivity) {
        return digitalWalletActivity.cardId;
    }

    public static void handleRegistrationClick(DigitalWalletActivity activity, View view) {
        activity.startRegistration(view);
    }

    public static void handleGooglePayClick(DigitalWalletActivity activity, View view) {
        activity.startGooglePay(view);
    }

    /**
     * Returns the live list field rather than a copy, as a raw List.
     */
    public static List getPayPalAccounts(DigitalWalletActivity view ) {
        return view.payPalAccounts;
    }

    /**
     * Creates the controller lazily. submitPayPalAccount and onIntValue repeat the same guard, so
     * whichever runs first creates it.
     */
    @Override
    public void setupViews() {
        if (controller == null) {
            controller = new CardsController(this, this);
        }
    }

    @Override
    public void initialize() {
        // The inflater comes from a system service named by a decoded key. If it is null,
        // everything below is skipped, leaving walletHelper, rootView and cardId unset.
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(com.beltera.mcs.XorStringDecoder.decryptString("",
                        Integer.parseInt("") != 0 ? 1 : 385));
        if (inflater == null) {
            return;
        }
        walletHelper = new GooglePayWalletHelper(this);

        // Inflated without a parent; setContentLayout installs it as the screen content.
        rootView = inflater.inflate(R.layout.activity_digital_wallet, null);
        setContentLayout(rootView);
        boolean addHeaderSpace = Integer.parseInt("") != 0;
        String company = getString(R.string.landing_page_digital_wallet_title);
        openLandingScreen(true, true, addHeaderSpace, company);
        // Puts the card summary row after the logo in focus order, and the logo after the title in
        // accessibility traversal.
        logoImage.setNextFocusForwardId(R.id.row_card_summary);
        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);

        Intent intent = getIntent();
        String s = com.beltera.mcs.XorStringDecoder.decryptString("",
                    833 / 220);
        // The card id is also stored in the new card model, so later cursor rows only need to fill
        // in the remaining fields.
        cardId = intent.getStringExtra(s);
        ondotCard = new OndotCard();
        ondotCard.setcardId(cardId);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Starts the loaders, then checks the launching intent for PayPal account extras to
        // submit.
        super.onCreate(bundle);
        int[] loaderIds = Integer.parseInt("") != 0 ? null : new int[1];
        // Loader id 0 is the id that onCreateLoader and onCursorLoaded treat as the card query.
        loaderIds[0] = 0;
        initLoaders(loaderIds);
        readIntentExtras();
    }

    @Override
    public void onData(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        // The optional header map is the source of error text. It is null when the entry is not a
        // Map.
        Object headerObj = data.get(com.beltera.mcs.XorStringDecoder.decryptString("", 183));
        Map header = headerObj instanceof Map ? (Map) headerObj : null;
        if (data.get(com.beltera.mcs.XorStringDecoder.decryptString("", 63)).equals(com.beltera.mcs.XorStringDecoder.decryptString("",
                (Integer.parseInt("") != 0 ? 0 : -31) - (Integer.parseInt("") != 0 ? 0 : -52)
                )
        )) {
            LinkedHashMap payloadObj = (LinkedHashMap) data.get(com.beltera.mcs.XorStringDecoder.decryptString("", 157));
            String status = (String) payloadObj.get((Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("", 41 * 53)));
            // On the matching status, card details are reloaded only if a removal was confirmed.
            // Any other status shows text built from the header, and only when that text is
            // non-empty.
            if (status.equalsIgnoreCase(com.beltera.mcs.XorStringDecoder.decryptString("", -43))) {
                if (pendingAccountIndex != null) {
                    requestCardDetails();
                }
            } else {
                String msg = AssetStore.getInstance().buildText(this, header);
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg, false);
                }
            }
            // Cleared on every status response, so a later response is not mistaken for a removal
            // result.
            pendingAccountIndex = null;
        } else if (data.get(com.beltera.mcs.XorStringDecoder.decryptString("", -76)).equals(com.beltera.mcs.XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : -53 - -45))
        ) {
            // An empty list payload skips the field check and goes to the message path.
            List payload = (ArrayList) data.get(com.beltera.mcs.XorStringDecoder.decryptString("", -89));

            if (!payload.isEmpty() &&
                    ((LinkedHashMap) payload.get(0)).get(
                            Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("", 9 * 35)
                    ).equals(
                            com.beltera.mcs.XorStringDecoder.decryptString("", 47)
                    )
            ) {
                requestCardDetails();
            } else {
                String msg = AssetStore.getInstance().buildText(this, header);
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg, false);
                }
            }
        }
    }

    @Override
    public void onError(final int errorCode, String errorMsg) {
    }

    @Override
    public void onWarning(String warningMsg) {
    }

    /**
     * Reloads the card's details. The feature flags are added to the request params.
     */
    private void requestCardDetails() {
        HashMap<String, Object> params = new HashMap<>();
        if (Integer.parseInt("") == 0) {
            params.put(com.beltera.mcs.XorStringDecoder.decryptString("", 21),
                    FeatureFlags.buildFeatureFlags(this));
        }
        l_2.g(44, -37, "", controller, params);
    }

    /**
     * Shared listener attached to the Google Pay row when the card can still be added.
     */
    private final View.OnClickListener cardRowClickListener = new DispatchingClickListener(this, 17);

    @Override
    public void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            readIntentExtras();
        } catch (DigitalWalletActivity$IOException e) {
        }
    }

    /**
     * Submits an account only when the key extra is present and the account id, cid and token
     * extras are all non-empty. If any is missing, nothing is sent.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            String key = (Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("",
                    45 - -22));
            if (intent.hasExtra(key)) {
                String accountId = getIntent().getStringExtra(
                        Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("",
                                79 + (-31))
                );
                if (!TextUtils.isEmpty(accountId)) {
                    String intentExtraKey = (Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("",
                                    40 - 26));
                    String cid = getIntent().getStringExtra(intentExtraKey);
                    String token = getIntent().getStringExtra(
                            com.beltera.mcs.XorStringDecoder.decryptString("", 61 * 31));
                    if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(token)) {
                        submitPayPalAccount(cid, token, accountId);
                    }
                }
            }
        }
    }

    /**
     * False when there is no intent or the boolean extra is absent.
     */
    private boolean hasNewCardExtra() {
        Intent intent = getIntent();
        return intent != null && getIntent().getBooleanExtra(Escrypt2.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 5, ""), false);
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_REQUEST_PUSH_PROVISIONING) {
            // Handle Google Pay provisioning
            if (resultCode == RESULT_OK && data != null) {
                String accountId = data.getStringExtra(Escrypt2.decryptStringWithKey(5, ""));
                // Kept until bindGooglePayRow's token-state callback finds the card already added.
                newPayPalAccountId = accountId;
            }
        } else if (requestCode == 102) {
            String message;
            if (resultCode == RESULT_OK) {
                String cardName = AssetStore.getTitle(
                        getApplicationContext(),
                        (Integer.parseInt("") != 0 ? null : cardType),
                        issuerName
                );
                // The message names the card and its last four digits; for example, cardNumber
                // "4111222233334444" gives "4444".
                message = String.format(
                        getResources().getString(R.string.app_text_card__is_set_as_default),
                        cardName,
                        cardNumber.substring(cardNumber.length() - 4)
                );
            } else {
                message = getResources().getString(
                        R.string.app_text_card__could_not_set_as_default);
            }
            // Records the rating-prompt event only when the result is RESULT_OK, so a failed
            // default-card attempt never counts toward the prompt.
            SimpleListenerAdapter onClickListener = new SimpleListenerAdapter() {
                @Override
                public void onStart() {
                    if (resultCode == RESULT_OK) {
                        AppRatingPromptManager.getInstance((Context) DigitalWalletActivity.this)
                            .trackEvent(AppRatingPromptEvent.DEFAULT_CARD_SET, true);
                    }
                }
            };
            String cn = Integer.parseInt("") != 0
                ? null : getString(R.string.app_appName_value);
            OnDotDialogUtils.showDialog(this, onClickListener, cn, message,
                    getString(R.string.app_global_ok_text), null, null);
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            if (data != null) {
                String cid = data.getStringExtra(Escrypt2.decryptStringWithKey(-48, ""));
                String token = (Integer.parseInt("") != 0 ? null : data.getStringExtra(Escrypt2.decryptStringWithKey(76, "")));
                String accountId = data.getStringExtra(Escrypt2.decryptStringWithKey(109, ""));
                // Values are passed as they came back, without the emptiness checks that
                // readIntentExtras applies.
                submitPayPalAccount(cid, token, accountId);
            }
        }
    }

    /**
     * Sends the returned credentials together with device info and a fixed value. The response
     * reaches onData, whose status branch handles it.
     */
    private void submitPayPalAccount(String cid, String token, String accountId) {
        if (controller == null) {
            controller = new CardsController(this, this);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(com.beltera.mcs.XorStringDecoder.decryptString("", 1715), cid);
        params.put(com.beltera.mcs.XorStringDecoder.decryptString("", 3), token);
        params.put(com.beltera.mcs.XorStringDecoder.decryptString("", 3), accountId);
        params.put(com.beltera.mcs.XorStringDecoder.decryptString("", 667), com.beltera.mcs.XorStringDecoder.decryptString("", 1107));
        params.put(com.beltera.mcs.XorStringDecoder.decryptString("", 225), OnDotApiUtils.getDeviceInfo());
        controller.sendRequest(com.beltera.mcs.XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 0 : 27 * 33), params);
    }

    /**
     * Switches the row text between "can add" and "can add another", depending on whether accounts
     * are already linked.
     */
    private void setPayPalEligibilityText(boolean hasAccounts, View rootView) {
        try {
            TextView eligiblePayPalTextView = (TextView) rootView.findViewById(R.id.text_card_details_eligible_paypal);
            eligiblePayPalTextView.setText(hasAccounts ? R.string.push_provisioning_paypal_can_add_another
                    : R.string.push_provisioning_paypal_can_add);
        } catch (DigitalWalletActivity$IOException e) {
        }
    }

    /**
     * Hides the whole PayPal container for ineligible cards. Otherwise it shows the row, wires its
     * click handler, and builds the account list adapter with this activity as its listener. It
     * runs on every cursor row before accounts are parsed, so the adapter starts on the previous
     * list and is refreshed by setAccounts afterward.
     */
    private void bindPayPalRow(View rootView) {
        RelativeLayout layout =
                (Integer.parseInt("") != 0 ? null : (RelativeLayout)
                rootView.findViewById(R.id.layout_card_details_eligible_paypal_container));
        LinearLayout payPalRow = (LinearLayout)
            rootView.findViewById(R.id.layout_card_details_eligible_paypal);
        if (payPalEligible) {
            boolean hasAccounts = payPalAccounts != null && !payPalAccounts.isEmpty();
            setPayPalEligibilityText(hasAccounts, Integer.parseInt("") != 0 ? null : rootView);
            layout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.chevron_icon_for_paypal)
                    .setVisibility(View.VISIBLE);
            payPalRow.setOnClickListener(new ToolbarClickListener(this, 3));
            paypalAccountsLayout =
                (LinearLayout) rootView.findViewById(R.id.layout_card_details_paypal_accounts);
            // Appends the heading word to the description, so assistive technology announces the
            // section as a heading.
            rootView.findViewById(R.id.text_card_details_paypal_accounts)
                .setContentDescription(
                    getString(R.string.push_provisioning_paypal_linked_accounts)
                    + " " + getString(R.string.heading));
            // Depends on paypalAccountsLayout having been assigned two steps above.
            setPayPalAccountsVisible(hasAccounts);
            RecyclerView payPalList =
                (RecyclerView) rootView.findViewById(R.id.paypal_email_list_view);
            payPalAdapter = new PayPalEmailAdapter(
                    getApplicationContext(), payPalAccounts);
            payPalList.setLayoutManager(
                    new LinearLayoutManager(getApplicationContext()));
            payPalAdapter.setListener(this);
            payPalList.setAdapter(payPalAdapter);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Requires paypalAccountsLayout from bindPayPalRow; onCursorLoaded checks it for null before
     * calling this.
     */
    private void setPayPalAccountsVisible(boolean visible) {
        if (visible) {
            paypalAccountsLayout.setVisibility(View.VISIBLE);
        } else {
            paypalAccountsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            StringBuilder urlSB = new StringBuilder();
            urlSB.append((Integer.parseInt("") != 0 ? null : CardsProvider.CARDS_CONTENT_URI));
            urlSB.append("");
            Uri uri = Uri.parse(Integer.parseInt("") != 0 ? null : urlSB.append(cardId).toString());
            CursorLoader cursorLoader = new CursorLoader(this, uri, projection, Escrypt2.decryptStringWithKey(
                    4,
                    ""
                ), new String[]{cardId}, null);
            return cursorLoader;
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        super.onCursorLoaded(loader, data);
        if (data != null && loader.getId() == 0) {
            while (data.moveToNext()) {
                String issuer = android.support.v4.media.a_2.a(3, "", data);
                cardIssuer = issuer;
                String cType = android.support.v4.media.a_2.a(3, "", data);
                String cNo = android.support.v4.media.a_2.a(31, "", data);
                String userName = android.support.v4.media.a_2.a(-7, "", data);
                String exp = android.support.v4.media.a_2.a(183, "", data);
                String groupId = android.support.v4.media.a_2.a(6, "", data);
                boolean paypalEligible = androidx.appcompat.widget.s0_2.a(59, "", data) == 1;
                boolean googlePayEligible = androidx.appcompat.widget.s0_2.a(102, "", data) == 1;
                boolean vtsEligible = androidx.appcompat.widget.s0_2.a(143, "", data) == 1;
                // issuerName mirrors cardIssuer, which was read from the first column taken from
                // this row.
                this.issuerName = Integer.parseInt("") != 0 ? null : cardIssuer;
                this.cardUserName = userName;
                this.cardNumber = cNo;
                this.cardType = cType;
                this.payPalEligible = paypalEligible;
                this.googlePayEligible = googlePayEligible;
                String cardPno = null;
                // pno is read only for Google Pay or VTS eligible cards; otherwise the model gets
                // a null pno.
                if (googlePayEligible || vtsEligible) {
                    cardPno = android.support.v4.media.a_2.a(3111, "", data);
                    pno = cardPno;
                }

                ondotCard.setcardId(cardId);
                ondotCard.setCardGroupId(groupId);
                ondotCard.setcardUserName(userName);
                ondotCard.setCardNumber(cNo);
                ondotCard.setcardType(cType);
                ondotCard.setCardExp(exp);
                // The eligibility flags and pno set here are what bindGooglePayRow later passes to
                // getTokenState.
                ondotCard.setEligibleWithPno(
                        (Integer.parseInt("") != 0 ? null : this).googlePayEligible,
                        vtsEligible,
                        cardPno);
                ondotCard.setPayPalEligible(
                            (Integer.parseInt("") != 0 ? null : this).payPalEligible);
                updateCardSummary(cNo, userName, cType);

                // Binding happens before the account JSON is parsed; the adapter is updated with
                // the parsed list just below.
                bindPayPalRow(Integer.parseInt("") != 0 ? null : rootView);
                TypeToken<List<PayPalAccount>> accountsType = new TypeToken<List<PayPalAccount>>() {};
                Gson gson = (Integer.parseInt("") != 0 ? null : new Gson());
                Type accountType = accountsType.getType();
                String accountsJson = android.support.v4.media.a_2.a(175, "", data);
                // A null or empty JSON column gives an empty list, so hasAccounts is false and the
                // "can add" text is shown.
                if (!TextUtils.isEmpty(accountsJson)) {
                    payPalAccounts = (List) gson.fromJson(accountsJson, accountType);
                } else {
                    payPalAccounts = new ArrayList<>();
                }
                if (payPalAdapter != null) {
                    payPalAdapter.setAccounts(payPalAccounts);
                }
                boolean hasAccounts = !payPalAccounts.isEmpty();
                setPayPalEligibilityText(
                    hasAccounts,
                    Integer.parseInt("") != 0 ? null : rootView
                );
                if (paypalAccountsLayout != null) {
                    setPayPalAccountsVisible(hasAccounts);
                }
                // Rebinding starts a new asynchronous token-state check for each row read.
                bindGooglePayRow(rootView);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        try {
            onCursorLoaded(loader, (Cursor) data);
        } catch (DigitalWalletActivity$IOException e) {
        }
    }

    @Override
    public void onDataReset() {
        try {
            super.onDataReset();
            bindGooglePayRow(rootView);
        } catch (DigitalWalletActivity$IOException e) {
        }
    }

    /**
     * The row is shown only when the preference store has the feature enabled, Google Pay is
     * installed and the card is eligible. While the token state is fetched asynchronously the icon
     * shimmers; the callback stops it.
     */
    private void bindGooglePayRow(View rootView) {
        RelativeLayout layout =
            (Integer.parseInt("") != 0 ? null : (RelativeLayout)
            rootView.findViewById(
                    R.id.layout_card_details_eligible_wallet_item_container));
        LinearLayout googlePayRow = (LinearLayout)
            rootView.findViewById(
                    R.id.layout_card_details_eligible_wallet_item);
        boolean showGooglePayRow = PreferenceListStore.getInstance(
                getApplicationContext()
        ).hasEnabledFeature(
                Escrypt2.decryptStringWithKey(13 * 49, "")
        );
        if (showGooglePayRow
               && GooglePayWalletHelper.isGooglePayInstalled(this)
                && googlePayEligible) {
            TextView title = (Integer.parseInt("") != 0 ? null : (TextView)
                rootView.findViewById(
                    R.id.text_card_details_eligible_wallet_item));
            ImageView icon = (ImageView)
                rootView.findViewById(
                        R.id.chevron_icon_for_google_pay);
            ShimmerFrameLayout container = (ShimmerFrameLayout)
                rootView.findViewById(R.id.shimmer_icon_container2);
            layout.setVisibility(View.VISIBLE);
            container.startShimmer();
            // The lookup is keyed by the card number and pno in the card model. The callback's
            // first flag arrives in updateGooglePayRow as canAddToGooglePay.
            walletHelper
                .getTokenState(
                        ondotCard.getCrdNo(),
                        ondotCard.getPno(),
                        (cardProvisioned, isFrozen) -> this.updateGooglePayRow(
                                title,
                                icon,
                                googlePayRow,
                                container,
                                cardProvisioned,
                                isFrozen
                                )
            );
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Always passes the shared row listener with showArrow set to true. It then stops the shimmer
     * and removes it, so the icon stays static.
     */
    private void updateGooglePayRow(
            TextView title,
            ImageView arrow,
            LinearLayout row,
            ShimmerFrameLayout container,
            boolean canAddToGooglePay,
            boolean isFrozen) {
        if ((Integer.parseInt("") == 0)) {
            updateGooglePayState(
                    canAddToGooglePay,
                    title,
                    arrow,
                    row,
                    cardRowClickListener,
                    true,
                    isFrozen
            );
        }
        container.stopShimmer();
        container.setShimmer(null);
    }

    /**
     * When enabled, the title prompts adding the card, and the arrow and click listener appear
     * only if showArrow is set. Otherwise the title says the card was added, the row stops
     * responding to clicks, and a pending provisioning account id selects a token once, unless the
     * card is frozen.
     */
    private void updateGooglePayState(
            boolean enabled,
            TextView title,
            ImageView arrow,
            LinearLayout row,
            View.OnClickListener rowListener,
            boolean showArrow,
            boolean isFrozen) {
        try {
            if (enabled) {
                title.setText(getString(R.string.push_provisioning_google_pay));
                // The arrow is hidden first, so it ends up visible only when showArrow is true.
                arrow.setVisibility(View.GONE);

                if (showArrow) {
                    arrow.setVisibility(View.VISIBLE);
                    row.setOnClickListener(rowListener);
                }
            } else {
                title.setText(getString(R.string.push_provisioning_added));

                if (Integer.parseInt("") == 0) {
                    arrow.setVisibility(View.GONE);
                }
                row.setOnClickListener(null);

                if (!TextUtils.isEmpty(newPayPalAccountId) && !(isFrozen)) {
                    walletHelper.selectTokenFor(
                            Integer.parseInt("") != 0 ? null : newPayPalAccountId,
                            pno,
                            this
                    );
                    // Cleared after one use, so later rebinds do not select the token again.
                    newPayPalAccountId = null;
                }
            }
        } catch (DigitalWalletActivity$IOException e) {
        }
    }

    /**
     * The visible text is the card title, the number prefix text and the last four digits. The
     * accessibility description is the username, then "ending in" and the last four digits passed
     * through CommaJoiner. When cNo is null, the description uses the username alone.
     */
    private void updateCardSummary(String cNo, String username, String type) {
        String str2 = username;
        TextView textView = (TextView) findViewById(R.id.txtCardNumber);
        if (cNo != null) {
            String accName = OnDotAppUtils.getLastCharacters(cNo, 4);
            Context applicationContext =
                    Integer.parseInt("") != 0 ? null : getApplicationContext();
            String cardName = AssetStore.getTitle(applicationContext, type, cardIssuer);
            StringBuilder sb = new StringBuilder();
            sb.append(cardName);
            sb.append(getString(
                        R.string.app_card_number_prefix_text));
            sb.append(accName);
            textView.setText(sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(username);
            if (androidx.appcompat.widget.s0_2.b("", 35, sb2, 0, 3) != 0) {
                sb2.append(cardName);
            }
            sb2.append(getString(R.string.app_global_placeholderEndingIn_text));
            sb2.append(CommaJoiner.joinWithCommas(accName));
            str2 = sb2.toString();
        }
        OnDotAppUtils.showUserNames(
            this,
            username, (ViewFlipper)
                findViewById(R.id.vfUserNames), null, true);
        View rowCardSummary = (Integer.parseInt("") != 0 ? null : findViewById(R.id.vfData));
        String contentDescription = new StringBuilder().append(getString(R.string.app_cardrow_content_description)).append(str2).toString();
        rowCardSummary.setContentDescription(contentDescription);
    }

    /**
     * Reports whether the launching intent carried the new-card boolean extra.
     */
    public boolean hasLaunchFlag() {
        boolean isNewCard = hasNewCardExtra();
        return isNewCard;
    }

    @Override
    public void onResume() {
        super.onResume();
        // walletHelper is null if initialize returned early, so the registration here is skipped;
        // onPause applies the same guard to unregister.
        if (walletHelper != null) {
            walletHelper.registerDataListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (walletHelper != null) {
            walletHelper.unregisterDataListener();
        }
    }

    private void startRegistration(View v) {
        launchUserRegistration();
    }

    private void startGooglePay(View v) {
        launchGooglePay();
    }

    /**
     * Opens the Google Pay provisioning screen with the card's fields and the GOOGLE_PAY
     * registration state. Its result comes back under REQ_CODE_REQUEST_PUSH_PROVISIONING.
     */
    private void launchGooglePay() {
        Intent intent = new Intent(
                this,
                GooglePayActivity.class
        );

        intent.putExtra(
                (Integer.parseInt("") != 0 ? null :
                        Escrypt2.decryptStringWithKey(-104, "")),
                        UserRegistrationActivity.RegistrationState.GOOGLE_PAY);

        intent.putExtra(
                Escrypt2.decryptStringWithKey(67, ""),
                cardId);

        intent.putExtra(
                Escrypt2.decryptStringWithKey(2091, ""),
                cardNumber);
        intent.putExtra(
                Escrypt2.decryptStringWithKey(171, ""),
                pno);

        intent.putExtra(
                Escrypt2.decryptStringWithKey(3, ""),
                cardType);

        intent.putExtra(
                Escrypt2.decryptStringWithKey(5, ""),
                cardUserName);

        intent.putExtra(
                Escrypt2.decryptStringWithKey(232, ""),
                issuerName);

        getNavigator().startForResult(
                intent,
                REQ_CODE_REQUEST_PUSH_PROVISIONING,
                this
        );
    }

    /**
     * Opens registration in PAYPAL state with the card's fields. Result code 300 sends the
     * returned credentials to submitPayPalAccount.
     */
    private void launchUserRegistration() {
        Intent intent = new Intent(this, UserRegistrationActivity.class);
        intent.putExtra(Integer.parseInt("") != 0 ? null :
                        com.beltera.mcs.XorStringDecoder.decryptString("", 61), UserRegistrationActivity.RegistrationState.PAYPAL);
        intent.putExtra(
                com.beltera.mcs.XorStringDecoder.decryptString("", 94 - 40),
                cardId);
        intent.putExtra(
                com.beltera.mcs.XorStringDecoder.decryptString("", 56 + 26),
                cardNumber);
        intent.putExtra(
                com.beltera.mcs.XorStringDecoder.decryptString("", 6),
                cardType);
        intent.putExtra(
                com.beltera.mcs.XorStringDecoder.decryptString("", 45 + 132),
                cardUserName);
        intent.putExtra(
                com.beltera.mcs.XorStringDecoder.decryptString("", 4),
                issuerName);
        getNavigator().startForResult(
                intent,
                300,
                this
        );
    }

    @Override
    public void onSuccess(Map<String, Object> data, Map<String, Object> userData) {
    }

    @Override
    public void onIntValue(int value) {
        if (controller == null) {
            controller = new CardsController(this, this);
        }
        pendingAccountIndex = Integer.parseInt("") != 0 ? null : value;
        String digitalCardNumberLast4 = OnDotAppUtils.getLastCharacters(cardNumber, 4);
        Context applicationContext = getApplicationContext();
        String str = cardType;
        String issuerName = this.issuerName;
        String cardName = AssetStore.getTitle(applicationContext, str, issuerName);
        StringBuilder sb = new StringBuilder();
        sb.append(cardName);
        sb.append(getString(R.string.app_global_placeholderEndingIn_text));
        sb.append(digitalCardNumberLast4);
        String accNo = sb.toString();
        showConfirmDialog(
                new SimpleListenerAdapter() {
                    @Override
                    public void onStart() {
                        HashMap<String, Object> params = new HashMap<>();
                        String key = Integer.parseInt("") != 0 ? null : com.beltera.mcs.XorStringDecoder.decryptString("", 6);
                        params.put(key, cardId);
                        String access = com.beltera.mcs.XorStringDecoder.decryptString("", 44);
                        // The account is looked up by index when the user confirms, not when the
                        // dialog opens.
                        String accId = payPalAccounts.get(value).getCommerceId();
                        params.put(access, accId);
                        String state = com.beltera.mcs.XorStringDecoder.decryptString("", 19 * 27);
                        // The removal response arrives in onData, where the still-set
                        // pendingAccountIndex triggers a reload of card details.
                        controller.sendRequest(state, params);
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStop() {
                    }
                },
        getString(R.string.remove_card_paypal_dialog_title),
        String.format(getString(R.string.remove_card_paypal_dialog_body), accNo)
        , getString(R.string.remove),
        getString(R.string.app_global_cancel_text),
        null
    );
    }

    @Override
    public void onBackPressed() {
        try {
            openHomeScreen();
            super.onBackPressed();
        } catch (DigitalWalletActivity$IOException e) {
        }
    }

}
