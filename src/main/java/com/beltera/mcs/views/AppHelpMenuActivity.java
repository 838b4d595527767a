/*
 * Shows a legal-and-help screen as a list of header, separator and link rows. onInitialize
 * inflates the settings layout, sets up the title bar and list for accessibility and reads one
 * string extra. onResume then calls buildMenu, which fills menuItems and wraps that list in a
 * SettingsAdapter. Each row object builds its own view, and the adapter picks the branch by the
 * item's header and separator flags. Taps go to a MenuItemClickListener that indexes the same
 * menuItems list, so the list order and the adapter positions must stay in step.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.FeatureFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppHelpMenuActivity extends BaseActivity {
    private ListView settingsList;
    ListAdapter adapter;
    String extraString;

    /**
     * Rebuilt on each resume by buildMenu and read by MenuItemClickListener by clicked position,
     * so it must hold exactly the rows the adapter shows, in the same order.
     */
    ArrayList<ListItem> menuItems;

    // -------------------------------------------------------------------------
    @Override
    public void onInitialize() {
        // The service name comes from StringLookup and the result is cast to LayoutInflater; the
        // layout is inflated with no parent and handed to setContentLayout.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(169, ""));
        View view = inflater.inflate(R.layout.layout_settings, null);
        setContentLayout(view);

        // Configure our title bar
        setupTitleBar(true, true, true, getString(R.string.menu_legal_and_help));
        // Marking the title bar not important for accessibility and not focusable keeps it from
        // being announced as a node of its own; its child views are still judged on their own
        // flags.
        titleBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        titleBar.setFocusable(false);

        // Setup the list view
        settingsList = findViewById(R.id.settings_list);
        // The listener field is set by its initializer when the activity object is constructed, so
        // it is already non-null here.
        settingsList.setOnItemClickListener(itemClickListener);
        settingsList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        Intent intent = getIntent();
        // The extra's key comes from StringLookup; getStringExtra gives null when the intent
        // carries no such extra.
        extraString = intent.getStringExtra(StringLookup.lookup(93, ""));

        // Traverse the title text after the title bar text for accessibility
        titleText.setAccessibilityTraversalAfter(R.id.titlebar_text);
    }

    /**
     * Left empty; the one extra this screen reads is taken in onInitialize instead.
     */
    @Override
    public void processIntentExtras() {
    }

    // -------------------------------------------------------------------------
    private void buildMenu() {
        // A new list each time keeps repeated resumes from appending duplicate rows.
        menuItems = new ArrayList<>();

        // --------------------------------------------------
        // Add our Legal options -----------------------------------------------------

        menuItems.add(new HeaderRow(getString(R.string.app_setting_legalOption_text), this));

        // --------------------------------------------------
        // Terms & Conditions menu item
        menuItems.add(new LinkRow(getResources().getString(R.string.menu_terms_conditions), this));

        // --------------------------------------------------
        // Privacy Policy menu item
        menuItems.add(new LinkRow(getResources().getString(R.string.menu_privacy_policy), this));

        // --------------------------------------------------
        // Header for our Help options -----------------------------------------------------

        HeaderRow helpHeader = new HeaderRow(getString(R.string.app_setting_helpOption_text), this);

        // Check whether the help options should be shown
        boolean showHelpOptions = FeatureFlags.getInstance(getApplicationContext()).isEnabled(StringDecoder.decode("", 511 / 95));
        // With the flag off the list holds three rows (legal header, terms, privacy); with it on,
        // a separator, the help header and the Send App Info link follow, six rows in all.
        if (showHelpOptions) {
            // Add a new separator
            menuItems.add(new SeparatorRow(this));

            // --------------------------------------------------
            // Help options header
            menuItems.add(helpHeader);

            // --------------------------------------------------
            // Send App Info menu item
            menuItems.add(new LinkRow(getResources().getString(R.string.menu_send_app_info), this));
        }

        // Lets go ahead and setup the settings list
        adapter = new SettingsAdapter(AppHelpMenuActivity.this, menuItems);
        // Setting a fresh adapter each resume replaces the previous one, so the list always
        // reflects the current menuItems.
        settingsList.setAdapter(adapter);
    }

    @Override
    public void onData(Map<String, Object> params) {
        // A null map is ignored; past this point getStatus must return non-null, since
        // equalsIgnoreCase is called on its result.
        if (params == null) {
            return;
        }

        // Get the status from the response
        String status = getStatus(params);
        // Only a status equal to the decoded value, ignoring case, hides the progress indicator;
        // any other status leaves it as it was.
        if (status.equalsIgnoreCase(StringDecoder.decode("", 147))) {
            showProgress(false);
        }
    }

    // ---------- ACTIVITY LIFE CYCLE METHODS ----------

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();

            // Runs after super.onPostResume and asks the base class to schedule a refresh, passing
            // 1000L.
            super.scheduleRefresh(1000L);
        } catch (ArrayOutOfBoundsException e) {
            return;
        }
    }

    @Override
    public void onResume() {
        try {
            // buildMenu runs after super.onResume, so the list view from onInitialize exists; if
            // the caught exception is thrown first, the menu is not rebuilt and the old adapter
            // stays.
            super.onResume();

            // Here we are going to setup our section list adapter
            buildMenu();
        } catch (ArrayOutOfBoundsException e) {
            return;
        }

    }

    // -------------------------------------------------------------------------

    /**
     * This is our menu item on-click listener.
     */
    AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

    // -------------------------------------------------------------------------

    /**
     * This is a helper class to handle row headers.
     */
    public class HeaderRow extends BaseListItem {
        public HeaderRow(String text, Context context) {
            super(text, context);
            // The header flag steers SettingsAdapter into its header branch, which casts the item
            // to HeaderRow.
            header = true;
        }

        @Override
        public View getView() {
            // Inflates textview_list_header with no parent and hands back the TextView with id
            // title, so the adapter uses that TextView as the row view.
            LayoutInflater li = (LayoutInflater) context.getSystemService(StringDecoder.decode("", 36 - -35));
            View view = li.inflate(R.layout.textview_list_header, null);

            TextView tv = (TextView) view.findViewById(R.id.title);
            tv.setText(getText());

            return tv;
        }
    }

    // -------------------------------------------------------------------------

    /**
     * This is a helper class to handle separator rows.
     */
    public class SeparatorRow extends BaseListItem {
        public SeparatorRow(Context context) {
            super(context);
            // The separator flag steers SettingsAdapter into its separator branch.
            separator = true;
        }

        @Override
        public View getView() {
            LayoutInflater li = (LayoutInflater) context.getSystemService(StringLookup.lookup(2499, ""));
            return li.inflate(R.layout.separator_list_views, null);
        }
    }

    // -------------------------------------------------------------------------

    /**
     * This is a helper class to handle link rows.
     */
    public class LinkRow extends BaseListItem {
        public LinkRow(String text, Context context) {
            super(text, context);
            // The link flag is what onItemClick checks before casting the tapped item to LinkRow.
            link = true;
        }

        /**
         * The click listener compares this label with string resources to choose the action, so
         * the shown text also serves as the row's identity.
         */
        public String getLabel() {
            return getText();
        }

        @Override
        public View getView() {
            LayoutInflater li = (LayoutInflater) context.getSystemService(StringDecoder.decode("", 56 + -18));
            View view = li.inflate(R.layout.row_app_settings_item_list, null);

            TextView tv = (TextView) view.findViewById(R.id.title);
            tv.setText(getText());

            // The spoken description is the label, a space, then the localized link string; the
            // TextView is made non-clickable so touches reach the ListView row and its item click
            // listener.
            tv.setContentDescription(getText() + " " + context.getResources().getString(R.string.link));
            tv.setClickable(false);

            return view;
        }
    }

    // -------------------------------------------------------------------------
    public class SettingsAdapter extends BaseAdapter {
        List<ListItem> items;

        public SettingsAdapter(Context context, List<ListItem> objects) {
            // Keeps the passed list itself, so this adapter reads menuItems directly.
            this.items = objects;
        }

        @Override
        public int getCount() {
            try {
                return items.size();
            } catch (ArrayOutOfBoundsException e) {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // Get custom view for position
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new view from the item instead of reusing convertView; for a null
            // item the incoming convertView, which may be null, is returned unchanged.
            ListItem item = items.get(position);
            if (item != null) {
                if (item.isHeader()) {
                    HeaderRow hr = (HeaderRow) item;
                    convertView = hr.getView();
                    // Header views drop click and long-click handling, so tapping a header does
                    // nothing.
                    convertView.setOnClickListener(null);
                    convertView.setOnLongClickListener(null);
                    convertView.setLongClickable(false);
                    // Each time an accessibility event is populated for the header, the delegate
                    // clears its clickable flag, so it is not exposed as actionable.
                    ViewCompat.setAccessibilityDelegate(convertView, new AccessibilityDelegateCompat() {
                        @Override
                        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                            try {
                                host.setClickable(false);
                            } catch (ParseException e) {
                            }
                        }
                    });

                } else if (item.isSeparator()) {
                    SeparatorRow sr = (SeparatorRow) item;
                    convertView = sr.getView();
                    convertView.setOnClickListener(null);
                    convertView.setOnLongClickListener(null);
                    convertView.setLongClickable(false);
                    // Separators are hidden from accessibility so screen readers skip over them.
                    convertView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                } else {
                    // Any item that is neither header nor separator is cast to LinkRow, so a new
                    // ListItem type needs its own branch above.
                    LinkRow sr = (LinkRow) item;
                    convertView = sr.getView();
                }
            }
            return convertView;
        }
    }

}
