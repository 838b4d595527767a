/*
 * Shows and edits two email preferences, a weekly and a monthly one, each as a toggle inside a
 * clickable row. On create, loader 0 queries SubscriberProvider, and onCursorReady copies the
 * stored flags into the toggles through updateToggleState. setupViews sends a read request through
 * the shared controller, and onData passes any usable response to handleCloseResult. Tapping a row
 * flips only its toggle on screen. A click on the action button sends both toggle states back with
 * saveSettings.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.SimpleRequestController2;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.HashMap;
import java.util.Map;

import util.StringUtils;

public class EmailNotificationSettings extends BaseActivity implements
        View.OnClickListener {

    private ToggleButton weeklyToggle;
    private ToggleButton monthlyToggle;

    private LinearLayout weeklyLayout;
    private LinearLayout monthlyLayout;

    private TextView weeklyTitle;
    private TextView monthlyTitle;

    /**
     * These two flags hold the values last read from the cursor and start as false; row taps
     * change the toggles but never these fields.
     */
    private boolean weeklyEnabled;
    private boolean monthlyEnabled;

    /**
     * If building the array throws, PROJECTION stays null. A null projection makes the
     * CursorLoader query return every column.
     */
    static final String[] PROJECTION;

    static
    {
        String[] projection = null;
        try
        {
            projection = new String[] {
                    XorStringDecoder.decryptString("", 33),
                    XorStringDecoder.decryptString("", 15),
                    XorStringDecoder.decryptString("", 112),
            };
        }
        catch (EmailNotificationSettings$ParseException e)
        {
        }
        PROJECTION = projection;
    }

    /**
     * Sends the current toggle states, not weeklyEnabled or monthlyEnabled, so unsaved row taps
     * are included.
     */
    private void saveSettings() {

        int[] segmentArray = new int[1];
        Map<String, Object> innerData = null;
        Map<String, Object> outerData = null;
        Map<String, Object> params = null;

        segmentArray[0] = 12;
        int segments = OnDotApiUtils.sumPowersOfTwo(segmentArray);

        params = new HashMap<String, Object>();
        outerData = new HashMap<String, Object>();
        innerData = new HashMap<String, Object>();

        innerData.put(IntKeyXorDecoder.decryptStringWithKey(-47, ""), weeklyToggle.isChecked());
        innerData.put(IntKeyXorDecoder.decryptStringWithKey(114, ""), monthlyToggle.isChecked());

        // The request nests three levels: params holds the segment value and outerData, outerData
        // holds innerData under one key, and innerData holds the two booleans.
        outerData.put(IntKeyXorDecoder.decryptStringWithKey(1363, ""), innerData);

        params.put(IntKeyXorDecoder.decryptStringWithKey(177, ""), segments);
        params.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), outerData);

        // The controller is created lazily here and in setupViews, so whichever runs first builds
        // the one instance both use.
        if (controller == null) {
            controller = new SimpleRequestController2(this, this);
        }
        controller.sendRequest(IntKeyXorDecoder.decryptStringWithKey(189, ""), params);
    }

    /**
     * Sets the toggles and also gives each title a content description that states whether its
     * email is on or off, so a screen reader announces the state from the title.
     */
    private void updateToggleState(boolean weeklyEnabled, boolean monthlyEnabled) {
        weeklyToggle.setChecked(weeklyEnabled);
        
        String weeklyStatus = weeklyEnabled
                ? getString(R.string.app_weekly_email_status_enabled_content_description)
                : getString(R.string.app_weekly_email_status_disabled_content_description);
        String monthlyStatus = monthlyEnabled
                ? getString(R.string.app_monthly_email_status_enabled_content_description)
                : getString(R.string.app_monthly_email_status_disabled_content_description);
        
        weeklyTitle.setContentDescription(weeklyStatus);
        monthlyTitle.setContentDescription(monthlyStatus);
        monthlyToggle.setChecked(monthlyEnabled);
    }

    @Override
    public void setupViews() {
        if (controller == null) {
            controller = new SimpleRequestController2(this, this);
        }

        // The segment value for this read request is built from three entries, whereas
        // saveSettings uses one entry, so the two requests send different values.
        int[] segmentArray = new int[3];
        segmentArray[0] = 0;
        segmentArray[1] = 1;
        segmentArray[2] = 5;
        int segments = OnDotApiUtils.sumPowersOfTwo(segmentArray);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put(IntKeyXorDecoder.decryptStringWithKey(117, ""), segments);

        controller.sendRequest(IntKeyXorDecoder.decryptStringWithKey(-28, ""), params);
    }

    /**
     * Builds the screen and wires its listeners. The toggle and row fields are assigned here, so
     * updateToggleState and onClick depend on this having run first.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void initialize() {
        // Inflate our UI from its XML layout description.
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(66, ""));
        View fullScreenView =
                inflater.inflate(R.layout.layout_email_notification_settings, null);
        setContentLayout(fullScreenView);

        setupTitleBar(true, true, false,
                getString(R.string.menu_email_notifications));
        // The title takes focus and sends a focus event so that accessibility services start
        // reading at the screen title.
        titleText.setFocusable(true);
        titleText.requestFocus();
        titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        
        // Ensure the title views are accessible
        titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // Clearing this listener leaves the right title-bar icon with no click action on this
        // screen.
        titleBarRightIcon.setOnClickListener(null);
        // These traversal rules set the order in which accessibility services move through the
        // title-bar views.
        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        titleBarRightIcon.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);

        weeklyToggle = (ToggleButton) findViewById(R.id.toggle_weekly_update);
        weeklyTitle = (TextView) findViewById(R.id.weekly_update_title);
        
        monthlyToggle = (ToggleButton) findViewById(R.id.toggle_monthly_update);
        monthlyTitle = (TextView) findViewById(R.id.monthly_update_title);

        weeklyLayout = (LinearLayout) findViewById(R.id.layout_weekly_update);

        // Both rows use this activity as their listener, and onClick tells them apart by comparing
        // references.
        weeklyLayout.setOnClickListener(this);

        monthlyLayout = (LinearLayout) findViewById(R.id.layout_monthly_update);

        monthlyLayout.setOnClickListener(this);
        
        // Add heading label accessibility code
        {
            TextView headingLabel = (TextView) findViewById(R.id.card_activity_heading_label);
            // Appends the heading string to the label's own text, so it is read out as a heading.
            headingLabel.setContentDescription(headingLabel.getText() + " " + getString(R.string.heading));
        }
        
        fab.setVisibility(View.VISIBLE);
        // The fab shares the same onClick. Only a view whose id is R.id.action_button reaches
        // saveSettings.
        fab.setOnClickListener(this);
    }

    @Override
    public void onCursorReady(Loader<Cursor> loader, Cursor data) {
        super.onCursorReady(loader, data);
        // A null cursor is ignored. Only loader 0, the one started in onCreate, is handled.
        if (data != null) {
            if (loader.getId() == 0) {
                while (data.moveToNext()) {

                    String weekly = android.support.v4.media.a_2.a(161, "", data);

                    // An empty value leaves the previous flag unchanged, so a missing column keeps
                    // false or the value from an earlier row.
                    if (!StringUtils.isEmpty(weekly)) {
                        weeklyEnabled = Boolean.parseBoolean(weekly);
                    }

                    String monthly = android.support.v4.media.a_2.a(34, "", data);

                    if (!StringUtils.isEmpty(monthly)) {
                        monthlyEnabled = Boolean.parseBoolean(monthly);
                    }

                    // This runs for every row, so when there are several rows the toggles end up
                    // showing the last row's values.
                    updateToggleState(weeklyEnabled, monthlyEnabled);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The id check comes first. The row checks compare the view itself with the stored
        // layouts.
        if (v.getId() == R.id.action_button) {
            saveSettings();
        } else if (v == weeklyLayout) {
            // Flips only the tapped row and passes the other toggle's current state through
            // unchanged.
            updateToggleState(!weeklyToggle.isChecked(), monthlyToggle.isChecked());
        } else if (v == monthlyLayout) {
            updateToggleState(weeklyToggle.isChecked(), !monthlyToggle.isChecked());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int[] loaderIds = new int[1];
        // Loader id 0 must match the id tested in onCreateLoader and onCursorReady. Otherwise no
        // query runs and no data is handled.
        loaderIds[0] = 0;

        initLoaders(loaderIds);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            try {
                return new CursorLoader(this,
                        SubscriberProvider.SUBSCRIBER_URI,
                        PROJECTION, null,
                        null, null);
            } catch (EmailNotificationSettings$ParseException e) {
                // Both a failure while building the loader and an unknown id return null.
                return null;
            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        try {
            // Any EmailNotificationSettings$ParseException thrown while handling the cursor is
            // swallowed, leaving the toggles as they were.
            onCursorReady(loader, data);
        } catch (EmailNotificationSettings$ParseException e) {
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onData(Map<String, Object> responseData) {
        // There are three early exits: a null response, a response that isDevDeployment accepts,
        // and a response with no nested results map. Only a response that passes all three reaches
        // handleCloseResult.
        if (responseData == null) {
            return;
        }

        Map<String, Object> results = getNestedMap2(responseData);
        String message = null;
        if (isDevDeployment(getStringValue2(responseData))) {
            return;
        }
        if (results == null) {
            return;
        }
        int closeType = getIntValue(results);
        // Passes a null default to resolveValue. The message it returns goes to handleCloseResult
        // together with the close type.
        message = resolveValue(results, (String) null);
        handleCloseResult(closeType, message);
    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // Schedules focus with a delay of 1000L after resuming. Any
            // EmailNotificationSettings$ParseException from this step or from the superclass call
            // is swallowed.
            scheduleFocus(1000L);
        } catch (EmailNotificationSettings$ParseException e) {
        }
    }

}
