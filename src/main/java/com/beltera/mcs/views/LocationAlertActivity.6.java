package com.beltera.mcs.views;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.database.SubscriberRegionsProvider;
import com.beltera.mcs.interfaces.BooleanResultListener;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.travelplan.CardRecord;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationAlertActivity
		extends BaseActivity
		implements View.OnClickListener,
		BooleanResultListener
{

	private LinearLayout addLayout;
	private ViewFlipper contentFlipper;
	private boolean hasLoggedAction = false;

	private LinearLayout contentLayout2;
	ArrayList<CardRecord> planViews = new ArrayList<CardRecord>();

	protected ImageView arrowIcon;
	private LinearLayout alertTypeInternationalLayout;
	private boolean canReadAlerts = false;
	private boolean canWriteAlerts = false;
	private boolean canManageAlerts = false;
	private ArrayList<String> countryNames;
	private String subscriberId = XorStringDecoder.decryptString("", -87);
	List<Object> entries;
	private int alertType = -1;
	private boolean isBlocked = false;

	public void handleAction(View sender, int actionID, boolean value,
			boolean showAlerts, boolean ignoreMapChecks)
	{
		if (showAlerts
				&& ((actionID == 0 && !canReadAlerts) ||
				(actionID == 2 && !canWriteAlerts) ||
				(actionID == 1 && !canManageAlerts)))
		{
			showMessage(getString(R.string.app_location_noWriteCapability_text), false);
			return;
		}
		if (value)
		{
			if (alertType == 6 && showAlerts)
			{
				if (actionID == 0)
				{
					hasLoggedAction = true;
					logger.logInfo(IntKeyXorDecoder.decrypt(5, ""),
							IntKeyXorDecoder.decrypt(93, ""));
					if (AppStateUtils.isLocationEnabled(this) || ignoreMapChecks)
					{
						if (this.hasCredentialsChanged())
						{
							showAlertDialog(actionID, getString(R.string.app_location_myLocationSetByAnotherUser_text), false);
						}
						else
						{
							if (!planViews.isEmpty())
							{
								showAlertDialog(actionID, getString(R.string.app_location_sharedCardImpact_text), false);
							}
							else
							{
								showAlertDialog(actionID, getString(R.string.app_location_tranactionInVicinity_text), false);
							}
						}
						return;
					}
					else
					{
						configureRegion(this, actionID, false, false);
						return;
					}
				}
				else
				{
					if (actionID != 3 && !planViews.isEmpty())
					{
						showConfirmDialog(
								actionID,
								getString(R.string.app_location_sharedCardImpact_text),
								false,
								false,
								"",
								false);
						return;
					}
					else if (actionID == 1)
					{
						if (isNotificationsEnabled())
						{
							showDialog(
									(SimpleListenerAdapter) null,
									getString(R.string.app_appName_value),
									getString(R.string.app_location_decoupled_travel_plan_popup_text),
									getString(R.string.app_global_ok_text),
									null,
									null);
						}
					}
				}
			}
			else if (alertType == 5 && showAlerts
					&& actionID == 0)
			{
				if (AppStateUtils.isLocationEnabled(this) || ignoreMapChecks)
				{
					showAlertDialog(actionID,
							getString(R.string.app_location_tranactionInVicinity_text), false);
				}
				else
				{
					configureRegion(this, actionID, false, false);
				}
				return;
			}
		}
		else
		{
			if (alertType == 6 && showAlerts)
			{
				if (!planViews.isEmpty() && actionID != 0)
				{
					showConfirmDialog(
							actionID,
							getString(R.string.app_location_sharedCardImpact_text),
							false,
							false,
							"",
							true);
					return;
				}
			}
		}
		if (isBlocked)
		{
			return;
		}

		if (sender != null)
		{
			sender.setEnabled(false);
		}
		isBlocked = true;
		sendLocationRequest(actionID, value);
	}

	/**
	 * Sends a location alert request.
	 *
	 * @param actionID
	 *            Action to perform.
	 * @param value
	 *            Indicates whether to turn on or off.
	 */
	public void sendLocationRequest(int actionID, boolean value)
	{
		initController2();
		Map<String, Object> parameters = new HashMap<String, Object>();

		parameters.put(IntKeyXorDecoder.decrypt(6, ""), new BigInteger(subscriberId));
		RequestParamUtils.putIntArray(new int[]
		{ alertType }, parameters, IntKeyXorDecoder.decrypt(28, ""));

		Map<String, Object> deliveryTypes = new HashMap<String, Object>();

		if (actionID == 0)
		{
			if (alertType == 5)
			{
				deliveryTypes.put(IntKeyXorDecoder.decrypt(148, ""),
						OnDotApiUtils.sumPowersOfTwo(new int[]{2}));
				if (value)
				{
					deliveryTypes.put(IntKeyXorDecoder.decrypt(5, ""),
							OnDotApiUtils.sumPowersOfTwo(new int[]{2}));
				}
				else
				{
					deliveryTypes.put(IntKeyXorDecoder.decrypt(53, ""),
							0);
				}
			}
			else if (apiVersion.equalsIgnoreCase(IntKeyXorDecoder.decrypt(191, "")))
			{
				deliveryTypes.put(IntKeyXorDecoder.decrypt(105, ""),
						OnDotApiUtils.sumPowersOfTwo(new int[]{2}));

				if (value)
				{
					deliveryTypes.put(IntKeyXorDecoder.decrypt(6, ""),
							OnDotApiUtils.sumPowersOfTwo(new int[]{2}));
				}
				else
				{
					deliveryTypes.put(IntKeyXorDecoder.decrypt(319, ""), 0);
				}
			}
			else
			{
				deliveryTypes.put(IntKeyXorDecoder.decrypt(1425, ""),
						OnDotApiUtils.sumPowersOfTwo(new int[]{2}));
				deliveryTypes.put(IntKeyXorDecoder.decrypt(239, ""),
						value);

			}
		}
		else if (actionID == 2)
		{
			Map<String, Object> testMap = putRequestFlags(deliveryTypes, value, 5);

			deliveryTypes = testMap;

		}
		else if (actionID == 1)
		{
			Map<String, Object> testMap = putRequestFlags(deliveryTypes, value, 7);

			deliveryTypes = testMap;

		}
		else
		{
			return;
		}

		if (alertType == 5)
		{
			parameters.put(IntKeyXorDecoder.decrypt(40, ""), deliveryTypes);
		}
		else
		{
			parameters.put(IntKeyXorDecoder.decrypt(50, ""), deliveryTypes);
		}

		controller.sendRequest(IntKeyXorDecoder.decrypt(5, ""), parameters);
	}

	private Map<String, Object> putRequestFlags(Map<String, Object> deliveryTypes,
			boolean value, int notificationType)
	{
		if (alertType == 5)
		{
			deliveryTypes.put(XorStringDecoder.decryptString("", 3),
					OnDotApiUtils.sumPowersOfTwo(new int[]{notificationType}));
			if (value)
			{
				deliveryTypes.put(XorStringDecoder.decryptString("", 107),
						OnDotApiUtils.sumPowersOfTwo(new int[]{notificationType}));
			}
			else
			{
				deliveryTypes.put(XorStringDecoder.decryptString("", 83),
						0);
			}
		}
		else
		{
			deliveryTypes.put(XorStringDecoder.decryptString("", 80),
					OnDotApiUtils.sumPowersOfTwo(new int[]{notificationType}));
			if (value)
			{
				deliveryTypes.put(XorStringDecoder.decryptString("", 1595),
						OnDotApiUtils.sumPowersOfTwo(new int[]{notificationType}));
			}
			else
			{
				deliveryTypes.put(XorStringDecoder.decryptString("", 4), 0);

			}
		}
		return deliveryTypes;
	}

	public void showAlertDialog(int actionID, String message, boolean ignoreMapChecks)
	{
		try
		{
			showDialog(new PrimaryDeviceCallback(
					this, actionID, ignoreMapChecks),
					getString(R.string.app_appName_value),
					message,
					getString(R.string.app_global_ok_text),
					null,
					getString(R.string.app_global_cancel_text));
		}
		catch (IOException ioe)
		{

		}
	}

	public void showGpsDisabledDialog(Activity context, final int actionID,
			final boolean defaultState, final boolean showLater)
	{
		Resources resources = getResources();
		showDialog(
				new SimpleListenerAdapter()
				{

					@Override
					public void onPause()
					{
						try
						{
							LocationAlertActivity.this.requestLocationSettings(context);
						}
						catch (IOException ioe)
						{

						}
					}

					@Override
					public void onStart()
					{
						if (!showLater)
						{
							LocationAlertActivity.this.handleAction(null, 0, true, true, true);
						}
					}
				},
				getString(R.string.app_global_gpsDisableTitle_text),
				resources.getString(R.string.app_global_gpsDisabledDesc_text),
				getString(R.string.app_global_later_text),
				getString(R.string.app_global_gotoSettingButton_text),
				null);

	}

	public void showConfirmDialog(int actionID, String title, boolean promptRemoveTravelPlan,
			boolean offerRemoveTravelPlan, String extraText, boolean ignoreMapChecks)
	{
		try
		{
			VicinityAlertCallback callback = new VicinityAlertCallback(this, promptRemoveTravelPlan,
					extraText, ignoreMapChecks, actionID, offerRemoveTravelPlan);

			if (promptRemoveTravelPlan)
			{
				OnDotDialogUtils.showChoiceDialog(
						this,
						callback,
						getString(R.string.app_appName_value),
						title,
						getString(R.string.app_global_yes_text),
						null,
						getString(R.string.app_global_no_text));
			}
			else
			{
				OnDotDialogUtils.showChoiceDialog(
						this,
						callback,
						getString(R.string.app_appName_value),
						title,
						null,
						getString(R.string.app_global_ok_text),
						getString(R.string.app_global_cancel_text));
			}
		}
		catch (IOException ioe)
		{

		}
	}

	/**
	 * Deletes the stored region or country rows selected by the given id.
	 */
	public void deleteProviderRows(boolean subregionsAlert, int cardType)
	{
		if (subregionsAlert)
		{
			StringBuilder sb = new StringBuilder();
			sb.append(XorStringDecoder.decryptString("", 63));
			sb.append(cardType);

			getContentResolver().delete(SubscriberRegionsProvider.CONTENT_URI, sb.toString(), null);
		}
		else
		{
			StringBuilder sb = new StringBuilder();
			sb.append(XorStringDecoder.decryptString("", -40));
			sb.append(cardType);

			getContentResolver().delete(SubscriberCountryProvider.CONTENT_URI, sb.toString(), null);
		}

	}
	public boolean isInList(int deliveryModes, int v2, String value)
	{
		// Verify null or empty data
		if (entries != null && !entries.isEmpty())
		{
			// Look up the entry whose key matches the given value
			int reference = -1;
			for (Object item2 : entries)
			{
				Map<?, ?> item = (Map<?, ?>) item2;
				if (item.get(XorStringDecoder.decryptString("", 83)).toString().equalsIgnoreCase(value))
				{
					reference = Integer.parseInt(item.get(XorStringDecoder.decryptString("", 6)).toString());
					break;
				}
			}

			if (reference != -1)
			{
				if (OnDotApiUtils.isBitSet(deliveryModes, reference)
						&& OnDotApiUtils.isBitSet(v2, reference))
				{
					return true;
				}
			}
		}
		return false;
	}

	private void setCardNumberText(String currentCity, String currentCountryName,
			String currentCountryCode, String countryNameAlias)
	{
		if (currentCountryName != null)
		{
			currentCountryName = currentCountryName.replace(" ", "");
			if (currentCountryName.length() > 5)
			{
				currentCountryName = currentCountryName.substring(
						currentCountryName.length() - 4, currentCountryName.length());
			}

			TextView textControl = findViewById(R.id.txtCardNumber);
			StringBuilder sb = new StringBuilder();
			sb.append(AssetStore.getTitle(getApplicationContext(), countryNameAlias, currentCity));
			sb.append(getString(R.string.app_card_number_prefix_text));
			sb.append(currentCountryName);
			textControl.setText(sb.toString());
			textControl = findViewById(R.id.txtCardNumber);
			sb = new StringBuilder();
			sb.append(AssetStore.getTitle(getApplicationContext(), countryNameAlias, currentCity));
			sb.append(getString(R.string.app_global_placeholderEndingIn_text));
			sb.append(CommaJoiner.joinWithCommas(currentCountryName));
			textControl.setContentDescription(sb.toString());
		}

		OnDotAppUtils.setUserNames(this, currentCountryCode,
				(ViewFlipper) findViewById(R.id.vfUserNames), null,
				true);
	}

}
