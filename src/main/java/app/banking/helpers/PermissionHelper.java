/*
 * Checks and requests Android runtime permissions, and shows a dialog when one is denied. Both
 * request methods return true when the permission is already held. Otherwise they start a system
 * request and return false, and the result arrives later in a permission callback, where
 * isAllGranted can read the grant array. The static permissionRequested flag is set by each
 * request and cleared by showPermissionDeniedDialog.
 */
package app.banking.helpers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import androidx.core.content.ContextCompat;

public final class PermissionHelper
{
    /**
     * Set true by either request method and reset only by showPermissionDeniedDialog. A granted
     * result does not reset it.
     */
    public static boolean permissionRequested;
    
    /**
     * Returns true both for denied permissions and for permissions never asked, since
     * checkSelfPermission reports only granted or denied.
     */
    public static boolean isPermissionDenied(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array, which Android passes when a request is cancelled, yields false.
     */
    public static boolean isAllGranted(int[] grantResults)
    {
        // rc starts false for an empty array. For example, [] gives false, [GRANTED, DENIED] gives
        // false, and [GRANTED] gives true.
        boolean rc = grantResults.length > 0;
        if (grantResults.length > 0) 
        {
            for (int grantResult : grantResults)
            {
                if (grantResult != PackageManager.PERMISSION_GRANTED)
                {
                    rc = false;
                    break;
                }
            }
        }
        return rc;
    }

    /**
     * Returns true without requesting anything when the fragment has no activity, because context
     * is then null. Otherwise the result reaches the fragment's onRequestPermissionsResult with
     * this requestCode.
     */
    public static boolean requestPermissionFromFragment(int requestCode, Fragment fragment, String permission)
    {
        boolean rc = true;
        Context context = fragment.getActivity();
        // Context.checkSelfPermission and requestPermissions exist only from API 23.
        if (context != null && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
        {
            rc = false;
            permissionRequested = true;
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
        return rc;
    }

    /**
     * Works like the fragment variant but has no null check, so activity must be non-null. The
     * result reaches the activity's onRequestPermissionsResult.
     */
    public static boolean requestPermissionFromActivity(String permission, int requestCode, Activity activity)
    {
        boolean rc = true;
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
        {
            rc = false;
            permissionRequested = true;
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
        return rc;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void showPermissionDeniedDialog(final Activity activity, final int titleID, final int messageID, final boolean finishOnDismiss) 
    {
        // Clears the request flag as soon as the dialog is built, before the user picks a button.
        permissionRequested = false;
        // Both buttons dismiss the dialog and, when finishOnDismiss is set, finish the activity.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(titleID).setMessage(messageID)
                .setNegativeButton(R.string.Back, new DialogInterface.OnClickListener() 
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        if (finishOnDismiss) 
                        {
                            activity.finish();
                        }
                    }
                })
                .setPositiveButton(R.string.gotosetting_btn, new DialogInterface.OnClickListener() 
                {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which)
                    {
                        dialog.dismiss();
                        if (finishOnDismiss) 
                        {
                            activity.finish();
                        }
                        // The settings screen starts from the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK. That context also lets it open after the
                        // activity has finished.
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI points the app-details screen at this app.
                        intent.setData(Uri.fromParts("package", Utils.appContext.getPackageName(), null));
                        Utils.appContext.startActivity(intent);
                    }
                })
                .create();

        // Back presses and outside touches cannot close the dialog, so the user must press one of
        // the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
