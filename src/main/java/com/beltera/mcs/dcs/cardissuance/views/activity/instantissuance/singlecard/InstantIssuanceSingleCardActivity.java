/*
 * Shows one instantly issued card: its image, the holder's name and a masked card number, all
 * taken from the first card in the instant card response that DcsManager holds. setupViews reads
 * an intent extra and that response into fields, inflates the layout, sets up the discard popup
 * and wires the continue button. loadCardDetails, called from onCreate after the base class has
 * run, draws the card only when the response field is already non-null and has at least one card.
 * Pressing continue opens GetPlasticCardActivity, passes the same extra along and finishes this
 * screen.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.singlecard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardDetails;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.utils.BitmapCodec;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.GetPlasticCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DismissCallback;
import com.beltera.mcs.dcs.cardissuance.views.utils.CardImageLoader;
import com.beltera.mcs.dcs.cardissuance.views.utils.ViewStyleUtils;

public class InstantIssuanceSingleCardActivity extends DcsBaseActivity implements View.OnClickListener, DismissCallback {

    /**
     * Response list taken from DcsManager; showCardHolderName dereferences it directly, so it is
     * only reached through loadCardDetails, which checks it for null first.
     */
    private InstantCardInfoResponse.ResponseDataList responseData;
    /**
     * First entry of the response's card details; stays null until loadCardDetails runs, and every
     * drawing method checks it before use.
     */
    private InstantCardDetails selectedCard;
    /**
     * Extra value read from the launching intent; it is given to the discard popup and forwarded
     * unchanged to GetPlasticCardActivity.
     */
    private String extraValue;

    /**
     * Decodes the card's Base64 image and shows it downsampled to the card_width by card_height
     * dimensions; the bank logo is loaded only when the image string is non-empty.
     */
    private void loadCardImage() {

        if (selectedCard != null && selectedCard.getImage() != null) {
            String base64Image = selectedCard.getImage();
            ImageView issuerLogoView;
            byte[] imageBytes;
            if (!TextUtils.isEmpty(base64Image)) {
                issuerLogoView =  (Integer.parseInt("") != 0)? null : (ImageView) findViewById(R.id.card_issuer_logo);
                CardImageLoader.loadCardBankLogo(InstantIssuanceSingleCardActivity.this, issuerLogoView);

                // Base64.decode throws IllegalArgumentException on malformed input, and nothing
                // here catches it.
                imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
                if (imageBytes != null) {
                    // getDimension returns the dimension already converted to pixels, which is
                    // what the sampled decode is sized against.
                    float targetWidth = getResources().getDimension(R.dimen.card_width);
                    float targetHeight = getResources().getDimension(R.dimen.card_height);

                    Bitmap bitmap = BitmapCodec.decodeSampledBitmap(imageBytes, targetWidth, targetHeight);
                    ImageView cardImage = findViewById(R.id.card_image);
                    cardImage.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Sets the number view to 19sp with letter spacing of 0.2 em, then applies the shared text
     * style; the number and the info label are only filled when the card has a number, otherwise
     * both keep their layout text.
     */
    private void showCardNumber() {
        TextView cardNumberTextView = ( Integer.parseInt("") != 0) ? null : (TextView) findViewById(R.id.card_number_view);
        if(!( Integer.parseInt("") != 0)){
            cardNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
        }
        if(!( Integer.parseInt("") != 0)){
            cardNumberTextView.setLetterSpacing(0.2f);
        }
        TextView labelTextView =  (Integer.parseInt("") != 0) ? null : (TextView)findViewById(R.id.single_card_issuance_text);

        if(!( Integer.parseInt("") != 0)){
            ViewStyleUtils.styleTextView(InstantIssuanceSingleCardActivity.this, cardNumberTextView);
        }

        if (selectedCard != null && selectedCard.getCrdNo() != null) {
            String fullCardNumber = selectedCard.getCrdNo();
            cardNumberTextView.setText((Integer.parseInt("") != 0)?null : fullCardNumber.replace("", getString(R.string.dcs_card_mask_dot)));
            String labelText = getString(R.string.dcs_instant_issuance_single_card_info);
            labelTextView.setText(  labelText);

        }


    }

    /**
     * Joins first and last name with one space, or uses whichever is present; when both are null
     * nothing is shown and the view keeps its layout text.
     */
    private void showCardHolderName() {
        if (responseData.getUserDetails() != null) {
            String userName = null;
            if (responseData.getUserDetails().getFirstName() != null) {
                userName = responseData.getUserDetails().getFirstName();
            }

            if (responseData.getUserDetails().getLastName() != null) {
                if (userName != null) {
                    userName = new StringBuilder()
                            .append(userName)
                            .append(Integer.parseInt("") != 0 ? null : " ")
                            .append(responseData.getUserDetails().getLastName())
                            .toString();
                } else {
                    userName = responseData.getUserDetails().getLastName();
                }
            }

            if (userName != null) {
                // Names longer than 21 characters are cut to their first 21 and a decoded suffix
                // is appended; for example, a 25-character name keeps characters 0 to 20.
                if (userName.length() > 21) {
                    userName = new StringBuilder()
                            .append(Integer.parseInt("") != 0 ? null : userName.substring(0,21))
                            .append(Integer.parseInt("") != 0  ? null : IntKeyXorDecoder.decryptStringWithKey(1039 / 235,""))
                            .toString();
                }
                TextView cardHolderNameTextView = ( Integer.parseInt("") != 0) ? null : (TextView) findViewById(R.id.card_holder_name);
                if(!( Integer.parseInt("") != 0)){
                    cardHolderNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                }
                cardHolderNameTextView.setText(userName);
                ViewStyleUtils.styleTextView(this,cardHolderNameTextView);
            }
        }
    }

    /**
     * Must run before the discard popup is set up, because that popup receives extraValue.
     */
    private void readIntentAndLoadData() {
        Intent intent = (Integer.parseInt("") != 0) ? null : getIntent();
        String CARD_ISSUANCE_POLICY_EXTRA_KEY = (Integer.parseInt("")!=0)? null : (Integer.parseInt("") != 0)? null : IntKeyXorDecoder.decryptStringWithKey((-66 - -5),"");
        extraValue = (Integer.parseInt("")!=0)? null : intent.getStringExtra(CARD_ISSUANCE_POLICY_EXTRA_KEY);
        // Reads shared journey state from the DcsManager singleton rather than from the intent.
        responseData =DcsManager.instance().getInstantCardInfoResponseDataList();
    }

    private void openPlasticCardScreen() {

        Intent intent = (Integer.parseInt("") != 0)? null : new Intent(this, GetPlasticCardActivity.class);
        // The key under which the value is forwarded comes from a decoder call and must match what
        // GetPlasticCardActivity reads.
        intent.putExtra(XorStringDecoder.decryptString("",441),(Integer.parseInt("")!=0)?null:extraValue);
        startActivity(intent);
        // Finishing removes this screen, so Back from the plastic card screen does not return
        // here.
        finish();
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void setupViews() {
        // The layout is inflated with no parent, so it carries no parent layout params until
        // setDcsContentView attaches it.
        LayoutInflater inflater = (LayoutInflater) (Integer.parseInt("") != 0 ?null: getSystemService(IntKeyXorDecoder.decryptStringWithKey(6, "")));
        View root = (Integer.parseInt("")!=0)? null :inflater.inflate(R.layout.activity_issuance_single_card_product_details, null);

        readIntentAndLoadData();
        if (Integer.parseInt("") == 0) {
            setDcsContentView(root);
        }
        if (Integer.parseInt("") == 0) {
            // Passes the extra read just above, so readIntentAndLoadData must stay before this
            // call.
            setupDiscardPopup(extraValue, DcsBaseActivity.DCS_DISCARD_POPUP.ENABLED);
        }
        setCloseButtonVisible(true);
        (( Integer.parseInt("") != 0 ) ? null :findViewById(R.id.continue_button)).setOnClickListener(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            loadCardDetails();
        } catch (InstantIssuanceSingleCardActivity$IOException e) {
        }
    }
    /**
     * Only the first card in the list is used; the image is drawn first, then the holder name,
     * then the number.
     */
    public void loadCardDetails() {
        if (responseData!= null && responseData.getCardDetails() != null && !responseData.getCardDetails().isEmpty()) {
            if (!responseData.getCardDetails().isEmpty()) {
                selectedCard = (InstantCardDetails) responseData.getCardDetails().get(0);
            }
            loadCardImage();
            showCardHolderName();
            showCardNumber();
        }

    }

    @Override
    public void onClick(View view){
        // Only the continue button is registered with this listener, so other ids are ignored.
        if(view.getId()== R.id.continue_button){
            openPlasticCardScreen();
        }
    }

    @Override
    public void onDismiss() {
        // Clears the loading view when the dismiss callback fires.
        dismissDcsLoadingView();
    }
}
