/*
 * Lists the digital cards stored in CardsProvider and opens the details of a card the user picks.
 * Loader 0 is started in onCreate and restarted on every resume and refreshState. Its cursor goes
 * to populateCards, which rebuilds the shared cards list from digital-card rows. requestTokens
 * then asks GooglePayWalletHelper for wallet tokens, and filterCardsByToken prunes the list and
 * notifies the adapter. setupViews creates the cards list, adapter and tokenManager that these
 * steps use, so it must run before load results arrive. requestData and onData handle a separate
 * server call that carries device details.
 */
package com.beltera.mcs.views.carousel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.WalletToken;
import com.beltera.mcs.spendinsights.model.DigitalWalletModel;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.DeviceInfo;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.customruntimeviews.OnDotBrandedTextView;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener and list item listener; onClick does nothing, so only list item
 * clicks have an effect.
 */
public class WalletCardListActivity extends BaseActivity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Card Collection List.
     */
    protected ArrayList<OndotCard> cards;

    /**
     * Card list adapter object.
     */
    protected CardListAdapter cardAdapter;

    /**
     * Column names passed to the CursorLoader; populateCards looks columns up by name with
     * getColumnIndex rather than by their position here.
     */
    private static final String[] PROJECTION_COLUMNS = {
        StringLookup.get(6, ""),
                StringLookup.get(50, ""),
                StringLookup.get(5, ""),
                StringLookup.get(4, ""),
                StringLookup.get(3, ""),
                StringLookup.get(237, ""),
                StringLookup.get(465, ""),
                StringLookup.get(4, ""),
                StringLookup.get(87, ""),
                StringLookup.get(5, ""),
                StringLookup.get(1053, ""),
                StringLookup.get(-27, ""),
                StringLookup.get(27, "")
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {

        androidx.loader.content.Loader<Cursor> cursorLoader = null;

        // Check the loader id.
        if (id == 0) {
            // Prepare URI for the Carousel Content Provider query.
            StringBuilder builder = new StringBuilder();
            // The query URI is the provider's content URI, then a looked-up path segment, then the
            // literal 4.
            builder.append(CardsProvider.contentUri).append(StringLookup.get(29 * 57, "")).append(4);

            Uri carouselUri = Uri.parse(builder.toString());

            cursorLoader = new androidx.loader.content.CursorLoader(this, carouselUri, PROJECTION_COLUMNS, null, null, null);
        } else {
            // Other loader ids are handled by the base class.
            cursorLoader = super.onCreateLoader(id, args);
        }

        return cursorLoader;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
        populateCards(loader, (Cursor) data);
    }

    /**
     * The base class handles the cursor first; this override then acts only for loader 0.
     */
    @Override
    public void populateCards(final androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        super.populateCards(loader, cursor);

        // This function should be invoked for the loader with id '0' only.
        if (cursor != null) {
            // A cursor that is already closed is skipped, which leaves the list and adapter as
            // they were.
            if (loader.getId() == 0 && !cursor.isClosed()) {
                // cards is the same list instance the adapter wraps, so it is cleared and refilled
                // in place rather than replaced.
                cards.clear();

                while (cursor.moveToNext()) {
                    String cardId = cursor.getString(cursor.getColumnIndex(StringLookup.get(5, "")));
                    String crdNo = cursor.getString(cursor.getColumnIndex(StringLookup.get(86, "")));
                    String usrNm = cursor.getString(cursor.getColumnIndex(StringLookup.get(6, "")));
                    boolean refreshBalanceOn = cursor.getInt(cursor.getColumnIndex(StringLookup.get(115, ""))) == 1;
                    boolean isDigitalCard = cursor.getInt(cursor.getColumnIndex(StringLookup.get(855, ""))) == 1;
                    String cardType = cursor.getString(cursor.getColumnIndex(StringLookup.get(-3, "")));
                    String cardStatus = cursor.getString(cursor.getColumnIndex(StringLookup.get(4, "")));
                    // isCardOn holds one of two looked-up values, chosen by whether cardStatus is
                    // empty.
                    String isCardOn = cardStatus.equalsIgnoreCase("") ? StringLookup.get(16, "") : StringLookup.get(190, "");
                    String grpId = cursor.getString(cursor.getColumnIndex(StringLookup.get(-5, "")));
                    String currencySymbolAsset = cursor.getString(cursor.getColumnIndex(StringLookup.get(4, "")));
                    String currencySymbol = OnDotAppUtils.getCurrencySymbol(this, currencySymbolAsset, grpId);
                    // Only rows flagged as digital cards (integer 1) enter the list; all other
                    // rows are skipped.
                    if(isDigitalCard) {
                        String pno = cursor.getString(cursor.getColumnIndex(StringLookup.get(583, "")));
                        DigitalWalletModel cardData = new DigitalWalletModel();
                        // With a null crdNo the model is still added, but none of its fields are
                        // set.
                        if (null != crdNo) {
                            String lastFour = crdNo.replace(" ", "");
                            // Spaces are stripped first, and only numbers longer than five
                            // characters are cut to their last four: "4111 1111 1111 1234" becomes
                            // "4111111111111234" (16 characters), then "1234", while "12345" stays
                            // whole.
                            if (lastFour != null && lastFour.length() > 5) {
                                lastFour = lastFour.substring(lastFour.length() - 4, lastFour.length());
                            }
                            StringBuilder displayText = new StringBuilder();
                            String cardArt = AssetManager.getCardArtPath(getApplicationContext(), cardType, grpId);
                            // The display text is the card art path, then the number prefix
                            // string, then the last four characters.
                            displayText.append(cardArt).append(getString(R.string.app_card_number_prefix_text)).append(lastFour);
                            cardData.setcardId(cardId);
                            cardData.setCardNumber(crdNo);
                            cardData.setCardTypeWithNumber(displayText.toString());
                            cardData.setcardType(cardType);
                            cardData.setcardUserName(usrNm);
                            cardData.setCardGroupId(grpId);
                            cardData.setIsCardOn(isCardOn);
                            cardData.setCurrencySymbol(currencySymbol);
                            cardData.setPno(pno);
                            cardData.setEligibleWithPno(isDigitalCard, refreshBalanceOn, pno);
                        }

                        // Add this card to global cards list.
                        cards.add(cardData);
                    }
                }

                // The cursor is closed here after every row has been read.
                if (!cursor.isClosed()) {
                    cursor.close();
                }

                // Token lookup runs after the list is rebuilt, and the adapter is only notified
                // once the token result comes back.
                requestTokens(cards);
            }
        }
    }

    /**
     * Callback for the wallet token request.
     */
    private void onTokensLoaded(List<OndotCard> cards, boolean success, Exception error, List<WalletToken> tokens) {
        filterCardsByToken(success, tokens, cards);
    }

    /**
     * Removes the cards whose wallet token is found and is not in state 1,
     * then refreshes the list.
     */
    private void filterCardsByToken(boolean success, List<WalletToken> tokens, List<OndotCard> cards) {
        // When the token request fails, no card is removed, but the adapter is still refreshed
        // below.
        if (success) {
            // The loop walks backwards so that removing index i does not shift the cards still to
            // be checked.
            for (int i = cards.size() - 1; i >= 0; i--) {
                String last4 = GooglePayWalletHelper.lastFourDigits(cards.get(i).getCrdNo());
                // A card is matched to a token by its last four digits; cards with no matching
                // token stay in the list.
                WalletToken token = GooglePayWalletHelper.removeTokenByLastFour(tokens, last4);
                if (token != null) {
                    int state = token.getTokenState();
                    // Only a token state of exactly 1 keeps the card. For example, a matched token
                    // with state 3 removes its card.
                    if (state != 1) {
                        cards.remove(i);
                    }
                }
            }
        }
        // The adapter shares this list, so this single notify shows every removal made above.
        cardAdapter.notifyDataSetChanged();
    }
    /**
     * Created in setupViews. onResume and onPause register and unregister its data listener.
     */
    protected GooglePayWalletHelper tokenManager;

    private void requestTokens(final List<OndotCard> cards) {
        // No token request is made once the activity is finishing or destroyed, so no callback can
        // update a torn-down list.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        List<String[]> tokenRequests = new ArrayList<>();

        for (int i = 0; i < cards.size(); i++) {
            OndotCard card = cards.get(i);

            String cardNumber = card.getCrdNo();
            String pno = card.getPno();

            // Each request pairs crdNo with pno, and requests are built in the same order as the
            // cards.
            tokenRequests.add(new String[]{cardNumber, pno});
        }

        // The callback captures the same list, so filtering later edits the adapter's data
        // directly.
        tokenManager.loadWalletTokens(tokenRequests,
            (success, error, tokens) -> onTokensLoaded(cards, success, error, tokens)
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
    }

    /**
     * Sends the request to the server along with the device details.
     */
    @Override
    public void requestData() {

        logger.log(StringLookup.get(46, ""), StringLookup.get(3, ""));

        // The request map carries only the device details, under a single looked-up key.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put(StringLookup.get(91, ""),
                DeviceInfo.getDeviceInfo(this));
        // The controller is created once, on first use, and reused for later requests; this
        // activity is passed as both arguments.
        if (serverRequest == null) {
            serverRequest = new ActivityApiController(this, this);
        }
        serverRequest.send(StringLookup.get(6, ""), requestParam);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setupViews() {
        // tokenManager must exist before the first resume registers its listener and before
        // requestTokens runs.
        tokenManager = new GooglePayWalletHelper(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.get("",153));

        View carruselView = inflater.inflate(R.layout.layout_wallet_card_list, null);

        ListView listView = carruselView.findViewById(R.id.wallet_card_list_view);

        OnDotBrandedTextView headerText = carruselView.findViewById(R.id.textViewHeaderText);
        headerText.setText(R.string.add_card_to_wallet_select_title_text);

        // The list and its adapter are created together here; populateCards and filterCardsByToken
        // only change the list's contents.
        cards = new ArrayList<>();
        cardAdapter = new CardListAdapter(cards, this);
        listView.setAdapter(cardAdapter);
        listView.setOnItemClickListener(this);
        listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Attach the inflated layout to this activity.
        setContentLayout(carruselView);
        setupTitleBar(true, true, false, getString(R.string.add_card_to_wallet_text));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        logger.log(StringDecoder.get("",55*41),
                new StringBuilder().append(StringDecoder.get("",77+22)).append(position).toString());

        if (cards != null) {
            // The item comes from the adapter at the clicked position; it opens details only when
            // push provisioning is allowed for it.
            OndotCard ondotCard = (OndotCard) parent.getAdapter().getItem(position);
            if (ondotCard != null && ondotCard.canAddPushProvisioning()) {
                CarouselController.getInstance().openCardDetails(this, ondotCard);
                // This list activity closes once card details are opened.
                finish();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Starts loader 0, whose creation is handled by onCreateLoader above.
        initLoaders(new int[] {0});
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPostResume() {
        super.onPostResume();

        // Passes a 500 ms value to the base class delay.
        super.delay(500L);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tokenManager != null) {
            tokenManager.registerDataListener();
        }

        // Restarting loader 0 on each resume reloads the cards, so changes made elsewhere show
        // when the user returns.
        restartLoaders(new int[]{0},new Bundle());
    }

    @Override
    public void onPause() {
        super.onPause();

        // The null check covers a pause before setupViews has created tokenManager.
        if (tokenManager != null) {
            tokenManager.unregisterDataListener();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshState() {
        super.refreshState();

        // After the base refresh, loader 0 is restarted, which rebuilds the list and repeats the
        // token filtering.
        restartLoaders(new int[] {0}, new Bundle());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onData(Map<String, Object> responseData) {
        // Do nothing for an invalid argument.
        if (responseData == null || responseData.size() == 0) {
            return;
        }

        logger.log(StringDecoder.get("",-25-(-64)), StringDecoder.get("",31*55));

        // The result code is turned into a string so it can be compared with the looked-up codes
        // below.
        String responseCode = String.valueOf(getResultCode(responseData));
        // One code ends the loading state; two other codes are ignored; a fourth code moves on to
        // the nested result data.
        if (responseCode.equalsIgnoreCase(StringDecoder.get("",-29))) {
            setLoading(false);
            return;
        } else if (responseCode.equalsIgnoreCase(StringDecoder.get("",1155))
                || responseCode.equalsIgnoreCase(StringDecoder.get("",5))) {
            return;
        } else if (responseCode.equals(StringDecoder.get("",3))) {
            Map<String, Object> data = getResultData(responseData);
            if (data == null) {
                return;
            }
            // The nested result code defaults to -1 when the key is absent, so no toast is shown
            // in that case.
            int wsapiResultCode = data.containsKey(StringDecoder.get("",-48)) ? Integer.parseInt(data.get(StringDecoder.get("",-36)).toString()) : -1;
            // A nested result code of 4 shows the partial-success toast; any other value leaves
            // the screen unchanged.
            if (wsapiResultCode == 4) {
                Context termCon = getApplicationContext();
                showToast(termCon.getString(R.string.app_partial_success_cardlist), true);
            }
        }
    }

}
