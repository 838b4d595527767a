package com.beltera.mcs.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.sdk.internal.McsSdk;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.TextStringBuilder;

public class DeviceSettingActivity extends BaseActivity implements View.OnClickListener
{
	private ToggleButton primaryToggle;
	FrameLayout accessibilityLayout;
	View settingsView;
	String deviceName;
	String statusText;
	private boolean userTouched;
	private boolean settingPrimary;

	@Override
	public void initViews()
	{
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(StringDecoder.decode("zvavooCtpyl`vfv", 150));
		settingsView = layoutInflater.inflate(R.layout.layout_device_setings, null);
		setContentLayout(settingsView);
		setupTitleBar(true, true, true, getString(R.string.app_setting_primaryDevice_text));
		//Create compound button
		primaryToggle = (ToggleButton)findViewById(R.id.primarydevice);
		primaryToggle.setOnTouchListener((_view, _event) -> onPrimaryTouch(_view, _event));
		primaryToggle.setOnCheckedChangeListener((_buttonView, _isChecked) -> onPrimaryCheckedChanged(_buttonView, _isChecked));
		accessibilityLayout = (FrameLayout)findViewById(R.id.accessibility_primarydevice);
		moreButton.setImageResource(R.drawable.sub_menu);
		moreButton.setOnClickListener(v1 -> onMoreClicked(v1));
		View v2 = findViewById(R.id.titlebar_icon_left);
		((ImageView)v2).setAccessibilityTraversalAfter(R.id.titlebar_text);
		moreButton.setContentDescription(this.getText(R.string.more_button_accessibility));

	}

	/**
	 * Only reacts to changes the user started, not to changes made in code.
	 */
	private void onPrimaryCheckedChanged(CompoundButton compoundButton, boolean b)
	{
		if (settingPrimary)
		{
			return;
		}
		boolean isPrimaryDevice = b;
		showPrimaryConfirm(primaryToggle, true, isPrimaryDevice);
		userTouched = false;
		updateStatusDescription(settingsView, isPrimaryDevice);
	}

	private boolean onPrimaryTouch(View v, MotionEvent event)
	{
		userTouched = true;
		return false;
	}



	/**
	 * Asks the user to confirm the primary device change; a refusal restores the toggle.
	 */
	public void showPrimaryConfirm(final ToggleButton toggle, boolean isPositive, boolean turnOn)
	{
		String _primaryPrompt = "";
		if (isPositive && turnOn)
		{
			_primaryPrompt = getString(R.string.app_setting_primaryDeviceTurningOn_text);
		}
		if (isPositive && !turnOn)
		{
			_primaryPrompt = getString(R.string.app_setting_primaryDeviceTurningOff_text);
		}
		DialogCallback dialogCallback = new DialogCallback()
		{
			@Override
			public void onPositive()
			{
				sendPrimaryUpdate();
				
			}

			@Override
			public void onNegative()
			{
				settingPrimary = true;
				toggle.setChecked(turnOn ? false : true);
				settingPrimary = false;
				updateStatusDescription(settingsView, primaryToggle.isChecked());
				Context arg1 = DeviceSettingActivity.this;
		SharedPreferences prefs = arg1.getSharedPreferences(
			StringDecoder.decode("syyuyujiy{At%$2\u001c++*(/&??", 52),
			Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString( new StringBuilder().append(StringDecoder.decode("fkvOa`zytdnG}\u007fmu~{@rdqfp", 63 * 51))
			.append(prefs.getString( StringDecoder.decode("\"+<(28", 1015), "")).toString(), StringDecoder.decode("ls", -31)).commit();
	}
		};
		showDialog(dialogCallback, getString(R.string.app_appName_value), _primaryPrompt, getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text),null);
	}
	private boolean isCurrentDevice(String demoDeviceName)
	{
		String currentDevice = OnDotApiUtils.getDeviceId(this);
		return demoDeviceName.equals(currentDevice);
	}

	private void updatePrimaryState(String deviceName2)
	{
		settingPrimary = true;
		primaryToggle.setChecked(isCurrentDevice(deviceName2));
		settingPrimary = false;
		updateStatusDescription(settingsView, primaryToggle.isChecked());
	}

	/**
	 * Sends the primary device setting to the server.
	 */
	private void sendPrimaryUpdate()
	{
		int tempSetting[] = new int[1];
		//OR temp setting to get status
		tempSetting[0] = 8;
		int oldTempMask = OnDotApiUtils.buildMask(tempSetting);
		Map<String, Object> commandObject = new HashMap<>();
		Map<String, Object> ardObject = new HashMap<>();
		Map<String, Object> valueObj = null;
		if (primaryToggle.isChecked())
		{
			String device2Set = OnDotApiUtils.getDeviceId(this);
			HashMap<String, Object> primaryDeviceObj = new HashMap<>();
			primaryDeviceObj.put(StringDecoder.decode("kug{pq@x~il\u007fRx", 1071), device2Set);
			primaryDeviceObj.put(StringDecoder.decode("gwx]e`ic", 6), McsSdk.getInstance().getSession().getAppToken());
			Context arg8 = this;
			SharedPreferences editor11 = arg8.getSharedPreferences(
			StringDecoder.decode("2:8:86+.88\0kdgs[jhkgne~x", -11),
			Context.MODE_PRIVATE);
			SharedPreferences preferences269 = editor11;
			SharedPreferences.Editor pref2Par14 = preferences269.edit();

			pref2Par14.putString( new StringBuilder().append(StringDecoder.decode("fkvOa`zytdnG}\u007fmu~{@2$1&0", 25 * 53))
			.append(preferences269.getString( StringDecoder.decode("stm{co", 6), "")).toString(), "3").commit();
			
			valueObj = primaryDeviceObj;
		}
		ardObject.put(StringDecoder.decode("vuadkyuIkyyrw", 6), valueObj);
		commandObject.put(StringDecoder.decode("41&6\u00106#)=/\t%9#. ", 2401), oldTempMask);
		commandObject.put(StringDecoder.decode("pubz", 5), ardObject);
		if (requestController == null)
		{
			requestController = new ActivityApiController(this, this);

		}
		requestController.sendRequest(StringDecoder.decode("}jddavf|xqw", 72 + 102), commandObject);
	}

	private void onMoreClicked(View v)
	{
		showMoreMenu(moreButton);
	}

	/**
	 * Show more menu
	 * 
	 * @param anchorView
	 */
	private void showMoreMenu(View anchorView)
	{
		ArrayList<Tip> tips = new ArrayList<Tip>();
		PopupMenu popup = new PopupMenu(DeviceSettingActivity.this, anchorView, Gravity.END);
		Menu menu = popup.getMenu();
		//Tips item
		menu.add(Menu.FIRST, R.id.menu_learn_more, Menu.NONE, getString(R.string.menu_tell_me_more));
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			Tip tip;
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				tip = new Tip("", getString(R.string.tips_settings_primary_device));
				tips.add(tip);
				showTips(tips);
				return false;
			}
			});
			popup.show();

	}
	private String getMapString(Map<String, Object> map)
	{
		return getResultMessage(map, (String) null);

	}
	/**
	 *  Request Device Status
	 */
	@Override
	public void requestDeviceStatus()
	{
		if (requestController == null)
		{
			requestController = new ActivityApiController(this, this);

		}
		Map<String, Object> commandObject = new HashMap<>();
		// command object.
		/*
		 * Status request Mask needs to be created.
		 */
		int tempRequest[] = new int[3];
		tempRequest[0] = 0;
		tempRequest[1] = 1;
		tempRequest[2] = 5;
		int tempRequestMask = OnDotApiUtils.buildMask(tempRequest);
		commandObject.put(StringDecoder.decode("stm{NnxlgccS{gytf", 6), tempRequestMask);
		requestController.sendRequest(StringDecoder.decode("41!#$=+35:2", 72 + 11), commandObject);
	}
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int loaderIds[] = new int[1];
		loaderIds[0] = 0;
		initLoaders(loaderIds);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		settingPrimary = true;
		super.onRestoreInstanceState(savedInstanceState);
		settingPrimary = false;
	}

	static final String[] cursorProjection = { StringDecoder.decode("&#5+:(2>8,\0rddfv`hdmVco", 117), StringDecoder.decode("ppthdjgdrnggUdb", 30), StringDecoder.decode("13!1:?\u0004)37.ud]j`", -11), StringDecoder.decode("dvwW{omi\u007fkastMzp", 5) };

	@Override
	public void onCursorLoaded(Loader<Cursor> loader, Cursor data)
	{
		super.onCursorLoaded(loader, data);
		if (data != null && loader.getId() == 0)
		{
			while (data.moveToNext())
			{
				String cursorDeviceName = data.getString(data.getColumnIndex(StringDecoder.decode("|esapf|trjFh~zxlznbg\\ma", 143)));
				cursorDeviceName = data.getString(data.getColumnIndex(StringDecoder.decode("``pnklU~bd\u007fzuN{w", 4)));
				deviceName = cursorDeviceName;
				if (cursorDeviceName == null)
				{
					deviceName = "";
				}
				else
				{
					deviceName = CryptoUtils.resolveValue(null, cursorDeviceName, getApplicationContext());
				}
				updatePrimaryState(deviceName);
			}
			
		}
	}

	@Override
	public void onData(Map<String, Object> _arg0)
	{
		if (_arg0 == null)
		{
			return;
		}
		Map<String, Object> mDevice = getResponseData(_arg0);
		if (handleErrorStatus(getResponseStatus(_arg0)))
		{
			return;
		}
		if (StringLookup.decode(9, "NO_SX]JBN[]RZ").equalsIgnoreCase(getResponseStatus(_arg0)))
		{
			return;
		}
		if (mDevice == null)
		{
			return;
		}
		int iMapId = 0;
		String mapData = null;
		iMapId = getResultCode(mDevice);
		mapData = getMapString(mDevice);
		handleResult(iMapId, mapData);
	}

	@Override
	public void onPostResume()
	{
		super.onPostResume();
		super.startAutoRefresh(1000L);
	}

	
	/**
	 * Updates the accessibility descriptions for the primary device state.
	 */
	public void updateStatusDescription(final View _body, boolean isPrimary)
	{
		if (isPrimary)
		{
			statusText = getString(R.string.app_primary_device_status_enabled);
		}
		else
		{
			statusText = getString(R.string.app_primary_device_status_disabled);
		}
		
		
		accessibilityLayout.setContentDescription(new StringBuilder().append(statusText).append(" ").append(getString(R.string.accessibility_double_tap_to_toggle)).toString());
		
		TextView title = (TextView) _body.findViewById(R.id.title);
		TextView desc = (TextView) _body.findViewById(R.id.donot_disturb_desc);
		((LinearLayout) _body.findViewById(R.id.layout_device_setting)).setContentDescription(new TextStringBuilder().append(title.getText()).append(StringLookup.decode(175, "!0")).append(desc.getText()).append(StringLookup.decode(5, "+&")).append(statusText));
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{
		
		if (view.getId() == R.id.action_button)
		{
						
			sendPrimaryUpdate();
		}
		else if (view.getId() == R.id.tipsrow)
		{
			
			
			ArrayList<Tip> tips = new ArrayList<Tip>();
			Tip tip3 = new Tip("", getString(R.string.tips_settings_primary_device));
			tips.add(tip3);
			showTips(tips);
			
		}

	}
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		if (id==0)
		{
			return new CursorLoader(this, SubscriberProvider.CONTENT_URI, cursorProjection, null, null,null);
		}
		return null;

	}
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data)
	{
		onCursorLoaded(loader, data);		
		
	}
	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		

	}
}
