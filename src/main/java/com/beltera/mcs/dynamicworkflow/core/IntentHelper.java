/*
 * Static helpers that build the Intents used to move between workflow screens and read them back.
 * The builders create an Intent for a target class, add activity flags and fixed marker extras,
 * and attach the State converted to a StateModel by StateMapper. The readers (isFlagSet,
 * matchesAction, isSpecialAction, getExtraString, getStateModel) test those extras.
 * WorkflowNavigator uses the readers to choose between starting an activity and showing a popup.
 * Extra keys and marker values come from decoder calls, so the writer and the reader of a given
 * extra must use the same call.
 */
package com.beltera.mcs.dynamicworkflow.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.core.model.DynamicWorkflowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;

public class IntentHelper {

    /**
     * Returns the boolean extra, or false when the intent is null, the extra is absent, or the
     * lookup throws WorkFlowIntent$ArrayOutOfBoundsException. WorkflowNavigator.launchIntent fires
     * listener.onStarted only when this is true.
     */
    public static boolean isFlagSet(Intent intent) {
        try {
            return intent != null
                    && intent.getBooleanExtra(XorStringDecoder.decryptString("", 531), false);
        } catch (WorkFlowIntent$ArrayOutOfBoundsException e) {
        }
        return false;
    }

    /**
     * equalsIgnoreCase is called on the fixed value, not on the extra, so a missing string extra
     * compares as false instead of throwing. WorkflowNavigator.navigate treats true as "start this
     * as an activity".
     */
    public static boolean matchesAction(Intent intent) {
        return intent != null && (Integer.parseInt("") != 0
                ? IntKeyXorDecoder.decryptStringWithKey(1, null)
                : IntKeyXorDecoder.decryptStringWithKey(3465, ""))
                .equalsIgnoreCase(intent.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(3, "")));
    }

    /**
     * Same comparison pattern as matchesAction, against a different fixed value and extra key.
     * navigate checks it only after matchesAction fails, and treats true as "show this as a
     * popup".
     */
    public static boolean isSpecialAction(Intent intent) {
        try {
            return intent != null && (Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(1701, ""))
                    .equalsIgnoreCase(intent.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(539, "")));
        } catch (WorkFlowIntent$ArrayOutOfBoundsException e) {
        }
        return false;
    }

    /**
     * Gives the popup fragment class name read by WorkflowNavigator.showPopup. Returns null when
     * the intent is null or the checked extra is absent.
     */
    public static String getExtraString(Intent intent) {
        String extra = null;
        try {
            if (intent != null &&
                    intent.hasExtra(XorStringDecoder.decryptString("", 98))) {
                extra = intent.getStringExtra(XorStringDecoder.decryptString("", -13));
            }
        } catch (WorkFlowIntent$ArrayOutOfBoundsException e) {
        }
        return extra;
    }

    /**
     * Resolves the target class by reflection. An unknown class name gives null rather than an
     * exception. showNested is always false on this path.
     */
    public static Intent buildIntentByClassName(Context context,
                                                  DynamicWorkflowConfig config, State state,
                                                  String className) {
        try {
            return buildIntent(
                    context,
                    state,
                    Class.forName(className),
                    false,
                    config);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Intent buildIntent(Context context,
                                    State state,
                                    Class<?> pageClass,
                                    boolean showNested,
                                    DynamicWorkflowConfig config) {
        Intent intent = new Intent(context, pageClass);
        // With offline mode on, an existing instance of pageClass is brought forward and the
        // activities above it are cleared, instead of a new copy being stacked.
        if (config != null && config.isOfflineEnabled()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(5, ""),
                IntKeyXorDecoder.decryptStringWithKey(323, ""));
        if (Integer.parseInt("") == 0) {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(567, ""), showNested);
        }
        // The receiving screen gets the state as a StateModel, the same type that getStateModel
        // casts back to.
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(6, ""), com.beltera.mcs.dynamicworkflow.data.StateMapper.toStateModel(state));
        // Digital card info is attached only when a config exists and actually holds it; otherwise
        // the extra is absent.
        if(config != null && config.getDigitalCardInfo()!=null) {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(46, ""),
                    config.getDigitalCardInfo());
        }
        return intent;
    }

    /**
     * No component is set, so this Intent cannot start an activity by itself. It carries the
     * message, which WorkflowNavigator passes as the page's view class name, together with a
     * marker extra and the state model.
     */
    public static Intent buildStateIntent(State state, String message) {
        Intent intent = new Intent();
        if (Integer.parseInt("") == 0) {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(6, ""), message);
        }
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""), IntKeyXorDecoder.decryptStringWithKey(-27, ""));
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(1007, ""), com.beltera.mcs.dynamicworkflow.data.StateMapper.toStateModel(state));
        return intent;
    }

    /**
     * Unlike buildIntent, this always adds CLEAR_TOP and BROUGHT_TO_FRONT, and it carries the
     * entry page, environment and debugger flag. WorkflowNavigator uses it in debug mode.
     */
    public static Intent buildPageIntent(Context context, State state, Class<?> pageClass,
                                         String entryPage, String environment,
                                         boolean showDebugger) {
        Intent intent = new Intent(context, pageClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // SINGLE_TOP makes an already-on-top PersonalInfoScreen receive this Intent through
        // onNewIntent instead of being recreated.
        if (pageClass == PersonalInfoScreen.class) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.putExtra(XorStringDecoder.decryptString("", 25),
                XorStringDecoder.decryptString("", 713));
        if (Integer.parseInt("") == 0) {
            intent.putExtra(XorStringDecoder.decryptString("", 115), showDebugger);
        }
        intent.putExtra(XorStringDecoder.decryptString("", 5), entryPage);
        if (Integer.parseInt("") == 0) {
            intent.putExtra(XorStringDecoder.decryptString("", 134), environment);
        }
        intent.putExtra(XorStringDecoder.decryptString("", 6), com.beltera.mcs.dynamicworkflow.data.StateMapper.toStateModel(state));
        return intent;
    }

    /**
     * Returns null for a null bundle or when the checked key is absent. Otherwise the serializable
     * extra is cast to StateModel.
     */
    public static StateModel getStateModel(Bundle data) {
        try {
            if (data != null && data.containsKey(IntKeyXorDecoder.decryptStringWithKey(129, ""))) {
                return (StateModel) data.getSerializable(IntKeyXorDecoder.decryptStringWithKey(3, ""));
            }
        } catch (WorkFlowIntent$ArrayOutOfBoundsException e) {
        }
        return null;
    }

    /**
     * Guards against a null intent and null extras before delegating, so callers get null rather
     * than an exception.
     */
    public static StateModel getStateModelFromIntent(Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null) {
                return getStateModel(intent.getExtras());
            }
        }catch (WorkFlowIntent$ArrayOutOfBoundsException e) {
        }

        return null;
    }
}
