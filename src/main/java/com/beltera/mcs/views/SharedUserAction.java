/*
 * Shows one pending shared card and lets the user accept or deny it. Loader 0 queries the cards
 * provider for the selected ids. Each returned row becomes an OndotCard: its type and state are
 * looked up in two lists loaded for the current group, then the card is drawn. A button press
 * sends the answer through the activity's controller. onData reads the reply and, on status 0 with
 * a matching result, returns the card id to the caller and closes. getCardState and
 * getCardTypeName return an empty string until loadLookups has filled those lists.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.MaskUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedUserAction extends BaseActivity implements View.OnClickListener {
    /**
     * Ids taken from the intent. They are the loader's selection arguments, and their first entry
     * is sent as the holder id in every response.
     */
    ArrayList<String> selectedIds;
    /**
     * Kept as a string. sendResponse parses it, and handleResponse puts it into the result intent,
     * or -1 when it is null.
     */
    String cardId;
    Button acceptButton, denyButton;
    /**
     * Always resolved in initViews, falling back to the default group resource, and used to scope
     * both lookup lists.
     */
    private String groupId;
    TextView pendingMessage;
    String pendingText = "";

    /**
     * Lists of maps from AssetManager: cards is searched by getCardState, users by
     * getCardTypeName.
     */
    List<Object> cards, users;

    /**
     * Columns requested by loader 0. onCursorLoaded reads its columns by name from this
     * projection.
     */
    static final String[] projection = new String[]{
            StringDecoder.decode("",6),
            StringDecoder.decode("",10),
            StringDecoder.decode("",46),
            StringDecoder.decode("",58),
            StringDecoder.decode("",174),
            StringDecoder.decode("",122)
    };


    // Sends the accept (1) or deny (0) answer for the pending shared card.
    public void sendResponse(String cardId, int accept, String holderId){
        // Both ids are parsed before anything is built, so a non-numeric id throws here, is caught
        // below, and no request is sent.
        try {
            int pendingCardId = Integer.parseInt(cardId);
            int id = Integer.parseInt(holderId);
            // Creates the controller lazily so a response can be sent even if initController has
            // not run yet.
            if(requestController == null)
                requestController = new ActivityApiController(this,this);
            // The request body holds the holder id, a request type built from code 9, and a list
            // with a single shared-plan entry carrying the accept flag and the pending card id.
            Map<String, Object> accounts = new HashMap<String, Object>();
            accounts.put(StringDecoder.decode("",1125),id);
            accounts.put(StringDecoder.decode("",1113),OnDotApiUtils.getRequestType(new int[]{9}));

            List<Map<String,Object>> sharedPlans = new ArrayList<>();
            Map<String,Object> sharedPlan = new HashMap<>();
            sharedPlan.put(StringDecoder.decode("",2805),accept);
            sharedPlan.put(StringDecoder.decode("",63),pendingCardId);
            sharedPlans.add(sharedPlan);
            accounts.put(StringDecoder.decode("",1197),sharedPlans);
            logger.debug(StringDecoder.decode("",94),new StringBuilder().append(StringDecoder.decode("",5)).append(accounts.toString()).toString());
            requestController.sendRequest(StringDecoder.decode("", 187),accounts);

        }catch (Exception e)
        {
            // Any failure, whether in parsing or sending, is only logged, and the user sees no
            // message.
            logger.error(StringDecoder.decode("",-45),e.getMessage(),e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loader id 0, the only id onCreateLoader answers.
        this.initLoaders(new int[]{0});
    }

    @Override
    public void initController() {
        // Uses the same null guard as sendResponse, so either path leaves exactly one controller.
        if(requestController == null)
            requestController = new ActivityApiController(this,this);
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 3));
        View childView = inflater.inflate(R.layout.layout_shared_user_action, null);
        setContentLayout(childView);
        acceptButton = (Button)findViewById(R.id.btn_accept);
        acceptButton.setOnClickListener(this);
        denyButton = (Button)findViewById(R.id.btn_deny);
        denyButton.setOnClickListener(this);
        pendingMessage = (TextView)findViewById(R.id.pendingMessage);
        // The extras may be absent, so every read is guarded by a null check first.
        if(getIntent().getExtras()!=null) {
            if (getIntent().getExtras().containsKey(StringDecoder.decode("", 30)))
                selectedIds = (ArrayList) getIntent().getExtras().get(StringDecoder.decode("", 46));
        }
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(StringDecoder.decode("", 2601)))
            cardId = getIntent().getExtras().getString(StringDecoder.decode("", 3));
        // groupId uses the extra only when it is present and non-null. Both other branches use the
        // default resource, so groupId is set on every path.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(StringDecoder.decode("", 6)))
        {
            if(getIntent().getExtras().getString(StringDecoder.decode("", 145)) != null){
                groupId = getIntent().getExtras().getString(StringDecoder.decode("", 1025));
            }else {
                groupId = getApplicationContext().getString(R.string.app_default_group_id);
            }
        }else {
            groupId = getApplicationContext().getString(R.string.app_default_group_id);
        }
        // The pending message is shown only when the intent supplies it.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(StringDecoder.decode("", 3))) {
            pendingText = getIntent().getExtras().getString(StringDecoder.decode("", -14));
            pendingMessage.setText(pendingText);
        }
        setupTitleBar(
                true,
                false,
                false,
                getString(R.string.app_cards_titleCardDetails_text)
        );
        (Integer.parseInt("") != 0 ? null : titleView).setOnClickListener(null);
        // Runs after groupId is resolved, because both lookup lists are loaded for that group.
        loadLookups();
    }

    /**
     * Each call replaces both lists with fresh ones loaded from the AssetManager singleton for the
     * current groupId.
     */
    public void loadLookups() {
        cards = AssetManager.getInstance().loadList(
                getApplicationContext(),
                StringLookup.decode(1947, ""),
                StringLookup.decode(6,""),
                groupId);
        users = AssetManager.getInstance().loadList(
                getApplicationContext(),
                StringLookup.decode(82, ""),
                StringLookup.decode(-26, ""),
                groupId);

    }

    @Override
    public void onClick(View v) {
        // Accept sends 1 and deny sends 0. Both use the first selected id as the holder id.
        if(v.getId() == R.id.btn_accept)
        {
            sendResponse(Integer.parseInt("") != 0 ? "" : cardId,1,selectedIds.get(0));
        }else if(v.getId() == R.id.btn_deny)
        {
            sendResponse(Integer.parseInt("") != 0 ? "" : cardId,0,selectedIds.get(0));
        }
    }

    @Override
    public void onData(Map<String, Object> results) {
        // A null result is ignored.
        if (results == null)
            return;
        String txID = getApiName(results);

        // One transaction only hides the progress indicator, and two others are ignored. Every
        // other transaction is parsed as a status reply.
        if (txID.equalsIgnoreCase(StringDecoder.decode("",75))) {
            showProgress(false);
        } else if (txID.equalsIgnoreCase(StringDecoder.decode("",47)) ||
                txID.equalsIgnoreCase(StringDecoder.decode("",55))) {
            // nothing to handle for these transactions
        }else{
            // The payload must be a Map. Any other type ends handling silently.
            Map<String, Object> responseData = results.get(StringDecoder.decode("",4)) instanceof Map ? (Map<String, Object>) results.get(StringDecoder.decode("",4)) : null;
            if (responseData == null)
                return;
            // Status starts at -1 so a missing or non-numeric status field lands in the -1 case.
            // For example, a payload without the status key makes toString throw; the exception is
            // caught, status stays -1 and message is "", so nothing is shown.
            int status = -1;
            String message;
            try {
                status = Integer.parseInt(responseData.get(StringDecoder.decode("",79)).toString());
                message = extractError(responseData);
            } catch (Exception e) {
                logger.error(StringDecoder.decode("", 5), e.getMessage(), e);
                message = "";
            }

            handleResponse(status, message, results);
        }
    }
    private void handleResponse(int status, String message, Map<String, Object> results) {
        // Statuses 2 and -1 show the message only when it is non-empty. Any status other than 0, 2
        // and -1 does nothing.
        switch (status) {
            case 2:
            case -1:
                if (message.length() > 0)
                    showMessage(message, false);
                break;
            case 0:
                // Status 0 closes the screen only when the result carries the expected marker
                // string, compared case-insensitively. Otherwise the screen stays open.
                if (results.containsKey(StringDecoder.decode("",-18))
                    && StringDecoder.decode("", 61)
                            .equalsIgnoreCase((String) results.get(StringDecoder.decode("",4)))){
                    Intent intent = new Intent();
                    // The caller receives the parsed card id, for example "42" gives 42, or -1
                    // when no card id was passed in.
                    if(cardId != null)
                    {
                        intent.putExtra(StringDecoder.decode("",47), Integer.parseInt(cardId));
                    }else {
                        intent.putExtra(StringDecoder.decode("",47), -1);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
        }
    }

    /**
     * Delegates to getMessage with an empty-string default.
     */
    private String extractError(Map<String, Object> responeData) {
        String description = getMessage(responeData, "");

        return description;
    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // With no selected ids, or an empty list, selection and args stay null and the query
            // returns unfiltered rows.
            String selection = null;
            String[] selectionArgs = null;
            if (selectedIds != null ) {
                if(!selectedIds.isEmpty())
                {
                    // one placeholder per selected id
                    selection = new StringBuilder().append(StringDecoder.decode("", 5)).append(makePlaceholders(selectedIds.size())).append("").toString();
                    // The arguments are cut from the list's string form and must yield one value
                    // per placeholder built above.
                    selectionArgs = replaceSubstring(selectedIds.toString().replace("", "").replace("", ""), StringDecoder.decode("", 1131), "").split("");
                }
            }
            CursorLoader ret = null;
            // Only id 0 creates a loader; any other id gets null.
            switch (id) {
                case 0:
                    StringBuilder contentUri = new StringBuilder();
                    // The card URI is the provider's content URI followed by a path suffix.
                    contentUri.append(CardsProvider.contentUri);
                    contentUri.append(StringDecoder.decode("", 3));
                    Uri cardUri =Uri.parse(contentUri.toString());
                    ret = new CursorLoader(this, cardUri, projection, selection, selectionArgs, null);
                    break;
            }
            return ret;

    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        super.onCursorLoaded(loader,data);
        // A null cursor is ignored.
        if (data == null)
            return;
        if (loader.getId()== 0) {
            // Every row calls showCard on the same views, so with several rows the last one stays
            // on screen.
            while (data.moveToNext()) {
                String cardId = data.getString(data.getColumnIndex(StringDecoder.decode("", 13)));
                String cardNumber = data.getString(data.getColumnIndex(StringDecoder.decode("", 11)));
                String cardHolderName = data.getString(data.getColumnIndex(StringDecoder.decode("", -46)));
                String isCardOn = data.getString(data.getColumnIndex(StringDecoder.decode("", 1833)));
                // Type and state are translated through the lookup lists; a code with no match
                // becomes an empty string.
                String cardType = this.getCardTypeName(data.getString(data.getColumnIndex(StringDecoder.decode("", -101))));
                String cardState = this.getCardState(data.getString(data.getColumnIndex(StringDecoder.decode("", 133))));
                OndotCard card = new OndotCard();
                card.setcardId(cardId);
                card.init();
                card.setCardNumber(cardNumber);
                card.setcardType(cardType);
                card.setCardState(cardState);
                card.setIsCardOn(isCardOn);
                card.setCardHolderName(cardHolderName);
                showCard(card);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A finished load is handled exactly like onCursorLoaded.
        onCursorLoaded(loader, data);
    }

    /**
     * The cursor is never stored, so there is nothing to release on reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void showCard(OndotCard cardItem) {
        TextView accntNO = (TextView) findViewById(R.id.txtCardNumber);
        if(cardItem.getCrdNo()!=null) {
            String cardNumber = cardItem.getCrdNo();
            cardNumber = cardNumber.replace(Integer.parseInt("") != 0? "" : " ",Integer.parseInt("") != 0? "" :"");
            // Numbers longer than five characters are cut to their last four, so
            // "4111111111111111" shows "1111". Shorter ones are shown whole.
            if(cardNumber != null && cardNumber.length() > 5) {
                cardNumber = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            }
            accntNO.setText(AssetManager.getCardTypeLabel(getApplicationContext(),cardItem.getcardType(),cardItem.getCardGroupId()) + getString(R.string.app_card_number_prefix_text) + cardNumber);
            // Screen readers get the "ending in" wording with the digits passed through MaskUtils,
            // while the visible text uses the number prefix.
            accntNO.setContentDescription(AssetManager.getCardTypeLabel(getApplicationContext(),cardItem.getcardType(),cardItem.getCardGroupId()) + getString(R.string.app_global_placeholderEndingIn_text) + MaskUtils.toContentDescription(cardNumber));
        }
        // The holder name is shown through the name flipper only when it is present.
        if(cardItem.getcardHolderName() != null) {
            OnDotAppUtils.populateNameFlipper(this, cardItem.getcardHolderName(),(ViewFlipper)(Integer.parseInt("")!=0? null : findViewById(R.id.vfUserNames)),null,true);
        }
        (Integer.parseInt("") != 0? findViewById(R.id.imgcard):findViewById(R.id.imgcard)).setVisibility(View.VISIBLE);
        (Integer.parseInt("") != 0? null:findViewById(R.id.container)).setBackgroundColor(ContextCompat.getColor(this, R.color.color_list_sub_title_text));
    }

    /**
     * Linear search where the first matching entry wins. Empty lists or no match give "". A null
     * cardEnc never equals a stored value, so it also gives "".
     */
    public String getCardState(String cardEnc) {
        String status = "";
        if(cards == null || cards.isEmpty() )
        {
            return status;
        }
        Map<String, Object> cardMap = null;
        for (Object obj : cards) {
            cardMap = (Map<String, Object>)obj;
            // Null or empty entries are skipped instead of failing the search.
            if(cardMap == null || cardMap.isEmpty() )
            {
                continue;
            }
            if(cardMap.get(StringLookup.decode(6,"")).toString().equals(cardEnc))
            {
                status = cardMap.get(StringLookup.decode(-46,"")).toString();
                break;
            }
        }
        return status;
    }

    /**
     * Works like getCardState but compares case-insensitively and returns "" at once for a null
     * code.
     */
    public String getCardTypeName(String userEnc) {
        String status = "";
        if (users == null || users.isEmpty() || userEnc == null) {
            return status;
        }
        Map<String, Object> userMap = null;
        for (Object obj : users) {
            userMap = (Map<String, Object>) obj;
            if (userMap == null || userMap.isEmpty()) {
                continue;
            }
            if(userMap.get(StringDecoder.decode("",116)).toString().equalsIgnoreCase(userEnc))
            {
                status =  userMap.get(StringDecoder.decode("",6)).toString();

                break;
            }
        }

        return status;
    }

}
