/*
 * Shows the card-on-file merchants for one card, whose id and last digits come from the launching
 * intent. Loader 1 queries CardsProvider for that card, and each row is passed to bindCard, which
 * fills the card label with a shortened number. A two-tab ViewPager backed by CardPagerAdapter
 * shows the pages. Page changes from the adapter and tab changes from TabSelectionListener both
 * lead to showConfirmMessage and updateDescription, which share currentPage and the selected tab.
 * Each resume sends a merchant request through requestController, and onData routes the response
 * to a message and, for one method, to an adapter refresh.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.utils.MaskUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptManager;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class COFMerchantActivity extends BaseActivity {
    
    /**
     * Kept as a string: requestMerchantData parses it with Integer.parseInt, which throws
     * NumberFormatException if it is null or not numeric, and onCreateLoader appends it to the
     * query selection.
     */
    private String cardId;
    ViewPager viewPager;
    TabLayout tabLayout;
    TextView cardNumberText;
    View feedbackRow;
    TextView feedbackText;
    TextView descriptionText;
    /**
     * Starts at 0 and holds the last value the adapter reported through its page listener; it is
     * passed to showConfirmMessage as the count argument.
     */
    int currentPage = 0;
    CardPagerAdapter pagerAdapter;
    
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    /** The page listener under the name the shared callbacks use: a page of merchants was selected. */
    public interface MerchantSelectionListener extends OnPageChangeListener {
        void onMerchantSelected(int position);

        @Override
        default void onPageSelected(int position) {
            // Routes the generic callback to onMerchantSelected, so an implementer writes only
            // that one method.
            onMerchantSelected(position);
        }
    }

    /** The shared callbacks' entry: the page of merchants at the position is shown. */
    public static void handleMerchantSelected(COFMerchantActivity activity, int position) {
        // Takes the same path as the adapter's listener: currentPage is stored, then the feedback
        // row and description are redrawn.
        activity.onPageChanged(position);
    }

    /** Told how many card-on-file merchants the list shows. */
    public interface MerchantCountListener {
        void onMerchantCount(int count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loader id 1 is the only id that onCreateLoader and onCursorLoaded handle.
        initLoaders(new int[]{1});
    }

    @Override
    public void initViews() {
        // Inflated with no parent, and setContentLayout attaches it; the findViewById calls below
        // depend on that having happened.
        View rootView = ((LayoutInflater) getSystemService(StringDecoder.decode("", 429)))
            .inflate(R.layout.layout_cof_merchant, null);
        setContentLayout(rootView);
        setupTitleBar(true, true, false, getString(R.string.app_title_my_merchant_text));

        cardId = getIntent().getStringExtra(StringDecoder.decode("", -26));
        cardNumberText = findViewById(R.id.txtCardNumber);
        String lastFourDigits = getIntent().getStringExtra(StringDecoder.decode("", 392 / 112));

        // Load the feedback view
        feedbackRow = findViewById(R.id.layout_feedback_row);
        feedbackText = findViewById(R.id.merchant_cof_feedback_txt);
        descriptionText = findViewById(R.id.my_merchant_description);

        // The adapter must exist before the ViewPager and the tabs are wired to it; its page
        // listener feeds onPageChanged.
        pagerAdapter = new CardPagerAdapter(this, cardId, lastFourDigits, getSupportFragmentManager());
        pagerAdapter.setOnPageChangeListener((pageIndex) -> onPageChanged(pageIndex));

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(getColor(R.color.color_hyperlinks_text));
        // Creates one tab per adapter page from its titles; the tab views read below exist only
        // after this call.
        tabLayout.setupWithViewPager(viewPager);
        // Child 0 of the TabLayout is the strip holding one view per tab; the code reads children
        // 0 and 1 of it, so it relies on there being two tabs.
        ViewGroup vg = (ViewGroup)tabLayout.getChildAt(0);
        ViewGroup tabOne = (ViewGroup) vg.getChildAt(0);
        
        // The spoken description is a prefix, the page title, a separator, the position and "of"
        // text, and the total; position and total are fixed at 1 of 2 here and 2 of 2 below.
        StringBuilder tabDescription = new StringBuilder();
        tabDescription.append(StringDecoder.decode("", 34 - 9));
        tabDescription.append(pagerAdapter.getPageTitle(0));
        tabDescription.append(StringDecoder.decode("", 102 + 75));
        tabDescription.append(1);
        tabDescription.append(getString(R.string.of_for_page_indicator));
        tabDescription.append(2);

        tabOne.setContentDescription(tabDescription.toString());
        View tabTwo = vg.getChildAt(1);
        
        tabDescription = new StringBuilder();
        tabDescription.append(StringDecoder.decode("", 56 - 59));
        tabDescription.append(pagerAdapter.getPageTitle(1));
        tabDescription.append(StringDecoder.decode("", 1469 / 212));
        tabDescription.append(2);
        tabDescription.append(getString(R.string.of_for_page_indicator));
        tabDescription.append(2);

        tabTwo.setContentDescription(tabDescription.toString());

        // The first tab starts selected, but the selection listener is only added later, so its
        // text is made bold here by hand.
        int tabsCount = tabOne.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            View tabViewChild = tabOne.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(null, Typeface.BOLD);
            }
        }

        // Added after the first tab is bolded; from now on, selection changes restyle the tabs and
        // refresh the feedback and description.
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));

        // A true intent flag opens the second tab; select() calls TabSelectionListener, which
        // bolds tab 2 and returns tab 1 to normal, and requireNonNull throws if there is no second
        // tab.
        if (getIntent().getBooleanExtra(StringDecoder.decode("", 43 * 59), false)) {
            Objects.requireNonNull(tabLayout.getTabAt(1)).select();
        }
        AppRatingPromptManager.getInstance(this).trackEvent(AppRatingPromptEvent.MERCHANTS_VIEWED, true);
    }

    /**
     * Creates the controller on first use, then sends one request whose map holds a one-element
     * list with the numeric card id and one fixed entry; the reply arrives in onData.
     */
    public void requestMerchantData() {
        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
        }
        
        Map<String, Object> headers = new HashMap<>();
        ArrayList<Integer> cardIds = new ArrayList<>();
        cardIds.add(Integer.parseInt(cardId));
        
        headers.put(StringDecoder.decode("", -44), cardIds);
        headers.put(StringDecoder.decode("", 30), StringDecoder.decode("", 19));
        requestController.sendRequest(StringDecoder.decode("", 566 / 115), headers);
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        super.onCursorLoaded(loader, cursor);
        // Every row is bound in turn, so if several match, the last row's values stay on screen; a
        // null cursor leaves the views unchanged.
        switch (loader.getId()) {
            case 1:
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String number = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-8, "")));
                        String nickName = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(4, "")));
                        String bankName = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(12, "")));
                        String cardType = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(2703, "")));
                        bindCard(number, bankName, nickName, cardType);
                    }
                }
                break;
        }
    }

    /**
     * Spaces are removed and a number longer than five characters is cut to its last four, so
     * "4111 1111 1111 1234" becomes "1234", while "12345" stays whole.
     */
    public void bindCard(String number, String bankName, String nickName, String cardType) {
        if (number != null) {
            String hiddenNumber = number.replace(" ", "");
            if (hiddenNumber.length() > 5) {
                hiddenNumber = hiddenNumber.substring((hiddenNumber.length() - 4), hiddenNumber.length());
            }

            StringBuilder cardNumberButtonText = new StringBuilder();
            StringBuilder cardNumberContentDescription = new StringBuilder();
            cardNumberButtonText.append(AssetManager.getCardDisplayName(this.getApplicationContext(),
                bankName, cardType));
            cardNumberButtonText.append(getString(R.string.app_card_number_prefix_text));
            cardNumberButtonText.append(hiddenNumber);
            cardNumberText.setText(cardNumberButtonText.toString());
            // Screen readers get the same card name with "ending in" text and the digits spelled
            // one by one, not the short visual label.
            cardNumberContentDescription.append(
                    AssetManager.getCardDisplayName(this.getApplicationContext(), bankName, cardType));
            cardNumberContentDescription.append(getString(R.string.app_global_placeholderEndingIn_text));
            cardNumberContentDescription.append(MaskUtils.spellDigits(hiddenNumber));
            cardNumberText.setContentDescription(cardNumberContentDescription.toString());
        }
        // Runs even when the number is null, so the nickname views are set up for every row.
        OnDotAppUtils.setupUserNames(this, nickName,(ViewFlipper) findViewById(R.id.vfUserNames), null, true);
    }

    @Override
    public void onData(Map<String, Object> data) {
        String method = getResponseMethod(data);
        if (handleResponseError(method)) {
            return;
        }

        dispatchResult(data);
        if (StringDecoder.decode("", -2 - 4).equalsIgnoreCase(method)) {
            pagerAdapter.refresh();
        }
    }

    /**
     * The payload map is taken from the response, and its code is read through toString and
     * parseInt, so a numeric string and a number both parse.
     */
    private void dispatchResult(Map<String, Object> param) {
        if (param != null) {
            if (param.containsKey(StringDecoder.decode("", 30))) {
                Map<String, Object> payload = (Map<String, Object>) param.get(StringDecoder.decode("", 1827));
                int code = Integer.parseInt(payload.get(StringDecoder.decode("", 59)).toString());
                handleCardResult(code, payload);
            }
        }
    }

    private void handleCardResult(int code, Map<String, Object> param) {
        // Only codes -1 and 2 show anything. The first branch looks the message up through
        // AssetManager and fills in an argument if the looked-up text contains a placeholder; the
        // second branch shows the raw text from the payload.
        if (code == -1 || code == 2) {
            String id;
            String avatar;
            if (param.containsKey(StringLookup.lookup(6, ""))
                    && param.get(StringLookup.lookup(57, "")) != null) {
                avatar = AssetManager
                        .getInstance().getMessage(this.getApplicationContext(),
                                param.get(StringLookup.lookup(3, "")).toString(), null);
                if (param.containsKey(StringLookup.lookup(-41, ""))
                        && avatar.contains(StringLookup.lookup(-12, ""))) {
                    id = AssetManager.formatMessage(avatar, param.get(StringLookup.lookup(132, "")));
                } else {
                    id = avatar;
                }
                showMessage(id, false);
            } else if (param.containsKey(StringLookup.lookup(4, ""))
                    && param.get(StringLookup.lookup(5, "")) != null) {
                avatar = param.get(StringLookup.lookup(80, "")).toString();
                showMessage(avatar, false);
            }
        }
    }

    @Override
    public void onResume() {
        // The feedback row is redrawn from the current tab and currentPage before the base resume,
        // and a new merchant request follows on every resume.
        showConfirmMessage(tabLayout.getSelectedTabPosition(), currentPage);
        super.onResume();
        requestMerchantData();
    }

    /**
     * Six columns for loader 1; the text of the first one is also the prefix of the selection in
     * onCreateLoader.
     */
    static final String[] projection = {
        StringDecoder.decode("", 39), StringDecoder.decode("", 21),
        StringDecoder.decode("", 4), StringDecoder.decode("", 5),
        StringDecoder.decode("", -41), StringDecoder.decode("", -46)};

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 1:
                // The selection is the decoded prefix followed directly by cardId, with no
                // selection arguments; any other id returns null.
                return new CursorLoader(this,
                        CardsProvider.CONTENT_URI, projection,
                        StringDecoder.decode("", 39) + cardId, null,
                        null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Forwards to onCursorLoaded, where loader 1's rows are bound.
        onCursorLoaded(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // do nothing
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }
    
    /**
     * A space is appended to the view's text, and both an icon span and a click span cover only
     * that last character, so only the icon is tappable.
     */
    private void setupHelpText(TextView targetTextView) {
        SpannableStringBuilder textWithHelpIcon = new SpannableStringBuilder();
        
        StringBuilder tipTextBuilder = new StringBuilder();
        tipTextBuilder.append(targetTextView.getText());
        tipTextBuilder.append(" ");

        textWithHelpIcon.append(tipTextBuilder.toString());
        
        ImageSpan imageSpan = new ImageSpan(this, R.drawable.help_icon, ImageSpan.ALIGN_BOTTOM) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end,
                             float x, int top, int y, int bottom, Paint paint) {
                Drawable drawable = getDrawable();
                // save and restore keep the translation from affecting later drawing on the same
                // canvas.
                canvas.save();
                Rect rect = drawable.getBounds();
                // The icon is placed at the line bottom, then moved by half the font descent less
                // 8: with bottom 60, icon bottom 40 and descent 10, the result is 20 - (5 - 8) =
                // 23.
                int transY = bottom - rect.bottom;
                Paint.FontMetricsInt fontMetricsInt=paint.getFontMetricsInt();
                int i = fontMetricsInt.descent/2;
                transY -= i - 8;
                canvas.translate(x, transY);
                drawable.setTint(ContextCompat.getColor(
                    COFMerchantActivity.this, R.color.color_app_icon_image));
                drawable.draw(canvas);
                canvas.restore();
            }
        };
        textWithHelpIcon.setSpan(imageSpan,
            textWithHelpIcon.length() - 1, textWithHelpIcon.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Four fixed question-and-answer tips are built from string resources and shown
                // under the merchants title.
                ArrayList<Tip> tipList = new ArrayList<>();
                tipList.add(new Tip(
                    getString(R.string.cof_help_title_1), 
                    getString(R.string.cof_help_answer_1)));
                tipList.add(new Tip(
                    getString(R.string.cof_help_title_2), 
                    getString(R.string.cof_help_answer_2)));
                tipList.add(new Tip(
                    getString(R.string.cof_help_title_3), 
                    getString(R.string.cof_help_answer_3)));
                tipList.add(new Tip(
                    getString(R.string.cof_help_title_4), 
                    getString(R.string.cof_help_answer_4)));
                showTips(tipList,
                        getString(R.string.app_title_my_merchant_text));
            }
        };

        textWithHelpIcon.setSpan(clickableSpan,
            textWithHelpIcon.length() - 1, textWithHelpIcon.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        targetTextView.setHighlightColor(
                getColor(android.R.color.transparent));
        // ClickableSpan gets taps only with LinkMovementMethod; the transparent highlight hides
        // the press colour.
        targetTextView.setMovementMethod(LinkMovementMethod.getInstance());
        targetTextView.setText(textWithHelpIcon);
    }

    /**
     * A count above 1 picks the plural text, and otherwise the singular text; both are formatted
     * with the count. The row shows only on tab 1 with a count above 0: tab 1 with count 3 shows
     * it, and tab 0 hides it.
     */
    public void showConfirmMessage(int currentTab, int totalTabs) {
        String messageInfo;
        if (totalTabs > 1) {
            messageInfo = getResources().getString(
                    R.string.app_cof_merchants_confirm_text, totalTabs);
        } else {
            messageInfo = getResources().getString(
                    R.string.app_cof_merchant_confirm_text, totalTabs);
        }
        feedbackText.setText(messageInfo);
        if (currentTab == 1 && totalTabs > 0) {
            feedbackRow.setVisibility(View.VISIBLE);
        } else {
            feedbackRow.setVisibility(View.GONE);
        }
    }

    private void onPageChanged(int pageIndex) {
        currentPage = pageIndex;
        showConfirmMessage(tabLayout.getSelectedTabPosition(), currentPage);
        updateDescription(tabLayout.getSelectedTabPosition());
    }

    public void updateDescription(int tabIndex) {
        // Tab 1 gets one description and any other tab gets the recurring one; setText runs before
        // setupHelpText so the help icon is added to fresh text and does not pile up.
        if (tabIndex == 1) {
            descriptionText.setText(R.string.app_my_merchant_description_text);
        } else {
            descriptionText.setText(
                R.string.app_my_merchant_description_recurring_text);
        }
        setupHelpText(descriptionText);
    }
}
