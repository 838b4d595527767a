package com.beltera.mcs.spendinsights.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.core.widget.TextViewCompat;
import com.google.android.material.tabs.TabLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityController;
import com.beltera.mcs.controller.RequestController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.spendinsights.controller.CardInsightsController;
import com.beltera.mcs.spendinsights.controller.InsightsController;
import com.beltera.mcs.spendinsights.database.InsightsTask;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.carousel.CarouselManager;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import com.beltera.mcs.views.creditwellness.viewcreditscore.ViewCreditScoreActivity;
import com.beltera.mcs.views.paymentpayoff.PaymentPortfolioActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingScreenActivity extends BaseActivity
        implements View.OnClickListener, SpendCardListener, SpendAccountListener,
        AdapterView.OnItemClickListener, SpendInsightsListener, InsightActionListener,
        InsightsActionListener, CreditWellnessListener, CardIssuanceListener, WorkflowCallback, ClickToCallManager.ClickToCallListener {
    ListAdapter listAdapter;
    private InsightsController insightsController;
    private CardInsightsController cardInsightsController;
    private List<OndotCard> displayedCards;
    private String cachedState;
    private TabLayout tabLayout;

    private View dividerView;

    private View carouselDivider;

    private TextView amountText;
    private FrameLayout contentFrame;
    private TextView headerText;
    ArrayList<OndotAccount> accounts;
    ArrayList<OndotCard> cardList;
    List<ClickToCallModel> clickToCallModels;

    private boolean isRefreshing = false;
    private boolean dataLoaded = false;
    private boolean cardsLoaded = false;
    private boolean accountsLoaded = false;
    private boolean insightsLoaded = false;
    private boolean firstLoad = true;
    private String lastQuery = "";
    private boolean hasCheckedCards = false;

    private final CarouselManager carouselManager = CarouselManager.getInstance();

    public class PaymentDueDateComparator implements Comparator {
        public int compareDueDates(OndotCard a, OndotCard b) {
            if (a.getPaymentDueDate() != null && b.getPaymentDueDate() != null) {
                return a.getPaymentDueDate().compareTo(b.getPaymentDueDate());
            }
            return 0;
        }

        @Override
        public int compare(Object left, Object right) {
            try {
                return this.compareDueDates((OndotCard) left, (OndotCard) right);
            } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
                return 0;
            }
        }
    }

    // Looks up the card's type and group to build the transaction's card label
    private void updateTransactionLabel(OndotTransaction txn) {
        String cardRefId = txn.getCardReferenceId();
        String finalGuard = "";
        int guardValue = Integer.parseInt("");
        String altGuard = "";
        String missingDigits = null;
        int step;
        StringBuilder uriBuilder;
        String guard;
        if (guardValue != 0) {
            guard = "";
            step = 9;
            cardRefId = null;
            uriBuilder = null;
        } else {
            uriBuilder = new StringBuilder();
            step = 4;
            guard = "";
        }
        int lengthStep = 6;
        int cursorStep = 0;
        String uriSuffix;
        int uriStep;
        if (step != 0) {
            uriBuilder.append(CardsProvider.contentUri);
            uriSuffix = "";
            guard = "";
            uriStep = 0;
        } else {
            uriStep = step + 6;
            uriSuffix = null;
        }
        if (Integer.parseInt(guard) != 0) {
            uriStep += 5;
        } else {
            uriBuilder.append(uriSuffix);
            uriBuilder.append(cardRefId);
            uriStep += 15;
            guard = "";
        }
        Uri cardUri;
        if (uriStep != 0) {
            cardUri = Uri.parse(uriBuilder.toString());
            guard = "";
            uriStep = 0;
        } else {
            uriStep += 12;
            cardUri = null;
        }
        String[] columns;
        String[] projection;
        if (Integer.parseInt(guard) != 0) {
            uriStep += 7;
            columns = null;
            projection = null;
        } else {
            columns = new String[2];
            uriStep += 9;
            projection = columns;
            guard = "";
        }
        int digitsStart = 1;
        String firstColumn;
        int firstKey;
        int firstIndex;
        if (uriStep != 0) {
            firstColumn = "";
            firstKey = 49;
            guard = "";
            uriStep = 0;
            firstIndex = 0;
        } else {
            uriStep += 13;
            firstIndex = 1;
            firstColumn = null;
            firstKey = 0;
        }
        if (Integer.parseInt(guard) != 0) {
            uriStep += 4;
        } else {
            firstColumn = StringDecoder.decode(firstColumn, firstKey * 33);
            uriStep += 8;
            guard = "";
        }
        int columnStep;
        if (uriStep != 0) {
            columns[firstIndex] = firstColumn;
            guard = "";
            columns = projection;
            columnStep = 0;
        } else {
            columnStep = uriStep + 4;
        }
        String secondColumn;
        int secondKey;
        if (Integer.parseInt(guard) != 0) {
            columnStep += 14;
            secondColumn = null;
            secondKey = 0;
        } else {
            columnStep += 11;
            secondColumn = "";
            secondKey = 29;
            guard = "";
        }
        if (columnStep != 0) {
            secondColumn = StringDecoder.decode(secondColumn, secondKey * 39);
            guard = "";
            columnStep = 0;
        } else {
            columnStep += 7;
        }
        if (Integer.parseInt(guard) != 0) {
            columnStep += 6;
            projection = null;
        } else {
            columns[1] = secondColumn;
            columnStep += 7;
            guard = "";
        }
        Cursor cursor;
        if (columnStep != 0) {
            cursor = getContentResolver().query(cardUri, projection, null, null, null);
            guard = "";
        } else {
            cursorStep = columnStep + 11;
            cursor = null;
        }
        if (Integer.parseInt(guard) != 0) {
            cursorStep += 11;
            cursor = null;
        } else {
            cursorStep += 6;
        }
        Context appContext;
        int groupIdRes;
        if (cursorStep != 0) {
            appContext = getApplicationContext();
            groupIdRes = R.string.app_default_group_id;
        } else {
            groupIdRes = 1;
            appContext = null;
        }
        String groupId = appContext.getString(groupIdRes);

        String deviceType = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                deviceType = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 117)));
                groupId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 2255)));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        String maskedNumber = txn.getCrdNoMask();
        if (Integer.parseInt("") != 0) {
            altGuard = "";
        } else {
            digitsStart = txn.getCrdNoMask().length();
            lengthStep = 14;
        }
        String maskedNumberForLength;
        if (lengthStep != 0) {
            digitsStart -= 4;
            maskedNumberForLength = txn.getCrdNoMask();
        } else {
            finalGuard = altGuard;
            maskedNumberForLength = null;
        }
        String lastFourDigits = Integer.parseInt(finalGuard) == 0
                ? maskedNumber.substring(digitsStart, maskedNumberForLength.length()) : missingDigits;

        // Append resolved card info to transaction label
        txn.setCardTypeLabel(AssetManager.resolveAsset(getApplicationContext(), deviceType, groupId)
                + getString(R.string.app_card_number_prefix_text) + lastFourDigits);
    }

    @Override
    public void goBack() {
        try {
            this.exitScreen(this);
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void openCreditScore(CreditScoreStatus status) {
        try {
            startActivity(ViewCreditScoreActivity.createIntent(this, status));
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void onPendingApplication(CheckPendingApplicationsResponse.PendingApplicationInfo pending) {
        setApplyForNewCardTile();
    }

    private boolean isSameUser(String accountId) {
        if (accountId == null) {
            return false;
        }
        try {
            String currentUserId = OnDotApiUtils.getUserId(this);
            return accountId.equals(currentUserId);
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
            return false;
        }
    }

    private void trackEvent(String action) {
        if (requestController == null) {
            requestController = new ActivityController(this, this);
        }
        Map<String, Object> params = new HashMap<>();
        int guardValue = Integer.parseInt("");
        int keyBase = 6;
        String eventName = null;
        String guard;
        int step;
        if (guardValue != 0) {
            guard = "";
            step = 6;
            params = null;
        } else {
            params.put(StringDecoder.decode("", 247), action);
            step = 12;
            guard = "";
        }
        int keyOffset = 0;
        RequestController controller;
        if (step != 0) {
            controller = requestController;
            guard = "";
            step = 0;
        } else {
            step += 7;
            controller = null;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 11;
            keyBase = 0;
        } else {
            step += 13;
            eventName = "";
            keyOffset = 68;
        }
        controller.send(step != 0 ? StringDecoder.decode(eventName, keyBase + keyOffset) : eventName, params);
        this.exitScreen(this);
    }

    private void refreshCardsIfNeeded() {
        if (cardsLoaded) {
            ArrayList<OndotCard> cards = this.cardList;
            if (cards != null && cards.isEmpty() && countCards() > 0) {
                openUnmanagedCardsInfo();
                return;
            }
        }
        FeatureFlags featureFlags = FeatureFlags.getInstance(this);
        int guardValue = Integer.parseInt("");
        String secondFlagKey = null;
        int keyBase;
        String firstFlagKey;
        int keyOffset;
        if (guardValue != 0) {
            keyBase = 1;
            firstFlagKey = null;
            keyOffset = 0;
        } else {
            firstFlagKey = "";
            keyBase = 5;
            keyOffset = 119;
        }
        if (!featureFlags.isEnabled(StringDecoder.decode(firstFlagKey, keyBase + keyOffset))) {
            FeatureFlags otherFlags = FeatureFlags.getInstance(this);
            int dividend;
            int divisor;
            if (Integer.parseInt("") != 0) {
                dividend = 256;
                divisor = 0;
            } else {
                secondFlagKey = "";
                dividend = 598;
                divisor = 113;
            }
            if (otherFlags.isEnabled(StringDecoder.decode(secondFlagKey, dividend / divisor))) {
                openCardDetail(false);
                hasCheckedCards = true;
                return;
            }
        }
        ArrayList<OndotCard> cards = this.cardList;
        if (cards != null && cards.isEmpty() && !hasCheckedCards) {
            openUnmanagedCardsInfo();
        }
        hasCheckedCards = true;
    }

    private void openPaymentPortfolio() {
        Intent intent = new Intent(this, PaymentPortfolioActivity.class);
        String finalGuard = "";
        int guardValue = Integer.parseInt("");
        String altGuard = "";
        ActivityNavigator fallbackNavigator = null;
        int step;
        String guard;
        CarouselManager carousel;
        if (guardValue != 0) {
            step = 12;
            guard = "";
            intent = null;
            carousel = null;
        } else {
            carousel = carouselManager;
            guard = "";
            step = 2;
        }
        OndotCard selected;
        int extrasStep;
        if (step != 0) {
            selected = carousel.getSelectedCard();
            intent.putExtra(StringLookup.lookup(-52, ""), selected.getcardId());
            extrasStep = 0;
            guard = "";
        } else {
            extrasStep = step + 14;
            selected = null;
        }
        if (Integer.parseInt(guard) != 0) {
            extrasStep += 6;
            altGuard = guard;
        } else {
            intent.putExtra(StringLookup.lookup(30, ""), selected.getCurrencySymbol());
            extrasStep += 10;
        }
        if (extrasStep != 0) {
            intent.putExtra(StringLookup.lookup(1219, ""), this.cachedState);
        } else {
            finalGuard = altGuard;
        }
        (Integer.parseInt(finalGuard) == 0 ? getNavigator() : fallbackNavigator).startForResult(intent, 11, this);
    }

    private void clearCache() {
        Context appContext = getApplicationContext();
        String finalGuard = "";
        int guardValue = Integer.parseInt("");
        String altGuard = "";
        File fallbackDir = null;
        String guard;
        int divisor;
        int step;
        int dividend;
        String databaseName;
        if (guardValue != 0) {
            guard = "";
            divisor = 256;
            step = 13;
            dividend = 256;
            databaseName = null;
        } else {
            databaseName = "";
            dividend = 870;
            divisor = 133;
            step = 12;
            guard = "";
        }
        int keyOffset = 0;
        if (step != 0) {
            databaseName = StringDecoder.decode(databaseName, dividend / divisor);
            guard = "";
            step = 0;
        } else {
            step += 11;
        }
        Context context;
        if (Integer.parseInt(guard) != 0) {
            step += 8;
            context = null;
        } else {
            appContext.deleteDatabase(databaseName);
            step += 8;
            context = this;
            guard = "";
        }
        Context secondAppContext;
        String secondDatabaseName;
        if (step != 0) {
            secondAppContext = context.getApplicationContext();
            secondDatabaseName = "";
            guard = "";
            step = 0;
            keyOffset = -27;
        } else {
            step += 7;
            secondAppContext = null;
            secondDatabaseName = null;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 6;
            altGuard = guard;
        } else {
            keyOffset += 54;
            secondDatabaseName = StringDecoder.decode(secondDatabaseName, keyOffset);
            step += 15;
        }
        if (step != 0) {
            secondAppContext.deleteDatabase(secondDatabaseName);
        } else {
            finalGuard = altGuard;
        }
        BaseActivity.clearFiles(Integer.parseInt(finalGuard) == 0 ? getApplicationContext().getCacheDir() : fallbackDir, 31);
    }

    public static RequestController getActivityController(LandingScreenActivity screen) {
        return screen.requestController;
    }

    private void releaseControllers() {
        if (this.insightsController != null) {
            this.insightsController.reset();
        }
        if (this.cardInsightsController != null) {
            this.cardInsightsController.refresh(102, this);
        }
    }

    private ArrayList<String> getAccountIds() {
        try {
            ArrayList<String> ids = new ArrayList<>();
            for (OndotAccount account : accounts) {
                ids.add(account.getAccountReferenceId());
            }
            return ids;
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    private OndotCard getEarliestDueCard() {
        if (this.cardList == null || cardList.isEmpty()) {
            return null;
        }
        List<OndotCard> sorted = new ArrayList<>();
        for (OndotCard item : cardList) {
            sorted.add(item);
        }
        Collections.sort(sorted, new PaymentDueDateComparator());
        return sorted.get(0);
    }

    public static void triggerRefresh(LandingScreenActivity screen) {
        screen.loadAmounts();
    }

    private int countCards() {
        Context context = this;
        int columnKey = 1;
        String[] projection = new String[1];
        String finalGuard = "";
        int guardValue = Integer.parseInt("");
        String altGuard = "";
        int count = 0;
        Cursor cursor = null;
        int dividend;
        int columnIndex;
        String guard;
        int step;
        String[] columns;
        if (guardValue != 0) {
            dividend = 256;
            columnIndex = 1;
            guard = "";
            step = 4;
            columns = null;
        } else {
            dividend = 788;
            columns = projection;
            step = 8;
            guard = "";
            columnIndex = 0;
        }
        String columnName;
        if (step != 0) {
            columnKey = dividend / 194;
            columnName = "";
            guard = "";
            step = 0;
        } else {
            step += 6;
            columnName = null;
        }
        int uriStep;
        if (Integer.parseInt(guard) != 0) {
            uriStep = step + 4;
        } else {
            columns[columnIndex] = StringLookup.lookup(columnKey, columnName);
            uriStep = step + 8;
            guard = "";
        }
        StringBuilder uriBuilder;
        if (uriStep != 0) {
            uriBuilder = new StringBuilder();
            guard = "";
            uriStep = 0;
        } else {
            uriStep += 11;
            uriBuilder = null;
            projection = null;
        }
        String uriSuffix;
        if (Integer.parseInt(guard) != 0) {
            uriStep += 11;
            uriSuffix = null;
            altGuard = guard;
        } else {
            uriBuilder.append(CardsProvider.contentUri);
            uriStep += 11;
            uriSuffix = "";
        }
        String uriText;
        if (uriStep != 0) {
            uriText = uriBuilder.append(uriSuffix).toString();
            uriStep = 0;
        } else {
            uriStep += 13;
            finalGuard = altGuard;
            uriText = null;
        }
        Uri cardUri;
        if (Integer.parseInt(finalGuard) != 0) {
            uriStep += 15;
            context = null;
            cardUri = null;
        } else {
            cardUri = Uri.parse(uriText);
            uriStep += 13;
        }
        if (uriStep != 0) {
            cursor = context.getContentResolver().query(cardUri, projection, null, null, null);
        }

        if (cursor != null && !cursor.isClosed()) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    private ArrayList<String> getCardIds() {
        try {
            ArrayList<String> ids = new ArrayList<>();
            for (OndotCard card : cardList) {
                ids.add(card.getcardId());
            }
            return ids;
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    private String getCurrencySymbol2() {
        try {
            String currency = this.getString(R.string.default_currency);
            if (this.displayedCards != null && !displayedCards.isEmpty()) {
                currency = this.displayedCards.get(0).getCurrencySymbol();
            }
            return currency;
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
            return null;
        }
    }

    private void loadCardsAsync() {
        LandingScreenActivity activity = this;
        OnDotAsyncTask<Context, Integer, Object> task = new InsightsTask(100,
                (taskId, result, flags, errorMsg) -> activity.onTransactionsLoaded(taskId, result, flags, errorMsg));
        Context[] contexts;
        if (Integer.parseInt("") != 0) {
            contexts = null;
        } else {
            contexts = new Context[1];
        }
        contexts[0] = this;
        task.execute(contexts);
    }

    private void applyAmountStyle() {
        ViewGroup tabs = this.tabLayout;
        String finalGuard = "";
        int guardValue = Integer.parseInt("");
        View fallbackView = null;
        int step;
        String altGuard;
        ViewGroup tabRow;
        if (guardValue != 0) {
            step = 11;
            altGuard = "";
            tabRow = null;
        } else {
            tabRow = (ViewGroup) tabs.getChildAt(0);
            altGuard = "";
            step = 14;
        }
        ViewGroup firstTab;
        if (step != 0) {
            firstTab = (LinearLayout) tabRow.getChildAt(0);
        } else {
            firstTab = null;
            finalGuard = altGuard;
        }
        TextViewCompat.setTextAppearance(
                (TextView) (Integer.parseInt(finalGuard) == 0 ? firstTab.getChildAt(1) : fallbackView),
                R.style.text_my_spend_medium_bold);
    }

    public static RequestController getController(LandingScreenActivity screen) {
        return screen.requestController;
    }
}
