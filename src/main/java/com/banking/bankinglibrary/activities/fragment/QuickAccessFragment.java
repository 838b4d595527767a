/*
 * Builds the quick access screen: a quick balance row for this device, a wear row and an optional
 * sort row, each opening its own settings activity when tapped. onActivityCreated shows or hides
 * each row group from the QuickBalanceManager feature flags, and sets this fragment as click
 * listener on the views a visible group references. onClick routes by view id and records feature
 * usage only in an active session. onResume recomputes the on, in use or off status text of both
 * rows from PrefsStore and the session each time the screen comes back, so changes made in the
 * opened activities appear, and decides whether the sort row shows.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.QuickBalanceSettingsActivity;
import com.banking.bankinglibrary.activities.QuickBalanceSortingActivity;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.wearplugin.activities.AndroidWearSettingsActivity;
import app.banking.helpers.PrefsStore;
import events.AppSession;

public class QuickAccessFragment extends BaseBankingFragment  {

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the host through finish() and consumes the key, so the superclass never sees
        // it; every other key goes to BaseBankingFragment.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupMenu(0);
        if (isSessionActive()) {
            setupMenu(0);
        }

        // Both are ConstraintLayout Groups: a group's visibility applies to every view it
        // references, and getReferencedIds yields those views' ids for the listener loops below.
        Group quick_balance_grp=(Group)findViewById( R.id.qb_current_device_group);
        Group wear_grp=(Group)findViewById( R.id.qb_android_wear_group);
        // Hide the wear option from Access card if it's disabled
        QuickBalanceManager qbMgr = QuickBalanceManager.getInstance();
        if(qbMgr.isWearEnabled()){
            wear_grp.setVisibility(View.VISIBLE);
            // Listeners are attached only while the group is shown, so views of a hidden group get
            // no click handling from this fragment.
            for(final int wear_btn_id: wear_grp.getReferencedIds()){
                final View wearBtn = findViewById(wear_btn_id);
                wearBtn.setOnClickListener(this);
            }


        }else{
            wear_grp.setVisibility(View.GONE);
        }

        if(qbMgr.isQuickBalanceConfigEnabled()) {
            quick_balance_grp.setVisibility(View.VISIBLE);

            //Set the click listeners.
            for(final int qb_btn_id : quick_balance_grp.getReferencedIds()){
                final View quickBalanceBtn = findViewById(qb_btn_id);
                quickBalanceBtn.setOnClickListener(this);
            }
        }else{
            quick_balance_grp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        // A row and its status text lead to the same place, so a tap on either opens the same
        // activity.
        if (id==R.id.qb_android_wear_row || id==R.id.qb_android_wear_state) {
            if (isSessionActive()) {
                // Usage is recorded only in an active session; the activity opens either way.
                Utils.trackFeatureUsage("wear_feature");
            }
            Intent wearIntent = new Intent(getApplicationContext(), AndroidWearSettingsActivity.class);
            startActivity(wearIntent);
            return;
        } else if (id==R.id.qb_current_device_row || id==R.id.qb_current_device_state) {
            if (isSessionActive()) {
                Utils.trackFeatureUsage("quick_balance_feature");
            }
            final Intent qbSettingsIntent = new Intent(getApplicationContext(), QuickBalanceSettingsActivity.class);
            startActivity(qbSettingsIntent);
            return;
        } else if (id == R.id.qb_sort_option) {
            if (isSessionActive()) {
                Utils.trackFeatureUsage("quick_balance_sort_feature");
            }
            final Intent qbSortingIntent = new Intent(this.getApplicationContext(), QuickBalanceSortingActivity.class);
            startActivity(qbSortingIntent);
            return;
        }

        return;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to the container and kept in rootView from
        // BaseBankingFragment, which the later findViewById calls depend on.
        return rootView = wrapInflater(inflater).inflate(R.layout.quick_access_layout, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        //Device primary
        final TextView qbPrimaryDevice = (TextView) findViewById(R.id.qb_current_device_state);
        final QuickBalanceManager qbMgr = QuickBalanceManager.getInstance();
        String primaryDeviceMessage="";
        // Signed out: the row shows "in use" when on, "off" otherwise. Signed in: it shows "on"
        // only when qb_enabled_id equals the current userGuid (which QuickBalanceManager stores),
        // else "in use". Example: signed in as A, quick balance on, stored id B gives "in use".
        if (!AppSession.getInstance().signedIn) {
            if (PrefsStore.getBoolean("is_quickbalance_on")) {
                primaryDeviceMessage =Utils.applicationContext.getResources().getString(R.string.qb_in_use);
            } else {
                primaryDeviceMessage = Utils.applicationContext.getResources().getString(R.string.qb_off);
            }
        } else {
            if (PrefsStore.getBoolean("is_quickbalance_on")) {
                final String primaryDeviceId = PrefsStore.getString("qb_enabled_id");
                if (AppSession.getInstance().userGuid.equals(primaryDeviceId)) {
                    primaryDeviceMessage = Utils.applicationContext.getResources().getString(R.string.qb_on);
                } else {
                    primaryDeviceMessage =  Utils.applicationContext.getResources().getString(R.string.qb_in_use);
                }
            } else {
                primaryDeviceMessage =  Utils.applicationContext.getResources().getString(R.string.qb_off);
            }
        }
        // The same text goes into the content description so screen readers announce the current
        // status.
        qbPrimaryDevice.setText(primaryDeviceMessage);
        qbPrimaryDevice.setContentDescription(primaryDeviceMessage);


        //Android wear
        final TextView andWearEnabled = (TextView) findViewById(R.id.qb_android_wear_state);
        // The wear row follows the device row's rules but is keyed on isWearPermissionEnabled,
        // while still comparing the stored qb_enabled_id with userGuid when signed in. Example:
        // signed in as A, wear permission on, stored id A gives the qb_on text; stored id B gives
        // qb_in_use.
        String andWearMessage="";
        if (!AppSession.getInstance().signedIn) {
            if (PrefsStore.getBoolean("isWearPermissionEnabled")) {
                andWearMessage =Utils.applicationContext.getResources().getString(R.string.qb_in_use);
            } else {
                andWearMessage =Utils.applicationContext.getResources().getString(R.string.qb_off);
            }
        } else {
            if (PrefsStore.getBoolean("isWearPermissionEnabled")) {
                final String primaryDeviceId = PrefsStore.getString("qb_enabled_id");
                if (AppSession.getInstance().userGuid.equals(primaryDeviceId)) {
                    andWearMessage = Utils.applicationContext.getResources().getString(R.string.qb_on);
                } else {
                    andWearMessage = Utils.applicationContext.getResources().getString(R.string.qb_in_use);
                }
            } else {
                andWearMessage =Utils.applicationContext.getResources().getString(R.string.qb_off);
            }
        }

        andWearEnabled.setText(andWearMessage);
        andWearEnabled.setContentDescription(andWearMessage);

        final View sortRow = findViewById(R.id.qb_sort_option);

        // The sort row shows only in an active session for a quick-balance-enabled user, when
        // is_quickbalance_on or else isWearPermissionEnabled is stored as true. containsKey guards
        // each read, so an absent key leaves showSort false. Example: quick balance off, wear
        // permission on gives true.
        boolean showSort = false;

        if (isSessionActive()) {
            if (qbMgr.isQuickBalanceUserEnabled()) {
                if (PrefsStore.containsKey("is_quickbalance_on")) {
                    showSort = PrefsStore.getBoolean("is_quickbalance_on");
                }
                if (!showSort) {
                    if (PrefsStore.containsKey("isWearPermissionEnabled")) {
                        showSort = PrefsStore.getBoolean("isWearPermissionEnabled");
                    }
                }
            }
        }

        if (showSort) {
            sortRow.setVisibility(View.VISIBLE);
            // The listener is set here, not in onActivityCreated, because the row's visibility is
            // decided again on every resume.
            sortRow.setOnClickListener(this);
        } else {
            sortRow.setVisibility(View.GONE);
        }
    }

}
