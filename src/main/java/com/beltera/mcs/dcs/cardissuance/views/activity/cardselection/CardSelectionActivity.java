/*
 * Shows the card products picked earlier as a swipeable pager, then submits the card the user
 * chooses. setupScreen inflates the content, binds views and reads the product ids from the
 * launching intent. If any ids exist, it asks the controller to load them. onProductListLoaded
 * puts the cards in the CardBase64Image singleton and builds the pager and the description list.
 * PageChangeListener then reads that singleton by page index to refresh the heading, descriptions,
 * arrows, dots and accessibility order, and selectedCard tracks the card on screen for the apply
 * button. A receiver registered on resume reloads the brand logo; onDestroy unregisters it and
 * clears the singleton.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.cardselection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.DcsResponseChecker;
import com.beltera.mcs.dcs.cardissuance.controller.CardSelectionController;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CardBase64Image;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SelectedCard;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.adapter.CardChoiceDescriptionAdapter;
import com.beltera.mcs.dcs.cardissuance.views.adapter.CardPagerAdapter;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardListView;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DcsCardActivityCallback;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.widgets.AutoResizeTextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements CardListView to receive load results, View.OnClickListener for the arrow, apply and
 * back controls, and DcsCardActivityCallback for retryLoad.
 */
public class CardSelectionActivity extends DcsBaseActivity implements CardListView, View.OnClickListener,
        DcsCardActivityCallback {

    private AutoResizeTextView heading;
    private ImageView logo, leftArrow, rightArrow, leftArrowImage, rightArrowImage;
    private Button applyButton;
    private View indicatorBar;
    private ViewPager viewPager;
    private TabLayout pageIndicator;
    /**
     * Replaced on every showCard call; while it is still null, tapping apply does nothing.
     */
    private SelectedCard selectedCard;
    private ListView listView;
    /**
     * Created in setupPager, so a showCard call before that skips the description update.
     */
    private CardChoiceDescriptionAdapter cardListAdapter;
    private CardSelectionController cardController;
    /**
     * Non-null means the receiver is registered; registerLogoReceiver and onDestroy both use that
     * to decide what to do.
     */
    private BroadcastReceiver logoReceiver;
    /**
     * Null or empty makes loadCards show an error dialog instead of requesting products.
     */
    private ArrayList<Integer> selectedCardIds;

    @Override
    public void setupScreen() {
        // The controller gets this activity as both arguments.
        cardController = new CardSelectionController(this, this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(
                StringDecoder.decode("", 112));
        // If no inflater is returned, a null view is passed to addContentLayout.
        View viewToLoad = inflater != null ? inflater.inflate(R.layout.card_issuance_type_content, null) : null;

        addContentLayout(viewToLoad);

        setHeader(getString(R.string.dcs_product_type_screen_title), DCS_DISCARD_POPUP.SHOW);
        setToolbarVisible(true);
        // Runs after addContentLayout so that findViewById can reach the inflated content views.
        bindViews();

        //reading passed extra from bundle
        loadSelectedIds();
        // Must follow loadSelectedIds, because loadCards checks the ids that it reads.
        loadCards();
    }

    private void loadSelectedIds() {
        // The serializable extra is cast without a check; an absent extra leaves selectedCardIds
        // null.
        if (getIntent() != null)
            selectedCardIds = (ArrayList<Integer>) getIntent().
                    getSerializableExtra(StringDecoder.decode("", 207));
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Runs on every resume, but the null check inside registerLogoReceiver prevents a
            // second registration while a receiver exists. Exceptions from here, including from
            // super.onResume, are swallowed.
            registerLogoReceiver();
        }catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (logoReceiver != null) {
            unregisterReceiver(logoReceiver);
            logoReceiver = null;
        }

        // Empties the shared card store that setupPager and PageChangeListener read from.
        CardBase64Image.getInstance().clearData();
    }

    private void bindViews() {
        // Any exception while binding is swallowed, and fields not yet assigned stay null.
        try {
            logo = (ImageView) findViewById(R.id.logo);
            heading = (AutoResizeTextView) findViewById(R.id.heading);

            viewPager = (ViewPager) findViewById(R.id.viewPager);
            pageIndicator = (TabLayout) findViewById(R.id.view_pager_circle_indicator);
            applyButton = (Button) findViewById(R.id.applyButton);
            applyButton.setOnClickListener(this);

            leftArrow = (ImageView) findViewById(R.id.leftArrowButton);
            leftArrow.setOnClickListener(this);
            // Starts invisible because the pager opens on page 0, which has nothing to its left.
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow = (ImageView) findViewById(R.id.rightArrowButton);
            rightArrow.setOnClickListener(this);
            leftArrowImage = (ImageView) findViewById(R.id.leftArrowButtonImage);
            leftArrowImage.setVisibility(View.GONE);
            rightArrowImage = (ImageView) findViewById(R.id.rightArrowButtonImage);
            ((AutoResizeTextView) findViewById(R.id.txtBack)).setOnClickListener(this);
            ImageView backImageView = (ImageView) findViewById(R.id.imageBack);
            backImageView.setOnClickListener(this);
            // Takes the back image out of accessibility, leaving the txtBack label as the back
            // control a screen reader reaches.
            backImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            indicatorBar = findViewById(R.id.view_card_choice_indicator_bar);
            listView = (ListView) findViewById(R.id.listview_card_selection_description);

            loadBrandLogo();

            // Creates one tab per pager page; highlightIndicator looks tabs up by the same
            // indices.
            pageIndicator.setupWithViewPager(viewPager);
            // Clears the base activity's header icon and action view, not the pager arrows.
            hideArrows();
        } catch (Exception e) {

        }
    }

    private void loadCards() {
        if (selectedCardIds == null || selectedCardIds.isEmpty()) {
            OnDotDialogUtils.showDialog(this, getString(R.string.dcs_error_dialog_title),
                    getString(R.string.dcs_content_list_is_empty));
        } else {
            // Shows the loading view while the controller fetches; hideLoading dismisses it.
            showDcsLoadingView(this);
            cardController.loadCardList(selectedCardIds);
        }
    }

    @Override
    public void onProductListLoaded(ProductListResponse response) {

        // Called before either branch, so it runs for failed responses as well as successful ones.
        onResponseReceived();

        // Success needs both a passing response check and a non-empty card list. Anything else
        // shows an API error built from the response's user message.
        if (DcsResponseChecker.isSuccess(response) && response.getCards() != null && !response.getCards().isEmpty()) {
            ArrayList<ProductListResponse.Card> cards = (ArrayList<ProductListResponse.Card>) response.getCards();
            if (cards != null && !cards.isEmpty()) {

                // setupPager and PageChangeListener read the cards back from this singleton, not
                // from the local list.
                CardBase64Image.getInstance().setCard(cards);

                // The dots are made visible only for two or more cards.
                if (cards.size() > 1) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
                CardPagerAdapter adapter = new CardPagerAdapter(getSupportFragmentManager(), cards);
                setupPager(adapter);

                // Removes the dot indicator from accessibility and clears any focus on it, so
                // screen readers move between cards through the arrow controls.
                pageIndicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                pageIndicator.setFocusable(false);
                pageIndicator.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                pageIndicator.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS,
                        null);
                //make inner tab indices not focusable
                for (int i = 0; i < pageIndicator.getTabCount(); i++) {
                    // A tab's view can be null; such tabs are skipped.
                    if(pageIndicator.getTabAt(i).view != null) {
                        pageIndicator.getTabAt(i).view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        pageIndicator.getTabAt(i).view.setFocusable(false);
                    }
                }
            }
        } else {
            //something went wrong while getting products list
            String  errorMsg = DcsResponseMessages.extractUserMessage(response);
            showDcsError(this, ErrorType.API_ERROR, errorMsg, false);
        }
    }

    public void setupPager(CardPagerAdapter adapter) {
        if (adapter != null) {
            viewPager.setAdapter(adapter);
            // A 100 px page margin, 100 px side padding and no clipping to padding let
            // neighbouring cards show at the pager's edges.
            viewPager.setPageMargin(100);
            viewPager.setClipToPadding(false);
            viewPager.setPadding(100, 0, 100, 0);
            // Marks the first dot, matching the page the pager opens on.
            highlightIndicator(0);//default first page selected
            viewPager.addOnPageChangeListener(new PageChangeListener());
        }

        //init list adapter
        ArrayList<String> listDcsCardDes = new ArrayList<>();
        // Starts empty; showCard fills it through setDescriptions.
        cardListAdapter = new CardChoiceDescriptionAdapter(this, R.layout.row_card_choice_description_list,
                listDcsCardDes);
        listView.setAdapter(cardListAdapter);
        listView.setOnItemClickListener(null);
        listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ArrayList<ProductListResponse.Card> cards = (ArrayList<ProductListResponse.Card>) CardBase64Image.getInstance().getCard();
        //show first selected card details
        if (cards != null && cards.get(0) != null) {
            indicatorBar.setVisibility(View.VISIBLE);
            //bind data by index for first card
            if (cards.size() > 1) {
                rightArrow.setVisibility(View.VISIBLE);
                rightArrowImage.setVisibility(View.VISIBLE);
            }
            showCard(cards.get(0));
        }
    }

    public void showCard(ProductListResponse.Card cardItem) {
        String description = null, name = null;

        // A null card changes nothing, including selectedCard.
        if (cardItem != null) {
            name = cardItem.getName();
            description = cardItem.getDescription();

            // An empty name keeps the heading from the previous card.
            if (!TextUtils.isEmpty(name)) {
                heading.setText(name);
                heading.setContentDescription(name);
            }

            if (!TextUtils.isEmpty(description)) {
                // Each line of the description becomes one list row. For example, "No
                // fee\nCashback" gives two rows. An empty description keeps the previous card's
                // rows.
                String[] desArray = description.split("\n");
                if (desArray.length > 0) {
                    ArrayList<String> listDcsCardDes = new ArrayList<>(Arrays.asList(desArray));
                    if (cardListAdapter != null) {
                        cardListAdapter.setDescriptions(listDcsCardDes);
                    }
                }
            }

            //add selected card item
            selectedCard = new SelectedCard(cardItem.getId(), cardItem.getEncodedImage(),
                    cardItem.getName());
        }
    }

    /**
     * Keeps the card details, arrows, dots and accessibility order in step with the page the user
     * lands on.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //high light the highlight indicator paging view
            //change selected card details based on the setected position
            ArrayList<ProductListResponse.Card> cards = (ArrayList<ProductListResponse.Card>) CardBase64Image.getInstance().getCard();
            if (cards != null) {
                // The position indexes the same list given to CardPagerAdapter, so pages and cards
                // match by index.
                ProductListResponse.Card card = cards.get(position);
                if (card != null)
                    showCard(card);
            }

            int pos = viewPager.getCurrentItem();
            // With 3 cards: page 2 hides the right arrow and shows the left, page 0 hides the left
            // and shows the right, and page 1 shows both.
            if (pos == viewPager.getAdapter().getCount() - 1) {
                rightArrow.setVisibility(View.GONE);
                rightArrowImage.setVisibility(View.GONE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
                rightArrowImage.setVisibility(View.VISIBLE);
                // The delegate gets the current position so it can pick the traversal order for
                // this page.
                ViewCompat.setAccessibilityDelegate(rightArrow, new PrevPageAccessibilityDelegate(pos));
            }
            if (pos == 0) {
                leftArrow.setVisibility(View.GONE);
                leftArrowImage.setVisibility(View.GONE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                leftArrowImage.setVisibility(View.VISIBLE);
                ViewCompat.setAccessibilityDelegate(leftArrow, new NextPageAccessibilityDelegate(pos));
            }
            highlightIndicator(position);

            // Moves focus to the toolbar title after each page change, so a screen reader starts
            // reading again from the top.
            toolbarTitle.setFocusable(true);
            toolbarTitle.requestFocus();
            toolbarTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            OnDotAppUtils.setAccessibilityFocus(CardSelectionActivity.this, toolbarTitle);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Attached to the right arrow. It puts the arrow before the description list on page 0, or
         * before the left arrow on later pages, and after the apply button.
         */
        class PrevPageAccessibilityDelegate extends AccessibilityDelegateCompat {

            int position = 0;

            public PrevPageAccessibilityDelegate(int position) {
                this.position = position;
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                // If a NullPointerException is thrown, the super call is skipped as well.
                try {
                    if (position == 0) {
                        info.setTraversalBefore(listView);
                    } else {
                        info.setTraversalBefore(leftArrow);
                    }
                    info.setTraversalAfter(applyButton);
                    super.onInitializeAccessibilityNodeInfo(host, info);
                }catch (NullPointerException npe){
                }
            }
        }

        /**
         * Attached to the left arrow. It puts the arrow after the apply button on the last page,
         * or after the right arrow otherwise, and before the last visible description row when one
         * exists.
         */
        class NextPageAccessibilityDelegate extends AccessibilityDelegateCompat {

            int position = 0;

            public NextPageAccessibilityDelegate(int position) {
                this.position = position;
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                try {
                    if (position == viewPager.getAdapter().getCount() - 1) {
                        info.setTraversalAfter(applyButton);
                    } else {
                        info.setTraversalAfter(rightArrow);
                    }
                    if(listView.getChildAt(listView.getLastVisiblePosition()) != null) {
                        info.setTraversalBefore(listView.getChildAt(listView.getLastVisiblePosition()));
                    }
                }catch (Exception e){
                    // Exceptions are logged, and the super call below still runs.
                    logger.log(StringDecoder.decode("", 183),
                            new StringBuilder().append(StringDecoder.decode("", 87))
                                    .append(e.getMessage()).toString());
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        }
    }//end page change listener class

    private void registerLogoReceiver() {
        try {
            if (logoReceiver == null) {
                // Reloads the brand logo each time a matching broadcast arrives; failures are
                // swallowed.
                logoReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            loadBrandLogo();
                        }catch (Exception e) {

                        }
                    }
                };

                IntentFilter logoFilter = new IntentFilter(StringLookup.get(361, ""));
                // Only senders holding the permission named by the package name plus a suffix can
                // reach the receiver. The null handler means onReceive runs on the main thread.
                registerReceiver(logoReceiver, logoFilter,
                        new StringBuilder().append(getPackageName()).append(StringLookup.get(4, ""))
                                .toString(), null);
            }
        }catch (Exception e) {

        }
    }

    /**
     * Looks up the logo asset name for the app's default group id.
     */
    public void loadBrandLogo() {

        String brandDefLogoId = getApplicationContext().getString(R.string.app_default_group_id);
        String defBrandLogoName = AssetManager.getInstance().getAssetName(this, getString(R.string.app_login_bankLogoImage_value),
                brandDefLogoId);

        // An empty asset name, or a null bitmap from getBitmap, leaves the current logo in place.
        if (!defBrandLogoName.equalsIgnoreCase("")) {
            String brandLogoName = AssetManager.getInstance().getAssetName(this, getString(R.string.app_login_bankLogoImage_value), brandDefLogoId);

            Bitmap bitmap = getBitmap(brandLogoName);
            if (bitmap != null)
                logo.setImageBitmap(bitmap);
        }

    }

    private void submitCard(String cardId) {
        try {
            showDcsLoadingView(this);
            // Shows the loading view before asking the controller to select the card.
            cardController.selectCard(cardId);
        }catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem fires onPageSelected, which updates the card details and the arrows; the
        // arrows are hidden at the ends, so the index stays in range.
        if (v.getId() == R.id.leftArrowButton) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (v.getId() == R.id.rightArrowButton) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (v.getId() == R.id.applyButton) {

            //Store this card details
            if (selectedCard != null) {

                // The selected card is stored before the id check, so it is saved even when its id
                // is empty and nothing is submitted.
                DcsManager.getInstance().setSelectedCard(selectedCard);

                String cardId = selectedCard.getCardId();
                if (!TextUtils.isEmpty(cardId))
                    submitCard(cardId);
            }
        } else if(v.getId() == R.id.txtBack || v.getId() == R.id.imageBack){
            // The back text and the back image both go through normal back handling.
            onBackPressed();
        }
    }

    @Override
    public void hideLoading() {
        dismissDcsLoadingView();
    }

    @Override
    public void retryLoad(BaseDcsResponse result) {
        try {
            // Retrying fetches the cards again through CardIssuanceManager; the failed result
            // passed in is not used.
            CardIssuanceManager.getInstance().fetchCards(this, this);
        }catch (Exception e) {

        }
    }

    private void highlightIndicator(int position) {
        // Every tab gets a fresh icon on each call, so exactly one tab shows the selected tint.
        // For position 1 of 3, tab 1 takes the app icon colour, and tabs 0 and 2 take the
        // not-selected colour.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            pageIndicator.getTabAt(i).setIcon(getDrawable(R.drawable.dcs_page_indicator_selector));
            if (i == position) {
                pageIndicator.getTabAt(i).getIcon().setColorFilter(
                        new PorterDuffColorFilter(getColor(R.color.color_app_icon_image),
                                PorterDuff.Mode.SRC_IN));
            } else {
                pageIndicator.getTabAt(i).getIcon().setColorFilter(
                        new PorterDuffColorFilter(getColor(R.color.dcs_circle_indicator_not_selected),
                                PorterDuff.Mode.SRC_IN));
            }
        }
    }

    private void hideArrows() {
        try {
            // Any failure here is logged with the exception message rather than rethrown.
            headerIcon.setVisibility(View.GONE);
            headerActionView.setVisibility(View.GONE);
            headerIcon.setOnClickListener(null);
            headerActionView.setOnClickListener(null);
        } catch (Exception e) {
            logger.log(StringLookup.get(125, ""),
                    new StringBuilder().append(StringLookup.get(71, ""))
                            .append(e.getMessage()).toString());
        }
    }
}
