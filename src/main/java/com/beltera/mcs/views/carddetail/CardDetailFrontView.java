/*
 * Builds the front face of one card on the card detail screen. The constructor inflates the layout
 * and sets the card image, issuer logo, ribbon, masked number, expiry and user name, then picks an
 * inactive, dynamic-link or activate overlay. The card image is tried by BIN, then by card type,
 * then as a generic front image, and frontImageLoaded records whether any bitmap was shown. If the
 * BIN or type key resolved but has no cached file, an ApiClient request is sent. The host is
 * either a CardDetailFragmentActivity or the current CardDetailFragment from
 * MCSApplicationInstance, and both the static click helpers and the overlay logic route to
 * whichever one is present.
 */
package com.beltera.mcs.views.carddetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import tasks.LinkReferenceUtils;

import com.banking.bankinglibrary.activities.fragment.MultiClickListener;
import com.banking.bankinglibrary.adapters.ActionClickListener;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkComponent;
import com.beltera.mcs.views.fragment.CardDetailFragment;
import com.beltera.mcs.widgets.RoundedCardImage;

import java.io.File;

/**
 * Keeps the inflated view and the pieces that updateAccessibilityPage still needs after
 * construction.
 */
public class CardDetailFrontView {
    /**
     * Kept for string lookups and bitmap loading after the constructor returns.
     */
    private Context context;
    private View view;
    /**
     * First child of the flipper, which is the front face. Its content description carries all the
     * accessibility text built in this class.
     */
    private LinearLayout frontLayout;
    private RoundedCardImage cardImage;
    /**
     * Set to true as soon as a bitmap is placed on cardImage. The later image steps check it to
     * decide whether to keep trying.
     */
    private boolean frontImageLoaded = false;

    /**
     * Returns the view inflated in the constructor, which is tagged with its card.
     */
    public View getView() {
        return view;
    }

    public static void onActivityClick(final Context context, final OndotCard OndotCard, final View view) {
        notifyActivity(context, OndotCard, view);
    }
    /**
     * Casts context to CardDetailFragmentActivity and passes the card to onCardClick. A
     * CardDetailView$ParseException from that call is swallowed.
     */
    private static void notifyActivity(final Context context, final OndotCard OndotCard, final View view) {
        try {
            ((CardDetailFragmentActivity) context).onCardClick(OndotCard);
        } catch (CardDetailView$ParseException cce) {

        }
    }

    public static void onFragmentClick(final OndotCard OndotCard, final View view) {
        notifyFragment(OndotCard, view);
    }
    /**
     * Same as notifyActivity, but the receiver is the fragment returned by
     * MCSApplicationInstance.getCurrentFragment, cast to CardDetailFragment.
     */
    private static void notifyFragment(final OndotCard OndotCard, final View view) {
        try {
            ((CardDetailFragment) MCSApplicationInstance.getCurrentFragment()).onCardClick(OndotCard);
        } catch (CardDetailView$ParseException cce) {

        }
    }

    /**
     * Appends the page position to the front layout's description. currentPage is zero-based and
     * total is the page count. For example, currentPage 1 and total 5 build the decoded prefix, 2,
     * a space, the of_for_page_indicator string and then 5.
     */
    public void updateAccessibilityPage(int currentPage, int total) {
        String cardInfo = "";
        StringBuilder title = new StringBuilder("");

        if (Integer.parseInt("") == 0) {
            cardInfo = IntKeyXorDecoder.decryptStringWithKey(2891, "");
            title.append(cardInfo);
            // Adds one so that the first page reads as 1 rather than 0.
            title.append(currentPage + 1);
        }
        title.append(" ");
        title.append(context.getString(R.string.of_for_page_indicator));
        title.append(total);
        cardInfo = title.toString();
        // Reads the current description first, so the text adds to what the constructor set. Each
        // further call appends again.
        frontLayout.setContentDescription(new StringBuilder().append(frontLayout.getContentDescription()).append(IntKeyXorDecoder.decryptStringWithKey(-85, "")).append(cardInfo).toString());
    }

    /**
     * Looks for a file named by the decimal hashCode of img_key inside imagePath. A null path or
     * key counts as not cached. For example, the key "a" has hashCode 97, so the file checked is
     * imagePath/97.
     */
    private boolean hasCachedImage(File imagePath, String img_key) {
        File box;
        if (imagePath != null && img_key != null) {
            int hashcode = img_key.hashCode();
            if (Integer.parseInt("") != 0) {
                box = null;
            } else {
                String hash = String.valueOf(hashcode);
                box = new File(imagePath, hash);
            }
            return box.exists();
        } else {
            return false;
        }
    }

    /**
     * Uses the activity's own getBitmap when context is a BaseActivity; otherwise it calls the
     * static BaseActivity.loadBitmap with context cast to Activity. Callers treat the null
     * returned after a caught CardDetailView$ParseException the same as having no image.
     */
    private Bitmap loadBitmap(String img_key) {
        try {
            if (context instanceof BaseActivity) {
                return ((BaseActivity) context).getBitmap(img_key);
            } else {
                return BaseActivity.loadBitmap(img_key, (Activity) context);
            }
        } catch (CardDetailView$ParseException cce) {

        }
        return null;
    }

    /**
     * Fills every part of the front face once, from the given card. The card must be non-null
     * because its getters are called without checks.
     */
    public CardDetailFrontView(Context context, OndotCard OndotCard) {
        int SHIFT_LEFT = 24;

        this.context = context;
        // The service name comes from IntKeyXorDecoder, and the result is cast to LayoutInflater.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(136, "")
        );
        // Inflated with no parent, so the caller has to attach getView() to a container.
        view = inflater.inflate(R.layout.card_detail_front_layout, null);
        view.setTag(OndotCard);
        ViewFlipper fliper = (ViewFlipper) view.findViewById(R.id.flipCardView);
        // Later lookups through frontLayout search only inside this front child.
        frontLayout = (LinearLayout) fliper.getChildAt(0);
        RelativeLayout layoutInactiveCardOverlay = (RelativeLayout) frontLayout.findViewById(R.id.layout_card_inactive_overlay);
        TextView textInactiveCardStatus = (TextView) frontLayout.findViewById(R.id.text_inactive_card_status);
        TextView textActivateCardStatus = (TextView) frontLayout.findViewById(R.id.text_activate_card_status);

        // A card marked as flipped starts on the flipper's next child.
        if (OndotCard.isFliped()) {
            fliper.showNext();
        }
        // Directory under the app's files dir, named by the app_appName_value string.
        // hasCachedImage searches it for downloaded images.
        File imagesPath = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
        String bankName = "";
        Bitmap bitmap = null;
        String localizedText;
        String cardGroupId = "";
        frontImageLoaded = false;
        cardImage = (RoundedCardImage) view.findViewById(R.id.img_card_front);
        cardImage.setBorderForImage(context);
        cardGroupId = OndotCard.getCardGroupId();

        // First choice: the BIN id is formatted into the cardImageFrontBin pattern and resolved
        // per card group to an image key. bankName keeps that key even when no bitmap loads for
        // it.
        if (!TextUtils.isEmpty(OndotCard.getCardBinId())) {
            String localizedBinCode = String.format(context.getString(R.string.app_cards_cardImageFrontBin_value), OndotCard.getCardBinId());
            localizedText = AssetStore.getInstance().getLocalizedText(context, localizedBinCode, cardGroupId);
            if (localizedText != null && !localizedText.equalsIgnoreCase("")) {
                bankName = AssetStore.getInstance().getLocalizedText(context, localizedBinCode, cardGroupId);
                bitmap = loadBitmap(bankName);
                if (cardImage != null && bitmap != null) {
                    frontImageLoaded = true;
                    cardImage.setImageBitmap(bitmap);
                }
            }
        }

        // Second choice, by card type. It runs only while bankName is still empty, so a BIN key
        // that resolved but whose bitmap failed to load skips this step.
        if (TextUtils.isEmpty(bankName) && OndotCard.getcardType() != null && !OndotCard.getcardType().equalsIgnoreCase("")) {
            String localizedProductCode = String.format(context.getString(R.string.app_cards_cardImageFrontType_value), OndotCard.getcardType());
            localizedText = AssetStore.getInstance().getLocalizedText(context, localizedProductCode, cardGroupId);
            if (localizedText != null && !localizedText.equalsIgnoreCase("")) {
                bankName = AssetStore.getInstance().getLocalizedText(context, localizedProductCode, cardGroupId);
                bitmap = loadBitmap(bankName);
                if (cardImage != null && bitmap != null) {
                    frontImageLoaded = true;
                    cardImage.setImageBitmap(bitmap);
                }
            }
        }
        // When no bitmap has been shown yet, a resolved key with no cached file triggers an
        // ApiClient request carrying that key. The generic front image for the card group is then
        // loaded.
        if (!frontImageLoaded) {
            if (!bankName.isEmpty() && !hasCachedImage(imagesPath, bankName)) {
                ApiClient.getInstance().sendRequest(IntKeyXorDecoder.decryptStringWithKey(80, ""), context, null, bankName, null);
            }
            localizedText = AssetStore.getInstance().getLocalizedText(context, context.getString(R.string.app_cards_cardImageFront_value), cardGroupId);
            bitmap = loadBitmap(localizedText);
            if (cardImage != null && bitmap != null) {
                frontImageLoaded = true;
                cardImage.setImageBitmap(bitmap);
            }
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.issuer_logo);
        localizedText = AssetStore.getInstance().getLocalizedText(context, context.getString(R.string.app_cards_cardBankLogo_value), cardGroupId);
        Bitmap bm = loadBitmap(localizedText);
        // The logo is set only when the last card image load returned a bitmap, as well as the
        // logo itself.
        if (bitmap != null && bm != null) {
            imageView.setImageBitmap(bm);
        }

        FrameLayout digitalRibbonContainer = (FrameLayout) view.findViewById(R.id.digital_card_ribbon_container);
        // The ribbon is shown only when the instrument code resolves to non-empty text for the
        // card group; otherwise it is hidden.
        if (OndotCard.getCardInstrumentTypeCode() != null) {
            String ribbonLabel = AssetStore.resolveText(context, OndotCard.getCardInstrumentTypeCode(), cardGroupId);
            if (ribbonLabel != null && !TextUtils.isEmpty(ribbonLabel)) {
                digitalRibbonContainer.setVisibility(View.VISIBLE);
                TextView digitalRibbonText = (TextView) view.findViewById(R.id.digital_card_ribbon_label);
                digitalRibbonText.setText(ribbonLabel);
            } else {
                digitalRibbonContainer.setVisibility(View.GONE);
            }
        } else {
            digitalRibbonContainer.setVisibility(View.GONE);
        }

        TextView textNumber = (TextView) frontLayout.findViewById(R.id.card_no);
        TextView textValidity = (TextView) frontLayout.findViewById(R.id.card_valid_thru_text);
        TextView textExpDate = (TextView) frontLayout.findViewById(R.id.card_validity);

        // One roboto typeface and one black shadow are shared by the number, the expiry, the
        // valid-thru label and the name flipper.
        Typeface font = LinkReferenceUtils.loadFont(R.font.roboto,
                context);
        textNumber.setTypeface(font);
        textNumber.setShadowLayer(1.0f, -3.0f, 3.0f, 0xff000000);

        if (OndotCard.getCrdNo() != null) {
            int MID_rhs = 165;
            // Replacing an empty target inserts the mask string before each character and after
            // the last. For example, "12" becomes mask, 1, mask, 2, mask.
            String cardNumberValue = OndotCard.getCrdNo().replace("", context.getString(R.string.dcs_card_mask_dot));
            //Set space between card number
            textNumber.setLetterSpacing(0.13f);
            textNumber.setText(cardNumberValue);
            String cardDescription = AssetStore.getTitle(context, OndotCard.getcardType(), OndotCard.getCardGroupId());
            // The description is the user name, an apostrophe string, the card title, the
            // masked-number text, and the last four characters of cardNumberValue joined by
            // CommaJoiner. cardNumberValue needs at least four characters, or substring throws.
            frontLayout.setContentDescription(OndotCard.getcardUserName()
                    + context.getString(R.string.apostrophe_for_text)
                    + " " + cardDescription + " "
                    + context.getString(R.string.card_number_masked_accessibility)
                    + IntKeyXorDecoder.decryptStringWithKey(6, "")
                    + CommaJoiner.joinWithCommas(cardNumberValue.substring(cardNumberValue.length() - 4))
                    + IntKeyXorDecoder.decryptStringWithKey(MID_rhs, ""));
        }
        // The expiry text and both expiry styles are set only when an expiry exists.
        if (OndotCard.getcardExp() != null) {
            textExpDate.setTypeface(font);
            textExpDate.setShadowLayer(1.0f, -3.0f, 3.0f, 0xff000000);
            textExpDate.setText(OndotCard.getcardExp());
            textValidity.setTypeface(font);
            textValidity.setShadowLayer(1.0f, -3.0f, 3.0f, 0xff000000);
        }
        ViewFlipper flipperUserNameFront = (ViewFlipper) frontLayout.findViewById(R.id.vfUserNames);
        OnDotAppUtils.setupUserNameFlipper(context, OndotCard.getcardUserName(), flipperUserNameFront,
                font, false);

        // Looks for a dynamic link under a decoded name among the card's links.
        // dynamicLinkDisplayed only records that a link was found; it is displayed later, in a
        // host branch.
        DynamicLink dynamicLink = DynamicLinkComponent.getInstance().findDynamicLink(IntKeyXorDecoder.decryptStringWithKey(1891, ""), "", OndotCard.getDynamicLinks());
        boolean dynamicLinkDisplayed;
        if (dynamicLink != null) {
            dynamicLinkDisplayed = true;
        } else {
            dynamicLinkDisplayed = false;
        }

        // Overlays are chosen in priority order. A state code equal to either of two decoded codes
        // shows the inactive overlay with the card state. Otherwise, an activity host is checked
        // first and then a CardDetailFragment host. If neither host matches, no overlay is added.
        if (OndotCard.getCardStateCommonCode() != null && (OndotCard.getCardStateCommonCode().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(4, "")) || OndotCard.getCardStateCommonCode().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(65, "")))) {
            layoutInactiveCardOverlay.setVisibility(View.VISIBLE);
            textInactiveCardStatus.setVisibility(View.VISIBLE);
            if (OndotCard.getcardState() != null) {
                textInactiveCardStatus.setText(OndotCard.getcardState());
            }
            frontLayout.setContentDescription(frontLayout.getContentDescription() + IntKeyXorDecoder.decryptStringWithKey(3, "") + context.getString(R.string.app_cards_cardStatus_text) + IntKeyXorDecoder.decryptStringWithKey(SHIFT_LEFT, "") + textInactiveCardStatus.getText());
        } else if (context instanceof CardDetailFragmentActivity) {
            CardDetailFragmentActivity activity = (CardDetailFragmentActivity) context;
            // An inactive card with a link found gets the link drawn into card_layout_2, using the
            // host fragment's dynamicLinkListener.
            if (!activity.isCardActive(OndotCard) && dynamicLinkDisplayed) {
                RelativeLayout dynamicLinkLayout = (RelativeLayout) frontLayout.findViewById(R.id.card_layout_2);
                DynamicLinkComponent.getInstance().displayDynamicLink(
                        context,
                        3,
                        dynamicLinkLayout,
                        dynamicLink,
                        activity.getCardDetailFragment().dynamicLinkListener
                );
                frontLayout.setContentDescription(frontLayout.getContentDescription()
                        + IntKeyXorDecoder.decryptStringWithKey(299, "")
                        + context.getString(R.string.app_cards_cardStatus_text) + IntKeyXorDecoder.decryptStringWithKey(20, "")
                        + textActivateCardStatus.getText());
            } else if (activity.canActivateCard(OndotCard)) {
                layoutInactiveCardOverlay.setVisibility(View.VISIBLE);
                textActivateCardStatus.setVisibility(View.VISIBLE);
                frontLayout.setContentDescription(frontLayout.getContentDescription()
                        + IntKeyXorDecoder.decryptStringWithKey(119, "")
                        + context.getString(R.string.app_cards_cardStatus_text) + IntKeyXorDecoder.decryptStringWithKey(2115, "")
                        + textActivateCardStatus.getText());
                textActivateCardStatus.setOnClickListener(new ActionClickListener(3,
                        context, OndotCard));
            }
        } else if (MCSApplicationInstance.getCurrentFragment() instanceof CardDetailFragment) {
            // Same checks as the activity branch, but asked of the current fragment, whose
            // dynamicLinkListener is also used.
            if (!((CardDetailFragment) MCSApplicationInstance.getCurrentFragment()).isCardActive(OndotCard)
                    && dynamicLinkDisplayed) {
                RelativeLayout dynamicLinkLayout = (RelativeLayout) frontLayout.findViewById(R.id.card_layout_2);

                DynamicLinkComponent.getInstance().displayDynamicLink(
                        context,
                        3,
                        dynamicLinkLayout,
                        dynamicLink,
                        ((CardDetailFragment) MCSApplicationInstance.getCurrentFragment()).dynamicLinkListener
                );
                frontLayout.setContentDescription(frontLayout.getContentDescription() + IntKeyXorDecoder.decryptStringWithKey(-76, "")
                        + context.getString(R.string.app_cards_cardStatus_text) + IntKeyXorDecoder.decryptStringWithKey(26, "")
                        + textActivateCardStatus.getText());
            } else if (((CardDetailFragment) MCSApplicationInstance.getCurrentFragment()).canActivateCard(OndotCard)) {
                layoutInactiveCardOverlay.setVisibility(View.VISIBLE);
                textActivateCardStatus.setVisibility(View.VISIBLE);
                frontLayout.setContentDescription(frontLayout.getContentDescription() + IntKeyXorDecoder.decryptStringWithKey(125, "") + context.getString(R.string.app_cards_cardStatus_text) + IntKeyXorDecoder.decryptStringWithKey(1029, "") + textActivateCardStatus.getText());
                // In this branch the activate tap uses a MultiClickListener built with the card
                // and 20.
                textActivateCardStatus.setOnClickListener(new MultiClickListener(OndotCard, 20));
            }
        }
    }
}
