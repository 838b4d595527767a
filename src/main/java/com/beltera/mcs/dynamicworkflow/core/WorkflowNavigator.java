/*
 * Picks the next screen for a State and shows it. navigate builds an Intent: completed operations
 * target the config's page class, and other states look up their page reference in
 * config.getPages() to build either an activity Intent or a component-less Intent by view type.
 * The Intent's marker extras then decide between startActivity and a DynamicPopupDialogFragment
 * whose class name travels in the Intent. The activity captured at construction is held weakly and
 * is never finished by this class. Any other activity passed in is finished when launching or when
 * the popup action runs, and the listener hears onStarted and onFinished.
 */
package com.beltera.mcs.dynamicworkflow.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.core.model.DynamicWorkflowConfig;
import com.beltera.mcs.dynamicworkflow.core.model.Page;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.fragment.DynamicPopupDialogFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * Resolves the next screen for a workflow state and opens it as an activity or popup.
 */
public class WorkflowNavigator {

    /**
     * Weak so the navigator does not keep the host alive. It is compared by identity, and once
     * cleared, every activity passed in counts as non-host.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Read only by resolvePageIntent; the other resolve methods use the config passed to navigate.
     */
    private DynamicWorkflowConfig config;
    /**
     * May be null; every callback site checks it.
     */
    private WorkflowListener listener;

    public WorkflowNavigator(FragmentActivity activity, DynamicWorkflowConfig config, WorkflowListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.config = config;
        this.listener = listener;
    }

    /**
     * Resolves the intent for the given state and launches it as an activity or popup.
     * @return true if a navigation/popup action was handled, false otherwise.
     */
    public boolean navigate(FragmentActivity activity, State state, DynamicWorkflowConfig config) {
        if (activity == null) {
            return false;
        }
        try {
            Intent intent = resolveIntent(activity, state, config);
            if (IntentHelper.matchesAction(intent)) {
                // The calling activity is finished before the next one starts, unless it is the
                // host captured at construction.
                if (activity != activityRef.get()) {
                    activity.finish();
                }
                return launchIntent(activity, intent);
            } else if (IntentHelper.isSpecialAction(intent)) {
                return showPopup(activity, intent);
            }
        } catch (WorkFlowRouter$ArrayOutOfBoundsException e) {
        }
        return false;
    }

    /**
     * Static entry point used by the popup's action listener to reach finishAndNotify.
     */
    public static void finishActivity(WorkflowNavigator navigator, FragmentActivity activity) {
        navigator.finishAndNotify(activity);
    }

    /**
     * Returns true once startActivity succeeds, whether or not onStarted fires.
     */
    private boolean launchIntent(FragmentActivity activity, Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            if (listener != null && IntentHelper.isFlagSet(intent)) {
                listener.onStarted();
            }
            return true;
        } catch (WorkFlowRouter$ArrayOutOfBoundsException e) {
        }
        return false;
    }

    /**
     * A completed operation goes to the workflow page class; otherwise the state's own page
     * reference decides.
     */
    private Intent resolveIntent(FragmentActivity activity, State state, DynamicWorkflowConfig config) {
        if (state == null) {
            return null;
        }
        try {
            if (state.isOperationCompleted()) {
                return resolveWorkflowIntent(activity, state, config);
            }
            return resolvePageIntent(activity, state);
        } catch (WorkFlowRouter$ArrayOutOfBoundsException e) {
        }
        return null;
    }

    /**
     * Debug mode uses buildPageIntent with the debugger flag true; otherwise buildIntent with
     * showNested true. A null config gives null.
     */
    private Intent resolveWorkflowIntent(Context context, State state, DynamicWorkflowConfig config) {
        if (config != null) {
            try {
                if (config.isDebugMode()) {
                    return IntentHelper.buildPageIntent(
                            context,
                            state,
                            config.getPageClass(),
                            config.getEntryPage(),
                            config.getEnvironment(),
                            true);
                } else {
                    return IntentHelper.buildIntent(
                            context,
                            state,
                            config.getPageClass(),
                            true,
                            config);
                }
            } catch (WorkFlowRouter$ArrayOutOfBoundsException e) {
            }
        }
        return null;
    }

    /**
     * The fragment class must have a public no-argument constructor and be a
     * DynamicPopupDialogFragment. Reflection failures return false.
     */
    public boolean showPopup(FragmentActivity activity, Intent intent) {
        String className = IntentHelper.getExtraString(intent);
        try {
            Class<?> clazz = Class.forName(className);
            DynamicPopupDialogFragment fragment =
                    (DynamicPopupDialogFragment) clazz.getConstructor().newInstance();
            // Back press and outside taps cannot dismiss it; the popup's action listener is what
            // ends the flow, through finishAndNotify.
            fragment.setCancelable(false);
            // Passes the whole extras bundle, including the state model, as the fragment's
            // arguments.
            fragment.setArguments(intent.getExtras());
            if (Integer.parseInt("") == 0) {
                fragment.setPopupActionListener(() -> finishActivity(this, activity));
            }
            fragment.show(activity.getSupportFragmentManager(), XorStringDecoder.decryptString("", 6));
            return true;
        } catch (NoSuchMethodException
                | InstantiationException | IllegalAccessException
                | InvocationTargetException | ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * An empty page reference falls back to a fixed default key. The page must exist in the field
     * config's page map, else null.
     */
    private Intent resolvePageIntent(Context context, State state) {
        try {
            String page = state.getPageReference();
            if (TextUtils.isEmpty(page)) {
                page = XorStringDecoder.decryptString("", 3);
            }
            Map<String, Page> pages = config.getPages();
            if (pages != null && pages.containsKey(page)) {
                return buildPageIntentFor(context, config, state, pages.get(page));
            }
        } catch (WorkFlowRouter$ArrayOutOfBoundsException e) {
        }
        return null;
    }

    /**
     * The view type is compared case-insensitively with two fixed values. The first builds an
     * activity Intent by reflection on viewClass; the second builds a component-less state Intent
     * carrying viewClass, which navigate can route to showPopup. An empty viewClass or any other
     * type gives null.
     */
    private Intent buildPageIntentFor(Context context, DynamicWorkflowConfig config, State state, Page value) {
        if (value == null) {
            return null;
        }
        if ((Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(218, ""))
                .equalsIgnoreCase(value.getViewType())
                && !TextUtils.isEmpty(value.getViewClass())) {
            return IntentHelper.buildIntentByClassName(
                    context,
                    config,
                    state,
                    value.getViewClass());
        } else if ((Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(-68, "")).equalsIgnoreCase(value.getViewType()) &&
                !TextUtils.isEmpty(value.getViewClass())) {
            return IntentHelper.buildStateIntent(state, value.getViewClass());
        }
        return null;
    }

    /**
     * Applies the same host check as navigate, then calls onFinished even when no activity was
     * finished.
     */
    private void finishAndNotify(FragmentActivity activity) {
        if (activity != activityRef.get()) {
            activity.finish();
        }
        if (listener != null) {
            listener.onFinished();
        }
    }
}
