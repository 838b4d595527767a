package com.beltera.mcs.spendinsights.view;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.controller.ActivityController;
import com.beltera.mcs.controller.ScreenController;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.http.NetworkUtils;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.CarouselAdapter.CardItem;
import com.beltera.mcs.spendinsights.adapter.PerCardInsightAdapter;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.utils.DateFormatter;
import com.beltera.mcs.utils.DeviceInfo;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class LandingScreenActivity extends BaseActivity implements
		View.OnClickListener,
		SpendCardListener, SpendAccountListener,
		AdapterView.OnItemClickListener,
		SpendInsightsListener, InsightActionListener,
		InsightsActionListener,
		CreditWellnessListener, CardIssuanceListener,
		WorkflowCallback, ClickToCallManager.ClickToCallListener {

	private boolean dialogPending = false;
	ScreenController ondotController;
	private boolean isRefreshing = false;
	private boolean autoOpenEnabled = true;
	private String cachedState;
	private PerCardInsightAdapter transactionAdapter;

	private ArrayList<OndotTransaction> transactions;

	private MySpendActivity.InsightsUpdateListener mySpendDetailListener;
	private boolean dataLoaded = false;
	private boolean isCardsLoaded = false;
	private View carouselDivider;
	ArrayList<OndotCard> cards;
	ArrayList<CardItem> primaryCarouselItems;
	ArrayList<CardItem> secondaryCarouselItems;
	ListAdapter listAdapter;


	public class PaymentDueDateComparator implements Comparator{
		public int compareDueDates(OndotCard card1, OndotCard card2) {
			int compare = 0;
			if (card1.getPaymentDueDate() != null && card2.getPaymentDueDate() != null) {
				compare = card1.getPaymentDueDate().compareTo(card2.getPaymentDueDate());
			}
			return compare;
		}

		@Override
		public int compare(Object card1, Object card2) {
			int compareResult = 0;
			try {
				compareResult = compareDueDates((OndotCard)card1, (OndotCard)card2);
			} catch (LandingScreenActivity$ArrayOutOfBoundsException e) {

			}
			return compareResult;
		}
	}

	@Override
	public void loadScreenData() {
		if (NetworkUtils.getNetworkStatus(this).equalsIgnoreCase("")) {

		} else {
			if (requestController == null) {
				requestController = new ActivityController(this, this);
			}
			if (dialogPending) {
				fetchInitialData();
				dialogPending = false;
			} else {
				if (getIntent().getIntExtra(StringDecoder.decode(9, ""), -1) != 1) {
					Map<String, Object> valuePairs = new HashMap<String, Object>();
					valuePairs.put(StringDecoder.decode(5, ""), DeviceInfo.get(getApplicationContext()));
					requestController.sendRequest(StringDecoder.decode(28, ""), valuePairs);

					valuePairs = new HashMap<String, Object>();
					valuePairs.put(StringDecoder.decode(6, ""), DeviceInfo.getDefault());
					if (!OnDotAppUtils.hasAppFlag(this) && FeatureFlags.getInstance(this).isEnabled(StringDecoder.decode(903, ""))) {
						requestController.sendRequest(StringDecoder.decode(105, ""), valuePairs);
					}

					if (isCardsLoaded) {
						isCardsLoaded = false;
						if (FeatureFlags
								.getInstance(getApplicationContext())
								.isEnabled(StringDecoder.decode(79, ""))
								&& !MCSUserModel.getSharedInstance(this)
								.systemMessageAlreadyDisplayed()) {
							requestController.sendRequest(StringDecoder.decode(18, ""), null);
						} else {
							Map<String, Object> parameters = new HashMap<String, Object>();
							// values passed as one encoded number
							int[] resources = new int[4];
							resources[0] = 0;
							resources[1] = 1;
							resources[2] = 5;
							resources[3] = 11;
							parameters.put(StringDecoder.decode(70, ""), OnDotApiUtils.encode(resources));
							requestController.sendRequest(StringDecoder.decode(74, ""), parameters);

						}
						MCSUserModel sharedUser = MCSUserModel.getSharedInstance(this);
						sharedUser.systemMessageAlreadyDisplayed(false);
						Map<String, Object> messageParameters = new HashMap<String, Object>();
						messageParameters.put(StringDecoder.decode(111, ""), true);
						messageParameters.put(StringDecoder.decode(72, ""), null);
						messageParameters.put(StringDecoder.decode(15, ""), null);
						requestController.sendRequest(StringDecoder.decode(2655, ""), messageParameters);
					}

					sendTrackingEvent();
					attachListeners(this, this);
				}
			}
		}
	}

	private void fetchInitialData() {
		if (requestController == null) {
			requestController = new ActivityController(this, this);
		}
		requestController.sendRequest(StringDecoder.decode(-32, ""), null);
	}

	private void sendTrackingEvent() {
		if (NetworkUtils.getNetworkStatus(this).equalsIgnoreCase("")) {
		} else {
			if (ondotController == null) {
				ondotController = new ScreenController(this, this);
			}
			Map<String, Object> valuePairs = new HashMap<String, Object>();
			valuePairs.put(StringDecoder.decode(841, ""), StringDecoder.decode(129, ""));
			valuePairs.put(StringDecoder.decode(4, ""), 0);
			valuePairs.put(StringDecoder.decode(3, ""), 0);
			valuePairs.put(StringDecoder.decode(175, ""), 2);

			int fromCustomerConstants = com.beltera.mcs.views.transaction.TransactionPreferences.getInt(this, StringDecoder.decode(21, ""), StringDecoder.decode(2065, ""));
			valuePairs.put(StringDecoder.decode(4, ""), DateFormatter.format(fromCustomerConstants));
			valuePairs.put(StringDecoder.decode(1173, ""), DateFormatter.formatNow());
			ondotController.sendRequest(StringDecoder.decode(6, ""), valuePairs);
		}
	}

	private void reloadData() {
		try {
			updateSpendLinkVisibility(true);
			updateCreditWellnessVisibility();
		} catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
		}
	}

	public void restoreCardState(String restoredString) {
		if (isFinishing()) {
		} else {
			if (cards != null && cards.isEmpty() == false) {
				autoOpenEnabled = false;
				SharedPreferences sharedPrefs = getSharedPreferences(KeyDecoder.decode("", 5), 0);
				String cachedUser = KeyDecoder.decode("", 5);
				cachedUser += sharedPrefs.getString(KeyDecoder.decode("", 585), "");
				String savedState = sharedPrefs.getString(cachedUser, "");
				if (!isSameUser(restoredString) && !savedState.equalsIgnoreCase(KeyDecoder.decode("", 2695))) {
					showPrimaryDevicePrompt();
				} else {
					if (requestController != null) {
						requestController.sendRequest(KeyDecoder.decode("", -9), null);
					}
					proceedWithCards();
				}
			}
		}
	}

}
