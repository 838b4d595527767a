package com.beltera.mcs.dcs.cardissuance.views.activity.journey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.manager.JourneyType;
import com.beltera.mcs.dcs.cardissuance.views.activity.cardselection.CardSelectionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.completion.JourneyCompletionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.dynamicform.DynamicFormActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.IssuanceProcessingActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.dualcard.InstantIssuanceDualCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.singlecard.InstantIssuanceSingleCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.pushprovisioning.DcsPushProvisioningActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.resumemenu.ResumeMenuActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.signature.SignatureActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.termsandconditions.TermsAndConditionsActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.dualcard.UserAcceptanceDualCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.singlecard.UserAcceptanceSingleCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.useridentification.UserIdentificationActivity;
import com.beltera.mcs.dcs.cardissuance.views.constants.DcsUiConstants;
import com.beltera.mcs.views.LandingPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  Utility class to control the flow of journey screens.
 */
public class JourneyScreenNavigator {

    /**
     * Starts the screen for the given journey step.
     * @param context context from the previous activity
     */
    public static void startJourney(Context context, Activity activity, JourneyType step,List<Integer> removedSteps, boolean showCloseButton) {
        if (step == null) return;

        Class<?> nextClass = getActivityClass(step);
        if (nextClass != null) {
            Intent intent = new Intent(context, nextClass);
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-56, ""), ! showCloseButton);
            if (Integer.parseInt("") == 0) {
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(5, ""), (ArrayList<Integer>)removedSteps);
            }
            context.startActivity(intent);

            // Decide whether to finish or keep the activity
            finishActivityIfNeeded(activity);
        }
    }

    /**
     * Finish the given activity unless its intent flag asks to keep it;
     * resume menu and user identification screens are always finished.
     * @param activity the activity to possibly finish
     */
    public static void finishActivityIfNeeded(Activity activity) {
        boolean isCardIssuanceFlow = false;
        if (activity != null && activity.getIntent() != null) {
            isCardIssuanceFlow = activity.getIntent().getBooleanExtra(XorStringDecoder.decryptString((Integer.parseInt("") != 0) ? null : "", 684 / 180), false);
        }

        if (!isCardIssuanceFlow || activity instanceof ResumeMenuActivity || activity instanceof UserIdentificationActivity) {
            finishActivity(activity);
        }
    }

    public static Class<?> getActivityClass(JourneyType stepValue) {
        try {
            switch (stepValue) {
                case USER_IDENTIFICATION:
                    return UserIdentificationActivity.class;
                case CARD_SELECTION:
                    return CardSelectionActivity.class;
                case DYNAMIC_FORM:
                    return DynamicFormActivity.class;
                case TERMS_AND_CONDITIONS:
                    return TermsAndConditionsActivity.class;
                case SIGNATURE:
                    return SignatureActivity.class;
                case PUSH_PROVISIONING:
                    return DcsPushProvisioningActivity.class;
                case ISSUANCE_PROCESSING:
                    return IssuanceProcessingActivity.class;
                case JOURNEY_COMPLETION:
                    return JourneyCompletionActivity.class;
                default:
                    return null;
            }
        } catch (JourneyScreenNavigator$IOException e) {
            return null;
        }
    }

    /**
     * Opens the user acceptance screen that matches the issuance policy.
     * @param activity The current activity.
     * @param policy The issuance policy the user is eligible for.
     */
    public static void startUserAcceptance(Activity activity, DcsUiConstants.CARD_ISSUANCE_POLICY policy)
    {
        String screenTitle = activity.getString(policy == DcsUiConstants.CARD_ISSUANCE_POLICY.DUAL_CARD ? R.string.dcs_instant_issuance_screen_title_dual : R.string.dcs_instant_issuance_screen_title_single);
        Class<?> targetActivity = policy == DcsUiConstants.CARD_ISSUANCE_POLICY.SINGLE_CARD ? UserAcceptanceSingleCardActivity.class :
                (policy == DcsUiConstants.CARD_ISSUANCE_POLICY.DUAL_CARD ? UserAcceptanceDualCardActivity.class : null);

        if (targetActivity != null) {
            Intent intent = new Intent(activity, targetActivity);
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(57,""), screenTitle);
            activity.startActivity(intent);
            finishActivityIfNeeded(activity);
        }
    }

    /**
     * Navigate based on user type.
     * For APP_USER: goes to LandingPage
     * For LANDING_INTRO: closes the current activity
     *
     * @param context The context (usually 'this' from the calling Activity)
     * @param activity The current activity (to finish if needed)
     * @param userType The type of user (DcsManager.USER_TYPE.APP_USER or DcsManager.USER_TYPE.LANDING_INTRO)
     */
    public static void navigateByUserType(Context context, Activity activity, DcsManager.USER_TYPE userType)
    {
        try {
            DcsManager.instance().setJourneyReset(true);
            if (userType == DcsManager.USER_TYPE.APP_USER) {
                navigateToLandingPage(context, activity);
            } else if (userType == DcsManager.USER_TYPE.LANDING_INTRO) {
                closeActivity(activity);
            }
        } catch (JourneyScreenNavigator$IOException e) {
        }
    }
    /**
     * Navigate to LandingPageActivity, clearing back stack, and finish the current activity.
     *
     * @param context  The context (usually 'this' from the calling Activity).
     * @param activity The current activity (to finish if needed).
     */
    public static void navigateToLandingPage(Context context, Activity activity) {
        Intent intent = new Intent(context, LandingPageActivity.class);
        if (Integer.parseInt("") != 0) {
            intent = null;
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra(XorStringDecoder.decryptString("", 4), true);
        context.startActivity(intent);
        finishActivity(activity);
    }


    public static void finishActivity(Activity activity) {
        if (activity != null) activity.finish();
    }
    /**
     * Opens the instant issuance screen that matches the issuance policy.
     * @param activity The current activity.
     * @param policy The user's card‐issuance eligibility policy.
     */
    public static void startInstantIssuance(Activity activity,
                                            DcsUiConstants.CARD_ISSUANCE_POLICY policy) {

        String screenTitle = activity.getString(
                (policy == DcsUiConstants.CARD_ISSUANCE_POLICY.DUAL_CARD)
                        ? R.string.dcs_instant_issuance_screen_title_dual
                        : R.string.dcs_instant_issuance_screen_title_single
        );

        Class<?> targetActivity = (policy == DcsUiConstants.CARD_ISSUANCE_POLICY.SINGLE_CARD)
                ? InstantIssuanceSingleCardActivity.class
                : (policy == DcsUiConstants.CARD_ISSUANCE_POLICY.DUAL_CARD)
                ? InstantIssuanceDualCardActivity.class
                : null;

        if (targetActivity != null) {
            Intent intent = new Intent(activity, targetActivity);
            intent.putExtra(XorStringDecoder.decryptString("", -86), screenTitle);
            activity.startActivity(intent);
            finishActivityIfNeeded(activity);
        }
    }
    /**
     * Resets the journey state and finishes the current activity if needed.
     *
     * @param activity The activity to close after resetting.
     */
    public static void resetJourney(Activity activity) {
        resetAndFinish(activity);
    }

    public static void closeActivity(Activity activity) {
        if (activity != null) {
            finishActivity(activity);
        }
    }
    private static void resetAndFinish(Activity activity) {
        try {
            DcsManager.instance().setJourneyReset(true);
            finishActivityIfNeeded(activity);
        } catch (JourneyScreenNavigator$IOException e) {
        }
    }


}
