/*
 * Builds the confirmation, info and error dialogs of the card issuance journey and routes button
 * callbacks back to the caller. Two display paths are used: OnDotDialogUtils for plain message and
 * action dialogs, and BaseActivity.showConfirmDialog for dialogs taking a title, a message and
 * three button labels. Each dialog gets a SimpleListenerAdapter whose onStart, onPause and onStop
 * callbacks lead to a CardActionListener method, to finishing the activity, or to nothing. The
 * exit and discard dialogs also read the journey permissions from DcsManager to decide which
 * labels are set.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardActionListener;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.BaseActivity;

import util.StringUtils;

import java.util.List;

public class DcsDialogHelper {

    /**
     * Shows a title and text with no callback; a DcsDialogUtils$Exception while showing it is
     * swallowed, so the caller never sees a display failure.
     */
    public static void showInfoDialog(final Activity activity, String title, String text){
        try {
            OnDotDialogUtils.showMessage((Context) activity, title, text);
        } catch (DcsDialogUtils$Exception e) {
        }
    }

    /**
     * Same message dialog, but onStart hides the journey dialog through CardIssuanceManager,
     * passing null as the second argument; onPause and onStop do nothing.
     */
    public static void showConfirmDialog(final Activity activity, String title, String text){
        try {
            OnDotDialogUtils.showMessageWithListener(activity, title, text, new SimpleListenerAdapter() {
                @Override
                public void onStart() {
                    try {
                        // Failure to hide the journey dialog is ignored so the callback never
                        // throws back into the dialog code.
                        CardIssuanceManager.getInstance().hideJourneyDialog(activity, null);

                    } catch (DcsDialogUtils$Exception ignored) { }
                }

                @Override
                public void onPause() {

                }

                @Override
                public void onStop() {

                }
            });
        } catch (DcsDialogUtils$Exception e) {
        }
    }

    /**
     * Shows an action dialog titled with the app name, the given text and a single OK label; the
     * other two label arguments are null and every callback is empty.
     */
    public static void showErrorDialog(final Activity activity, String text){
        try {
            // Checked first so no dialog is built for a null or empty message.
            if (StringUtils.isEmpty(text)) return;

            OnDotDialogUtils.showActionDialog(activity, new SimpleListenerAdapter() {
                @Override
                public void onStart() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onStop() {

                }
            },
            activity.getString(R.string.app_appName_value),
            text,
            activity.getString(R.string.app_global_ok_text),
            null,
            null);
        } catch (DcsDialogUtils$Exception e) {
        }
    }

    /**
     * Builds an exit dialog whose labels depend on the journey permissions. When both entries of
     * the first check are present, save-and-return and discard labels are set and the generic exit
     * message stays. When only the second check matches, the message is replaced and a save label
     * is added. When only the third matches, the message is replaced and a discard label is added.
     * With none, or a null list, only cancel is offered.
     */
    public static void showExitDialog(final Activity activity, final CardActionListener cardActionListener){
        List<String> screenActions = DcsManager.getInstance().getPermissions();
        String title;
        String message;
        if (Integer.parseInt("0") != 0) {
            message = null;
            title = null;
            screenActions = null;
        } else {
            title = activity.getString(R.string.dcs_exit_application_text);
            message = activity.getString(R.string.dcs_exit_application_msg);
        }
        // Cancel is always offered; positive and secondary labels stay null unless a permission
        // below sets them.
        String neutralBtnText = activity.getString(R.string.dcs_cancel_text);
        String positiveBtnText = null;
        String secondaryBtnText = null;

        // Dealing with each possible journey permission action
        if (screenActions != null) {
            // The checks run in order and stop at the first match, so the combined case has to
            // stay ahead of the single-permission ones.
            if (screenActions.contains(IntKeyXorDecoder.decryptStringWithKey(6, "")) &&
                    screenActions.contains(IntKeyXorDecoder.decryptStringWithKey(675, ""))) {
                positiveBtnText = activity.getString(R.string.dcs_save_and_return_later_text);
                secondaryBtnText = activity.getString(R.string.dcs_discard_my_application_text);
            } else if (screenActions.contains(IntKeyXorDecoder.decryptStringWithKey(3, "PESC"))) {
                message = activity.getString(R.string.dcs_save_application_msg);
                positiveBtnText = activity.getString(R.string.dcs_save_text);
            } else if (screenActions.contains(IntKeyXorDecoder.decryptStringWithKey(841, ""))) {
                message = activity.getString(R.string.dcs_discard_application_msg);
                secondaryBtnText = activity.getString(R.string.dcs_discard_text);
            }
        }

        // Creating exit confirmation dialog
        ((BaseActivity)activity).showConfirmDialog(new SimpleListenerAdapter() {
            @Override
            public void onStart() {
                if (cardActionListener != null) {
                    cardActionListener.onSecondaryAction();
                } else {
                    activity.finish();
                }
            }

            @Override
            public void onPause() {
                if (cardActionListener != null) {
                    cardActionListener.onPrimaryAction();
                }
            }

            @Override
            public void onStop() { }
        },
        title,
        message,
        positiveBtnText,
        secondaryBtnText,
        neutralBtnText);
    }

    /**
     * Discard variant of the exit dialog: a fixed exit title, the discard message and a cancel
     * label. A discard label is added only when the permissions contain the entry checked below.
     * Only onPause reaches the listener, calling its primary action.
     */
    public static void showDiscardDialog(final Activity activity, final CardActionListener cardActionListener){
        List<String> screenActions = DcsManager.getInstance().getPermissions();
        String title;
        String message;
        if (Integer.parseInt("0") != 0) {
            message = null;
            title = null;
            screenActions = null;
        } else {
            title = activity.getString(R.string.dcs_exit_application_text);
            message = activity.getString(R.string.dcs_discard_application_msg);
        }
        String neutralBtnText = activity.getString(R.string.dcs_cancel_text);
        String positiveBtnText = null;
        String secondaryBtnText = null;

        // Dealing with each possible journey permission action
        if (screenActions != null) {
            // If this entry is absent, the secondary label stays null and only cancel is passed.
            if (screenActions.contains(XorStringDecoder.decryptString("DDFFMEE", 5))) {
                secondaryBtnText = activity.getString(R.string.dcs_discard_text);
            }
        }

        // Creating discard confirmation dialog
        ((BaseActivity)activity).showConfirmDialog(new SimpleListenerAdapter() {
                @Override
                public void onStart() {

                }

                @Override
                public void onPause() {
                    if (cardActionListener != null) {
                        cardActionListener.onPrimaryAction();
                    }
                }

                @Override
                public void onStop() {

                }
            },
            title,
            message,
            positiveBtnText,
            secondaryBtnText,
            neutralBtnText);
    }

    /**
     * Shows the instant issuance title and message with OK passed as the secondary label; all
     * callbacks are empty, so no caller code runs on any button.
     */
    public static void showInstantIssuanceInfo(final Activity activity){
        // Creating instant issuance info dialog
        ((BaseActivity)activity).showConfirmDialog(new SimpleListenerAdapter() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStop() {

                    }
                },
                activity.getString(R.string.dcs_instant_issuance_info_popup_title),
                activity.getString(R.string.dcs_instant_issuance_info_popup_msg),
                null,
                activity.getString(R.string.app_global_ok_text),
                null);
    }

    /**
     * Warns that issuance processing is under way, with Exit as the positive label and Cancel as
     * the secondary one; onStart finishes the activity and the other callbacks do nothing.
     */
    public static void showProcessingExitDialog(final Activity activity){
        // Creating exit confirmation dialog
        ((BaseActivity)activity).showConfirmDialog(new SimpleListenerAdapter() {
                    @Override
                    public void onStart() {
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStop() {

                    }
                },
                activity.getString(R.string.dcs_exit_application_text),
                activity.getString(R.string.dcs_issuance_processing_exit_popup_msg),
                activity.getString(R.string.dcs_exit_text),
                activity.getString(R.string.app_global_cancel_text),
                null);
    }

    /**
     * Exit-card-setup confirmation with Exit as the secondary label and Cancel as the neutral one;
     * only onPause is wired, calling the listener's onCancel when a listener exists.
     */
    public static void showExitCardSetupDialog(final Activity activity, final CardActionListener cardActionListener){
        String title = activity.getString(R.string.dcs_exit_card_setup_text);
        String message = activity.getString(R.string.dcs_exit_card_setup_msg);
        String secondaryBtnText = activity.getString(R.string.dcs_exit_text);
        String neutralBtnText = activity.getString(R.string.dcs_cancel_text);

        // Creating exit confirmation dialog
        ((BaseActivity)activity).showConfirmDialog(new SimpleListenerAdapter() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onPause() {
                        if (cardActionListener != null) {
                            cardActionListener.onCancel();
                        }
                    }

                    @Override
                    public void onStop() {

                    }
                },
                title,
                message,
                null,
                secondaryBtnText,
                neutralBtnText);
    }

    /**
     * Delete confirmation through OnDotDialogUtils.showActionDialog with Delete and Cancel labels;
     * onStart triggers the listener's primary action, and a DcsDialogUtils$Exception while showing
     * it is swallowed.
     */
    public static void showDeleteDialog(final Activity activity, final CardActionListener cardActionListener){
        try {
            OnDotDialogUtils.showActionDialog(activity,
                    new SimpleListenerAdapter() {
                        @Override
                        public void onStart() {
                            if (cardActionListener != null) {
                                cardActionListener.onPrimaryAction();
                            }
                        }

                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onStop() {
                        }
                    },

                    activity.getString(R.string.dcs_delete_application_question),
                    activity.getString(R.string.dcs_delete_application_info),
                    activity.getString(R.string.app_global_delete_text),
                    activity.getString(R.string.app_global_cancel_text),
                    null);
        } catch (DcsDialogUtils$Exception ignored) { }
    }

    /**
     * Same shape as the delete dialog, with the e-signature decline question and info and Decline
     * and Cancel labels; onStart runs the primary action.
     */
    public static void showEsignatureDeclineDialog(final Activity activity, final CardActionListener cardActionListener){
        try {
            OnDotDialogUtils.showActionDialog(activity,
                new SimpleListenerAdapter() {
                    @Override
                    public void onStart() {
                        if (cardActionListener != null) {
                            cardActionListener.onPrimaryAction();
                        }
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStop() {
                    }
                },

                activity.getString(R.string.dcs_esignature_decline_question),
                activity.getString(R.string.dcs_esignature_decline_info),
                activity.getString(R.string.app_global_decline_text),
                activity.getString(R.string.app_global_cancel_text),
                null);
        } catch (DcsDialogUtils$Exception ignored) { }
    }

    /**
     * Same shape as the delete dialog, worded for declining the terms; onStart runs the listener's
     * primary action when one is given.
     */
    public static void showTermsDeclineDialog(final Activity activity, final CardActionListener cardActionListener){
        try {
            OnDotDialogUtils.showActionDialog(activity,
                new SimpleListenerAdapter() {
                    @Override
                    public void onStart() {
                        if (cardActionListener != null) {
                            cardActionListener.onPrimaryAction();
                        }
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStop() {
                    }
                },

                activity.getString(R.string.dcs_terms_decline_question),
                activity.getString(R.string.dcs_terms_decline_info),
                activity.getString(R.string.app_global_decline_text),
                activity.getString(R.string.app_global_cancel_text),
                null);
        } catch (DcsDialogUtils$Exception ignored) { }
    }
}
