package com.beltera.mcs.spendinsights.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.PushActionHandler;
import com.beltera.mcs.spendinsights.adapter.CarouselAdapter;
import com.beltera.mcs.spendinsights.adapter.SpendPagerAdapter;
import com.beltera.mcs.spendinsights.controller.CardInsightsController;
import com.beltera.mcs.spendinsights.controller.InsightsController;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.cards.UnmanagedCardsInfoActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LandingScreenActivity extends BaseActivity implements View.OnClickListener, SpendCardListener, SpendAccountListener,
        AdapterView.OnItemClickListener, SpendInsightsListener, InsightActionListener,
        InsightsActionListener, CreditWellnessListener,
        CardIssuanceListener, WorkflowCallback,
        ClickToCallManager.ClickToCallListener{

    private BroadcastReceiver broadcastReceiver;
    private InsightsController insightsController;
    private List<OndotCard> ondotCards;
    private ArrayList<String> cardIds;
    private CardView cardsComparisonCard;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout contentLayout;
    private View dividerView;
    private FrameLayout contentFrame;
    private TextView tvHeader;
    private CarouselAdapter carouselAdapter;
    ArrayList<SpendPagerAdapter.PageItem> pagerItems;
    private boolean dialogPending = false;
    private boolean isCardsLoaded = false;
    private boolean hasTransactions = false;
    private boolean hasPendingRefresh = false;
    private boolean isRefreshing = false;
    private boolean dataLoaded = false;
    private boolean cardsLoaded = false;
    private boolean isInsightsReady = false;
    protected boolean insightsLoading = false;
    private boolean isErrorShown = false;

    @Override
    public void onMerchantTypeInsight(MerchantTypeInsight merchantTypeInsight) {
    }

    @Override
    public void onCentroidResult(boolean infoSent, List<CentroidRequest> centroidItems, int position) {

    }

    public void setTransactionInsightsListener(MySpendActivity.InsightsUpdateListener listener) {
    }

    @Override
    public void onMonthClicked(boolean isAvailable, MonthlyInsight insight) {

    }

    @Override
    public void onInsightsUpdated() {

    }

    public class PaymentDueDateComparator implements Comparator {

        public int compareDueDates(OndotCard dc1, OndotCard dc2) {
            if (dc1.getPaymentDueDate() != null && dc2.getPaymentDueDate() != null) {
                return dc1.getPaymentDueDate().compareTo(dc2.getPaymentDueDate());
            } else {
                return 0;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            try {
                return compareDueDates((OndotCard) o1, (OndotCard) o2);
            } catch (LandingScreenActivity$ArrayOutOfBoundsException ex) {
                return 0;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MCSApplicationInstance.setActive(false);
        if (OnDotAppUtils.shouldNavigateBack())
            navigateBack();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_main_top_bar_right_button) {
            isTopBarActionPending = false;
            fetchInitialData();
        } else if (v.getId() == R.id.dcs_journey_layout) {
            openDcsJourney();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.log(StringLookup.decode(37 * 41, ""), StringLookup.decode(988 / 233, ""));
        cardIds = new ArrayList<>();
        if (getIntent().getBooleanExtra(StringLookup.decode(99, ""), false)) {
            Intent landing = UnmanagedCardsInfoActivity.newIntent(LandingScreenActivity.this);
            landing.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(landing);
            finish();
        }else{
            if (getIntent().getIntExtra(StringLookup.decode(141, ""),-1) != 1) {
                CardInsightsController cardInsightsController = new CardInsightsController();
                cardInsightsController.requestInsights(102, LandingScreenActivity.this, this);
                insightsController = new InsightsController();
                insightsController.setListener(this);
            }

            if (broadcastReceiver == null) {
                broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            reloadCards(LandingScreenActivity.this);
                        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {

                        }
                    }
                };
                registerReceiver(broadcastReceiver, new IntentFilter(StringLookup.decode(-84, "")));
            }
            if (PushActionHandler.getSharedInstance().isNavigatingViaPush()) {
                if (hasPendingRefresh || isRefreshing) {
                    PushActionHandler.getSharedInstance().sendBroadCast(this);
                }
            }
        }
    }



    @Override
    public void setUpViews() {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 4));
        setContentLayout(mInflater.inflate(R.layout.activity_landing_screen, null));

        if (getIntent() != null && getIntent().getExtras() != null)
            dialogPending = getIntent().getExtras().getBoolean(StringDecoder.decode("", 147), false);

        if(getIntent().getBooleanExtra(StringDecoder.decode("", 53 + 67), false))
        handleLaunchFlag();

        contentFrame = findViewById(R.id.landing_screen_nested_scroll);
        if (getIntent().getBooleanExtra(StringDecoder.decode("", 23 * 57), false)) {
            isCardsLoaded = true;
            hasTransactions = true;
        }
        if (getIntent().getBooleanExtra(StringDecoder.decode("", -60 - -34), false)) {
            hasPendingRefresh = true;

            SharedPreferences sp =getSharedPreferences(StringDecoder.decode("", 3), Context.MODE_PRIVATE);
            int flag = sp.getInt(StringDecoder.decode("", 32)+ MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(),0);

            sp.edit().putInt(StringDecoder.decode("", 57 * 31) + MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(),flag+1).apply();
        }

        if (getIntent().getBooleanExtra(StringDecoder.decode("", 713 / 143), false)) {
            isRefreshing = true;
        }

        contentFrame.setOnTouchListener((v, event) -> handleNestedTouch(v, event));

        shimmerLayout = findViewById(R.id.spend_insight_shimmer_container);
         setLoadingState(true, true,true,getString(R.string.app_appName_value));

        isInsightsReady = isFeatureEnabled();

        setupViews();
        if (hasPendingRefresh){
            insightsLoading = true;
            isErrorShown = true;
            refreshSpendInsights();
        }
        initViews();

        if (!cardsLoaded)
            shimmerLayout.findViewById(R.id.spend_graph_shimmer_container).setVisibility(View.GONE);
    }
}
