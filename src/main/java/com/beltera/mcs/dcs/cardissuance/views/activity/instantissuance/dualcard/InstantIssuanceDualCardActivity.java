/*
 * Shows an instant-issued pair of cards, one in the digital card container and one in the physical
 * card container, and lets the user move on to the plastic card screen. setupViews inflates the
 * layout, reads the request id from the intent and the card info held by DcsManager, and binds
 * both sets of widgets before calling loadCardDetails. loadCardDetails sorts the card entries into
 * front and back by comparing each card type with a decoded string. It then fills images, holder
 * name, masked numbers and content descriptions in that order. The continue button passes the
 * request id on and finishes this screen.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.dualcard;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardDetails;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.utils.BitmapCodec;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.GetPlasticCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DismissCallback;
import com.beltera.mcs.dcs.cardissuance.views.utils.CardImageLoader;
import com.beltera.mcs.dcs.cardissuance.views.utils.ViewStyleUtils;

public class InstantIssuanceDualCardActivity extends DcsBaseActivity
        implements View.OnClickListener, DismissCallback {
    // -------------------------------------------------------------------
    // UI
    // -------------------------------------------------------------------
    private ImageView frontCardImage;
    /**
     * The back fields point at the physical card container's widgets and the front fields at the
     * digital container's; both containers use the same child ids.
     */
    private ImageView backCardImage;
    private TextView frontHolderName;
    private TextView backHolderName;
    private TextView frontCardNumber;
    private TextView backCardNumber;

    // -------------------------------------------------------------------
    // DATA
    // -------------------------------------------------------------------
    private String cardRequestId;
    /**
     * Taken from the DcsManager singleton; when null, loadCardDetails leaves every widget as the
     * layout defines it.
     */
    private InstantCardInfoResponse.ResponseDataList cardInfo;
    /**
     * Holds the last entry whose card type matched its decoded string; stays null if no entry
     * matched.
     */
    private InstantCardDetails frontCardDetails;
    private InstantCardDetails backCardDetails;

    /**
     * Read data from extras received from the previous screen
     */
    private void readIntentData() {
        Intent intent = getIntent();
        int ver = 41;
        int pos = 43;
        // The extra's key is decoded with key ver * pos = 41 * 43 = 1763.
        String cardDetailsKey = IntKeyXorDecoder.decryptStringWithKey(ver * pos, "0'7#\"&\u0016>\"8!+");
        cardRequestId = intent.getStringExtra(cardDetailsKey);
        // Card data comes from the manager, not from the intent; only the request id travels as an
        // extra.
        cardInfo = DcsManager.getInstance().getInstantCardInfo();
    }

    /**
     * Loads card data into ui components.
     */
    private void loadCardDetails() {
        // A null or empty card list skips all four fill steps below.
        if (cardInfo != null && cardInfo.getCardDetails() != null && !cardInfo.getCardDetails().isEmpty()) {
            for (final InstantCardDetails cardDetail : cardInfo.getCardDetails()) {
                if (cardDetail != null) {
                    String cardType = cardDetail.getCardType();
                    String cardTypeFront = "L@MBXLB";
                    int offset = 23;
                    int pos = 17;

                    // The front type is decoded with key offset + pos = 23 + 17 = 40; entries
                    // matching neither type are ignored.
                    if (cardType.equals(XorStringDecoder.decryptString(cardTypeFront, offset + pos))) {
                        frontCardDetails = cardDetail;
                    } else if (cardDetail.getCardType()
                            .equals(XorStringDecoder.decryptString("D]ODQZ[W", 91 + 57))) {
                        backCardDetails = cardDetail;
                    }
                }
            }
            // Order matters: applyContentDescriptions reads the name and number text set by the
            // two calls before it.
            loadCardImages();
            showCardHolderName();
            maskCardNumbers();
            applyContentDescriptions();
        }
    }

    private void applyContentDescriptions() {
        // These are the same containers that setupViews looked up, so the text views read below
        // belong to them.
        RelativeLayout frontCardContainer = findViewById(R.id.digital_card_container);
        RelativeLayout backCardContainer = findViewById(R.id.physical_card_container);

        // A description is set only when both name and number have text; the front joins them with
        // a decoded separator, the back with a single space.
        if (!TextUtils.isEmpty(frontHolderName.getText()) && !TextUtils.isEmpty(frontCardNumber.getText())) {
            frontCardContainer.setContentDescription(
                    frontHolderName.getText() + XorStringDecoder.decryptString("R~\u007fpnzp=", 22) + frontCardNumber.getText());
        }

        if (!TextUtils.isEmpty(backHolderName.getText()) && !TextUtils.isEmpty(backCardNumber.getText())) {
            backCardContainer.setContentDescription(
                    backHolderName.getText() + " " + backCardNumber.getText());
        }
    }

    /**
     * Applies styling and fancy stuff to cardNumber like spacing the numbers
     * out etc
     */
    private void maskCardNumbers() {
        if (frontCardDetails != null && frontCardDetails.getCrdNo() != null) {
            // Every "X" becomes the dcs_card_mask_dot string, so "XXXX1234" shows four mask
            // strings followed by 1234.
            String maskedCardNumber = frontCardDetails.getCrdNo().replace("X", getString(R.string.dcs_card_mask_dot));
            // The card number is set to 18sp with 0.2em letter spacing before styleTextView runs
            // again and the text is set.
            frontCardNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            frontCardNumber.setLetterSpacing(0.2f);
            ViewStyleUtils.styleTextView(this, frontCardNumber);
            frontCardNumber.setText(maskedCardNumber);
        }

        if (backCardDetails != null && backCardDetails.getCrdNo() != null) {
            String maskedCardNumber = backCardDetails.getCrdNo().replace("X", getString(R.string.dcs_card_mask_dot));
            backCardNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            backCardNumber.setLetterSpacing(0.2f);
            ViewStyleUtils.styleTextView(this, backCardNumber);
            backCardNumber.setText(maskedCardNumber);
        }
    }

    /**
     * Adds card holder name to UI Both front and back card have name
     * fields which have the same data
     */
    private void showCardHolderName() {

        // cardInfo is non-null here because the only caller runs this after its own null check.
        if (cardInfo.getUserDetails() != null) {
            // The name is built from whichever of first and last name exist, joined by a space; if
            // both are null nothing is written.
            String holderName = null;
            if (cardInfo.getUserDetails().getFirstName() != null) {
                holderName = cardInfo.getUserDetails().getFirstName();
            }

            if (cardInfo.getUserDetails().getLastName() != null) {
                if (holderName != null) {
                    holderName = holderName + " " + cardInfo.getUserDetails().getLastName();
                } else {
                    holderName = cardInfo.getUserDetails().getLastName();
                }
            }

            if (holderName != null) {
                // Long names are cut to 21 characters and get a suffix
                if (holderName.length() > 21) {
                    holderName = holderName.substring(0, 21) + XorStringDecoder.decryptString("523", -20 + 47);
                }

                // The same name is written to both cards at 15sp.
                frontHolderName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                frontHolderName.setText(holderName);
                ViewStyleUtils.styleTextView(this, frontHolderName);
                backHolderName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                backHolderName.setText(holderName);
                ViewStyleUtils.styleTextView(this, backHolderName);
            }
        }
    }

    /**
     * Load card images into the front and back
     */
    private void loadCardImages() {

        // Each side is decoded only when its image string is non-null and non-empty; a missing
        // side keeps its layout image.
        if (frontCardDetails != null && frontCardDetails.getImage() != null) {
            String imgString = frontCardDetails.getImage();

            if (!TextUtils.isEmpty(imgString)) {
                byte[] imgByte = Base64.decode(imgString, Base64.DEFAULT);
                if (imgByte != null) {
                    // The bitmap is sampled against the card_width and card_height dimensions,
                    // read in pixels.
                    frontCardImage.setImageBitmap(BitmapCodec.decodeSampledBitmap(imgByte, this.getResources().getDimension(R.dimen.card_width), this.getResources().getDimension(R.dimen.card_height)));
                }
            }
        }
        if (backCardDetails != null && backCardDetails.getImage() != null) {
            String imgStringBack = backCardDetails.getImage();

            if (!TextUtils.isEmpty(imgStringBack)) {
                byte[] imgByte = Base64.decode(imgStringBack, Base64.DEFAULT);
                if (imgByte != null) {
                    backCardImage.setImageBitmap(
                            BitmapCodec.decodeSampledBitmap(imgByte,
                                    this.getResources().getDimension(R.dimen.card_width),
                                    this.getResources().getDimension(R.dimen.card_height)));
                }
            }
        }
    }

    /**
     * No work is done before rendering on this screen.
     */
    @Override
    public void onPreRender() {
    }

    /**
     * Inflates the layout and reads UI widgets
     */
    @Override
    public void setupViews() {
        // The system service name is decoded with key 3 and the result is cast to LayoutInflater.
        LayoutInflater containerName = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(3, "oe|ir|Vcejao{uc"));
        View layoutId = containerName.inflate(R.layout.activity_issuance_dual_card_product_details, null);
        // Runs before setDiscardPopup because that call takes cardRequestId, which readIntentData
        // sets.
        readIntentData();
        setDcsContentView(layoutId);
        this.setDiscardPopup(cardRequestId, DcsBaseActivity.DCS_DISCARD_POPUP.INSTANT_ISSUANCE);
        showBackButton(true);

        // Each lookup below is scoped to one container, so the shared child ids resolve to
        // separate widgets.
        RelativeLayout digitalCardContainer = (RelativeLayout) findViewById(R.id.digital_card_container);
        RelativeLayout physicalCardContainer = (RelativeLayout) findViewById(R.id.physical_card_container);

        FrameLayout frontCardRibbonContainer = (FrameLayout) digitalCardContainer.findViewById(R.id.digital_card_ribbon_container);
        // Only the digital card shows the ribbon, raised above its siblings and made visible.
        frontCardRibbonContainer.bringToFront();
        frontCardRibbonContainer.setVisibility(View.VISIBLE);

        frontCardImage = (ImageView) digitalCardContainer.findViewById(R.id.card_image);
        frontHolderName = (TextView) digitalCardContainer
                .findViewById(R.id.card_holder_name);
        frontCardNumber = (TextView) digitalCardContainer.findViewById(R.id.card_number_view);

        backCardImage = (ImageView) physicalCardContainer.findViewById(R.id.card_image);
        backHolderName = (TextView) physicalCardContainer.findViewById(R.id.card_holder_name);
        backCardNumber = (TextView) physicalCardContainer.findViewById(R.id.card_number_view);

        Button contBtn = (Button) findViewById(R.id.continue_button);
        ImageView issuerLogo = (ImageView) digitalCardContainer.findViewById(R.id.card_issuer_logo);
        ImageView backIssuerLogo = (ImageView) physicalCardContainer.findViewById(R.id.card_issuer_logo);
        CardImageLoader.loadCardBankLogo(this, issuerLogo);
        CardImageLoader.loadCardBankLogo(this, backIssuerLogo);

        // Styling is applied before any text is set; the fill steps style the views again after
        // setting size.
        ViewStyleUtils.styleTextView(this, frontCardNumber);
        ViewStyleUtils.styleTextView(this, backCardNumber);
        ViewStyleUtils.styleTextView(this, frontHolderName);
        ViewStyleUtils.styleTextView(this, backHolderName);

        contBtn.setOnClickListener(this);

        // Must come last: the fill steps use the widget fields assigned above.
        loadCardDetails();
    }

    @Override
    public void onClick(View view) {
        // Only the continue button is handled; other clicks do nothing.
        if (view.getId() == R.id.continue_button) {
            Intent intent = new Intent(this, GetPlasticCardActivity.class);
            // The extra key is decoded with key -3, and the request id is forwarded to
            // GetPlasticCardActivity.
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-3, ".=-edl\\plrkm"), cardRequestId);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from the next
            // screen does not return here.
            finish();
        }
    }

    @Override
    public void onDismiss() {
        // When a dismiss callback arrives, the DCS loading view is hidden.
        dismissDcsLoadingView();
    }
}
