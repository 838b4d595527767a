package com.beltera.mcs.spendinsights.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ScreenController;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.WalletToken;
import com.beltera.mcs.spendinsights.adapter.DigitalWalletAdapter;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.DigitalWalletModel;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.SpendInsightResponse;
import com.beltera.mcs.spendinsights.model.SpendInsightsResponseDataList;
import com.beltera.mcs.spendinsights.utils.CategoryIconLoader;
import com.beltera.mcs.utils.CardDataHelper;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.GooglePayActivity;
import com.beltera.mcs.views.UserRegistrationActivity;
import com.beltera.mcs.views.carousel.CarouselManager;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class LandingScreenActivity extends BaseActivity implements
        View.OnClickListener, SpendCardListener, SpendAccountListener, AdapterView.OnItemClickListener, SpendInsightsListener, InsightActionListener, InsightsActionListener, CreditWellnessListener , CardIssuanceListener, WorkflowCallback, ClickToCallManager.ClickToCallListener{

    private List<PerCardInsight> perCardInsights;
    private AggregatedInsights aggregatedInsights;
    private boolean isRefreshing = false;
    private String returnedValue;
    private String lastCardNumber = "";
    private String lastCardType;
    private String lastCardGroupId;
    private DigitalWalletAdapter digitalWalletAdapter;
    private ListView digitalWalletListView;
    private TextView digitalWalletNoDataLabel;
    private CardView digitalWalletSection;
    private CardView cardSection;
    private RelativeLayout contentLayout;
    private FrameLayout frameContainer;
    private TextView amountText;
    private TextView balanceText;
    private CardDataHelper cardHelper;
    ListAdapter cardAdapter;
    ScreenController ondotController;
    ArrayList<OndotCard> cards;
    private MySpendActivity.InsightsUpdateListener mySpendDetailListener;

    private final CarouselManager carouselManager = CarouselManager.getInstance();

    private void handleTileClick(View v, CarouselTiles t, int position) {
        if (t.getName().equalsIgnoreCase(StringLookup.lookup(1113, ""))) {
            openMySpend();
        } else if (t.getName().equalsIgnoreCase(StringLookup.lookup(975, ""))) {
            trackEvent(carouselManager.getSelectedCard().getcardId());
        }

    }

    @Override
    public void onError(McsApiResponse<?> error) {
        hideProgress();
    }

    @Override
    public void onError(int requestId, String message) {
        hideProgress();
    }

    private void openGooglePay(DigitalWalletModel item) {
        lastCardType = item.getcardType();
        lastCardGroupId = item.getCardGroupId();
        lastCardNumber = item.getCrdNo();
        Intent i = new Intent(LandingScreenActivity.this, GooglePayActivity.class)
                .putExtra(StringLookup.lookup(11, ""), UserRegistrationActivity.RegistrationState.INITIAL)
                .putExtra(StringLookup.lookup(42, ""), item.getcardId())
                .putExtra(StringLookup.lookup(3, ""), lastCardNumber)
                .putExtra(StringLookup.lookup(315, ""), lastCardType)
                .putExtra(StringLookup.lookup(24, ""), item.getcardUserName())
                .putExtra(StringLookup.lookup(3, ""), lastCardGroupId)
                .putExtra(StringLookup.lookup(73, ""), item.getPno());
        // 200 is the request code of the Google Pay result
        getNavigator().startForResult(i, 200, this);
        logger.log(StringLookup.lookup(73, ""), StringLookup.lookup(93, "") + item.getcardId() + " " + item.getCrdNo() + " " + item.getcardType() + " " + item.getcardUserName() + " " + item.getCardGroupId());

    }

    private void updateMonthlyTotals(MonthlyInsight monthlyInsights) {
        if (monthlyInsights != null) {
            if (monthlyInsights.getInsights() != null) {
                balanceText.setText(CategoryIconLoader.formatAmountText(OnDotAppUtils.formatAmount(LandingScreenActivity.this,
                        (double) monthlyInsights.getInsights().getTotalSpend(),
                        getCurrencySymbol2())));
                if (monthlyInsights.getInsights().getTotalSpend() > 0) {
                    setMySpendLinkAlpha(1f);
                } else {
                    setMySpendLinkAlpha(0.3f);
                }
            }
            amountText.setText(new StringBuilder()
                    .append(monthlyInsights.getMonth())
                    .append(" ")
                    .append(monthlyInsights.getYear())
                    .toString());
        } else {
            Calendar cal = Calendar.getInstance();
            String month_name = CategoryIconLoader.getMonthName(cal.get(Calendar.MONTH) + 1);
            amountText.setText(new StringBuilder()
                    .append(month_name)
                    .append(" ")
                    .append(Calendar.getInstance().get(Calendar.YEAR))
                    .toString());
            setMySpendLinkAlpha(0.3f);
        }
    }

    private void setMySpendLinkAlpha(float alpha) {
        try {
            View my_spend_link_customized_action_button = contentLayout.findViewById(R.id.my_spend_link);
            my_spend_link_customized_action_button.setAlpha(alpha);
        } catch (ArrayOutOfBoundsException ex) {
        }
    }

    public void showMessages(List<String> messages, String viewRequestId) {

        for (int i = 0; i < messages.size(); i++) {
            OnDotDialogUtils.showDialog(LandingScreenActivity.this,
                    getString(R.string.app_appName_value),
                    messages.get(i),
                    new DialogCallback(LandingScreenActivity.this, messages, i, viewRequestId));

        }
    }

    public class PaymentDueDateComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            try {
                return compareDueDates((OndotCard) obj1, (OndotCard) obj2);
            } catch (ArrayOutOfBoundsException ex) {
                return 0;
            }
        }

        public int compareDueDates(OndotCard card1, OndotCard card2) {
            if (card1.getPaymentDueDate() != null && card2.getPaymentDueDate() != null) {
                return card1.getPaymentDueDate().compareTo(card2.getPaymentDueDate());
            }
            return 0;
        }
    }

    private void handleWalletTokens(List<DigitalWalletModel> response,
                                    boolean isSuccess, Exception fetchException,
                                    List<WalletToken> cached) {
        try {
            updateWalletCards(isSuccess, fetchException, cached, response);
        } catch (ArrayOutOfBoundsException ignored) {
        }
    }

    private void updateWalletCards(boolean isSuccess, Exception fetchException,
                                   List<WalletToken> cached, List<DigitalWalletModel> walletModelList) {
        if (isSuccess && cached != null && walletModelList != null) {
            for (int i = 0; i < walletModelList.size(); i++) {
                DigitalWalletModel model = walletModelList.get(i);
                String key = CardDataHelper.normalizeCardNumber(model.getCrdNo());
                WalletToken found = CardDataHelper.findToken(cached, key);
                boolean isActive = true;
                if (found != null) {
                    isActive = found.getTokenState() == 1;

                    if (!isActive && !found.isDefaultToken()) {
                        if (TextUtils.equals(returnedValue, found.getIssuerTokenId())) {
                            cardHelper.requestProvisioning(returnedValue, found.getTokenServiceProvider(), this);
                            returnedValue = null;
                        }
                    }
                }
                walletModelList.get(i).setCardCanAddToPush(isActive);
                CarouselManager.getInstance().updateCardPushState(isActive, model.getCrdNo());
            }
            digitalWalletAdapter.setItems(walletModelList);
        }

        boolean shouldSkipNotify = walletModelList != null
                && digitalWalletSection.getVisibility() == View.VISIBLE
                && digitalWalletAdapter.getItemCount() == walletModelList.size();
        if (shouldSkipNotify) {
            digitalWalletAdapter.notifyDataSetChanged();
        } else {
            digitalWalletSection.setVisibility(View.VISIBLE);
            updateListHeight(digitalWalletListView, digitalWalletNoDataLabel);
            if (walletModelList != null) {
                digitalWalletAdapter.setVisibleCount(walletModelList.size());
            }
        }
    }

    private void handleInsightsResponse(int requestId, Object response, int cardPosition, String cardNumber) {
        if (100 == requestId) {
            SpendInsightResponse insightResponse = (SpendInsightResponse) response;
            if (insightResponse != null) {
                List<SpendInsightsResponseDataList> responseDataList = insightResponse.getResponseDataList();
                if (responseDataList != null && !responseDataList.isEmpty()) {
                    perCardInsights = responseDataList.get(0).getPerCardInsights();
                    aggregatedInsights = responseDataList.get(0).getAggregatedInsights();
                }
            }
            if (!isDestroyed()) {
                finishLoading();
            }
        }
    }

}
