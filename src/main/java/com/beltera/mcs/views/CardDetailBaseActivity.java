/*
 * Shared base for card detail sub-screens: it fills the card fields and an OndotCard from a
 * cursor, renders dynamic link groups into linkContainer, and turns clicks on its rows into
 * intents for the merchant, transaction, contact and registration screens. The view fields and
 * cardId are not assigned here, and loadCard must run before the open methods, since those read
 * the fields it sets. Registration is started with request 200, and its result, like request 102,
 * comes back through onReceiveActivityResult. Back, done and cancel all leave through
 * openCardDetail, which finishes this screen.
 */
package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.activity.o_2;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.dynamicworkflow.core.CallbackAdapter;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptManager;
import com.beltera.mcs.views.cardonfile.COFMerchantActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkComponent;
import com.beltera.mcs.widgets.RowActionView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CardDetailBaseActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The theme id is whatever FeatureFlags.buildFeatureFlags returns for this activity.
	 */
	public int getThemeResource() {
		return FeatureFlags.buildFeatureFlags(this);
	}

	/**
	 * cardId is not read from the cursor; loadCard copies whatever it holds at that point into the
	 * model, and the intents reuse the same value.
	 */
	protected String cardId = null;
	protected String merchantCode;
	protected String cardGroupId;
	protected String cardNumber;
	protected String cardType;
	protected String cardUserName;
	protected String cardBrand;
	protected String cardExpiry;
	protected String pno;
	protected boolean hasPno = false; // True if the card has a PNO value.

	/**
	 * Views keyed by group name, which showLinks uses for disabled groups; nothing in this class
	 * fills it.
	 */
	protected HashMap<String, View> viewCache = new HashMap<String, View>();
	protected List<DynamicLinkPageGroup> dynamicLinks = null;
	protected LinearLayout linkContainer;

	protected boolean featureEnabled;

	protected String resultValue;

	protected GooglePayWalletHelper resultHandler;

	protected TextView cardTitleView;
	protected LinearLayout cardNameRow;
	protected LinearLayout cardNumberRow;
	protected LinearLayout merchantRow;
	protected LinearLayout transactionsRow;
	protected RowActionView doneButton, registrationRow;
	protected TextView cancelButton;
	protected TextView contactUsRow;
	protected OndotCard cardModel;

	@Override
	public void setupViews() {

	}

	/**
	 * Copies the cursor values into the fields and then builds a new cardModel from them, so the
	 * model always reflects the row of the latest call.
	 */
	public void loadCard(Cursor cursor) {
		merchantCode = o_2.h("", 6, cursor);
		cardGroupId = o_2.h("", 4, cursor);
		cardNumber = o_2.h("", 6, cursor);
		cardType = o_2.h("", 32, cursor);
		cardUserName = o_2.h("", -82, cursor);
		cardBrand = o_2.h("", 170, cursor);
		merchantCode = o_2.h("", 3, cursor);
		cardExpiry = o_2.h("", 1333, cursor);

		// pno is only assigned when that value is 1; otherwise it keeps its earlier value (null at
		// first), and hasPno is never reset to false.
		if (o_2.d("", 4, cursor) == 1) {
			hasPno = true;
			pno = o_2.h("", -4, cursor);
		}

		cardModel = new OndotCard();
		cardModel.setcardId(cardId);
		cardModel.setCardGroupId(cardGroupId);
		cardModel.setcardUserName(cardUserName);
		cardModel.setCardNumber(cardNumber);
		cardModel.setcardType(cardType);
		cardModel.setCardExp(cardExpiry);
		cardModel.setPno(pno);
	}

	/**
	 * Fetches the groups for screenId and renders them; showLinks fetches again only if this
	 * returned null or an empty list.
	 */
	public void loadLinks(String screenId) {
		dynamicLinks = findDynamicLinks(StringDecoder.decode(903, ""), screenId, cardId);
		showLinks(screenId);
	}

	private void showLinks(String screenId) {
		int index; // Display order of the group
		if (dynamicLinks == null || dynamicLinks.isEmpty()) {
			// Nothing cached yet, load the links for this screen
			dynamicLinks = findDynamicLinks(StringDecoder.decode(23, ""), screenId, cardId);
		}

		// If the list is still null or empty, the container is left untouched, so views from an
		// earlier render stay on screen.
		if (dynamicLinks != null && !dynamicLinks.isEmpty()) {

			// Clearing first keeps repeated calls from stacking duplicate copies of the groups.
			linkContainer.removeAllViews();
			for (DynamicLinkPageGroup group : dynamicLinks) {
				if (group != null) {
					if (group.isEnabled()) {
						// Enabled groups are rendered at their group order index; a disabled group
						// is skipped when it has no name or no cached view.
						index = group.getGroupOrder();
						DynamicLinkComponent.getInstance().renderGroup(this, index, false, false, linkContainer, group, dynamicLinkViewTouchListener);
					} else {
						String groupName = group.getGroupName();
						if (groupName != null) {
							// If the group is disabled, show the cached view
							// for this group instead
							View v = viewCache.get(groupName);
							if (v != null) {
								linkContainer.addView(v);
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Applies a links result only when it was loaded for the screen being shown, compared
	 * case-insensitively; a mismatched result is dropped. loadedScreenId must be non-null, and
	 * refreshed is not used.
	 */
	private void onLinksLoaded(String screenId, String loadedScreenId, List links, boolean refreshed) {
		if (loadedScreenId.equalsIgnoreCase(screenId)) {
			dynamicLinks = links;
			showLinks(screenId);
		}
	}

	/**
	 * Static entry point so that code outside the class can deliver a links result to the private
	 * onLinksLoaded.
	 */
	public static void handleLinksLoaded(CardDetailBaseActivity activity, String screenId, String loadedScreenId, List links, boolean refreshed) {
		activity.onLinksLoaded(screenId, loadedScreenId, links, refreshed);
	}

	/**
	 * Starts the dynamic workflow for the given link and shows the links again
	 * once the workflow reports back for this screen.
	 */
	public void openWorkflow(String linkUrl) {
		try {
			// A StatusActivity$ArrayOutOfBoundsException here is caught and ignored, so a failed
			// start leaves the screen as it is.
			startDynamicWorkflow(this, linkUrl, cardId, new CallbackAdapter(4, this, linkUrl));
		} catch (StatusActivity$ArrayOutOfBoundsException e) {
		}
	}

	public void openCardDetail() {
		// With SDK navigation the card id goes into the screen params. Otherwise an intent opens
		// CardDetailFragmentActivity with CLEAR_TOP, which closes any activities above an existing
		// instance in the task.
		if (CardAppSDK.isNavigationSupported()) {
			CardAppScreenParams screenParams = new CardAppScreenParams(1);
			screenParams.addParams(XorStringDecoder.decryptString("", 94), cardId);
			LandingPageDecider.navigate(screenParams);
		} else {
			final Intent intent = new Intent(this, CardDetailFragmentActivity.class);
			intent.putExtra(XorStringDecoder.decryptString("", 19), cardId);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// Finishing in both branches means this screen is never left under the card detail screen.
		finish();
	}

	/**
	 * Contact Us opens with an int extra of 1; a StatusActivity$ArrayOutOfBoundsException while
	 * starting it is swallowed.
	 */
	public void openContactUs() {
		try {
			Intent intent = new Intent(CardDetailBaseActivity.this, ContactUs.class);
			intent.putExtra(XorStringDecoder.decryptString("", 155), 1);
			startActivity(intent);
		} catch (StatusActivity$ArrayOutOfBoundsException e) {
		}
	}

	/**
	 * Passes the card id, the group id, the merchantCode set by loadCard and a true flag to
	 * COFMerchantActivity.
	 */
	public void openMerchant() {
		Intent intent = new Intent(CardDetailBaseActivity.this, COFMerchantActivity.class);
		intent.putExtra(XorStringDecoder.decryptString("", 63), cardId);
		intent.putExtra(XorStringDecoder.decryptString("", 3), merchantCode);
		intent.putExtra(XorStringDecoder.decryptString("", 931), true);
		intent.putExtra(XorStringDecoder.decryptString("", 6), cardGroupId);
		startActivity(intent);
	}

	/**
	 * Hands the card fields set by loadCard to TransactionActivity, along with one fixed string
	 * value.
	 */
	public void openTransactions() {
		Intent intent = new Intent(CardDetailBaseActivity.this, TransactionActivity.class);
		intent.putExtra(XorStringDecoder.decryptString("", 77), XorStringDecoder.decryptString("", 13));
		intent.putExtra(XorStringDecoder.decryptString("", -40), cardId);
		intent.putExtra(XorStringDecoder.decryptString("", 637), cardNumber);
		intent.putExtra(XorStringDecoder.decryptString("", 5), cardType);
		intent.putExtra(XorStringDecoder.decryptString("", 5), cardBrand);
		intent.putExtra(XorStringDecoder.decryptString("", 1927), cardUserName);
		intent.putExtra(XorStringDecoder.decryptString("", 65), cardGroupId);
		startActivity(intent);
	}

	private void openRegistration() {
		Intent intent = new Intent(CardDetailBaseActivity.this, UserRegistrationActivity.class);
		intent.putExtra(StringDecoder.decode(259, ""), UserRegistrationActivity.RegistrationState.INITIAL);
		intent.putExtra(StringDecoder.decode(1769, ""), cardId);
		intent.putExtra(StringDecoder.decode(3, ""), cardNumber);
		intent.putExtra(StringDecoder.decode(265, ""), pno);
		intent.putExtra(StringDecoder.decode(140, ""), cardType);
		intent.putExtra(StringDecoder.decode(29, ""), cardUserName);
		intent.putExtra(StringDecoder.decode(6, ""), cardGroupId);

		// Request code 200 ties this launch to the branch in onReceiveActivityResult that reads
		// the returned string and passes it to resultHandler.
		getNavigator().startForResult(intent, 200, this);
	}

	@Override
	public void onBackPressed() {
		// Back does not simply pop the screen; it goes through openCardDetail, like done and
		// cancel.
		openCardDetail();
	}

	@Override
	public void onClick(View view) {
		// Only cancelButton is null-checked; view is the clicked view, so an unset field simply
		// never matches.
		if (view == doneButton || (cancelButton != null && view == cancelButton)) {
			openCardDetail();
		} else if (view == merchantRow) {
			openMerchant();
		} else if (view == contactUsRow) {
			openContactUs();
		} else if (view == transactionsRow) {
			openTransactions();
		} else if (view == registrationRow) {
			openRegistration();
		}
	}

	/**
	 * loadCard copies values out and keeps no reference to the cursor, so there is nothing to
	 * release on reset.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	/**
	 * Returns an empty string for null content or when neither branch's conditions hold. The first
	 * branch needs three entry checks and delegates to l_2.a. The second loads multiline text from
	 * AssetStore, using an entry as the path, then fills it through applyTemplate when a further
	 * key exists and the text contains a given marker.
	 */
	public String resolveText(Map<String, Object> content) {
		String resultString = "";
		if (content == null) {
			return resultString;
		}
		if (content.containsKey(StringDecoder.decode(160, "")) && content.get(StringDecoder.decode(76, "")) != null && content.get(StringDecoder.decode(1333, "")).toString().length() > 0) {
			resultString = l_2.a(6, "", content);
		} else if (content.containsKey(StringDecoder.decode(4, "")) && content.get(StringDecoder.decode(165, "")) != null) {
			String path = content.get(StringDecoder.decode(96, "")).toString();
			resultString = AssetStore.getInstance().getMultiline(getApplicationContext(), path, null);
			if (content.containsKey(StringDecoder.decode(-32, "")) && resultString.contains(StringDecoder.decode(131, ""))) {
				resultString = AssetStore.applyTemplate(resultString, content.get(StringDecoder.decode(2013, "")));
			}
		}
		return resultString;
	}

	@Override
	public void onCreate(Bundle state) {
		PreferenceListStore db = PreferenceListStore.getInstance(this);
		// featureEnabled is set before super.onCreate, so it already holds its value while the
		// superclass onCreate runs.
		featureEnabled = db.hasEnabledFeature(StringDecoder.decode(15 * 59, ""));

		super.onCreate(state);

	}

	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onReceiveActivityResult(requestCode, resultCode, data);
			// For request 200, the string extra is kept in resultValue and only forwarded when
			// resultHandler is set. Request 102 shows the set-default outcome whatever the result
			// code.
			if (requestCode == 200) {
				if (resultCode == Activity.RESULT_OK && data != null) {
					resultValue = data.getStringExtra(StringDecoder.decode(24, ""));
					if (resultHandler != null) {
						resultHandler.selectTokenFor(resultValue, null, this);
					}
				}
			} else if (requestCode == 102) {
				showSetDefaultResult(resultCode);
			}
		} catch (StatusActivity$ArrayOutOfBoundsException e) {
		}
	}

	/**
	 * Shows a dialog titled with the app name and one OK button. When the listener's onStart fires
	 * after a RESULT_OK, a SUCCESS_ACKNOWLEDGED event goes to the app rating prompt manager.
	 */
	private void showResultDialog(final int resultCode, final String message) {
		try {
			String title = super.getString(R.string.app_appName_value);
			String okText = super.getString(R.string.app_global_ok_text);

			OnDotDialogUtils.showDialog(this, new SimpleListenerAdapter() {

				@Override
				public void onStart() {
					if (resultCode == Activity.RESULT_OK) {
						AppRatingPromptManager.getInstance(CardDetailBaseActivity.this).trackEvent(AppRatingPromptEvent.SUCCESS_ACKNOWLEDGED, true);
					}

				}

				@Override
				public void onPause() {

				}

				@Override
				public void onStop() {

				}

			}, title, message, okText, null, null);
		} catch (StatusActivity$ArrayOutOfBoundsException e) {
		}
	}

	/**
	 * On RESULT_OK the message names the card title and the last four digits: for example,
	 * cardNumber 4111111111111234 has length 16, so substring(12) gives 1234. cardNumber must be
	 * non-null with at least four characters, or this throws. Any other code uses the
	 * could-not-set text.
	 */
	private void showSetDefaultResult(int resultCode) {
		String status;
		if (resultCode == Activity.RESULT_OK) {
			String cardCofName = AssetStore.getTitle(getApplicationContext(), cardType, cardGroupId);
			String statusTemplate = getResources().getString(R.string.app_text_card__is_set_as_default);
			status = String.format(statusTemplate, cardCofName, cardNumber.substring(cardNumber.length() - 4));
		} else {
			status = getResources().getString(R.string.app_text_card__could_not_set_as_default);
		}
		showResultDialog(resultCode, status);
	}

}
