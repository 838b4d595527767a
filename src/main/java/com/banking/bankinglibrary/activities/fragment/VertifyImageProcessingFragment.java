/*
 * Shows a downsampled preview of the image captured by CameraFragment while
 * AlvetecImageProcessorService processes it, with this fragment registered as the session's image
 * processor. onActivityCreated decodes the static CameraFragment.pendingImage, starts the service
 * with the check side and arms a 40 second timeout. The outcome arrives either as an intent
 * through deliverResult or, on timeout, through errorHandler; both end in finishWithResult, which
 * opens ReviewSnapActivity and finishes this screen. A result that arrives while paused is parked
 * in pendingIntent and delivered from onResume.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.controller.RdcBaseActivity;
import com.banking.bankinglibrary.properties.PropertyFactory;
import com.banking.bankinglibrary.services.AlvetecImageProcessorService;
import com.banking.bankinglibrary.utils.Utils;
import androidx.core.content.ContextCompat;
import app.banking.helpers.PrefsStore;
import processing.ImageProcessorCallback;
import events.AppSession;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Alvetec Image Processing Fragment.
 */
public class VertifyImageProcessingFragment extends RdcBaseActivity implements ImageProcessorCallback {

    /** Bitmap image **/
    public Bitmap processedBitmap;

    /** ImageView for preview **/
    public ImageView previewImage;

    /**
     * Static, so it is shared by every instance: a timer left running by an earlier instance is
     * kept rather than replaced, and any instance's deliverResult or onDestroy cancels it.
     */
    public static Timer timeoutTimer;

    /** intent for deliver result **/
    public Intent pendingIntent;

    /**
     * True between onPause and onResume; while true, deliverResult parks the result instead of
     * starting another activity.
     */
    public boolean paused;

    /**
     * Read from the launching intent with a default of 1001, and copied into both the service
     * intent and the timeout error intent.
     */
    public int checkSide;

    /** Flag to set if a result is pending. **/
    public boolean resultPending;

    /** The widget for the flash toggle. **/
    public ImageButton flashButton;
    public SwitchCompat cameraModeSwitch;

    /**
     * The handler for timer error.
     */
    public final Handler errorHandler = new Handler() {
        /**
         * Handle the timer error message.
         */
        @Override
        public final void handleMessage(Message message) {
            Intent intent = new Intent();
            intent.putExtra("KEY_CHECK_SIDE", checkSide);
            // A timeout reports a single "General" error for the current side and, through
            // finishWithResult, KEY_IMAGE_PROCESSED false.
            intent.putExtra("KEY_PROCESS_VERTIFY_ERROR",
                    new String[] { "General" });
            finishWithResult(intent);

            // stop the service
            Intent serviceIntent = new Intent(getApplicationContext(), AlvetecImageProcessorService.class);
            // Only this timeout path stops the processing service in this class.
            getActivity().stopService(serviceIntent);
        }
    };

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen ends only through a result or the timeout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivers the result, or keeps it until resumed if paused.
     */
    public final void deliverResult(Intent intent) {
        Utils.log();

        // stop the timeout timer
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        if (!paused) {
            finishWithResult(intent);
        } else {
            pendingIntent = intent;
            resultPending = true;
        }
    }

    /**
     * Finishes activity with the intent.
     */
    public final void finishWithResult(Intent intent) {
        // This keeps any KEY_IMAGE_PROCESSED value the caller put in the intent.
        if (!intent.hasExtra("KEY_IMAGE_PROCESSED")) {
            intent.putExtra("KEY_IMAGE_PROCESSED", false);
        }
        intent.setAction("KEY_PROCESS_IMAGE");
        // Every outcome, processed image or timeout, goes to ReviewSnapActivity with the same
        // action.
        intent.setClass(getApplicationContext(), ReviewSnapActivity.class);
        // Clear image processor
        AppSession.getInstance().imageProcessor = null;
        // Closes dialog 102, shown in onActivityCreated, before leaving.
        dismissDialog();

        startActivity(intent);
        finish();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The preview's minimum size follows the last camera preview size kept in the RDC
        // properties.
        Rect cameraLastPreviewSize = PropertyFactory.getInstance(PropertyFactory.PropertyType.RDC).lastPreviewSize;
        previewImage = (ImageView) rootView.findViewById(R.id.preview);
        previewImage.setMinimumWidth(cameraLastPreviewSize.width());
        previewImage.setMinimumHeight(cameraLastPreviewSize.height());

        // store the properties
        flashButton = (ImageButton) findViewById(R.id.flash_button);
        cameraModeSwitch = (SwitchCompat) findViewById(R.id.rdc_camera_mode);

        int cameraMode = PrefsStore.getInt("rdc_camera_mode");
        int flashMode = PrefsStore.getInt("RDC_flash_mode");

        if (cameraModeSwitch != null) {
            // A stored camera mode of 0 shows the switch checked; any other value leaves it
            // unchecked.
            cameraModeSwitch.setChecked((cameraMode == 0));
        }

        int iconId;
        // Flash mode 1 shows the automatic icon, 2 the on icon, and 0 or any other value the off
        // icon.
        switch (flashMode) {
            case 1:
                iconId = R.drawable.icon_flash_automatic;
                break;
            case 2:
                iconId = R.drawable.icon_flash_on;
                break;
            case 0:
            default:
                iconId = R.drawable.icon_flash_off;
                break;
        }

        flashButton.setImageDrawable(ContextCompat.getDrawable(appContext, iconId));
        showDialog(102);

        // Sets current activity as image processor
        AppSession.getInstance().imageProcessor = this;
        // A bitmap left from an earlier run is recycled before decoding, keeping at most one
        // decoded preview per instance.
        if (processedBitmap != null) {
            processedBitmap.recycle();
            processedBitmap = null;
            System.gc();
        }

        byte[] data = CameraFragment.pendingImage;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Calculate image size
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int height = options.outHeight;
        int width = options.outWidth;

        // Determine sample size
        int inSampleSize = 1;
        // Downsamples only when the image exceeds 384 high or 512 wide, taking the smaller of the
        // two rounded ratios: a 1080 by 1920 image gives round(2.81) = 3 and round(3.75) = 4, so 3
        // is used. A very narrow image can round a ratio to 0, which BitmapFactory treats like 1.
        if (height > 384 || width > 512) {
            inSampleSize = Math.round((float) height / 384);
            int rightsize = Math.round((float) width / 512);
            if (inSampleSize >= rightsize) {
                inSampleSize = rightsize;
            }
        }
        options.inSampleSize = inSampleSize;

        options.inJustDecodeBounds = false;
        processedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        previewImage.setImageBitmap(processedBitmap);

        Intent intent = getIntent();
        checkSide = intent.getIntExtra("KEY_CHECK_SIDE", 1001);
        Intent serviceIntent = new Intent(getApplicationContext(), AlvetecImageProcessorService.class);
        serviceIntent.putExtra("KEY_CHECK_SIDE", checkSide);
        if (checkSide == 1002) { // check image has rect passed
            serviceIntent.putExtra("KEY_RECT_CHECK", getIntent().getIntArrayExtra("KEY_RECT_CHECK"));
        }

        startService(serviceIntent);

        // start the timeout timer of 40 seconds
        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    // The task clears the static field before posting, so a later
                    // onActivityCreated can arm a new timer.
                    timeoutTimer = null;
                    // Clears image processor so it doesn't keep trying to send messages
                    AppSession.getInstance().imageProcessor = null;
                    errorHandler.sendEmptyMessage(0);
                }
            }, 40000);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapInflater(inflater).inflate(R.layout.vertify_processing_layout, null);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Cancels the shared timer and removes any queued timeout message, so a timeout posted
        // just before destruction does not start ReviewSnapActivity afterwards.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        errorHandler.removeMessages(0);

        if (processedBitmap != null) {
            processedBitmap.recycle();
            processedBitmap = null;
            System.gc();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;

        // A result parked while paused is delivered on the next resume; because paused is now
        // false, deliverResult finishes at once.
        if (resultPending) {
            deliverResult(pendingIntent);
        }
    }
}
