package com.beltera.mcs.spendinsights.view;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import androidx.core.app.ActivityCompat;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.http.NetworkUtils;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.CardSpendItem;
import com.beltera.mcs.spendinsights.adapter.CarouselAdapter;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.spendinsights.model.DigitalWalletModel;
import com.beltera.mcs.utils.CardDataHelper;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.AccountDetailActivity;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.appraterpompt.AppRatingPrompt;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/*
    Landing screen of the Spend Insights tab. It handles web service responses and the clicks on
    transactions, digital wallet entries, cards and accounts.
*/
public class LandingScreenActivity extends BaseActivity implements View.OnClickListener, SpendCardListener,
        SpendAccountListener, AdapterView.OnItemClickListener, SpendInsightsListener, InsightActionListener,
        InsightsActionListener,
        CreditWellnessListener, CardIssuanceListener,
        WorkflowCallback,
        ClickToCallManager.ClickToCallListener
{

    private FrameLayout contentFrame;
    private BroadcastReceiver broadcastReceiver;
    private ArrayList<String> cardIds;

    private boolean dialogPending = false;

    private boolean hasPendingRefresh = false;

    private CardDataHelper cardHelper;
    private String lastCardNumber = "";
    private String cardName;
    private String cachedState;
    private MySpendActivity.InsightsUpdateListener mySpendListener;
    private MySpendActivity.InsightsUpdateListener mySpendDetailListener;
    private ArrayList<OndotTransaction> transactions;
    ArrayList<CarouselAdapter.CardItem> cardItems;
    protected boolean isRefreshing = false;
    @Override
    public void onDestroy() {
        super.onDestroy();
        activeInstance = null;
        // Properly unregister broadcast receiver
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }
    public class PaymentDueDateComparator implements Comparator {
        @Override
        public int compare(Object a, Object b) {
            try {
                return compareDueDates((OndotCard) a, (OndotCard) b);
            } catch (LandingScreenActivity$ArrayOutOfBoundsException ex) {
                return 0;
            }
        }

        public int compareDueDates(OndotCard a, OndotCard b) {
            if ((a.getPaymentDueDate() != null) && (b.getPaymentDueDate() != null)) {
                return a.getPaymentDueDate().compareTo(b.getPaymentDueDate());
            }
            return 0;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {

        if(v!=null) {
            logger.log(StringDecoder.decode(75, ""), StringDecoder.decode(3, "")+v.getTag());
        }
        if (v != null && v.getTag() != null && v.getTag().equals(getString(R.string.PARAM_2))) {
            //Transaction item clicked.
            Intent intent = new Intent(this, TransactionDetailActivity.class);
            OndotTransaction ondotTransaction = ((OndotTransaction) adapterView.getAdapter().getItem(position));
            intent.putExtra(StringDecoder.decode(351, ""), cardIds);
            intent.putExtra(StringDecoder.decode(5, ""), true);
            intent.putExtra(StringDecoder.decode(50, ""), true);
            intent.putExtra(StringDecoder.decode(315, ""), ondotTransaction.getTransactionId());
            intent.putExtra(StringDecoder.decode(6, ""), ondotTransaction.getTransDate());
            intent.putExtra(StringDecoder.decode(4, ""), StringDecoder.decode(5, ""));
            startActivity(intent);
            return;
        } else if (v != null && v.getTag() != null && v.getTag().toString().equals(getString(R.string.PARAM_4))) {
            //wallet item clicked
            logger.log(StringDecoder.decode(4, ""), StringDecoder.decode(6, "")+v.getTag());
            DigitalWalletModel digitalWalletModel = (DigitalWalletModel) adapterView.getAdapter().getItem(position);
            if (digitalWalletModel.isCardCanAddToPush()) {
                pushCardToWallet(digitalWalletModel);
            }
            return;
        }
        CarouselAdapter.CardItem cardItem = null;
        if (cardItems != null) {
            cardItem = (CarouselAdapter.CardItem) adapterView.getAdapter().getItem(position);
        }
        if(cardItem == null || cardItem.isHeader()) {
            return;
        }

        if (cardItem.isCard()) {
            //card clicked
            OndotCard ondotCard = ((CardSpendItem) cardItem).getCard();
            Intent intent = new Intent(getApplicationContext(), CardDetailFragmentActivity.class);
            intent.putExtra(StringDecoder.decode(96, ""), getCardIds());
            intent.putExtra(StringDecoder.decode(589, ""),
                    FeatureFlags.getInstance(this).getValue(StringDecoder.decode(-97, "")));
            intent.putExtra(StringDecoder.decode(164, ""), ondotCard.getcardId());
            getNavigator().startForResult(intent, 1001, this);
            return;

        } else {
            //account clicked
            OndotAccount ondotAccount = ((CardSpendItem) cardItem).getAccount();
            Intent intent = new Intent(getApplicationContext(), AccountDetailActivity.class);
            intent.putExtra(StringDecoder.decode(-84, ""), ondotAccount.getAccountReferenceId());
            intent.putExtra(StringDecoder.decode(329, ""), getAccountIds());
            startActivity(intent);
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cardHelper != null) cardHelper.stop();
        isRefreshing = false;
        isErrorShown = false;
        releaseControllers();
    }

    private boolean isErrorShown = false;

    @Override
    public void onPostResume() {
        super.onPostResume();
        Executors.newSingleThreadScheduledExecutor().schedule(() -> focusForAccessibility(), 1000, TimeUnit.MILLISECONDS);
    }

    private String returnedValue;

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                this.returnedValue = data.getStringExtra(StringDecoder.decode(399, ""));
                return;
            }
            return;
        } else if (requestCode == 102) {
            String message;
            if (resultCode == RESULT_OK) {
                message = AssetManager.getCardDisplayName(getApplicationContext(), this.cardName,
                        this.cachedState);
                message = String.format(getResources().getString(R.string.app_text_card__is_set_as_default),
                        new Object[] { message, this.lastCardNumber.substring(this.lastCardNumber.length() - 4) });
            } else {
                message = getResources().getString(R.string.app_text_card__could_not_set_as_default);
            }
            String dialogTitle = getString(R.string.app_appName_value);
            DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public void onConfirm() {
                    if (resultCode == RESULT_OK) {
                        AppRatingPrompt.getInstance(LandingScreenActivity.this)
                                .logEvent(AppRatingPromptEvent.DEFAULT_CARD_SET, true);
                    }
                }
            };
            OnDotDialogUtils.showDialog(this, dialogCallback, dialogTitle, message,
                    getString(R.string.app_global_ok_text), null, null);
        } else {
            if (OndotConstants.isRefreshRequired()) {
                OndotConstants.setRefreshRequired(false);
                reloadScreen(true, true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                ClickToCallManager.getInstance().onPermissionGranted();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(6, ""))) {
                    // denied with "never ask again"
                    ClickToCallManager.getInstance().onPermissionPermanentlyDenied();

                } else {
                    ClickToCallManager.getInstance().onPermissionDenied();
                }
            }
        }
    }

    @Override
    public void onResponse(Map<String, Object> mp) {
        dismissProgress();
        Map paramMap = getResponseData(mp);
        int success = getSuccessFlag(paramMap);
        String response = getResponseStatus(mp);

        String output = "";
        if (response.equalsIgnoreCase(StringDecoder.decode(-43, ""))) {
            handleResponseStatus(false);
            return;
        } else if (response.equalsIgnoreCase(StringDecoder.decode(65, ""))
                || response.equalsIgnoreCase(StringDecoder.decode(-40, ""))) {
            return;
        } else if (paramMap != null && success != 0) {
            try {
                if (paramMap.containsKey(StringDecoder.decode(5, "")) && paramMap.get(StringDecoder.decode(-32, "")) != null
                        && paramMap.get(StringDecoder.decode(15, "")).toString().length() > 0) {
                    output = paramMap.get(StringDecoder.decode(102, "")).toString();
                } else if (paramMap.containsKey(StringDecoder.decode(805, "")) && paramMap.get(StringDecoder.decode(107, "")) != null) {
                    output = AssetManager.getInstance().getLocalizedText(getApplicationContext(),
                            paramMap.get(StringDecoder.decode(6, "")).toString(), null);
                    if (paramMap.containsKey(StringDecoder.decode(188, "")) && output.contains(StringDecoder.decode(158, ""))) {
                        output = AssetManager.replacePlaceholder(output, paramMap.get(StringDecoder.decode(2301, "")));
                    }
                }
            } catch (ClassCastException cce) {
                logger.log(StringDecoder.decode(95, ""), StringDecoder.decode(134, "") + cce);
            }

            if (output.length() > 0)
                showMessage(output, false);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        isRestarted = true;
        logger.log(TextDecoder.decode("", 98), TextDecoder.decode("", 132));

        if (!NetworkUtils.getSessionId(this).equalsIgnoreCase("")) {
            requestLandingData();
        }
    }

}
