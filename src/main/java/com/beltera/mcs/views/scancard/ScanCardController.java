/*
 * Coordinates card scanning around the camera permission and passes scan results to a listener
 * supplied by the caller. checkCameraPermission either launches the scanner through the launcher
 * or requests the permission with code 1022. onRequestPermissionsResult re-checks after a grant,
 * or offers an app-settings dialog after a permanent denial. The host activity must route activity
 * results here: isScanRequest recognises 1012, and launchForResult stores the listener and hands
 * the data to the launcher, which calls back onScanResult. The context is cast to Activity
 * throughout, so it must be one.
 */
package com.beltera.mcs.views.scancard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.beltera.mcs.views.CardScreenClickListener;
import androidx.core.content.ContextCompat;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.widgets.CustomDialog;

/**
 * Handles Scan Card Launcher and Scan Card Results
 */
public class ScanCardController
        implements ScanResultHandler
{
    /**
     * Cast to Activity for permission requests, the settings intent and the dialog's finishing
     * check.
     */
    private Context context;
    /**
     * Comes from the factory and can be null if creation failed.
     */
    private ScanCardLauncher2 launcher;
    /**
     * Set by launchForResult; before that, onScanResult's call fails and the exception is
     * swallowed.
     */
    private ScanResultListener resultListener;
    /**
     * Built once and reused until dismissDialog clears it; the next denial then builds a fresh
     * dialog.
     */
    private CustomDialog dialog;

    public void checkCameraPermission() {
        // Any state other than PERMISSION_DENIED counts as granted and launches the scanner
        // directly.
        if (ContextCompat.checkSelfPermission(context, IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 2961, "")) != PackageManager.PERMISSION_DENIED) {
            launcher.launch(context);
        } else {
            int intKey = Integer.parseInt("") != 0 ? 4 : 9;
            Activity activity = null;
            String[] arr = null;
            String string = "";
            if (intKey != 0) {
                activity = (Activity) context;
                arr = new String[1];
                string = "";
            }

            int id = 0;
            if (intKey != 0) {
                id = 0;
            }

            if (Integer.parseInt(string) != 0)
                intKey = 1;
            else
                intKey = -13 - (38);


            arr[id] = IntKeyXorDecoder.decryptStringWithKey(intKey, "");
            // 1022 is the code onRequestPermissionsResult matches to re-run this check after a
            // grant.
            activity.requestPermissions(arr, 1022);
        }
    }

    private void onSettingsClicked(View view) {
        // The dialog is closed first, so it does not sit over the settings screen; a missing
        // settings activity is ignored and the user stays on the current screen.
        dismissDialog();
        try {
            ScanCardController.openAppSettings((Activity) context);
        } catch (ActivityNotFoundException activityNotFoundException) {
        }
    }

    private void dismissDialog() {
        try {
            // The reference is cleared only when the dialog was showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens this app's system settings page through an intent with an action, a category, data
     * made from the package name and three flags. A null activity does nothing.
     */
    private static void openAppSettings(Activity activity) {
        if (activity == null) return;

        int intentId = 0;
        Intent intent = null;

        String string = "";

        if (Integer.parseInt(string) != 0) {
            intentId = 10;
            string = "";
        } else {
            intent = new Intent();
            intentId = 5 + 5;
        }
        if (intentId != 0) {
            intent.setAction(IntKeyXorDecoder.decryptStringWithKey(126, ""));
            string = "";
            intentId = 0;
        } else
            intentId = 11 + 1;

        if (Integer.parseInt(string) != 0)
            intentId = 4 + 7;
        else {
            intent.addCategory(IntKeyXorDecoder.decryptStringWithKey(134, ""));
            intentId = 3 + 2;
        }
        if (intentId != 0) {
            // Appending the package name points the settings screen at this app.
            intent.setData(Uri.parse(IntKeyXorDecoder.decryptStringWithKey(-31, "") + activity.getPackageName()));
            string = "";
            intentId = 0;
        } else
            intentId = 7 + 6;

        if (Integer.parseInt(string) != 0) {
            intentId = 2 + 2;
            string = "";
        } else {
            // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the
            // back stack and out of the recents list once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentId = 3 + 4;
        }

        if (intentId != 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            string = "";
            intentId = 0;
        } else
            intentId = 12 + 7;

        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Rethrows with the original message; onSettingsClicked catches it.
            throw new ActivityNotFoundException(ex.toString());
        }
    }

    private void onLaterClicked(View view) {
        dismissDialog();
    }

    /**
     * The request code is passed on unchanged; ScanCardLauncher ignores any code other than 1012,
     * so the listener is stored but never called for other requests.
     */
    public void launchForResult(int requestCode, Intent data, ScanResultListener scanResultListener) {
        resultListener = scanResultListener;
        ScanCardLauncher2 currentLauncher;
        if (Integer.parseInt("") != 0) {
            currentLauncher = null;
            requestCode = 1;
        } else {
            currentLauncher = launcher;
        }
        currentLauncher.handleResult(requestCode, data, this);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // A grant for 1022 re-runs checkCameraPermission, which now launches the scanner.
            // Short-circuiting skips grantResults[0] when permissions is empty.
            if (requestCode == 1022 && permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkCameraPermission();
            } else {
                int length = permissions.length;
                for (int i = 0; i < length; ++i) {
                    String permission = permissions[i];
                    // -1 is PERMISSION_DENIED. Combined with rationale being unavailable, it means
                    // the system will not show the prompt again, so only the settings page can
                    // grant it.
                    boolean result = grantResults[i] == -1;
                    if (result && !((Activity) context).shouldShowRequestPermissionRationale(permission)) {
                        // May run once per denied entry, but showPermissionDeniedDialog reuses one
                        // dialog and skips show while it is visible.
                        showPermissionDeniedDialog();
                    }
                }
            }
        } catch (Exception ex) {}
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
        try {
            // Exceptions from the listener are swallowed, so a failing caller cannot break result
            // handling.
            resultListener.onResult(scanResult);
        } catch (Exception ignored){}
    }

    public ScanCardController(Context context) {
        this.context = context;
        launcher = new ScanCardLauncherFactory().createLauncher();
    }

    /**
     * 1012 is the code ScanCardLauncher uses to start ScanActivity.
     */
    public boolean isScanRequest(int requestCode){
        return requestCode == 1012;
    }

    /**
     * Static entry points that reach the private button handlers from outside.
     */
    public static void onSettingsButton(ScanCardController scanCardController, View view) {
        scanCardController.onSettingsClicked(view);
    }

    public static void onLaterButton(ScanCardController scanCardController, View view) {
        scanCardController.onLaterClicked(view);
    }

    /**
     * Builds the dialog only when none exists. It has the camera-denied title and message, a
     * settings button wired through CardScreenClickListener and a "later" button wired through
     * ScanCardLaterClickListener.
     */
    private void showPermissionDeniedDialog() {
        if (dialog == null) {
            int dialogBaseId = 0;
            CustomDialog customDialog = null;
            Resources resource = null;
            CustomDialog newDialog = new CustomDialog(context);

            String dialogTitle = "";
            if (Integer.parseInt(dialogTitle) != 0) {
                dialogBaseId = 14;
                newDialog = null;
            } else {
                dialog = newDialog;
                dialogBaseId = dialogBaseId + 10;
            }

            CardScreenClickListener action = null;

            if (dialogBaseId != 0) {
                // A non-cancelable dialog forces the user to choose one of the two buttons.
                dialog.setCancelable(false);
                dialogBaseId = 0;
            } else {
                dialogBaseId = dialogBaseId + 6 + (5);
            }

            String dialogMsg = dialogTitle;

            Context context = null;

            if (Integer.parseInt(dialogTitle) != 0) {
                dialogBaseId = dialogBaseId + 10;
                customDialog = null;
            } else {
                customDialog = this.dialog;
                dialogBaseId = dialogBaseId + 7 + (6);
                context = this.context;
            }

            if (dialogBaseId != 0) {
                customDialog.setTitle(context.getString(R.string.camera_permission_denied_always_title));
                dialogBaseId = 0;
                dialogTitle = dialogMsg;
            } else
                dialogBaseId = dialogBaseId + 6 + (2);


            if (Integer.parseInt(dialogMsg) != 0) {
                dialogBaseId = dialogBaseId + 10;
            } else {
                customDialog = dialog;
                dialogBaseId = dialogBaseId + 3 + (5);
            }

            if (dialogBaseId != 0) {
                resource = context.getResources();
                dialogBaseId = 0;
                dialogTitle = dialogMsg;
            } else
                dialogBaseId = dialogBaseId + 11 + (2);

            if (Integer.parseInt(dialogMsg) != 0)
                dialogBaseId = dialogBaseId + 12;
            else {
                customDialog.setMessage(resource.getString(R.string.camera_permission_denied_always));
                dialogBaseId = dialogBaseId + 6 + (8);
            }


            if (dialogBaseId != 0) {
                customDialog = dialog;
                context = this.context;
                dialogBaseId = 0;
                dialogTitle = dialogMsg;
            } else
                dialogBaseId = dialogBaseId + 6 + (5);


            if (Integer.parseInt(dialogMsg) != 0) {
                dialogBaseId = dialogBaseId + 1 + (6);
                dialogMsg = dialogTitle;
            } else {

                dialogMsg = context.getResources().getString(R.string.camera_permission_setting);
                dialogBaseId = dialogBaseId + 6 + (1);
            }


            if (dialogBaseId != 0) {
                dialogMsg = dialogMsg.intern();
                dialogBaseId = 0;
                action = new CardScreenClickListener(this, 20);
            } else
                dialogBaseId = dialogBaseId + 11 + (1);

            if (Integer.parseInt(dialogTitle) != 0) {
                dialogBaseId = dialogBaseId + 11 + (3);
            } else {
                customDialog.setFirstButton(dialogMsg, action);
                dialogBaseId = dialogBaseId + 4 + (9);
                customDialog = dialog;
            }

            if (dialogBaseId != 0)
                dialogMsg = this.context.getResources().getString(R.string.app_global_later_text);
            else
                dialogBaseId = dialogBaseId + 2 + (3);
            customDialog.setSecondButton(dialogMsg.intern(), new ScanCardLaterClickListener(this, 14));

        }
        // Skips show while the activity is finishing, which would otherwise risk a window error,
        // or while the dialog is already up.
        if (!((Activity) context).isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
