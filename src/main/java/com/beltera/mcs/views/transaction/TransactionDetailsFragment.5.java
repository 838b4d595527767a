package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.model.transactionenrichment.MerchantAddress;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionController;
import com.squareup.picasso.Picasso;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import text.TextSanitizer;

public class TransactionDetailsFragment extends Fragment
        implements MapController.MapCallback,
        View.OnClickListener,
        TransactionController.ActionListener,
        MapController.MapActionListener,
        AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {

    private Map<String, View> viewCache = new HashMap<>();
    private Activity activity;

    private TextView accountText, accurateText, emailText, emailView2, cardNumberText, amountText4;

    // cof+ details views
    private TextView cofFeedbackTitle;
    private ImageView cofIcon;

    private List<DynamicLinkPageGroup> dynamicLinks = null;

    private OndotTransaction transaction;

    private TextView authLabel;
    private TextView dateLabel;

    // enrichment views
    private ImageView logoImage;
    private ConstraintLayout rootLayout;
    private TextView headerText;
    private ShimmerFrameLayout headerShimmer, logoShimmer;
    private TextView amountText3;
    private TextView amountText2;
    private TextView emailText2;
    private TextView dateText;
    private String currencyCode;

    private LinearLayout contactsLayout;
    private LinearLayout contentLayout;
    private LinearLayout cofLayout;
    private LinearLayout anchorLayout;
    private View anchorView;

    private TextView amountText;
    private TextView extraText;
    private TextView memoText;

    private EnrichmentData enrichmentData;
    private TextView addressText;

    private AppLogger logger;


    /**
     * Hide cards-on-file specific components.
     */
    private void hideCofViews() {
        cofLayout.setVisibility(View.GONE);
        anchorLayout.setVisibility(View.GONE);
    }

    /**
     * Update the UI based on the incoming cof+ information.
     */
    private void updateCofStatus() {
        CofStatus cofStatus = transaction.getCofStatus();

        if (cofStatus == null) {
            anchorView.setVisibility(View.GONE);
            return;
        }

        String cofTypeString = cofStatus.getCofType();

        CofType cofType = CofType.fromValue(cofTypeString);
        boolean needCofFeedback= cofStatus.isNeedCofFeedback();

        boolean isCofActive = cofStatus.isActive();

        // Hide the view for the excluded cof type, for the excluded status reason,
        // or when the status is neither active nor in need of feedback.
        if (cofType == CofType.NONE
                || (cofStatus.getStatusReason() != null && cofStatus.getStatusReason().equals(IntKeyXorDecoder.decryptStringWithKey(1645, "")))
                || !(isCofActive || needCofFeedback)) {
            anchorView.setVisibility(View.GONE);
            return;
        }


        anchorView.setVisibility(View.VISIBLE);

        /**
         * Update view based on cof+ status and cof type.
         */
        if (!isCofActive) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_question);
            cofIcon.setImageResource(R.drawable.my_merchant_icon);
            cardNumberText.setVisibility(View.GONE);
        }
        else if (cofType == CofType.CARD_ON_FILE) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_card_on_file);
            cofIcon.setImageResource(R.drawable.my_merchant_icon);
            cardNumberText.setVisibility(View.VISIBLE);
        }
        else if (cofType == CofType.RECURRING) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_recurring_payment);
            cofIcon.setImageResource(R.drawable.refresh_icon);
            cardNumberText.setVisibility(View.VISIBLE);
        }

        /**
         * Update the card number information with the type in front.
         */
        if (transaction.getCrdNoMask() != null) {
            String cardNumber = transaction.getCrdNoMask().replace("", "");
            cardNumber = cardNumber.trim();

            if (transaction.getCardType() != null) {
                cardNumberText.setText(transaction.getCardType() + getString(R.string.app_card_number_prefix_text) + cardNumber);
            } else {
                cardNumberText.setText(getString(R.string.app_card_number_prefix_text) + cardNumber);
            }
        }
    }

    /**
     * Set the text read by TalkBack for the summary layout.
     */
    private void updateContentDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append(dateText.getText()).append(" ");
        sb.append(amountText3.getText().toString());
        sb.append(XorStringDecoder.decryptString("", -31));
        sb.append(headerText.getText().toString());
        sb.append(XorStringDecoder.decryptString("", -28));
        sb.append(amountText4.getText().toString());

        String desc = sb.toString();

        rootLayout.setContentDescription(desc);
    }

    private void buildAddressText() {
        String fullAddress = "";
        addressText.setVisibility(View.GONE);

        if ((transaction.getEnrichmentData() != null)
                && (transaction.getEnrichmentData().getMerchant() != null)
                && (transaction.getEnrichmentData().getMerchant().getAddress() != null)) {

            MerchantAddress address = transaction.getEnrichmentData().getMerchant().getAddress();
            if (address != null) {
                if (!TextUtils.isEmpty(address.getStreetAddress())) {
                    fullAddress = fullAddress + address.getStreetAddress() + "\n";
                }

                String state = "";
                String zipCode = "";

                if (address.getState() != null) state = address.getState();
                if (address.getPostalCode() != null) zipCode = address.getPostalCode();


                StringBuilder zipLine = new StringBuilder();
                zipLine.append(fullAddress);
                zipLine.append(normalizeText(address.getCity()));
                zipLine.append(normalizeText(state + " " + zipCode));
                fullAddress = zipLine.toString();

                if (address.getCountry() != null) {
                    fullAddress = fullAddress + address.getCountry();
                }
            }
        }

        // fall back to the alternative address text if the address object is empty
        if (!TextUtils.isEmpty(fullAddress)) {
            addressText.setText(TextSanitizer.sanitize(fullAddress));
            addressText.setVisibility(View.VISIBLE);
        } else {
            fullAddress = buildAddress();
            if (!TextUtils.isEmpty(fullAddress)) {
                addressText.setText(TextSanitizer.sanitize(fullAddress));
                addressText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateContactInfo() {
        authLabel.setVisibility(View.GONE);
        emailText2.setVisibility(View.GONE);
        emailView2.setVisibility(View.GONE);
        emailText.setVisibility(View.GONE);
        contactsLayout.setVisibility(View.GONE);

        if (enrichmentData != null && enrichmentData.getMerchant() != null) {
            if (OnDotAppUtils.isValidPhoneNumber(enrichmentData.getMerchant().getPhone())) {
                authLabel.setVisibility(View.VISIBLE);
                contactsLayout.setVisibility(View.VISIBLE);
            }
            if (OnDotAppUtils.isValidEmail(enrichmentData.getMerchant().getEmail())) {
                emailText2.setVisibility(View.VISIBLE);
                contactsLayout.setVisibility(View.VISIBLE);
            }
            if (enrichmentData.getMerchant().getUrl() != null && Patterns.WEB_URL.matcher(enrichmentData.getMerchant().getUrl()).matches()) {
                emailView2.setVisibility(View.VISIBLE);
                contactsLayout.setVisibility(View.VISIBLE);
            }
            if (enrichmentData.getMerchant().getHours() != null &&
                    !TransactionDetailFormatter.buildHoursMap(getActivity(), enrichmentData.getMerchant().getHours()).isEmpty()) {
                emailText.setVisibility(View.VISIBLE);
                contactsLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Show the merchant type placeholder and load the merchant logo, if any.
     */
    private void loadMerchantLogo() {
        try {
            Drawable placeHolderDrawable = null;
            if (transaction != null && transaction.getMerchantType() != null && transaction.gettranType()!=null) {
                placeHolderDrawable = OnDotAppUtils.getMerchantTypeDrawable(getActivity(), transaction.getMerchantType(), transaction.gettranType());
            }
            logoImage.setImageDrawable(placeHolderDrawable);

            String merchantLogoURL = null;
            if (transaction != null && transaction.getEnrichmentData() != null && transaction.getEnrichmentData().getMerchant() != null && transaction.getEnrichmentData().getMerchant().getLogoURL() != null) {
                merchantLogoURL = transaction.getEnrichmentData().getMerchant().getLogoURL();
            }

            if (!TextUtils.isEmpty(merchantLogoURL)) {
                logoShimmer.d();

                Picasso.get()
                        .load(merchantLogoURL)
                        .placeholder(placeHolderDrawable)
                        .into(logoImage, new ImageLoadCallback(this));
            } else {
                if (logoShimmer.c) {
                    logoShimmer.c(null);

                    setScrollVisible(false);
                }
            }
        } catch (NullPointerException ne) {

        }
    }

    /**
     * Display the merchant name of the transaction.
     */
    private void updateMerchantName() {
        headerText.setVisibility(View.GONE);
        dateLabel.setVisibility(View.GONE);

        EnrichmentData enrichmentData = transaction.getEnrichmentData();
        if (enrichmentData != null
                && enrichmentData.getMerchant() != null
                && enrichmentData.getMerchant().getName() != null) {
            headerText.setText(TextSanitizer.sanitize(enrichmentData.getMerchant().getName()));
            headerText.setVisibility(View.VISIBLE);
            dateLabel.setText(TextSanitizer.sanitize(enrichmentData.getMerchant().getName()));
            dateLabel.setVisibility(View.VISIBLE);
        } else if (transaction.getTransMerchant() != null && !transaction.getTransMerchant().equalsIgnoreCase("")) {
            headerText.setText(TextSanitizer.sanitize(transaction.getTransMerchant()));
            headerText.setVisibility(View.VISIBLE);
            dateLabel.setText(TextSanitizer.sanitize(transaction.getTransMerchant()));
            dateLabel.setVisibility(View.VISIBLE);
        }

        if (transaction.getTransMerchant() != null && !transaction.getTransMerchant().equalsIgnoreCase("")) {
            accountText.setText(TextSanitizer.sanitize(transaction.getTransMerchant()));
        }

        if (headerShimmer.c) {
            headerShimmer.c(null);
        }
    }

}
