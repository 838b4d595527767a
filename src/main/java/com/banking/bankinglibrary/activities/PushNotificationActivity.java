package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.PushNotificationConditionEditorFragment;
import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment;

import java.lang.ref.WeakReference;

import listeners.LinkListener;
import listeners.SubscriptionLinkListener;

/**
 * The push alert settings, opened from the settings screen: the per-account push alerts and,
 * beside them, the editor of an alert's condition.
 */
public class PushNotificationActivity extends PushNotificationLandingBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.push_notification_activity, new int[]{
                R.id.fragment_push_notification_settings, R.id.fragment_push_notification_condition_editor}, false);
        // The alert list is the screen's active pane: a row's condition opens the editor, and the
        // editor hands the changed alert (or its cancel) back to the list.
        FragmentManager fragmentManager = getSupportFragmentManager();
        PushNotificationSettingsFragment settings = (PushNotificationSettingsFragment)
                fragmentManager.findFragmentById(R.id.fragment_push_notification_settings);
        PushNotificationConditionEditorFragment editor = (PushNotificationConditionEditorFragment)
                fragmentManager.findFragmentById(R.id.fragment_push_notification_condition_editor);
        settings.active = true;
        settings.linkListener = new WeakReference<LinkListener>(editor);
        editor.editorListenerReference = new WeakReference<SubscriptionLinkListener>(settings);
        editor.isEditorActive = true;
    }
}
