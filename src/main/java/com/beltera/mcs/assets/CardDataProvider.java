package com.beltera.mcs.assets;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import androidx.activity.o_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.data.WorkflowDataSource;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Map;

public class CardDataProvider implements WorkflowDataSource {

    Context context;
    AssetStore dataSource;
    static final String[] COLUMNS;
    static {
        String[] columns = null;
        try {
            columns = new String[]{XorStringDecoder.decryptString("", 210),
                    XorStringDecoder.decryptString("", 6), XorStringDecoder.decryptString("", 3),
                    XorStringDecoder.decryptString("", 285), XorStringDecoder.decryptString("", 14),
                    XorStringDecoder.decryptString("", 5)};
        } catch (AssetsInstanceImpl$ArrayOutOfBoundsException e) {
        }
        COLUMNS = columns;
    }

    public CardDataProvider(Context ctx, AssetStore ds) {
        context = ctx;
        dataSource = ds;
    }

    /**
     * Fetches state data by workflowId from a fixed asset group.
     * @param workflowId The workflow ID.
     * @return Map of state data, or null if not found.
     */
    @Override
    public Map<String, Object> fetchStateData(String workflowId) {
        String debugTag = XorStringDecoder.decryptString("", 135);
        return dataSource.getGroup(context, debugTag, workflowId);
    }
    /**
     * Fetches state details by stateKey from a fixed asset group.
     */
    @Override
    public Map<String, Object> fetchStateDetails(String stateKey) {
        String debugTag = IntKeyXorDecoder.decryptStringWithKey(30, "");
        return dataSource.getGroup(context, debugTag, stateKey);
    }

    /**
     * Fetches the state data stored for the given workflow and state key.
     * @return Map of state data, or null on failure.
     */
    @Override
    public Map<String, Object> fetchWorkflowStateData(String workflowId, String stateKey) {
        try {
        	Map<String, Object> state =  dataSource.getGroup(context, workflowId, stateKey);
            return state;
        } catch (AssetsInstanceImpl$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Fetches card details from the card provider and stores them into a CardSummaryModel.
     * @param cardNumber Value used in the card provider selection
     * @return CardSummaryModel instance
     */
    @Override
    public Object getStateValue(String cardNumber, String cpId) {
    	CardSummaryModel cardSummaryModel = new CardSummaryModel();
    	
        ContentResolver resolver = context.getContentResolver();
        Cursor cardCursor = resolver.query(
        		CardsProvider.CARDS_CONTENT_URI, 
                COLUMNS,
                XorStringDecoder.decryptString("", 127) + "?", 
                new String[]{cardNumber}, 
                null);
        if (cardCursor != null) {
            while (cardCursor.moveToNext()) {
            	// Prepare card summary details now
            	cardSummaryModel.setUsrName(cardCursor.getString(cardCursor.getColumnIndex(XorStringDecoder.decryptString("", 53))));
                String usageId = o_2.h("", 945, cardCursor);
				String endingDigits = o_2.h("", 8, cardCursor);
				endingDigits = endingDigits.replace(" ", "");
				
				if(endingDigits.length() > 5)
					endingDigits = endingDigits.substring(endingDigits.length() - 4);
				
				//Add Ending digit
				cardSummaryModel.setCardTypeWithNumber(AssetStore.getTitle(context, usageId, cpId) + context.getString(R.string.app_global_placeholderEndingIn_text) + endingDigits);
				//Add Last 4 - Digit
				cardSummaryModel.setCardTypeWithNumber1(AssetStore.getTitle(context, usageId, cpId) + context.getString(R.string.app_card_number_prefix_text) + endingDigits);
				cardSummaryModel.setCurrencySymbol(OnDotAppUtils.getCurrencySymbol(context, cardCursor.getString(cardCursor.getColumnIndex(XorStringDecoder.decryptString("", 297))), cpId));
            }
            if (!cardCursor.isClosed()) {
                cardCursor.close();
            }
        }
        return cardSummaryModel;
    }

}
