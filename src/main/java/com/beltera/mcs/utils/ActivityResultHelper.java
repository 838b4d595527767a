package com.beltera.mcs.utils;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * <p>
 * A lightweight, generic helper for launching activities and receiving results
 * in a clean and consistent callback-based API across Activities and Fragments.
 * </p>
 *
 * <p>
 * This class wraps the ActivityResultLauncher APIs to provide a simple
 * {@link #launch(Intent, int, ResultCallback)} method that eliminates boilerplate
 * and allows unified result handling on any host via {@link ResultCallback}.
 * </p>
 *
 */

public class ActivityResultHelper {

    /**
     * Callback for receiving results of activity launches.
     */
    public interface ResultCallback
    {
        /**
         * Called when an activity launched via {@link #launch(Intent, int, ResultCallback)}
         * returns a result.
         *
         * @param requestCode the request code passed into launch()
         * @param resultCode  the result code returned by the launched activity (e.g., RESULT_OK)
         * @param data        the returned Intent data, if any
         */
        void onReceiveActivityResult(int requestCode, int resultCode, Intent data);


    }

    ResultCallback callback;
    ActivityResultLauncher<Intent> activityResultLauncher;
    ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
    int requestCode;

    /**
     * Handles the result delivered from the contract's activity-result API.
     * Forwards the result to the optional {@link #callback}.
     */

    private void dispatchResult(ActivityResult result) {
        Intent data = result.getData();

        boolean hasCallback = callback != null;
        if (hasCallback) {
            callback.onReceiveActivityResult(requestCode, result.getResultCode(), data);
        }
    }

    /**
     * @param activity the FragmentActivity to register with.
     */
    public void register(FragmentActivity activity) {
        try {
            activityResultLauncher = activity.registerForActivityResult(resultContract, result -> dispatchResultTo(this, result));
        } catch (StartActivityForResultWrapper$ArrayOutOfBoundsException e) {
        }
    }


    /**
     * @param fragment the Fragment to register with.
     */
    public void register(Fragment fragment)
    {
        try {
            activityResultLauncher = fragment.registerForActivityResult(resultContract, result -> deliverResultTo(this, result));
        } catch (StartActivityForResultWrapper$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Launches an activity for result.
     *
     * <p>
     * The intent is launched through the launcher set up by {@link #register(FragmentActivity)}
     * or {@link #register(Fragment)}, which must have been called before. Once the target
     * activity finishes, its result is passed to the given listener together with the
     * request code.
     * </p>
     *
     * @param intent       The intent to launch
     * @param requestCode  A request code associated with the launched activity
     * @param listener     Optional callback delivered with the returned result
     */

    public void launch(Intent intent, int requestCode, ResultCallback listener )
    {
        callback = listener;
        if (Integer.parseInt("0") == 0)
            this.requestCode = requestCode;
        activityResultLauncher.launch(intent);
    }

    private void deliverResult(ActivityResult result)
    {
        Intent data = result.getData();

        boolean hasCallback = callback != null;
        if (hasCallback) {
            callback.onReceiveActivityResult(requestCode, result.getResultCode(), data);
        }
    }

    public static void dispatchResultTo(ActivityResultHelper activityResultHelper, ActivityResult activityResult)
    {
        activityResultHelper.dispatchResult(activityResult);
    }

    public static void deliverResultTo(ActivityResultHelper activityResultHelper, ActivityResult activityResult)
    {
        activityResultHelper.deliverResult(activityResult);
    }
}
