/*
 * Builds the card app's settings menu, sends each of its five rows to a screen, and asks the link
 * processor for this page's dynamic links, which are drawn below the menu. The layout, and with it
 * the link container, comes from initialize, so that step has to run before any links are shown.
 * The static onRowClicked and handleLinkResolved pass their calls on to the instance.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.activities.MultiCallbackListener;
import com.banking.bankinglibrary.activities.fragment.MultiClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;
import com.beltera.mcs.views.dynamiclink.DynamicLinkProcessor;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkComponent;

import java.util.List;

/**
 * The card app's settings menu (job "card settings"): primary device, email notifications,
 * contact information, do not disturb and help, with the settings page's dynamic links below.
 */
public class AppSettingsActivity extends BaseActivity {

    /**
     * Set in initialize and emptied again on each showLinks, so it holds only the latest links.
     */
    private LinearLayout linkContainer;

    @Override
    public void initialize() {
        View view = getLayoutInflater().inflate(R.layout.activity_app_settings, null);
        setContentLayout(view);
        setupTitleBar(true, false, false, getString(R.string.app_settings_title));

        linkContainer = (LinearLayout) view.findViewById(R.id.settings_links);
        // Each row gets its own listener, built with the same code 15; onRowClick tells the rows
        // apart by view id.
        int[] rows = {R.id.settings_device, R.id.settings_email, R.id.settings_contact, R.id.settings_dnd,
                R.id.settings_help};
        for (int row : rows) {
            view.findViewById(row).setOnClickListener(new MultiClickListener(this, 15));
        }
    }

    @Override
    public void requestData() {
        // The settings page's link label, as the link processor opens this screen with it.
        DynamicLinkProcessor.getInstance().processLink(IntKeyXorDecoder.decryptStringWithKey(6, ""), null,
                new MultiCallbackListener(this, 2));
    }

    /**
     * Any id other than the first four, an unknown view included, falls through to the help
     * screen.
     */
    private void onRowClick(View view) {
        Class<?> screen;
        int id = view.getId();
        if (id == R.id.settings_device) {
            screen = DeviceSettingActivity.class;
        } else if (id == R.id.settings_email) {
            screen = EmailNotificationSettings.class;
        } else if (id == R.id.settings_contact) {
            screen = ContactInfo.class;
        } else if (id == R.id.settings_dnd) {
            screen = DonotDisturbActivity.class;
        } else {
            screen = AppHelpMenuActivity.class;
        }
        startActivity(new Intent(this, screen));
    }

    /** The settings page's links were resolved: they show below the menu. */
    private void showLinks(List<DynamicLinkPageGroup> groups) {
        // Clearing first makes a second result replace the links rather than add to them; null
        // groups leave the container empty.
        linkContainer.removeAllViews();
        if (groups == null) {
            return;
        }
        for (DynamicLinkPageGroup group : groups) {
            // Null or disabled groups are skipped; each other group is drawn at its own group
            // order.
            if (group != null && group.isEnabled()) {
                DynamicLinkComponent.getInstance().renderGroup(this, group.getGroupOrder(), false, false,
                        linkContainer, group, dynamicLinkViewTouchListener);
            }
        }
    }

    public static void handleLinkResolved(AppSettingsActivity activity, String url, List<DynamicLinkPageGroup> groups,
                                          boolean isJitDeepLink) {
        // A result that comes once the screen is finishing is dropped, so no views are added to a
        // closing screen.
        if (activity != null && !activity.isFinishing()) {
            activity.showLinks(groups);
        }
    }

    public static void onRowClicked(AppSettingsActivity activity, View view) {
        activity.onRowClick(view);
    }
}
