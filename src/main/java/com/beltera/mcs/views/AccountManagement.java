/*
 * Lets the user choose which of their cards and accounts stay managed, then saves that choice. In
 * onCreate, loader ids 0 and 1 are registered. onCreateLoader maps them to account and card
 * CursorLoaders, and each load refills accounts or cards and calls rebuildRows, which fills
 * rowItems for AccountListAdapter. Check boxes change the managed flag on the model objects
 * through setManagedFromButton, but only once canToggle is true. onUpdateComplete sets it after
 * both refresh actions finish, and onError also sets it. The action button runs saveSelection and
 * then saveChanges, which either asks to unsubscribe or dispatches save requests. onData passes
 * the reply to handleUpdateResult, and a successful save reaches decideLandingPage and closes the
 * screen.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.utils.ActivityNavigator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.ActionDispatchController;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManagement extends BaseActivity implements View.OnClickListener {
	/**
	 * Column names the account CursorLoader (loader id 0) requests from AccountProvider; filled
	 * once in the static block and passed unchanged by onCreateLoader.
	 */
	static final String[] accountProjection;
	/**
	 * Column names the card CursorLoader (loader id 1) requests from CardsProvider.
	 */
	static final String[] cardProjection;
	/**
	 * Text under the top banner; updateHeader picks its wording from which lists have entries, and
	 * hideBanner clears it.
	 */
	private TextView subLabel;
	/**
	 * Gate for check-box changes. initialize sets it false, and it turns true once both refresh
	 * updates have completed or an error arrives; while false, setManagedFromButton puts the box
	 * back and leaves the model untouched.
	 */
	private boolean canToggle;
	/**
	 * Set by onUpdateComplete for one controller id, or directly by setupViews when the second
	 * refresh action is not sent because canAddCards is false.
	 */
	private boolean firstUpdateDone;
	private boolean secondUpdateDone;
	/**
	 * The same list object given to AccountListAdapter in initialize; rebuildRows clears and
	 * refills it in place, so the adapter and this field always hold one list.
	 */
	private ArrayList<ListItem> rowItems;
	/** Whether the add-card registration was started (it starts once). */
	boolean registrationStarted;
	/**
	 * Always holds an AccountListAdapter once initialize has run; rebuildRows casts it back to
	 * that type.
	 */
	private ListAdapter listAdapter;
	private ArrayList<OndotAccount> accounts = new ArrayList<>();
	private ArrayList<OndotCard> cards = new ArrayList<>();
	/**
	 * True between a successful save reply and the landing-page switch. While set, onCursorLoaded
	 * ignores card reloads and onUpdateComplete moves on to the next page.
	 */
	private boolean saveInProgress = false;
	/**
	 * Passed as the listener of the unsubscribe confirmation dialog built in saveChanges; its
	 * onStart runs confirmUnsubscribe.
	 */
	SimpleListenerAdapter requestListener = new SimpleListenerAdapter() {
		// Dispatches one action, named by a decoded constant, through this activity's controller,
		// together with a new empty argument map.
		private void confirmUnsubscribe() {
			HashMap<String, Object> args = new HashMap<>();
			String key = "";
			int flag = Integer.parseInt("");
			String fallback = null;
			int step;
			String key2;
			BaseActivity activity;
			if (flag != 0) {
				step = 6;
				key2 = "";
				args = null;
				activity = null;
			} else {
				activity = AccountManagement.this;
				key2 = "";
				step = 9;
			}
			BaseController2 target;
			int dividend;
			int divisor;
			if (step != 0) {
				target = activity.controller;
				dividend = 460;
				divisor = 143;
			} else {
				dividend = 256;
				target = null;
				key = key2;
				divisor = 256;
			}
			target.dispatch(Integer.parseInt(key) == 0
					? IntKeyXorDecoder.decryptStringWithKey(dividend / divisor, "") : fallback, args);
		}

		@Override
		public void onStart() {
			confirmUnsubscribe();
		}
	};

	static {
		// Decoded once when the class loads; the order of the names is the projection order handed
		// to the CursorLoader.
		accountProjection = new String[]{XorStringDecoder.decryptString("", 43),
				XorStringDecoder.decryptString("", 2385),
				XorStringDecoder.decryptString("", 2709),
				XorStringDecoder.decryptString("", 2135),
				XorStringDecoder.decryptString("", 178),
				XorStringDecoder.decryptString("", 58),
				XorStringDecoder.decryptString("", 3),
				XorStringDecoder.decryptString("", 93), XorStringDecoder.decryptString("", 1755),
				XorStringDecoder.decryptString("", 4)};
		// Seven card column names, also decoded once at class load.
		cardProjection = new String[]{XorStringDecoder.decryptString("", 19),
				XorStringDecoder.decryptString("", 16),
				XorStringDecoder.decryptString("", 189),
				XorStringDecoder.decryptString("", 48),
				XorStringDecoder.decryptString("", 171),
				XorStringDecoder.decryptString("", 1617), XorStringDecoder.decryptString("", 43)};
	}

	/**
	 * Asks LandingPageDecider which page comes next; the answer goes to openNextPage, which
	 * dismisses the dialog and finishes this screen.
	 */
	private void decideLandingPage() {
		LandingPageDecider.getInstance(ApiClient.getInstance())
				.decide(this, false, this::openNextPage);
	}

	/**
	 * Used when nothing can be managed. It hides the top banner and the action button and blanks
	 * the sub label, so a save cannot be started from an empty screen.
	 */
	private void hideBanner(FloatingActionButton fab, TextView subLabel) {
		int topBannerLayout = R.id.topBannerLayout;
		int step;
		if (Integer.parseInt("") != 0) {
			step = 10;
		} else {
			findViewById(topBannerLayout).setVisibility(View.GONE);
			step = 4;
		}
		if (step != 0) {
			subLabel.setText("");
		}
		fab.setVisibility(View.GONE);
	}

	/**
	 * Called by rebuildRows after the card rows. If the add-card feature is on, it appends an
	 * add-card row marked enabled, which createRowView builds through PortfolioRow.getView. If the
	 * feature is off and there are no cards, it removes the card header so no empty section is
	 * shown.
	 */
	private void addAddCardRow(ArrayList<OndotAccount> accounts, ArrayList<ListItem> rowItems,
			ListItem cardHeader) {
		if (isAddCardAction(getString(R.string.menu_add_card))) {
			RowItem addCardRowItem;
			// The third constructor argument (showDivider) is true only when there are no
			// accounts, that is, when nothing follows this row.
			if (accounts != null && !accounts.isEmpty()) {
				addCardRowItem = new PortfolioRow(this, false, false);
			} else {
				addCardRowItem = new PortfolioRow(this, false, true);
			}
			addCardRowItem.setEnabled(true);
			rowItems.add(addCardRowItem);
		} else {
			try {
				ArrayList<OndotCard> cardList = cards;
				if (cardList != null && cardList.isEmpty()) {
					rowItems.remove(cardHeader);
				}
			} catch (Exception e) {
				int flag = Integer.parseInt("");
				String fallback = null;
				int part1;
				int part2;
				int step;
				AppLogger log;
				if (flag != 0) {
					part1 = 0;
					part2 = 0;
					step = 9;
					log = null;
				} else {
					log = logger;
					part2 = -56;
					step = 2;
					part1 = 69;
				}
				log.logDebug(step != 0 ? IntKeyXorDecoder.decryptStringWithKey(part1 + part2, "") : fallback,
						e.getMessage());
			}
		}
	}

	/**
	 * Takes the lists and counts built by saveSelection. If every card and every account is
	 * unmanaged, it shows the unsubscribe dialog and returns without sending anything; example: 2
	 * cards both unchecked gives 2 <= 2, and 0 accounts gives 0 <= 0. If both entry lists are
	 * empty it also shows the dialog. Otherwise it dispatches the card and account requests for
	 * non-empty lists and shows the loading indicator.
	 */
	public void saveChanges(ArrayList<Object> cardList, ArrayList<Object> accountList, int unmanagedCards,
			int unmanagedAccounts, Map<String, Object> cardsRequest, Map<String, Object> accountsRequest) {
		int cardCount = cards.size();
		int step = 8;
		int step2 = 11;
		String zero = "";
		int offset = 0;
		String zero1 = "";
		int cancelResId = 1;
		BaseController2 fallbackController = null;
		String confirmText = null;
		// Nothing stays managed: ask whether the user wants to unsubscribe
		if (cardCount <= unmanagedCards) {
			ArrayList<OndotAccount> accountItems = accounts;
			// A null accounts list skips this dialog even when all cards are unmanaged. In the
			// companion app or in feature-restricted mode the dialog is never offered.
			if (accountItems != null && accountItems.size() <= unmanagedAccounts && !BaseActivity.companionApp
					&& !OnDotAppUtils.isFeatureRestricted()) {
				int titleResId;
				Context context;
				SimpleListenerAdapter listener;
				if (Integer.parseInt("") != 0) {
					step2 = 15;
					zero = "";
					titleResId = 1;
					context = null;
					listener = null;
				} else {
					listener = requestListener;
					titleResId = R.string.app_appName_value;
					context = this;
				}
				int messageResId;
				String title;
				Context context1;
				if (step2 != 0) {
					title = context.getString(titleResId);
					messageResId = R.string.app_manageportfolio_unsubscribeUser_text;
					context1 = this;
				} else {
					offset = step2 + 14;
					zero1 = zero;
					messageResId = 1;
					context1 = null;
					title = null;
				}
				int confirmResId;
				Context context2;
				String message;
				if (Integer.parseInt(zero1) != 0) {
					offset += 13;
					confirmResId = 1;
					context2 = null;
					message = null;
				} else {
					message = context1.getString(messageResId);
					confirmResId = R.string.app_manageportfolio_unsubscribe_text;
					offset += 8;
					context2 = this;
				}
				Context context3;
				if (offset != 0) {
					confirmText = context2.getString(confirmResId);
					cancelResId = R.string.app_global_cancel_text;
					context3 = this;
				} else {
					context3 = null;
				}
				// The dialog title is the app name, with unsubscribe message, confirm and cancel
				// texts. The return keeps any save request from going out while the user decides.
				showConfirmDialog(listener, title, message, confirmText, context3.getString(cancelResId), null);
				return;
			}
		}
		// Reached when something is still managed. Both entry lists are empty when there are no
		// cards and no account entries, for example in card-only mode, where saveSelection adds no
		// accounts.
		if (cardList.isEmpty() && accountList.isEmpty() && !BaseActivity.companionApp
				&& !OnDotAppUtils.isFeatureRestricted()) {
			int step3;
			int titleResId;
			SimpleListenerAdapter listener;
			Context context;
			if (Integer.parseInt("") != 0) {
				step3 = 7;
				zero = "";
				titleResId = 1;
				listener = null;
				context = null;
			} else {
				listener = requestListener;
				titleResId = R.string.app_appName_value;
				context = this;
				step3 = 3;
			}
			int messageResId;
			String title;
			Context context1;
			if (step3 != 0) {
				title = context.getString(titleResId);
				messageResId = R.string.app_manageportfolio_unsubscribeUser_text;
				context1 = this;
			} else {
				offset = step3 + 13;
				zero1 = zero;
				messageResId = 1;
				context1 = null;
				title = null;
			}
			int confirmResId;
			Context context2;
			String message;
			if (Integer.parseInt(zero1) != 0) {
				offset += 14;
				confirmResId = 1;
				context2 = null;
				message = null;
			} else {
				message = context1.getString(messageResId);
				confirmResId = R.string.app_manageportfolio_unsubscribe_text;
				offset += 5;
				context2 = this;
			}
			Context context3;
			if (offset != 0) {
				confirmText = context2.getString(confirmResId);
				cancelResId = R.string.app_global_cancel_text;
				context3 = this;
			} else {
				context3 = null;
			}
			showConfirmDialog(listener, title, message, confirmText, context3.getString(cancelResId), null);
		} else {
			// Clearing saveInProgress before the card request lets onCursorLoaded reload cards
			// again until a reply confirms the save. The card entries go into cardsRequest under a
			// decoded key.
			if (!cards.isEmpty()) {
				if (Integer.parseInt("") != 0) {
					zero = "";
				} else {
					saveInProgress = false;
					cardsRequest.put(XorStringDecoder.decryptString("", -17), cardList);
					step = 11;
				}
				BaseController2 target;
				if (step != 0) {
					target = controller;
					zero = "";
				} else {
					target = null;
				}
				int part;
				String key;
				if (Integer.parseInt(zero) != 0) {
					part = 0;
					key = null;
				} else {
					key = "";
					offset = 36;
					part = 22;
				}
				target.dispatch(XorStringDecoder.decryptString(key, offset + part), cardsRequest);
			}
			ArrayList<OndotAccount> accountItems = accounts;
			// Account entries are sent only when the accounts list has items, in a separate
			// request map and action from the cards.
			if (accountItems != null && !accountItems.isEmpty()) {
				accountsRequest.put(XorStringDecoder.decryptString("", 40), accountList);
				(Integer.parseInt("") == 0 ? controller : fallbackController)
						.dispatch(XorStringDecoder.decryptString("", 6), accountsRequest);
			}
			// Shown once after the requests. handleUpdateResult dismisses it when the status code
			// is non-zero, and openNextPage dismisses it after a successful save.
			showLoading(this);
		}
	}

	/**
	 * Reached both from a check-box change listener (isChecked is the new state) and from a row
	 * tap (isChecked is the wanted state). While toggles are locked, setChecked(!isChecked) leaves
	 * the box as it was before the tap. Once unlocked, the box tag, set to the model object when
	 * the row is built, receives the flag; a tag that is not an OndotCard is treated as an
	 * OndotAccount.
	 */
	private void setManagedFromButton(CompoundButton button, boolean isChecked) {
		if (!canToggle) {
			button.setChecked(!isChecked);
			return;
		}
		button.setChecked(isChecked);
		Object tag = button.getTag();
		if (tag instanceof OndotCard) {
			((OndotCard) tag).setManaged(isChecked);
		} else {
			((OndotAccount) tag).setManaged(isChecked);
		}
	}

	/**
	 * Interprets a save or refresh reply. It shows a partial-success message for one decoded
	 * status with code 4 and stops early for dev deployments. For non-zero codes it dismisses the
	 * dialog, then handles a session-ended status. A matching status with code 0 starts the
	 * follow-up action, and codes -1 and 2 show the server message if it is not empty.
	 */
	public void handleUpdateResult(String statusMessage, int statusCode, String message) {
		boolean partialSuccess = statusMessage.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(4, ""));
		int fallbackKey = 1;
		if (partialSuccess && statusCode == 4) {
			showMessage(getApplicationContext().getString(R.string.app_partial_success_cardlist), true);
		}
		if (isDevDeployment(statusMessage)) {
			return;
		}
		// With status code 0 the loading dialog stays up; openNextPage dismisses it after the
		// follow-up update finishes.
		if (statusCode != 0) {
			dismissDialog();
		}
		boolean sessionEnded = statusMessage.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(180, ""));
		int step2 = 0;
		String zero = "";
		Intent intent = null;
		// On session end both fingerprint tokens in the shared user model are cleared before the
		// broadcast goes out.
		if (sessionEnded) {
			Context applicationContext = getApplicationContext();
			int flag = Integer.parseInt("");
			String zero1 = "";
			int step;
			String zero2;
			if (flag != 0) {
				step = 4;
				zero2 = "";
			} else {
				MCSUserModel.getSharedInstance(applicationContext).setFingerPrintAuthToken(null);
				step = 5;
				zero2 = "";
			}
			MCSUserModel userModel;
			if (step != 0) {
				userModel = MCSUserModel.getSharedInstance(getApplicationContext());
				zero2 = "";
			} else {
				step2 = step + 13;
				userModel = null;
			}
			Intent broadcast;
			if (Integer.parseInt(zero2) != 0) {
				step2 += 4;
				zero1 = zero2;
				broadcast = null;
			} else {
				userModel.setFingerPrintForSub(null);
				broadcast = new Intent(IntKeyXorDecoder.decryptStringWithKey(80, ""));
				step2 += 11;
			}
			if (step2 != 0) {
				broadcast.putExtra(IntKeyXorDecoder.decryptStringWithKey(1071, ""), true);
				intent = broadcast;
			} else {
				zero = zero1;
			}
			if (Integer.parseInt(zero) == 0) {
				intent.setPackage(getPackageName());
			}
			// setPackage keeps the broadcast inside this app. The second argument means only
			// receivers holding the permission named by the package name plus a decoded suffix get
			// it.
			sendBroadcast(intent, getPackageName() + IntKeyXorDecoder.decryptStringWithKey(665, ""));
		} else if (statusCode != -1 && statusCode != 2) {
			if ((Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(-22, ""))
					.equalsIgnoreCase(statusMessage) && statusCode == 0) {
				// Setting this before dispatching makes onUpdateComplete call decideLandingPage
				// when the follow-up update completes, and it stops card reloads from rebuilding
				// rows meanwhile.
				saveInProgress = true;
				if (controller == null) {
					controller = new ActionDispatchController(this, this);
				}
				controller.dispatch(IntKeyXorDecoder.decryptStringWithKey(
						Integer.parseInt("") == 0 ? 1147 : fallbackKey, ""), null);
			}
		} else if (message.length() > 0) {
			showMessage(message, false);
		}
	}

	/**
	 * Switches to the landing page decided by LandingPageDecider. Under an SDK host that supports
	 * navigation it sends screen parameters through LandingPageDecider.navigate; otherwise it
	 * starts the landing intent with FLAG_ACTIVITY_CLEAR_TOP. Both paths pass whether the next
	 * page is SECONDARY plus a true flag, and finish() closes this screen either way.
	 */
	public void openNextPage(LandingPageDecider.NextPage nextPage, boolean viewSnapshot) {
		dismissDialog();
		boolean hostedBySdk = OnDotAppUtils.isHostedBySdk(this);
		if (hostedBySdk && CardAppSDK.isNavigationSupported()) {
			CardAppScreenParams screenParams = new CardAppScreenParams(1);
			screenParams.addParams(XorStringDecoder.decryptString("", 2475),
					nextPage == LandingPageDecider.NextPage.SECONDARY);
			screenParams.addParams(XorStringDecoder.decryptString("", 4), Boolean.TRUE);
			LandingPageDecider.navigate(screenParams);
		} else {
			Intent intent = OnDotAppUtils.getLandingIntent(this);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(XorStringDecoder.decryptString("", 44),
					nextPage == LandingPageDecider.NextPage.SECONDARY);
			intent.putExtra(XorStringDecoder.decryptString("", 4), true);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Loader 0 refreshes accounts; loader 1 refreshes cards unless a save is in progress; other
	 * ids and a null cursor are ignored. Each refresh ends in rebuildRows.
	 */
	@Override
	public void onCursorLoaded(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
		super.onCursorLoaded(loader, cursor);
		if (cursor != null) {
			int id = loader.getId();
			if (id != 0) {
				if (id == 1 && !saveInProgress) {
					loadCards(cards, cursor);
				}
			} else {
				loadAccounts(cursor);
			}
		}
	}

	/**
	 * Clears accounts and builds one OndotAccount per cursor row. The values returned by
	 * successive helper calls on the cursor become reference id, number, raw type, raw state, raw
	 * currency, holder name, account name and a ninth value used as group id. The type, state and
	 * currency symbol are resolved through OnDotAppUtils with that ninth value, and one more value
	 * gives the managed flag.
	 */
	private void loadAccounts(Cursor cursor) {
		if (accounts == null) {
			accounts = new ArrayList<>();
		}
		accounts.clear();
		while (cursor.moveToNext()) {
			String value = android.support.v4.media.a_2.a(1209, "", cursor);
			String referenceId;
			String zero;
			int step;
			if (Integer.parseInt("") != 0) {
				referenceId = null;
				zero = "";
				step = 6;
			} else {
				String next = android.support.v4.media.a_2.a(3, "", cursor);
				step = 11;
				zero = "";
				referenceId = value;
				value = next;
			}
			String accountNumber;
			if (step != 0) {
				String next = android.support.v4.media.a_2.a(8, "", cursor);
				accountNumber = value;
				value = next;
				step = 0;
				zero = "";
			} else {
				step += 12;
				accountNumber = null;
			}
			String rawType;
			if (Integer.parseInt(zero) != 0) {
				step += 12;
				rawType = null;
			} else {
				String next = android.support.v4.media.a_2.a(6, "", cursor);
				step += 10;
				zero = "";
				rawType = value;
				value = next;
			}
			String rawState;
			if (step != 0) {
				String next = android.support.v4.media.a_2.a(-10, "", cursor);
				rawState = value;
				value = next;
				step = 0;
				zero = "";
			} else {
				step += 7;
				rawState = null;
			}
			String rawCurrency;
			if (Integer.parseInt(zero) != 0) {
				step += 6;
				rawCurrency = null;
			} else {
				String next = android.support.v4.media.a_2.a(15, "", cursor);
				step += 14;
				rawCurrency = value;
				value = next;
				zero = "";
			}
			String holderName;
			if (step != 0) {
				String next = android.support.v4.media.a_2.a(219, "", cursor);
				holderName = value;
				value = next;
				step = 0;
				zero = "";
			} else {
				step += 4;
				holderName = null;
			}
			String accountName;
			if (Integer.parseInt(zero) != 0) {
				step += 8;
				accountName = null;
			} else {
				String next = android.support.v4.media.a_2.a(25, "", cursor);
				step += 13;
				accountName = value;
				value = next;
				zero = "";
			}
			Context applicationContext;
			int step2;
			if (step != 0) {
				applicationContext = getApplicationContext();
				step2 = 0;
				zero = "";
			} else {
				step2 = step + 7;
				value = null;
				applicationContext = null;
			}
			String resolved;
			if (Integer.parseInt(zero) != 0) {
				step2 += 10;
				resolved = null;
			} else {
				resolved = OnDotAppUtils.getDisplayName(applicationContext, rawType,
						IntKeyXorDecoder.decryptStringWithKey(50, ""),
						IntKeyXorDecoder.decryptStringWithKey(1683, ""), value);
				step2 += 4;
			}
			String accountType;
			if (step2 != 0) {
				String next = android.support.v4.media.a_2.a(-54, "", cursor);
				accountType = resolved;
				resolved = next;
			} else {
				accountType = null;
			}
			// Boolean.parseBoolean gives true only for "true" in any letter case. So "TRUE" counts
			// as managed, while "1", "yes" or a null value leave the account unmanaged.
			boolean managed = resolved != null ? Boolean.parseBoolean(resolved) : false;
			int step3;
			String accountState;
			String zero2;
			if (Integer.parseInt("") != 0) {
				step3 = 14;
				accountState = null;
				zero2 = "";
			} else {
				step3 = 3;
				accountState = "";
				zero2 = "";
			}
			String resolvedState;
			if (step3 != 0) {
				resolvedState = OnDotAppUtils.getDisplayName(getApplicationContext(), rawState,
						IntKeyXorDecoder.decryptStringWithKey(110, ""),
						IntKeyXorDecoder.decryptStringWithKey(2989, ""), value);
				step3 = 0;
				zero2 = "";
			} else {
				step3 += 9;
				resolvedState = null;
			}
			Context context;
			if (Integer.parseInt(zero2) != 0) {
				step3 += 5;
				context = null;
			} else {
				context = getApplicationContext();
				step3 += 9;
				accountState = resolvedState;
				zero2 = "";
			}
			String currencySymbol;
			if (step3 != 0) {
				currencySymbol = OnDotAppUtils.resolveCurrencySymbol(context, rawCurrency, value);
				step3 = 0;
				zero2 = "";
			} else {
				step3 += 5;
				currencySymbol = null;
			}
			int factor1;
			int factor2;
			if (Integer.parseInt(zero2) != 0) {
				step3 += 4;
				factor1 = 0;
				currencySymbol = null;
				factor2 = 0;
			} else {
				step3 += 12;
				factor2 = 45;
				zero2 = "";
				factor1 = 31;
			}
			String balance;
			if (step3 != 0) {
				balance = IntKeyXorDecoder.decryptStringWithKey(factor1 * factor2, "");
				step3 = 0;
				zero2 = "";
			} else {
				step3 += 12;
				balance = null;
			}
			OndotAccount account;
			if (Integer.parseInt(zero2) != 0) {
				step3 += 15;
				balance = null;
				account = null;
			} else {
				account = new OndotAccount();
				step3 += 6;
				zero2 = "";
			}
			if (step3 != 0) {
				account.init();
				step3 = 0;
				zero2 = "";
			} else {
				step3 += 5;
				account = null;
			}
			if (Integer.parseInt(zero2) != 0) {
				step3 += 13;
			} else {
				account.setAccountReferenceId(referenceId);
				step3 += 3;
				zero2 = "";
			}
			int step4;
			if (step3 != 0) {
				account.setactName(accountName);
				step4 = 0;
				zero2 = "";
			} else {
				step4 = step3 + 8;
			}
			if (Integer.parseInt(zero2) != 0) {
				step4 += 12;
			} else {
				account.setactState(accountState);
				step4 += 9;
				zero2 = "";
			}
			if (step4 != 0) {
				account.setactNumber(accountNumber);
				step4 = 0;
				zero2 = "";
			} else {
				step4 += 13;
			}
			if (Integer.parseInt(zero2) != 0) {
				step4 += 11;
			} else {
				// Issuer name and current balance are blank, and the balance is a decoded
				// constant; alert and enabled flags start false, and the last update time is
				// Long.MIN_VALUE.
				account.setIssuerName("");
				step4 += 4;
				zero2 = "";
			}
			if (step4 != 0) {
				account.setactType(accountType);
				step4 = 0;
				zero2 = "";
			} else {
				step4 += 14;
			}
			if (Integer.parseInt(zero2) != 0) {
				step4 += 12;
			} else {
				account.setactHolderName(holderName);
				step4 += 11;
				zero2 = "";
			}
			int step5;
			if (step4 != 0) {
				account.setAccountBalance(balance);
				step5 = 0;
				zero2 = "";
			} else {
				step5 = step4 + 14;
			}
			if (Integer.parseInt(zero2) != 0) {
				step5 += 8;
			} else {
				account.setCurrentBalance("");
				step5 += 12;
				zero2 = "";
			}
			if (step5 != 0) {
				account.setCurrencySymbol(currencySymbol);
				step5 = 0;
				zero2 = "";
			} else {
				step5 += 5;
			}
			int step6;
			if (Integer.parseInt(zero2) != 0) {
				step5 += 8;
				step6 = 0;
			} else {
				step6 = 0;
				account.setisActEnabled(false);
				step5 += 15;
				zero2 = "";
			}
			if (step5 != 0) {
				account.setAlertEnabled(false);
				zero2 = "";
			} else {
				step6 = step5 + 14;
			}
			if (Integer.parseInt(zero2) != 0) {
				step6 += 12;
			} else {
				account.setLastUpdateTime(Long.MIN_VALUE);
				step6 += 8;
			}
			if (step6 != 0) {
				account.setActGroupId(value);
			}
			account.setManaged(managed);
			// Accounts are kept only outside card-only mode and when a decoded feature flag is
			// enabled. Otherwise the list ends empty after the clear, and no account rows or
			// requests follow.
			if (!OnDotAppUtils.isCardOnlyMode(this) && PreferenceListStore.getInstance(this)
					.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 3213, ""))) {
				accounts.add(account);
			}
		}
		// Rows are rebuilt after every account load so they reflect the current cards and accounts
		// together.
		rebuildRows();
	}

	/**
	 * Callers pass the cards field, which this method clears and refills in place. With a null
	 * argument the cards go into a new local list instead.
	 */
	private void loadCards(ArrayList<OndotCard> cardList, Cursor cursor) {
		ArrayList<OndotCard> target;
		if (cardList == null) {
			target = new ArrayList<>();
		} else {
			target = cardList;
		}
		target.clear();
		// Each cursor row yields card id, card number, user name, type and group id from helper
		// calls on the cursor. The on/off value stored on the card is a decoded constant, and the
		// value after it supplies the managed flag.
		while (cursor.moveToNext()) {
			int columnKey = 61;
			String value = android.support.v4.media.a_2.a(61, "", cursor);
			String zero = "";
			int flag = Integer.parseInt("");
			OndotCard card = null;
			String cardNumber;
			if (flag != 0) {
				cardNumber = value;
				value = null;
			} else {
				cardNumber = android.support.v4.media.a_2.a(117, "", cursor);
			}
			String userName = android.support.v4.media.a_2.a(5, "", cursor);
			int flag1 = Integer.parseInt("");
			int step = 0;
			int offset;
			if (flag1 != 0) {
				userName = null;
				columnKey = 0;
				offset = 0;
			} else {
				offset = 6;
			}
			String text = IntKeyXorDecoder.decryptStringWithKey(columnKey + offset, "");
			String isCardOn;
			if (Integer.parseInt("") != 0) {
				isCardOn = null;
			} else {
				String next = android.support.v4.media.a_2.a(214, "", cursor);
				isCardOn = text;
				text = next;
			}
			// Parsed like the account flag: only "true", ignoring case, makes the card managed;
			// null or any other text leaves it unmanaged.
			boolean managed = text != null ? Boolean.parseBoolean(text) : false;
			String cardType = android.support.v4.media.a_2.a(69, "", cursor);
			int flag2 = Integer.parseInt("");
			String zero2 = "";
			String groupId;
			String zero3;
			int step2;
			if (flag2 != 0) {
				zero3 = "";
				step2 = 4;
				groupId = cardType;
				cardType = null;
			} else {
				groupId = android.support.v4.media.a_2.a(69, "", cursor);
				step2 = 7;
				zero3 = "";
			}
			OndotCard newCard;
			if (step2 != 0) {
				newCard = new OndotCard();
				zero3 = "";
				step2 = 0;
			} else {
				step2 += 9;
				groupId = null;
				newCard = null;
			}
			if (Integer.parseInt(zero3) != 0) {
				step2 += 8;
			} else {
				newCard.setcardId(value);
				step2 += 8;
				card = newCard;
				zero3 = "";
			}
			if (step2 != 0) {
				card.init();
				card.setCardNumber(cardNumber);
				zero3 = "";
				step2 = 0;
			} else {
				step2 += 8;
			}
			if (Integer.parseInt(zero3) != 0) {
				step2 += 4;
			} else {
				card.setcardType(cardType);
				step2 += 9;
				zero3 = "";
			}
			if (step2 != 0) {
				card.setcardUserName(userName);
				zero3 = "";
			} else {
				step = step2 + 10;
			}
			if (Integer.parseInt(zero3) != 0) {
				step += 5;
				zero2 = zero3;
			} else {
				card.setIsCardOn(isCardOn);
				step += 4;
			}
			if (step != 0) {
				card.setManaged(managed);
			} else {
				zero = zero2;
			}
			if (Integer.parseInt(zero) == 0) {
				card.setCardGroupId(groupId);
			}
			// Cards are added in cursor order, which is also the order of the card rows and of the
			// save entries.
			target.add(card);
		}
		rebuildRows();
	}

	/**
	 * Collects the current check-box choices. Every card gives an entry with its id and managed
	 * flag, and unmanaged ones are counted. Accounts follow only outside card-only mode with a
	 * decoded feature flag enabled. Example: 3 cards with one unchecked give 3 entries and
	 * unmanagedCards 1. The results go to saveChanges.
	 */
	private void saveSelection() {
		HashMap<String, Object> accountsRequest = new HashMap<>();
		int step;
		String zero;
		ArrayList<Object> accountList;
		if (Integer.parseInt("") != 0) {
			step = 5;
			zero = "";
			accountList = null;
			accountsRequest = null;
		} else {
			accountList = new ArrayList<>();
			zero = "";
			step = 2;
		}
		int unmanagedAccounts = 0;
		HashMap<String, Object> cardsRequest;
		if (step != 0) {
			cardsRequest = new HashMap<>();
			zero = "";
			step = 0;
		} else {
			step += 7;
			cardsRequest = null;
			accountList = null;
		}
		ArrayList<Object> cardList;
		if (Integer.parseInt(zero) != 0) {
			step += 10;
			cardList = null;
			cardsRequest = null;
		} else {
			cardList = new ArrayList<>();
			step += 14;
		}
		int unmanagedCards;
		if (step != 0) {
			unmanagedCards = 0;
		} else {
			unmanagedCards = 1;
			cardList = null;
		}
		// Created lazily here, in setupViews and in handleUpdateResult, so whichever runs first
		// supplies the controller the others reuse.
		if (controller == null) {
			controller = new ActionDispatchController(this, this);
		}
		// One entry per card with its managed state
		ArrayList<OndotCard> cardItems = cards;
		if (cardItems != null && !cardItems.isEmpty()) {
			for (Object item : cards) {
				OndotCard card;
				Map<String, Object> entry;
				if (Integer.parseInt("") != 0) {
					card = null;
					entry = null;
				} else {
					card = (OndotCard) item;
					entry = new HashMap<>();
				}
				entry.put(XorStringDecoder.decryptString("", 31), card.getcardId());
				int step2;
				if (Integer.parseInt("") != 0) {
					step2 = 12;
				} else {
					entry.put(XorStringDecoder.decryptString("", 3), card.getManaged());
					step2 = 10;
				}
				if (step2 != 0) {
					cardList.add(entry);
				}
				if (!card.getManaged()) {
					unmanagedCards++;
				}
			}
		}
		// One entry per account with its managed state
		if (!OnDotAppUtils.isCardOnlyMode(this)) {
			PreferenceListStore store = PreferenceListStore.getInstance(this);
			String key;
			int part1;
			int part2;
			if (Integer.parseInt("") != 0) {
				key = null;
				part1 = 0;
				part2 = 0;
			} else {
				key = "";
				part1 = 66;
				part2 = -6;
			}
			// This check uses the same kind of feature flag that decides in loadAccounts whether
			// accounts are kept, so account entries are sent only for accounts the screen could
			// list.
			if (store.hasEnabledFeature(XorStringDecoder.decryptString(key, part1 + part2))) {
				ArrayList<OndotAccount> accountItems = accounts;
				if (accountItems != null && !accountItems.isEmpty()) {
					for (Object item : accounts) {
						OndotAccount account;
						Map<String, Object> entry;
						if (Integer.parseInt("") != 0) {
							account = null;
							entry = null;
						} else {
							account = (OndotAccount) item;
							entry = new HashMap<>();
						}
						entry.put(XorStringDecoder.decryptString("", 15), account.getAccountReferenceId());
						int step3;
						if (Integer.parseInt("") != 0) {
							step3 = 9;
						} else {
							entry.put(XorStringDecoder.decryptString("", 6), account.getManaged());
							step3 = 8;
						}
						if (step3 != 0) {
							accountList.add(entry);
						}
						if (!account.getManaged()) {
							unmanagedAccounts++;
						}
					}
				}
			}
		}
		saveChanges(cardList, accountList, unmanagedCards, unmanagedAccounts, cardsRequest, accountsRequest);
	}

	/**
	 * True only when features are not restricted and a decoded feature flag is enabled. It decides
	 * whether account rows are listed, which sub label text applies and whether setupViews sends
	 * the second refresh.
	 */
	private boolean canAddCards() {
		if (!OnDotAppUtils.isFeatureRestricted()) {
			PreferenceListStore store = PreferenceListStore.getInstance(this);
			int flag = Integer.parseInt("");
			boolean enabled = true;
			if (store.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(flag != 0 ? 1 : 1311, ""))) {
				return enabled;
			}
		}
		return false;
	}

	/**
	 * Shows the action button and banner first, then narrows them. With canAddCards true: no cards
	 * and no accounts hide both, while cards only, accounts only or both pick the matching sub
	 * label. With canAddCards false: cards give the card sub label, and no cards hide the banner.
	 */
	@SuppressLint("RestrictedApi")
	private void updateHeader(FloatingActionButton fab, TextView subLabel) {
		fab.setVisibility(View.VISIBLE);
		(Integer.parseInt("") != 0 ? null : findViewById(R.id.topBannerLayout)).setVisibility(View.VISIBLE);
		if (canAddCards()) {
			if (cards.isEmpty() && accounts.isEmpty()) {
				hideBanner(fab, subLabel);
			} else if (!cards.isEmpty() && accounts.isEmpty()) {
				subLabel.setText(getString(R.string.app_manageportfolio_selectCardsSubTitle_text));
			} else if (cards.isEmpty()) {
				subLabel.setText(getString(R.string.app_manageportfolio_selectAccountsSubTitle_text));
			} else {
				subLabel.setText(getString(R.string.app_manageportfolio_selectCardsAccountsSubTitle_text));
			}
		} else if (!cards.isEmpty()) {
			subLabel.setText(getString(R.string.app_manageportfolio_selectCardsSubTitle_text));
		} else {
			hideBanner(fab, subLabel);
		}
	}

	/**
	 * Rebuilds the list in this order: cards header, one row per card, the add-card row (or
	 * removal of an empty cards header), then an accounts header and one row per account when
	 * canAddCards is true and accounts exist. It then updates the header and refreshes the
	 * adapter.
	 */
	@SuppressLint("RestrictedApi")
	private void rebuildRows() {
		if (rowItems == null) {
			rowItems = new ArrayList<>();
		}
		ArrayList<ListItem> items = rowItems;
		String zero = "";
		HeaderRow cardsHeader;
		if (Integer.parseInt("") != 0) {
			cardsHeader = null;
		} else {
			items.clear();
			cardsHeader = new HeaderRow(getString(R.string.app_global_cardsTitle_text), this);
		}
		rowItems.add(cardsHeader);
		ArrayList<OndotCard> cardItems = cards;
		int step = 9;
		if (cardItems != null && !cardItems.isEmpty()) {
			int index = 0;
			for (Object item : cards) {
				int step2;
				boolean showDivider;
				OndotCard card;
				if (Integer.parseInt("") != 0) {
					step2 = 9;
					showDivider = false;
					card = null;
				} else {
					card = (OndotCard) item;
					step2 = 8;
					showDivider = true;
				}
				AccountManagement management;
				int position;
				if (step2 != 0) {
					management = this;
					position = index;
				} else {
					showDivider = true;
					position = 1;
					management = null;
				}
				// The last card row has no divider unless an add-card row follows it. Example: 3
				// cards with add-card off give dividers true, true, false; with add-card on, all
				// three are true.
				boolean divider = position == management.cards.size() - 1
						&& !isAddCardAction(getString(R.string.menu_add_card)) ? false : showDivider;
				PortfolioRow row = new PortfolioRow(this, true, divider);
				if (Integer.parseInt("") != 0) {
					row = null;
				} else {
					row.setCard(card);
				}
				rowItems.add(row);
				index++;
			}
		}
		ArrayList<OndotAccount> accountItems;
		ArrayList<ListItem> targetItems;
		if (Integer.parseInt("") != 0) {
			accountItems = null;
			targetItems = null;
		} else {
			accountItems = accounts;
			targetItems = rowItems;
		}
		addAddCardRow(accountItems, targetItems, cardsHeader);
		// The accounts section depends on canAddCards, not only on the accounts list having
		// entries.
		boolean showAccounts = canAddCards();
		String zero1 = "";
		int step3 = 2;
		if (showAccounts) {
			ArrayList<OndotAccount> accountList = accounts;
			if (accountList != null && !accountList.isEmpty()) {
				HeaderRow accountsHeader = new HeaderRow(getString(R.string.app_global_accountsTitle_text), this);
				ArrayList<ListItem> headerTarget;
				if (Integer.parseInt("") != 0) {
					accountsHeader = null;
					headerTarget = null;
				} else {
					headerTarget = rowItems;
					step = 2;
				}
				if (step != 0) {
					headerTarget.add(accountsHeader);
				}
				for (Object item : accounts) {
					int step4;
					String zero2;
					boolean divider;
					OndotAccount account;
					if (Integer.parseInt("") != 0) {
						step4 = 13;
						zero2 = "";
						divider = false;
						account = null;
					} else {
						account = (OndotAccount) item;
						step4 = 5;
						zero2 = "";
						divider = true;
					}
					PortfolioRow row;
					if (step4 != 0) {
						row = new PortfolioRow(this, false, divider);
						zero2 = "";
					} else {
						row = null;
					}
					if (Integer.parseInt(zero2) != 0) {
						row = null;
					} else {
						row.setAccount(account);
					}
					// Account rows always get a divider and are built as non-card rows, so
					// createRowView sends them to buildAccountView.
					rowItems.add(row);
				}
			}
		}
		FloatingActionButton button;
		TextView label;
		if (Integer.parseInt("") != 0) {
			step3 = 4;
			zero1 = "";
			button = null;
			label = null;
		} else {
			button = fab;
			label = subLabel;
		}
		ListAdapter adapter;
		if (step3 != 0) {
			updateHeader(button, label);
			adapter = listAdapter;
		} else {
			zero = zero1;
			adapter = null;
		}
		ArrayList<ListItem> finalItems;
		AccountListAdapter accountListAdapter;
		if (Integer.parseInt(zero) != 0) {
			finalItems = null;
			accountListAdapter = null;
		} else {
			accountListAdapter = (AccountListAdapter) adapter;
			finalItems = rowItems;
		}
		// The same list is set again and notifyDataSetChanged makes the ListView ask getView for
		// every row afresh.
		accountListAdapter.setItems(finalItems);
		((AccountListAdapter) listAdapter).notifyDataSetChanged();
	}

	/**
	 * Returns true only when the label equals the add-card menu text, ignoring case, and a decoded
	 * feature flag is enabled. Every caller in this class passes that menu text itself, so the
	 * result depends on the flag alone.
	 */
	public boolean isAddCardAction(String label) {
		boolean enabled = false;
		if (label.equalsIgnoreCase(getString(R.string.menu_add_card))) {
			Context applicationContext = getApplicationContext();
			PreferenceListStore store;
			int part1;
			int part2;
			if (Integer.parseInt("") != 0) {
				store = null;
				part1 = 0;
				part2 = 0;
			} else {
				store = PreferenceListStore.getInstance(applicationContext);
				part1 = -45;
				part2 = -25;
			}
			if (store.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(part1 - part2, ""))) {
				enabled = true;
			}
		}
		return enabled;
	}

	/**
	 * Sends the first refresh action every time. The second is sent only when canAddCards is true;
	 * otherwise firstUpdateDone is set directly, so onUpdateComplete waits for secondUpdateDone
	 * alone before unlocking toggles.
	 */
	@Override
	public void setupViews() {
		if (controller == null) {
			controller = new ActionDispatchController(this, this);
		}
		BaseController2 target = controller;
		int divisor;
		int step;
		int dividend;
		String key;
		if (Integer.parseInt("") != 0) {
			divisor = 256;
			step = 12;
			dividend = 256;
			key = null;
		} else {
			key = "";
			dividend = 519;
			divisor = 141;
			step = 14;
		}
		target.dispatch(step != 0 ? XorStringDecoder.decryptString(key, dividend / divisor) : key, null);
		if (canAddCards()) {
			BaseController2 accountController = controller;
			int first;
			int second;
			String key1;
			if (Integer.parseInt("") != 0) {
				first = 0;
				second = 0;
				key1 = null;
			} else {
				key1 = "";
				first = 47;
				second = -37;
			}
			accountController.dispatch(XorStringDecoder.decryptString(key1, first - second), null);
		} else {
			firstUpdateDone = true;
		}
	}

	@Override
	@SuppressLint("RestrictedApi")
	public void initialize() {
		String zero = "";
		int flag = Integer.parseInt("");
		String zero1 = "";
		int step;
		int serviceKey;
		String zero2;
		if (flag != 0) {
			zero2 = "";
			step = 6;
			serviceKey = 1;
		} else {
			serviceKey = 85;
			step = 11;
			zero2 = "";
		}
		int step2 = 0;
		BaseActivity activity = null;
		String serviceName;
		if (step != 0) {
			serviceName = IntKeyXorDecoder.decryptStringWithKey(serviceKey, "");
			zero2 = "";
			step = 0;
		} else {
			step += 14;
			serviceName = null;
		}
		LayoutInflater inflater;
		if (Integer.parseInt(zero2) != 0) {
			step += 4;
			inflater = null;
		} else {
			// The LayoutInflater is fetched by a decoded system-service name.
			inflater = (LayoutInflater) getSystemService(serviceName);
			step += 13;
			zero2 = "";
		}
		View content;
		if (step != 0) {
			content = inflater.inflate(R.layout.layout_manage_portfolio, null);
			zero2 = "";
			step = 0;
		} else {
			step += 4;
			content = null;
		}
		if (Integer.parseInt(zero2) != 0) {
			step += 14;
		} else {
			setContentLayout(content);
			step += 4;
			zero2 = "";
		}
		BaseActivity titleActivity;
		boolean showLogo;
		int step3;
		if (step != 0) {
			titleActivity = this;
			zero2 = "";
			showLogo = true;
			step3 = 0;
		} else {
			step3 = step + 11;
			showLogo = false;
			titleActivity = null;
		}
		boolean showTitleIcon;
		Context context;
		int titleResId;
		if (Integer.parseInt(zero2) != 0) {
			step3 += 9;
			showLogo = true;
			showTitleIcon = true;
			context = null;
			titleResId = 1;
		} else {
			titleResId = R.string.menu_show_hide_cards;
			step3 += 11;
			context = this;
			zero2 = "";
			showTitleIcon = false;
		}
		if (step3 != 0) {
			titleActivity.setupTitleBar(true, showLogo, showTitleIcon, context.getString(titleResId));
			titleActivity = this;
			zero2 = "";
			step3 = 0;
		} else {
			step3 += 5;
		}
		if (Integer.parseInt(zero2) != 0) {
			step3 += 4;
		} else {
			// The action button comes from BaseActivity; its clicks reach onClick, which saves
			// only for the action_button id.
			titleActivity.fab.setVisibility(View.VISIBLE);
			step3 += 8;
			zero2 = "";
		}
		View actionButton;
		AccountManagement clickListener;
		if (step3 != 0) {
			actionButton = this.fab;
			clickListener = this;
			zero2 = "";
			step3 = 0;
		} else {
			step3 += 14;
			actionButton = null;
			clickListener = null;
		}
		if (Integer.parseInt(zero2) != 0) {
			step3 += 9;
		} else {
			actionButton.setOnClickListener(clickListener);
			actionButton = this.fab;
			step3 += 2;
			zero2 = "";
		}
		CharSequence description;
		if (step3 != 0) {
			description = getText(R.string.save_button_accessibility);
			step3 = 0;
			zero2 = "";
		} else {
			step3 += 12;
			description = null;
		}
		int listResId;
		AppCompatActivity listActivity;
		if (Integer.parseInt(zero2) != 0) {
			step3 += 15;
			listResId = 1;
			listActivity = null;
		} else {
			actionButton.setContentDescription(description);
			listResId = R.id.manage_list;
			step3 += 6;
			listActivity = this;
			zero2 = "";
		}
		ListView listView;
		if (step3 != 0) {
			listView = (ListView) listActivity.findViewById(listResId);
			zero2 = "";
			step3 = 0;
		} else {
			step3 += 14;
			listView = null;
		}
		int labelResId;
		AccountManagement management;
		AppCompatActivity labelActivity;
		if (Integer.parseInt(zero2) != 0) {
			step3 += 6;
			labelResId = 1;
			management = null;
			labelActivity = null;
		} else {
			labelResId = R.id.sub_label;
			step3 += 13;
			management = this;
			labelActivity = management;
			zero2 = "";
		}
		if (step3 != 0) {
			management.subLabel = (TextView) labelActivity.findViewById(labelResId);
			zero2 = "";
			step3 = 0;
		} else {
			step3 += 15;
		}
		View banner;
		if (Integer.parseInt(zero2) != 0) {
			step3 += 9;
			banner = null;
		} else {
			banner = findViewById(R.id.topBannerLayout);
			step3 += 5;
			zero2 = "";
		}
		View bannerLayout;
		AppCompatActivity iconActivity;
		if (step3 != 0) {
			bannerLayout = (RelativeLayout) banner;
			iconActivity = this;
			zero2 = "";
			step3 = 0;
		} else {
			step3 += 12;
			bannerLayout = null;
			iconActivity = null;
		}
		View leftIcon;
		if (Integer.parseInt(zero2) != 0) {
			step3 += 13;
			leftIcon = null;
		} else {
			leftIcon = (ImageView) iconActivity.findViewById(R.id.titlebar_icon_left);
			step3 += 8;
			zero2 = "";
		}
		if (step3 != 0) {
			// These traversal rules make screen readers visit the action button, then the title
			// text, then the logo and left title icon, and the banner after that icon.
			bannerLayout.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
			zero2 = "";
			step3 = 0;
		} else {
			step3 += 4;
			leftIcon = null;
		}
		if (Integer.parseInt(zero2) != 0) {
			step3 += 6;
		} else {
			leftIcon.setAccessibilityTraversalAfter(R.id.titlebar_text);
			step3 += 7;
			zero2 = "";
		}
		ArrayList<ListItem> items;
		AccountManagement owner;
		if (step3 != 0) {
			items = new ArrayList<>();
			owner = this;
			zero2 = "";
			step3 = 0;
		} else {
			step3 += 8;
			items = null;
			owner = null;
		}
		AccountListAdapter adapter;
		if (Integer.parseInt(zero2) != 0) {
			step3 += 13;
			adapter = null;
		} else {
			// rowItems must exist before the adapter is built, because the adapter keeps this
			// exact list object that rebuildRows later refills.
			owner.rowItems = items;
			adapter = new AccountListAdapter(this, rowItems);
			step3 += 7;
			owner = this;
			zero2 = "";
		}
		if (step3 != 0) {
			owner.listAdapter = adapter;
			listView.setAdapter(listAdapter);
			zero2 = "";
			step3 = 0;
		} else {
			step3 += 8;
		}
		if (Integer.parseInt(zero2) != 0) {
			step3 += 8;
		} else {
			listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			step3 += 4;
			zero2 = "";
		}
		if (step3 != 0) {
			// Locked here; onUpdateComplete or onError unlocks it.
			canToggle = false;
			zero2 = "";
		} else {
			step2 = step3 + 6;
		}
		View titleView;
		if (Integer.parseInt(zero2) != 0) {
			step2 += 14;
			zero1 = zero2;
			titleView = null;
		} else {
			titleView = findViewById(R.id.titlebar_text);
			step2 += 10;
		}
		View titleText;
		if (step2 != 0) {
			titleText = (TextView) titleView;
			activity = this;
		} else {
			zero = zero1;
			titleText = null;
		}
		if (Integer.parseInt(zero) == 0) {
			activity.logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
		}
		titleText.setAccessibilityTraversalAfter(R.id.action_button);
	}

	/**
	 * Opens UserRegistrationActivity for a result with request code 0 through the activity
	 * navigator, adding one extra whose name and value are decoded constants.
	 */
	public void startRegistration() {
		Intent intent = new Intent(this, UserRegistrationActivity.class);
		int flag = Integer.parseInt("");
		ActivityNavigator fallback = null;
		int step;
		if (flag != 0) {
			step = 4;
			intent = null;
		} else {
			intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(108, ""), IntKeyXorDecoder.decryptStringWithKey(5, ""));
			step = 8;
		}
		(step != 0 ? getNavigator() : fallback).startForResult(intent, 0, this);
	}

	@Override
	public void onClick(View view) {
		// Only the action button starts a save; other views registered with this listener are
		// ignored.
		if (view.getId() == R.id.action_button) {
			saveSelection();
		}
	}

	/**
	 * Builds the loader id array {0, 1} and hands it to initLoaders. onCreateLoader maps id 0 to
	 * accounts and id 1 to cards.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String zero = "";
		int flag = Integer.parseInt("");
		int[] target = null;
		int step;
		String zero1;
		int[] loaderIds;
		BaseActivity activity;
		if (flag != 0) {
			step = 13;
			zero1 = "";
			loaderIds = null;
			activity = null;
		} else {
			loaderIds = new int[2];
			zero1 = "";
			activity = this;
			step = 5;
		}
		int index = 0;
		int first;
		if (step != 0) {
			target = loaderIds;
			first = 0;
		} else {
			zero = zero1;
			first = 1;
		}
		if (Integer.parseInt(zero) == 0) {
			target[first] = 0;
			target = loaderIds;
			index = 1;
		}
		target[index] = 1;
		activity.initLoaders(loaderIds);
	}

	/**
	 * Any id other than 0 or 1 gets no loader (null).
	 */
	@Override
	public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (id == 0) {
			return new androidx.loader.content.CursorLoader(this, AccountProvider.CONTENT_URI, accountProjection, null, null, null);
		}
		if (id != 1) {
			return null;
		}
		return new androidx.loader.content.CursorLoader(this, CardsProvider.CONTENT_URI, cardProjection, null, null, null);
	}

	/**
	 * Parses a controller reply. Without data or without the nested map it does nothing. The
	 * status code comes from the nested map, the message from resolveValue with the default group
	 * id string, and the status text from getStringValue2. All three go to handleUpdateResult.
	 */
	@Override
	public void onData(Map<String, Object> data) {
		if (data == null) {
			return;
		}
		Map<String, Object> fields = getNestedMap2(data);
		if (fields == null) {
			return;
		}
		int statusCode = getIntValue(fields);
		int flag = Integer.parseInt("");
		String message = null;
		int step;
		String result;
		if (flag != 0) {
			step = 5;
			statusCode = 1;
			result = null;
		} else {
			result = resolveValue(data, getResources().getString(R.string.app_default_group_id));
			step = 12;
		}
		if (step != 0) {
			String statusMessage = getStringValue2(data);
			message = result;
			result = statusMessage;
		}
		handleUpdateResult(result, statusCode, message);
	}

	@Override
	public void onError() {
		super.onError();
		// Unlocks toggles after a failure, so the user can still change selections even though a
		// refresh did not complete.
		canToggle = true;
	}

	@Override
	public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
		onCursorLoaded(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {}

	@Override
	public void onPostResume() {
		super.onPostResume();
		super.scheduleFocus(1000L);
	}

	/**
	 * Tracks the two refresh actions by their decoded controller ids and ignores a null id. When
	 * the second one completes after a successful save, the screen moves on to the landing page.
	 */
	@Override
	public void onUpdateComplete(String controllerId) {
		super.onUpdateComplete(controllerId);
		if (controllerId == null) {
			return;
		}
		if (controllerId.equalsIgnoreCase(XorStringDecoder.decryptString("", 165))) {
			firstUpdateDone = true;
		} else if (controllerId.equalsIgnoreCase(XorStringDecoder.decryptString("", -30))) {
			secondUpdateDone = true;
			if (saveInProgress) {
				decideLandingPage();
			}
		}
		// Selections can be toggled once both lists were refreshed
		if (firstUpdateDone && secondUpdateDone) {
			canToggle = true;
		}
	}

	/**
	 * Builds a new view for every position and does not reuse convertView. getItem returns null
	 * and getItemId returns 0, so the list does not track rows by id.
	 */
	public class AccountListAdapter extends BaseAdapter {
		List<ListItem> items;

		public void setItems(List<ListItem> items) {
			this.items = items;
		}

		/**
		 * The add-card row (enabled) uses getView with click and long-click listeners cleared.
		 * Card rows (visible) use buildCardView, and the remaining rows, accounts, use
		 * buildAccountView. A tap anywhere on a card or account row toggles its check box.
		 */
		private View createRowView(PortfolioRow row) {
			View view;
			if (row.isEnabled()) {
				view = row.getView();
				int step;
				if (Integer.parseInt("") != 0) {
					step = 7;
					view = null;
				} else {
					view.setOnClickListener(null);
					step = 9;
				}
				if (step != 0) {
					view.setOnLongClickListener(null);
				}
				view.setLongClickable(false);
			} else if (row.isVisible()) {
				view = row.buildCardView();
				view.setOnClickListener(v -> onRowClick(v));
			} else {
				view = row.buildAccountView();
				view.setOnClickListener(v -> onRowLongClick(v));
			}
			return view;
		}

		/**
		 * Finds a toggle inside the tapped row through findFirstToggle and asks for its opposite
		 * state. A row without one is ignored.
		 */
		void onRowClick(View row) {
			CompoundButton button = AccountManagement.this.findFirstToggle((ViewGroup) row, true);
			if (button != null) {
				setManagedFromButton(button, !button.isChecked());
			}
		}

		public AccountListAdapter(Context context, List<ListItem> items) {
			this.items = items;
		}

		/**
		 * Registered as a plain click listener for account rows; it does the same as onRowClick.
		 */
		void onRowLongClick(View row) {
			CompoundButton button = AccountManagement.this.findFirstToggle((ViewGroup) row, true);
			if (button != null) {
				setManagedFromButton(button, !button.isChecked());
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		/**
		 * Items whose isChecked() is true are cast to HeaderRow and given a header view that
		 * cannot be clicked or long-clicked. Other items are cast to PortfolioRow. A null item
		 * returns the convertView that was passed in.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String zero = "";
			List<ListItem> list;
			if (Integer.parseInt("") != 0) {
				position = 1;
				list = null;
			} else {
				list = items;
			}
			ListItem item = list.get(position);
			if (item != null) {
				if (item.isChecked()) {
					HeaderRow headerRow = (HeaderRow) item;
					int step;
					String zero1;
					if (Integer.parseInt("") != 0) {
						step = 11;
						zero1 = "";
						convertView = null;
					} else {
						View headerView = headerRow.getView();
						zero1 = "";
						convertView = headerView;
						step = 15;
					}
					if (step != 0) {
						convertView.setOnClickListener(null);
						step = 0;
					} else {
						step += 6;
						zero = zero1;
						convertView = null;
					}
					if (Integer.parseInt(zero) != 0) {
						step += 5;
					} else {
						convertView.setOnLongClickListener(null);
						step += 7;
					}
					if (step != 0) {
						convertView.setLongClickable(false);
					}
					// Headers are announced but never reported as clickable
					ViewCompat.setAccessibilityDelegate(convertView, new AccessibilityDelegateCompat() {
						@Override
						public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
							// Runs each time the header populates an accessibility event,
							// resetting clickable to false before the event is reported.
							host.setClickable(false);
						}
					});
				} else {
					convertView = createRowView((PortfolioRow) item);
				}
			}
			return convertView;
		}
	}

	/**
	 * One list row in one of three roles: a card row (setCard sets visible true), an account row
	 * (setAccount sets visible false), or the add-card row (marked enabled by addAddCardRow).
	 * createRowView chooses the builder from those inherited flags.
	 */
	public class PortfolioRow extends RowItem {
		private OndotCard card;
		private OndotAccount account;

		/** Click entry point of a row's check box. */
		public static void handleBoxClick(PortfolioRow row, OndotBrandedCheckBox box, View view) {
			// Sends a check-box click to toggleBox, which asks for the box's opposite state.
			row.toggleBox(box, view);
		}

		/** Click entry point of the add-card row: the registration of a card starts. */
		public static void handleRowClick(PortfolioRow row, View view) {
			row.startAddAccount(view);
		}

		/**
		 * Updates the card's managed flag first, so the rebuilt row and box descriptions announce
		 * the state the box now shows.
		 */
		private void onCheckedChangedCard(View row, CompoundButton box, boolean isChecked) {
			AccountManagement management = AccountManagement.this;
			if (Integer.parseInt("") == 0) {
				management.setManagedFromButton(box, isChecked);
			}
			updateCheckDescription(row);
		}

		public void setCard(OndotCard cardItem) {
			this.card = cardItem;
			visible = true;
		}

		public OndotAccount getAccount() {
			return account;
		}

		/**
		 * Inflates the shared row layout for an account. It shows both icons and picks a checking
		 * or saving image when the account type matches one of two decoded constants, ignoring
		 * case. The type and number labels are filled, and the check box is tagged with the
		 * account and checked by its managed flag. The row description is then set.
		 */
		public View buildAccountView() {
			Context ctx = context;
			String zero = "";
			int flag = Integer.parseInt("");
			int fallbackKey = 1;
			String zero1 = "";
			int serviceKey;
			String zero2;
			int step;
			if (flag != 0) {
				zero2 = "";
				serviceKey = 1;
				step = 6;
			} else {
				step = 3;
				serviceKey = 3;
				zero2 = "";
			}
			int step2 = 0;
			OndotBrandedCheckBox box = null;
			String serviceName;
			if (step != 0) {
				serviceName = IntKeyXorDecoder.decryptStringWithKey(serviceKey, "");
				zero2 = "";
				step = 0;
			} else {
				step += 9;
				serviceName = null;
			}
			LayoutInflater inflater;
			if (Integer.parseInt(zero2) != 0) {
				step += 13;
				inflater = null;
			} else {
				inflater = (LayoutInflater) ctx.getSystemService(serviceName);
				step += 8;
				zero2 = "";
			}
			View row;
			if (step != 0) {
				row = inflater.inflate(R.layout.row_manage_portfolio, null);
				zero2 = "";
				step = 0;
			} else {
				step += 10;
				row = null;
			}
			View child;
			if (Integer.parseInt(zero2) != 0) {
				step += 4;
				child = row;
				row = null;
			} else {
				child = row.findViewById(R.id.card_icon);
				step += 9;
				zero2 = "";
			}
			if (step != 0) {
				child.setVisibility(View.VISIBLE);
				child = row.findViewById(R.id.imgaccount);
				zero2 = "";
				step = 0;
			} else {
				step += 7;
			}
			ImageView accountIcon;
			if (Integer.parseInt(zero2) != 0) {
				step += 10;
				accountIcon = null;
			} else {
				accountIcon = (ImageView) child;
				accountIcon.setVisibility(View.VISIBLE);
				step += 13;
				zero2 = "";
			}
			String type;
			if (step != 0) {
				type = getAccount().getactType();
				zero2 = "";
			} else {
				type = null;
			}
			if (type.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(
					Integer.parseInt(zero2) == 0 ? 4 : fallbackKey, ""))) {
				accountIcon.setImageResource(R.drawable.account_type_checking_icon);
			}
			OndotAccount current = getAccount();
			int dividend;
			int divisor;
			String accountType;
			if (Integer.parseInt("") != 0) {
				dividend = 256;
				divisor = 256;
				accountType = null;
			} else {
				accountType = current.getactType();
				dividend = 843;
				divisor = 220;
			}
			if (accountType.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(dividend / divisor, ""))) {
				accountIcon.setImageResource(R.drawable.account_type_saving_icon);
			}
			View labelView = row.findViewById(R.id.label);
			String zero3;
			TextView label;
			int step3;
			if (Integer.parseInt("") != 0) {
				zero3 = "";
				label = null;
				step3 = 8;
			} else {
				label = (TextView) labelView;
				label.setVisibility(View.VISIBLE);
				step3 = 15;
				zero3 = "";
			}
			if (step3 != 0) {
				label.setText(getAccount().getactType());
				zero3 = "";
				step3 = 0;
			} else {
				step3 += 13;
			}
			View numberView;
			if (Integer.parseInt(zero3) != 0) {
				step3 += 7;
				numberView = null;
			} else {
				numberView = row.findViewById(R.id.label2);
				step3 += 3;
				zero3 = "";
			}
			TextView number;
			if (step3 != 0) {
				number = (TextView) numberView;
				number.setVisibility(View.VISIBLE);
				zero3 = "";
				step3 = 0;
			} else {
				step3 += 13;
				number = null;
			}
			if (Integer.parseInt(zero3) != 0) {
				step3 += 9;
			} else {
				number.setText(getAccount().getactNumber());
				step3 += 6;
				zero3 = "";
			}
			View checkView;
			if (step3 != 0) {
				checkView = row.findViewById(R.id.checkbox);
				zero3 = "";
			} else {
				step2 = step3 + 9;
				checkView = null;
			}
			if (Integer.parseInt(zero3) != 0) {
				step2 += 8;
				zero1 = zero3;
			} else {
				box = (OndotBrandedCheckBox) checkView;
				box.setTag(getAccount());
				step2 += 5;
			}
			if (step2 != 0) {
				box.setChecked(getAccount().getManaged());
			} else {
				zero = zero1;
			}
			if (Integer.parseInt(zero) == 0) {
				updateDescription(row);
			}
			View rowView = row;
			// The listener is attached after setChecked, so setting the starting state does not
			// call setManagedFromButton or change the model.
			box.setOnCheckedChangeListener((button, isChecked) -> updateCheckDescription1(rowView, button, isChecked));
			return row;
		}

		public OndotCard getCard() {
			return card;
		}

		/**
		 * Inflates the shared row layout for a card. It shows the user-name flipper and card
		 * icons. The number label reads as the card title, a prefix string and the last four
		 * digits. The check box is tagged with the card and checked by its managed flag, and taps
		 * on the right-hand area toggle it.
		 */
		public View buildCardView() {
			Context ctx = context;
			String zero = "";
			int flag = Integer.parseInt("");
			int step4 = 5;
			String zero1 = "";
			int serviceKey;
			String zero2;
			int step;
			if (flag != 0) {
				zero2 = "";
				serviceKey = 1;
				step = 11;
			} else {
				serviceKey = 5;
				step = 4;
				zero2 = "";
			}
			View fallbackView = null;
			String serviceName;
			if (step != 0) {
				serviceName = IntKeyXorDecoder.decryptStringWithKey(serviceKey, "");
				zero2 = "";
				step = 0;
			} else {
				step += 6;
				serviceName = null;
			}
			LayoutInflater inflater;
			if (Integer.parseInt(zero2) != 0) {
				step += 14;
				inflater = null;
			} else {
				inflater = (LayoutInflater) ctx.getSystemService(serviceName);
				step += 11;
				zero2 = "";
			}
			View inflated;
			if (step != 0) {
				inflated = inflater.inflate(R.layout.row_manage_portfolio, null);
				zero2 = "";
				step = 0;
			} else {
				step += 10;
				inflated = null;
			}
			View row;
			if (Integer.parseInt(zero2) != 0) {
				step += 4;
				row = null;
			} else {
				View flipperView = inflated.findViewById(R.id.vfUserNames);
				step += 6;
				zero2 = "";
				row = inflated;
				inflated = flipperView;
			}
			ViewFlipper flipper;
			int step2;
			if (step != 0) {
				flipper = (ViewFlipper) inflated;
				flipper.setVisibility(View.VISIBLE);
				zero2 = "";
				step2 = 0;
			} else {
				step2 = step + 5;
				flipper = null;
			}
			int flag1 = Integer.parseInt(zero2);
			int step3 = 9;
			Context flipperContext;
			PortfolioRow self;
			if (flag1 != 0) {
				step2 += 12;
				flipperContext = null;
				self = null;
			} else {
				flipperContext = context;
				step2 += 9;
				self = this;
				zero2 = "";
			}
			if (step2 != 0) {
				OnDotAppUtils.setupUserNames(flipperContext, self.card.getcardUserName(), flipper, null, true);
				zero2 = "";
				step2 = 0;
			} else {
				step2 += 6;
			}
			View icon;
			if (Integer.parseInt(zero2) != 0) {
				step2 += 8;
				icon = null;
			} else {
				icon = row.findViewById(R.id.card_icon);
				step2 += 13;
				zero2 = "";
			}
			int step5;
			if (step2 != 0) {
				icon.setVisibility(View.VISIBLE);
				icon = row.findViewById(R.id.imgcard);
				zero2 = "";
				step5 = 0;
			} else {
				step5 = step2 + 4;
			}
			int step6;
			if (Integer.parseInt(zero2) != 0) {
				step6 = step5 + 4;
			} else {
				((ImageView) icon).setVisibility(View.VISIBLE);
				step6 = step5 + 7;
				zero2 = "";
			}
			View numberView;
			if (step6 != 0) {
				numberView = row.findViewById(R.id.label2);
				zero2 = "";
			} else {
				numberView = null;
			}
			TextView number;
			if (Integer.parseInt(zero2) != 0) {
				number = null;
			} else {
				number = (TextView) numberView;
				number.setVisibility(View.VISIBLE);
			}
			if (getCard().getCrdNo() != null) {
				String crdNo = getCard().getCrdNo();
				// Only the last four digits are shown
				if (crdNo != null && crdNo.length() > 5) {
					crdNo = crdNo.substring(crdNo.length() - 4, crdNo.length());
				}
				OndotCard current = getCard();
				String zero3;
				String cardType;
				StringBuilder builder;
				if (Integer.parseInt("") != 0) {
					zero3 = "";
					step3 = 13;
					cardType = null;
					builder = null;
				} else {
					cardType = current.getcardType();
					builder = new StringBuilder();
					zero3 = "";
				}
				Context appContext;
				if (step3 != 0) {
					appContext = AccountManagement.this.getApplicationContext();
					step3 = 0;
					zero3 = "";
				} else {
					step3 += 15;
					appContext = null;
				}
				String cardName;
				if (Integer.parseInt(zero3) != 0) {
					step3 += 6;
					cardName = null;
				} else {
					cardName = AssetStore.getTitle(appContext, cardType, getCard().getCardGroupId());
					step3 += 6;
					zero3 = "";
				}
				Context prefixContext;
				if (step3 != 0) {
					builder.append(cardName);
					prefixContext = AccountManagement.this;
					zero3 = "";
					step3 = 0;
				} else {
					step3 += 14;
					prefixContext = null;
				}
				if (Integer.parseInt(zero3) == 0) {
					builder.append(prefixContext.getString(R.string.app_card_number_prefix_text));
				}
				String text;
				if (step3 + 4 != 0) {
					text = builder.append(crdNo).toString();
				} else {
					text = null;
				}
				number.setText(text);
				// The description drops the last four characters of the shown text, passes the
				// rest through AssetStore.getTitle with the group id, and appends the digits
				// joined by CommaJoiner.
				number.setContentDescription(AssetStore.getTitle(AccountManagement.this.getApplicationContext(),
						text.substring(0, text.length() - 4), getCard().getCardGroupId())
						+ CommaJoiner.joinWithCommas(crdNo));
			}
			View checkView = row.findViewById(R.id.checkbox);
			OndotBrandedCheckBox box;
			if (Integer.parseInt("") != 0) {
				box = null;
			} else {
				box = (OndotBrandedCheckBox) checkView;
				box.setTag(getCard());
			}
			// The box is checked before its listener is attached, so building the row does not
			// change the card's managed flag.
			box.setChecked(getCard().getManaged());
			if (Integer.parseInt("") != 0) {
				zero1 = "";
				step4 = 7;
			} else {
				updateCheckDescription(row);
			}
			if (step4 != 0) {
				View rowView = row;
				box.setOnCheckedChangeListener((button, isChecked) -> onCheckedChangedCard(rowView, button, isChecked));
			} else {
				zero = zero1;
			}
			(Integer.parseInt(zero) == 0 ? row.findViewById(R.id.layout_right) : fallbackView)
					.setOnClickListener(v -> toggleBox(box, v));
			return row;
		}

		/**
		 * isCard and showDivider go to RowItem. Rows are created only from inside this activity.
		 */
		private PortfolioRow(Context context, boolean isCard, boolean showDivider) {
			super(context, isCard, showDivider);
		}

		public void setAccount(OndotAccount actItem) {
			this.account = actItem;
			visible = false;
		}

		/**
		 * Registration starts at most once per activity instance, because nothing in this class
		 * sets registrationStarted back to false.
		 */
		private void startAddAccount(View view) {
			AccountManagement management = AccountManagement.this;
			if (!management.registrationStarted) {
				management.registrationStarted = true;
				management.startRegistration();
			}
		}

		/**
		 * Builds the account row description from the type label, the masked-number accessibility
		 * text, the last four characters of the number label joined by CommaJoiner, a decoded
		 * separator and a decoded checked or unchecked word. The number label must hold at least
		 * four characters for the substring.
		 */
		public void updateDescription(View view) {
			View child = view.findViewById(R.id.checkbox);
			CompoundButton button;
			if (Integer.parseInt("") != 0) {
				button = null;
			} else {
				button = (OndotBrandedCheckBox) child;
				child = view.findViewById(R.id.label2);
			}
			TextView number = (TextView) child;
			TextView label = (TextView) view.findViewById(R.id.label);
			String state = button.isChecked() ? IntKeyXorDecoder.decryptStringWithKey(15, "")
					: IntKeyXorDecoder.decryptStringWithKey(5, "");
			view.setContentDescription(label.getText().toString() + " "
					+ AccountManagement.this.getString(R.string.account_number_masked_accessibility) + " "
					+ CommaJoiner.joinWithCommas(number.getText().toString()
					.substring(number.length() - 4, number.length())) + IntKeyXorDecoder.decryptStringWithKey(4, "")
					+ state + "");
		}

		/**
		 * Asks for the opposite of the box's current state; setManagedFromButton decides whether
		 * the change is allowed.
		 */
		private void toggleBox(OndotBrandedCheckBox box, View view) {
			setManagedFromButton(box, !box.isChecked());
		}

		/**
		 * The account counterpart of onCheckedChangedCard: the model is updated first, then the
		 * description is rebuilt.
		 */
		private void updateCheckDescription1(View row, CompoundButton box, boolean isChecked) {
			AccountManagement management = AccountManagement.this;
			if (Integer.parseInt("") == 0) {
				management.setManagedFromButton(box, isChecked);
			}
			updateDescription(row);
		}

		/**
		 * Builds the card row description from the card user name, the content description
		 * buildCardView put on the number label and a decoded checked or unchecked word. The box
		 * gets the same text with a different decoded separator.
		 */
		public void updateCheckDescription(View view) {
			View child = view.findViewById(R.id.checkbox);
			OndotBrandedCheckBox box;
			if (Integer.parseInt("") != 0) {
				box = null;
			} else {
				box = (OndotBrandedCheckBox) child;
				child = view.findViewById(R.id.label2);
			}
			View number = (TextView) child;
			String state;
			if (box.isChecked()) {
				state = XorStringDecoder.decryptString("", -38);
			} else {
				state = XorStringDecoder.decryptString("", 137);
			}
			view.setContentDescription(card.getcardUserName() + " " + number.getContentDescription()
					+ XorStringDecoder.decryptString("", 3) + state + "");
			box.setContentDescription(card.getcardUserName() + " " + number.getContentDescription()
					+ XorStringDecoder.decryptString("", 1023) + state);
		}

		/**
		 * Inflates the add-card row. Only the add-card icon is clickable, and a click starts
		 * registration through startAddAccount. The icon also gets its accessibility label.
		 */
		@Override
		public View getView() {
			Context ctx = context;
			String zero = "";
			int flag = Integer.parseInt("");
			String zero1 = "";
			int serviceKey;
			String zero2;
			int step;
			if (flag != 0) {
				serviceKey = 1;
				zero2 = "";
				step = 6;
			} else {
				serviceKey = 663;
				step = 5;
				zero2 = "";
			}
			View fallbackView = null;
			String serviceName;
			if (step != 0) {
				serviceName = IntKeyXorDecoder.decryptStringWithKey(serviceKey, "");
				zero2 = "";
				step = 0;
			} else {
				step += 15;
				serviceName = null;
			}
			LayoutInflater inflater;
			if (Integer.parseInt(zero2) != 0) {
				step += 12;
				inflater = null;
			} else {
				inflater = (LayoutInflater) ctx.getSystemService(serviceName);
				step += 14;
				zero2 = "";
			}
			View inflated;
			if (step != 0) {
				inflated = inflater.inflate(R.layout.row_add_card, null);
				zero2 = "";
				step = 0;
			} else {
				step += 15;
				inflated = null;
			}
			View row;
			if (Integer.parseInt(zero2) != 0) {
				step += 6;
				zero1 = zero2;
				row = null;
			} else {
				View addIcon = inflated.findViewById(R.id.add_card_icon);
				step += 7;
				row = inflated;
				inflated = addIcon;
			}
			if (step != 0) {
				inflated.setOnClickListener(v -> startAddAccount(v));
			} else {
				zero = zero1;
			}
			(Integer.parseInt(zero) == 0 ? row.findViewById(R.id.add_card_icon) : fallbackView)
					.setContentDescription(AccountManagement.this.getText(R.string.addcard_button_accessibility));
			return row;
		}
	}

	/**
	 * Section title row. The constructor marks it enabled.
	 */
	public class HeaderRow extends RowItem {
		public HeaderRow(String title, Context context) {
			super(title, context);
			enabled = true;
		}

		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
		}

		/**
		 * Inflates the list-header layout and returns its title TextView instead of the inflated
		 * root, with the title text set.
		 */
		@Override
		public View getView() {
			Context ctx = context;
			String zero = "";
			int flag = Integer.parseInt("");
			String zero1 = "";
			View header = null;
			String zero2;
			int dividend;
			int divisor;
			int step;
			String key;
			if (flag != 0) {
				zero2 = "";
				dividend = 256;
				divisor = 256;
				step = 4;
				key = null;
			} else {
				key = "";
				dividend = 964;
				divisor = 175;
				zero2 = "";
				step = 12;
			}
			int step2;
			if (step != 0) {
				key = XorStringDecoder.decryptString(key, dividend / divisor);
				step2 = 0;
				zero2 = "";
			} else {
				step2 = 12 + step;
			}
			LayoutInflater inflater;
			if (Integer.parseInt(zero2) != 0) {
				step2 += 7;
				inflater = null;
				zero1 = zero2;
			} else {
				inflater = (LayoutInflater) ctx.getSystemService(key);
				step2 += 4;
			}
			if (step2 != 0) {
				header = inflater.inflate(R.layout.textview_list_header, null);
			} else {
				zero = zero1;
			}
			TextView title = (TextView) (Integer.parseInt(zero) == 0 ? header.findViewById(R.id.title) : header);
			title.setText(getTitle());
			return title;
		}
	}
}
