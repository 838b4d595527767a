/*
 * Shows a confirmation screen for one step of the click-to-call flow (activate card, report lost,
 * or set PIN) for a single card. initialize() reads the card id, feature name and on/off flag from
 * the launching Intent, binds the views and fills in the feature's title, subtitle and icon.
 * onCreate starts loader 1, which queries the cards provider for that card id. onCursorReady then
 * shows the masked number and nickname and re-applies the feature content with the card's stored
 * state. Submitting either sends a request through the controller, whose reply arrives in onData,
 * or ends the flow through the ClickToCallManager singleton.
 */
package com.beltera.mcs.views.clicktocall;

import com.beltera.mcs.views.ParseException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.CursorReader;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.banking.bankinglibrary.activities.IndexedClickListener;
import com.banking.bankinglibrary.activities.SummaryClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.ClickToCallController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.MapUtils;
import com.beltera.mcs.views.clicktocall.ClickToCallManager.FEATURE_TYPE;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that shows the information about any of the features included on Click to call.
 * It shows the card number and the card nickname. Depending on the
 * feature type, certain content is displayed.
 *
 */
public class ClickToCallInfoActivity extends BaseActivity  {

    /**
     * Id of the card that the feature will be done.
     */
    private String cardId;
    /**
     * Name of the feature type.
     */
    private String featureTypeName;
    /**
     * String of the feature type
     */
    private FEATURE_TYPE featureType;

    /**
     * Boolean that indicates if the card is active or not.
     */
    private boolean cardOn;
    /**
     * Indicates if the card is physical or digital card.
     */
    private boolean digitalCard = false;

    // Views needed in this activity.
    private TextView cardNumberView;

    private ImageView featureIconView;

    private TextView subtitleView;

    private Button submitButton;

    private Button cancelButton;

    /**
     * Projection passed to the CursorLoader built for loader id 1 in onCreateLoader; it is filled
     * once when the class loads.
     */
    static String[] CARD_QUERY_COLUMNS;

    static {
        try{CARD_QUERY_COLUMNS = new String[]{XorStringDecoder.decryptString("", 30), XorStringDecoder.decryptString("", 6), XorStringDecoder.decryptString("", -84), XorStringDecoder.decryptString("", 117), XorStringDecoder.decryptString("", 6), XorStringDecoder.decryptString("", 153), XorStringDecoder.decryptString("", 24)};}catch(ParseException ignored){}
    }

    /**
     * Sets the values included to the views that the user will interact.
     */
    @Override
    public void initialize() {
        View view = ((LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(99, "")))
                .inflate(R.layout.click_to_call_info_activity, null);
        // The layout is installed before any findViewById call in bindViews, because those lookups
        // search this content.
        setContentLayout(view);

        // Extras must be read before applyFeatureContent, because featureType and cardOn decide
        // which title, subtitle and icon are chosen.
        readIntentExtras();

        // The title starts empty; applyFeatureContent replaces it once a feature type is known.
        setupTitleBar(true,true,false,"");


        bindViews();
        // At this point digitalCard still holds its default of false, so an activate-card screen
        // first shows the physical subtitle until the cursor supplies the real value.
        applyFeatureContent();
    }

    /**
     * Obtains the values passed to the activity. This values includes not only the card id, but the
     * feature type name and the active status of the card.
     */
    private void readIntentExtras() {
        Intent extras = getIntent();
        cardId = extras.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(59 * 35, ""));
        featureTypeName = extras.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(1 * 451, ""));
        cardOn = extras.getBooleanExtra(IntKeyXorDecoder.decryptStringWithKey(45 + 7, ""), false);
        // featureType stays null when the extra is missing or matches none of the three constants;
        // applyFeatureContent then changes nothing and the submit button falls through to
        // cancelFlow.
        if (featureTypeName != null) {
            // The name is compared case-insensitively against each constant's toString(), so the
            // caller's casing does not matter.
            if (featureTypeName.equalsIgnoreCase(FEATURE_TYPE.ACTIVATE_CARD.toString())){
                featureType = FEATURE_TYPE.ACTIVATE_CARD;
            } else if (featureTypeName.equalsIgnoreCase(FEATURE_TYPE.REPORT_LOST.toString())){
                featureType = FEATURE_TYPE.REPORT_LOST;
            } else if (featureTypeName.equalsIgnoreCase(FEATURE_TYPE.SET_PIN.toString())){
                featureType = FEATURE_TYPE.SET_PIN;
            }
        }
    }

    /**
     * Hooks up the views to this activity's layout file and assigns click listeners.
     */
    private void bindViews() {
        cardNumberView = findViewById(R.id.txtCardNumber);
        featureIconView = findViewById(R.id.feature_icon);
        subtitleView = findViewById(R.id.subtitle_text);

        LinearLayout buttonContainer = findViewById(R.id.button_container);
        submitButton = buttonContainer.findViewById(R.id.buttonSubmit);
        cancelButton = buttonContainer.findViewById(R.id.buttonCancel);

        submitButton.setText(R.string.call);
        cancelButton.setText(R.string.app_global_cancel_text);

        // Both buttons are given listener objects built with this activity and the index 11; the
        // static onConfirmClicked and onCancelClicked methods below give outside code a way to
        // reach the private handlers.
        submitButton.setOnClickListener(new IndexedClickListener(this, 11));
        cancelButton.setOnClickListener(new SummaryClickListener(this, 11));

    }

    /**
     * Shows the masked card number and the card nickname.
     *
     */
    public void showMaskedCard(String panEncrypted, String cardProductTypeGuid, String nickName,
                               String customizableCardGuid) {

        Context context = getApplicationContext();

        if (panEncrypted != null) {
            // Spaces are removed before the length test so that grouping in the stored number does
            // not count toward it.
            String panWithoutSpace = panEncrypted.replace(" ", "");

            String maskedPan = panWithoutSpace;

            // Only values longer than five characters are cut down to their last four; for
            // example, "4111 1111 1111 1234" becomes "4111111111111234" and then "1234", while a
            // five-character value is shown whole.
            if (panWithoutSpace.length() > 5) {
                maskedPan = panWithoutSpace.substring(panWithoutSpace.length() - 4,
                        panWithoutSpace.length());
            }
            cardNumberView.setText(new StringBuilder()
                    .append(AssetStore.getTitle(context, cardProductTypeGuid, customizableCardGuid))
                    .append(getString(R.string.app_card_number_prefix_text))
                    .append(maskedPan).toString());

            // The content description uses a different placeholder string and passes the digits
            // through CommaJoiner.joinWithCommas, so the spoken text differs from the visible
            // text.
            cardNumberView.setContentDescription(new StringBuilder()
                    .append(AssetStore.getTitle(context, cardProductTypeGuid, customizableCardGuid))
                    .append(getString(R.string.app_global_placeholderEndingIn_text))
                    .append(CommaJoiner.joinWithCommas(maskedPan)).toString());

        }

        ViewFlipper vfAssets = findViewById(R.id.vfUserNames);

        // The nickname is placed into the ViewFlipper even when panEncrypted is null.
        OnDotAppUtils.populateUserNames(this, nickName, vfAssets, null, true);

    }

    /**
     * Applies the title, subtitle and icon for the current feature type.
     */
    private void applyFeatureContent() {
        String featureTitle = null;
        String featureSubtitle = null;
        // -1 marks "no icon chosen" and stops the drawable step below when featureType is null.
        int iconID = -1;
        if (featureType == FEATURE_TYPE.ACTIVATE_CARD) {
            featureTitle = getString(R.string.app_activate_card_page_title);
            // digitalCard is only set from the cursor, so this branch changes after onCursorReady
            // calls this method again.
            if( digitalCard){
                featureSubtitle = getString(R.string.click_to_call_activate_card_digital_subtitle);
            } else {
                featureSubtitle = getString(R.string.click_to_call_activate_card_physical_subtitle);
            }
            iconID = R.drawable.tile_activate_card;
        } else if (featureType == FEATURE_TYPE.REPORT_LOST) {
            featureTitle = getString(R.string.app_manage_card_option_report_lost_title);
            // cardOn comes from the Intent at first and is then overwritten by the cursor value,
            // so the subtitle follows the card's stored state once it loads.
            if (cardOn) {
                featureSubtitle = getString(R.string.click_to_call_report_lost_stolen_subtitle_card_on);
            } else {
                featureSubtitle = getString(R.string.click_to_call_rcls_card_off_message);
            }
            iconID = R.drawable.manage_card_option_report_lost_icon;
        } else if (featureType == FEATURE_TYPE.SET_PIN) {
            featureTitle = getString(R.string.app_manage_card_option_set_pin_text);
            featureSubtitle = getString(R.string.click_to_call_set_pin_subtitle);
            iconID = R.drawable.set_pin;
        }

        if (featureTitle != null) {
            setupTitleBar(true, true, false, featureTitle);
        }

        if (featureSubtitle != null) {
            subtitleView.setText(featureSubtitle);
        }

        if (iconID != -1) {
            Drawable iconDrawable = ContextCompat.getDrawable(this, iconID);
            featureIconView.setImageDrawable(iconDrawable);
            // SRC_IN keeps the icon's shape but paints it entirely in the app icon color.
            featureIconView.setColorFilter(ContextCompat.getColor(this, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
        }
    }


    private void onSubmitClick(View v) {
        // A request is sent only for report-lost on a card that is on; every other case, including
        // a null featureType, ends the flow without calling the API.
        if (featureType == FEATURE_TYPE.REPORT_LOST && cardOn) {
            submitRequest();
        }else {
            cancelFlow();
        }
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Submits a request to report lost or stolen a card.
     */
    public void submitRequest(){
        Map<String, Object> postFields = new HashMap<>();
        Map<String, Object> cardActionAuthorizationRequest = new HashMap<>();

        // The controller is created on first use, so repeated submits reuse the same instance.
        if(controller == null){
            controller = new ClickToCallController(this, this);
        }
        cardActionAuthorizationRequest.put(XorStringDecoder.decryptString("", 5), 0);
        postFields.put(XorStringDecoder.decryptString("", 2205), cardId);
        MapUtils.putArray(new int[]{6}, (HashMap) postFields, XorStringDecoder.decryptString("", 50));
        cardActionAuthorizationRequest.put(XorStringDecoder.decryptString("", -20), OnDotApiUtils.sumPowersOfTwo(new int[]{1}));
        cardActionAuthorizationRequest.put(XorStringDecoder.decryptString("", 22), 2);
        postFields.put(XorStringDecoder.decryptString("", -51), cardActionAuthorizationRequest);
        // The response is delivered asynchronously to onData, which dismisses the loading dialog
        // shown next.
        controller.sendRequest(XorStringDecoder.decryptString("", 2), postFields);

        // The loading dialog is shown after sendRequest returns; onData's first step,
        // dismissDialog, closes it.
        showLoading(this);
    }



    /**
     * Processes the data returned from the API.
     */
    @Override
    public void onData(Map<String, Object> data) {
        // The dialog is dismissed before any early return, so a null or incomplete response never
        // leaves the loading state on screen.
        dismissDialog();

        if (data == null) {
            return;
        }
        Map<String, Object> nestedData = getNestedMap2(data);
        if (nestedData == null) {
            return;
        }
        // Any nonzero int read from the nested map counts as success.
        boolean success = getIntValue(nestedData) != 0;
        String message = getStringValue2(data);
        if (isDevDeployment(message)) {
            return;
        }


        // A success whose message does not match the expected value, or a failure without the
        // matching key and message, returns without closing the screen.
        if (success){
            if (message != null && message.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(24 * 1, ""))) {
                    // The loading state is updated before finishFlow closes the activity and ends
                    // the flow.
                    updateLoadingState(0, 8, 0, null);
                    finishFlow();
                    return;
            }
        } else if (data.containsKey(IntKeyXorDecoder.decryptStringWithKey(110, ""))) {
            String apiMessage = (String) data.get(IntKeyXorDecoder.decryptStringWithKey(-15, ""));
            if (IntKeyXorDecoder.decryptStringWithKey(-23, "").equalsIgnoreCase(apiMessage)) {
                cancelFlow();
                return;
            }
        }
    }

    /**
     * Nothing to release when the loader is reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    /**
     * Implement this loader callback for this activity to specifically handle and verify loader ids.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Only loader id 1, the id registered in onCreate, yields a loader; any other id returns
        // null.
        try{if (1 == id) {
            // The selection is the decoded column text followed by "?", bound to cardId, so the
            // query returns rows for the single card this screen was opened for.
            return new CursorLoader(this, CardsProvider.CARDS_URI, CARD_QUERY_COLUMNS, XorStringDecoder.decryptString("", 105) + "?", new String[]{cardId}, null);
        }}catch(ParseException ignored){}

        return null;
    }

    @Override
    public void setupViews() {}


    /**
     * Method implemented in order to take advantage of Cursor objects and the CursorLoader.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Forwards every finished load to onCursorReady, which checks the loader id itself.
        try{onCursorReady(loader, (Cursor) data);}catch(ParseException ignored){}
    }

    /**
     * Reads the selected card from the cursor and fills the views.
     */
    @Override
    public void onCursorReady(Loader<Cursor> loader, Cursor data) {

        super.onCursorReady(loader, data);

        if (1 == loader.getId() && data != null) {
            // Each row overwrites the fields and views, so with several rows the last one is what
            // stays on screen.
            while (data.moveToNext()) {
                String panEncrypted = CursorReader.getString("", 3, data);
                String cardProductTypeGuid = CursorReader.getString("", 4, data);
                String nickName = CursorReader.getString("", 45, data);
                String customizableCardGuid = CursorReader.getString("", 3843, data);
                // cardOn becomes true only when the column text equals the empty string; this
                // replaces the value taken from the Intent.
                cardOn = CursorReader.getString("", -40, data).equals("");
                digitalCard = CursorReader.getInt("", 9, data) == 1;
                showMaskedCard(panEncrypted, cardProductTypeGuid, nickName, customizableCardGuid);
                // Content is re-applied here because cardOn and digitalCard may have just changed
                // the subtitle.
                applyFeatureContent();
            }
        }
    }

    /**
     * Initializing the loaders so onCreateLoader callback can be used and implemented in this activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering id 1 here is what later leads to onCreateLoader and onLoadFinished being
        // called for the card query.
        initLoaders(new int[]{1});
    }

    /**
     * Cancels the click to call flow.
     */
    private void cancelFlow(){
        try{
            // The activity is finished first and the manager's flow is ended afterwards; a
            // ParseException from that call is swallowed after finish() has already run.
            finish();
            ClickToCallManager.getInstance().endFlow();
        }catch(ParseException ignored){}
    }

    /**
     * Finishes the click to call flow after a successful request.
     */
    private void finishFlow(){
        try{
            // Same sequence as cancelFlow, but reached only from a successful response in onData.
            finish();
            ClickToCallManager.getInstance().endFlow();
        }catch(ParseException ignored){}
    }

    /**
     * Static bridge that lets code outside the class trigger the private submit handler on a given
     * instance.
     */
    public static void onConfirmClicked(ClickToCallInfoActivity view, View myView) {
        view.onSubmitClick(myView);
    }

    /**
     * Static bridge to the private cancel handler, which only finishes this activity and does not
     * end the manager's flow.
     */
    public static void onCancelClicked(ClickToCallInfoActivity view, View myView) {
        view.onCancelClick(myView);
    }

}
