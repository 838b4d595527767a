package com.beltera.mcs.spendinsights.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.CarouselAdapter;
import com.beltera.mcs.spendinsights.adapter.DigitalWalletAdapter;
import com.beltera.mcs.spendinsights.adapter.PerCardInsightAdapter;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.utils.CardDataHelper;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.carousel.CarouselManager;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessHelper;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import java.util.ArrayList;
import java.util.Comparator;

public class LandingScreenActivity extends BaseActivity implements View.OnClickListener, SpendCardListener, SpendAccountListener, AdapterView.OnItemClickListener, SpendInsightsListener, InsightActionListener, InsightsActionListener, CreditWellnessListener,
            CardIssuanceListener, WorkflowCallback, ClickToCallManager.ClickToCallListener {

    private final CarouselManager carouselManager = CarouselManager.getInstance();

    ListAdapter cardAdapter;
    ListAdapter accountAdapter;

    private PerCardInsightAdapter transactionAdapter;
    private DigitalWalletAdapter digitalWalletAdapter;

    private CardView cardSection;
    private CardView accountSection;
    private CardView cardIssuanceCard;
    private CardView digitalWalletSection;
    private TextView titleText;
    private ListView cardListView;
    private ListView accountListView;
    private ListView accountListView2;
    private ListView digitalWalletListView;
    private TextView accountsTitle;
    private String cachedState;
    private TextView totalSpendText;
    private TextView balanceText;
    private TextView averageSpendText;
    private TextView digitalWalletNoDataLabel;
    private ArrayList<OndotTransaction> transactions;
    ArrayList<CarouselAdapter.CardItem> cardItems;
    ArrayList<CarouselAdapter.CardItem> accountItems;

    CreditWellnessHelper creditWellnessHelper;
    ArrayList<OndotCard> cards;

    private CardDataHelper cardHelper;

    private boolean isCardsLoaded = false;

    /**
     * Orders cards by payment due date, earliest first, when used for sorting.
     */
    public class PaymentDueDateComparator implements Comparator<OndotCard> {
        @Override
        public int compare(OndotCard o1, OndotCard o2) {
            try {
                return compareDueDates(o1, o2);
            } catch (ArrayOutOfBoundsException e) {
                return 0;
            }
        }

        public int compareDueDates(OndotCard card, OndotCard card1) {
            // A card without a due date compares equal to any other card, so such cards are not
            // moved relative to their neighbours.
            if(card.getPaymentDueDate()!=null && card1.getPaymentDueDate()!=null){
                return card.getPaymentDueDate().compareTo(card1.getPaymentDueDate());
            }else{
                return 0;
            }

        }
    }

    // Binds the card, account, transaction, credit score and digital wallet sections
    // and sets up the carousel.
    private void setupViews(){
        cardSection = findViewById(R.id.landing_card_list_section);
        // Every section includes the same shared layout, so each list, title and label is looked
        // up inside its own section view rather than on the activity, where the id would match
        // only one of them.
        cardListView  = cardSection.findViewById(R.id.landing_screen_common_list_view);
        TextView cardsTitle  = cardSection.findViewById(R.id.landing_screen_section_title);
        cardsTitle.setText(R.string.app_global_cardsTitle_text);
        averageSpendText = cardSection.findViewById(R.id.no_data_lb);
        cardItems = new ArrayList<>();

        cardAdapter = new CarouselAdapter(cardItems);
        cardListView.setAdapter(cardAdapter);
        cardListView.setOnItemClickListener(this);
        // Hidden from accessibility services itself, leaving the row items to be announced on
        // their own.
        cardListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Account list
        accountSection = findViewById(R.id.landing_account_list_section);
        accountListView  = accountSection.findViewById(R.id.landing_screen_common_list_view);
        accountsTitle  = accountSection.findViewById(R.id.landing_screen_section_title);
        accountsTitle.setText(R.string.app_global_accountsTitle_text);
        accountSection.setVisibility(View.VISIBLE);

        accountItems = new ArrayList<>();

        accountAdapter = new CarouselAdapter(accountItems);
        accountListView.setAdapter(accountAdapter);
        accountListView.setOnItemClickListener(this);
        accountListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Transaction list
        CardView transactionSection = findViewById(R.id.landing_transaction_section);
        accountListView2  = transactionSection.findViewById(R.id.landing_screen_common_list_view);
        TextView transactionsTitle  = transactionSection.findViewById(R.id.landing_screen_section_title);
        transactionsTitle.setText(R.string.latest_transactions);
        titleText  = transactionSection.findViewById(R.id.transaction_list_view_all_lb);
        totalSpendText  = transactionSection.findViewById(R.id.no_data_lb);
        // The "view all" label in the transaction section opens the full transaction list.
        titleText.setOnClickListener(this::onTransactionsClicked);
        transactions = new ArrayList<>();

        transactionAdapter = new PerCardInsightAdapter(this, transactions);
        accountListView2.setAdapter(transactionAdapter);
        // All list views share this activity as their item click listener, so onItemClick has to
        // tell them apart by the parent view.
        accountListView2.setOnItemClickListener(this);
        // Called while the transaction list is still empty, so the height is set for the empty
        // state.
        updateListHeight (accountListView2, totalSpendText);

        // Credit score
        cardIssuanceCard = findViewById(R.id.landing_fico_score_section);

        // Reuses an existing helper, so running setup again keeps the same credit wellness state.
        if(creditWellnessHelper == null){
            creditWellnessHelper = new CreditWellnessHelper(this, this);
        }
        cardIssuanceCard.setOnClickListener(this::onCreditWellnessClicked);

        // Runs after the click listener is attached, so the section is fully wired whenever it is
        // shown.
        updateCreditWellnessVisibility();

        // Digital wallet
        digitalWalletSection = findViewById(R.id.landing_digital_wallet_section);
        // This no_data_lb is the wallet section's own label, separate from the labels of the same
        // id in the card and transaction sections.
        digitalWalletNoDataLabel = digitalWalletSection.findViewById(R.id.no_data_lb);
        digitalWalletNoDataLabel.setText(getString(R.string.landing_page_digital_wallet_no_cards_to_add));
        digitalWalletListView = digitalWalletSection.findViewById(R.id.landing_screen_common_list_view);
        cardHelper = new CardDataHelper(this);
        digitalWalletAdapter = new DigitalWalletAdapter(LandingScreenActivity.this);
        digitalWalletListView.setAdapter(digitalWalletAdapter);
        digitalWalletListView.setOnItemClickListener(this);
        // The wallet section starts hidden.
        digitalWalletSection.setVisibility(View.GONE);
        ((TextView)digitalWalletSection.findViewById(R.id.landing_screen_section_title))
                .setText(R.string.landing_page_digital_wallet_title);
        ((TextView)digitalWalletSection.findViewById(R.id.landing_screen_section_sub_title))
                .setVisibility(View.VISIBLE);

        // The carousel is initialized with the application context, not the activity.
        carouselManager.initialize(false,getApplicationContext(),findViewById(R.id.id_carousel_view));
        carouselManager.setOnTileClickListener((view, tiles, position) -> onCarouselTileClicked(view, tiles, position));
        // The payment-due card is given to the carousel before the card list is loaded into it.
        carouselManager.setPaymentDueCard(getEarliestDueCard());
        carouselManager.loadCards(getApplicationContext(),cards);
        LinearLayout dynamicLinkSection = findViewById(R.id.dynamic_link_section);
    }

}
