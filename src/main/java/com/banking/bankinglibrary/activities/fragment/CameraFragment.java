/*
 * Drives the check-capture screen. onActivityCreated reads the check side, endorsement text and
 * timer state from the launching intent, wires the toolbar views, flash button and info button to
 * the CameraPreview, and then starts CameraSetupTask, which waits for the RDC properties before
 * laying a CameraViewOverlay over the preview. Flash mode (0 off, 1 auto, 2 on) and camera mode (0
 * when the switch is checked, 1 otherwise) are kept in PrefsStore so they carry over between
 * screens. A captured picture arrives as bytes in processImage, which either parks them in the
 * static pendingImage for the processing activity or re-encodes them for ReviewSnapActivity, then
 * finishes this screen. onPause stops the preview, and onResume restarts it and reapplies the
 * saved flash mode.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.activities.AlvetecImageProcessingActivity;
import com.banking.bankinglibrary.components.CameraPreview;
import com.banking.bankinglibrary.components.CameraViewOverlay;
import com.banking.bankinglibrary.components.FocusRunnable;
import com.banking.bankinglibrary.controller.RdcBaseActivity;
import com.banking.bankinglibrary.properties.PropertyFactory;
import com.banking.bankinglibrary.utils.Utils;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.SessionTimer;
import events.AppSession;
import config.PropertyHolder;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraFragment extends RdcBaseActivity implements CameraPreview.CameraPreviewListener, CameraViewOverlay.TakePictureListener {

    public ImageButton flashButton;
    public TextView checkSideHeader;
    public SwitchCompat cameraModeSwitch;
    public CameraPreview cameraPreview;
    public View topToolbar;
    public ImageView ghostImage;
    public CameraViewOverlay cameraOverlay;
    public ImageButton infoButton;
    public View checkBackHint;
    public TextView checkBackDepositText;
    public String endorsementMessage;
    /**
     * Flash state encoded as 0 off, 1 auto, 2 on, matching the mapping written by updateFlashIcon.
     */
    public int flashMode = 0;
    public boolean fromReview;
    /**
     * 1001 for the front of the check and 1002 for the back, as the header text choice shows;
     * defaults to 1001 when the caller sets nothing.
     */
    public int checkSide;
    /**
     * Static hand-off of the raw capture to the processing activity, set only on the verify path
     * of processImage.
     */
    public static byte[] pendingImage;
    /**
     * Gates the back key; onResume and onNewIntent set it back to true.
     */
    public boolean finishEnabled = true;
    /**
     * Set by onPause so the next onResume restarts the stopped preview; on the first resume it is
     * false and no restart is requested.
     */
    public boolean paused = false;

    // Cycles to the next flash mode, falling back to the following ones when a mode is not supported
    public final View.OnClickListener flashClickListener = v -> {
        String[] nextFlashModes;
        int[] nextFlashIconResIds;
        // Worked cycle: from 0 (off) the first candidate is auto, from 1 (auto) it is on, from 2
        // (on) it is off, so taps go off, auto, on, off; each array then lists the remaining modes
        // so an unsupported mode is skipped for the next one.
        switch (flashMode) {
            case 0:
                nextFlashModes = new String[]{"auto", "on", "off"};
                nextFlashIconResIds = new int[]{R.drawable.icon_flash_automatic, R.drawable.icon_flash_on, R.drawable.icon_flash_off};
                break;
            case 1:
                nextFlashModes = new String[]{"on", "off", "auto"};
                nextFlashIconResIds = new int[]{R.drawable.icon_flash_on, R.drawable.icon_flash_off, R.drawable.icon_flash_automatic};
                break;
            case 2:
                nextFlashModes = new String[]{"off", "auto", "on"};
                nextFlashIconResIds = new int[]{R.drawable.icon_flash_off, R.drawable.icon_flash_automatic, R.drawable.icon_flash_on};
                break;
            default:
                return;
        }
        // The first mode the preview accepts wins and updateFlashIcon stores it; if none is
        // accepted the icon and flashMode stay unchanged.
        for (int i = 0; i < nextFlashModes.length; i++) {
            if (cameraPreview.setFlashMode(nextFlashModes[i])) {
                updateFlashIcon(nextFlashIconResIds[i], nextFlashModes[i]);
                break;
            }
        }
    };
    /**
     * Reads this fragment's switch, ghost image, side and endorsement text to choose which help
     * dialog to open.
     */
    public final InfoClickListener infoClickListener = new InfoClickListener(this);

    public final SessionTimer sessionTimer = SessionTimer.getInstance();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView is later cast to RelativeLayout when the overlay is added in
        // CameraSetupTask.onPostExecute, so the root of camera_view must be one.
        rootView = wrapInflater(layoutInflater).inflate(R.layout.camera_view, viewGroup, false);
        return rootView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Keeps the screen awake and full-screen while the check is framed; the window flags are
        // set before the superclass onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        // Stores the verify flag statically on CameraPreview, defaulting to true when the caller
        // did not set it; processImage reads the same extra to pick its path.
        CameraPreview.setIsVertify(getIntent().getBooleanExtra("KEY_IS_VERTIFY", true));
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Intent intent = getIntent();
        this.fromReview = intent.getBooleanExtra("KEY_FROM_REVIEW", false);
        this.endorsementMessage = intent.getStringExtra("KEY_ENDORSEMENT_MESSAGE");
        this.checkSide = intent.getIntExtra("KEY_CHECK_SIDE", 1001);
        // Restores time already spent in the session so the timer continues across screens;
        // startTime is then reset to now.
        if (intent.hasExtra("KEY_TIMER_TIME_LAPSED")) {
            this.sessionTimer.lapsedTime = intent.getLongExtra("KEY_TIMER_TIME_LAPSED", 0L);
        }
        AppSession appSession = AppSession.getInstance();
        appSession.setActive(true);
        this.sessionTimer.startTime = System.currentTimeMillis();
        // Returns the last flash mode written by updateFlashIcon; onResume applies it to the
        // camera.
        this.flashMode = PrefsStore.getInt("RDC_flash_mode");
        FragmentActivity activity = getActivity();
        this.topToolbar = findViewById(R.id.rdc_top_toolbar);
        this.flashButton = (ImageButton) findViewById(R.id.flash_button);
        this.infoButton = (ImageButton) findViewById(R.id.rdc_info_button);
        this.checkSideHeader = (TextView) findViewById(R.id.rdc_check_side_header);
        this.checkBackHint = findViewById(R.id.check_back_hint);
        this.checkBackDepositText = (TextView) findViewById(R.id.check_back_deposit_text);
        this.ghostImage = (ImageView) findViewById(R.id.camera_ghost_image);
        this.checkSideHeader.setText(this.checkSide == 1002 ? Utils.getString(R.string.capture_title_back_check) : Utils.getString(R.string.capture_title_front_check));
        this.checkSideHeader.setContentDescription(this.checkSide == 1002 ? Utils.getString(R.string.capture_title_back_check) : Utils.getString(R.string.capture_title_front_check));
        this.cameraModeSwitch = (SwitchCompat) findViewById(R.id.rdc_camera_mode);
        int cameraMode = PrefsStore.getInt("rdc_camera_mode");
        // The switch is checked for mode 0; mode 1 shows the ghost outline through
        // updateGhostImage.
        this.cameraModeSwitch.setChecked(cameraMode == 0);
        this.cameraModeSwitch.setOnCheckedChangeListener(this.cameraModeListener);
        updateGhostImage(this.checkSide, cameraMode);
        // Only the back side shows the endorsement hint; with no endorsement message a default
        // formatted from the header text string is used, the same fallback the info dialog uses.
        if (this.checkSide == 1002) {
            String endorsementText = this.endorsementMessage;
            if (TextUtils.isEmpty(endorsementText)) {
                endorsementText = Utils.getFormattedString(R.string.print_mobile_deposit_only, new Object[]{Utils.getString(R.string.IFF_Header_Text)});
            }
            this.checkBackHint.setVisibility(View.VISIBLE);
            this.checkBackDepositText.setText(endorsementText);
        } else {
            this.checkBackHint.setVisibility(View.GONE);
        }
        // If the preview view cannot be obtained, the error is shown and setup stops here, so no
        // listeners are attached and CameraSetupTask never runs.
        try {
            this.cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        } catch (Exception e) {
            setErrorStatusMessage(R.string.AlertTitle_Error, Utils.getString(R.string.unabletoloadcam));
            return;
        }
        boolean flashUnavailable = true;
        Camera camera = this.cameraPreview.camera;
        if (camera != null) {
            CameraPreview cameraPreview = this.cameraPreview;
            // The supported flash list is read once from the camera parameters and cached on the
            // preview for later checks.
            if (cameraPreview.supportedFlashModes == null) {
                cameraPreview.supportedFlashModes = camera.getParameters().getSupportedFlashModes();
            }
            List<String> list = this.cameraPreview.supportedFlashModes;
            // Flash counts as unavailable when the list is null, empty, or holds only "off"; the
            // button is then hidden but keeps its layout space (INVISIBLE, not GONE).
            if (!(list == null || list.isEmpty() || (this.cameraPreview.supportedFlashModes.size() == 1 && this.cameraPreview.supportedFlashModes.get(0).equals("off")))) {
                flashUnavailable = false;
            }
            if (flashUnavailable) {
                this.flashButton.setVisibility(View.INVISIBLE);
            }
        } else {
            this.flashButton.setVisibility(View.INVISIBLE);
        }
        this.cameraPreview.setOnPreviewListener(this);
        this.flashButton.setOnClickListener(this.flashClickListener);
        this.infoButton.setOnClickListener(this.infoClickListener);
        // Started last, after the preview listener and both buttons are wired, so the overlay is
        // built on a ready screen.
        new CameraSetupTask(activity).execute(new Void[0]);
    }

    @Override
    public final void onResume() {
        String mode;
        super.onResume();
        // Registered here and unregistered in onPause, so events are received only between resume
        // and pause.
        Utils.getEventBus().register(this);
        this.finishEnabled = true;
        if (this.paused) {
            this.cameraPreview.startPreview(true);
        }
        // Maps the stored mode back to a camera mode: 1 gives auto, 2 gives on, anything else
        // gives off; the icon changes only when the camera accepts the mode.
        int i = this.flashMode;
        if (i != 1) {
            int iconResId = R.drawable.icon_flash_off;
            if (i != 2) {
                mode = "off";
            } else {
                iconResId = R.drawable.icon_flash_on;
                mode = "on";
            }
            if (this.cameraPreview.setFlashMode(mode)) {
                updateFlashIcon(iconResId, mode);
                return;
            }
            return;
        }
        if (this.cameraPreview.setFlashMode("auto")) {
            updateFlashIcon(R.drawable.icon_flash_automatic, "auto");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("KeyIsPaused", this.paused);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Utils.getEventBus().unregister(this);
        CameraPreview cameraPreview = this.cameraPreview;
        if (cameraPreview != null) {
            cameraPreview.stopPreview();
        }
        this.paused = true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The hardware camera key is consumed and ignored; the back key is always consumed but
        // closes the screen only while finishEnabled is true.
        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (this.finishEnabled) {
            finish();
        }
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        this.finishEnabled = true;
        intent.getBooleanExtra("KEY_IS_VERTIFY", true);
    }

    @Override
    public final void onSessionTimeout() {
        // Result code 10004 reports a session timeout to the caller; when this capture was opened
        // from the review screen, that screen is relaunched flagged as unprocessed and timed out
        // before this one finishes.
        getActivity().setResult(10004);
        if (this.fromReview) {
            Intent intent = new Intent(getApplicationContext(), ReviewSnapActivity.class);
            intent.putExtra("KEY_CHECK_SIDE", this.checkSide);
            intent.putExtra("KEY_IMAGE_PROCESSED", false);
            intent.putExtra("KEY_FROM_REVIEW", true);
            intent.putExtra("KEY_RESULT_SESSIONTIMEOUT", true);
            startActivity(intent);
        }
        finish();
    }

    public final void processImage(byte[] imageData) {
        Bitmap outputBitmap;
        Intent intent;
        // Clears any bitmap held for this side before the new capture replaces it.
        RdcBaseActivity.clearBitmap(this.checkSide);
        Intent callerIntent = getIntent();
        // With the verify extra (default true) the bytes go unchanged to the processing activity
        // through the static pendingImage rather than as an intent extra; the back side also
        // forwards the check rectangle supplied by the caller.
        if (callerIntent.getBooleanExtra("KEY_IS_VERTIFY", true)) {
            pendingImage = imageData;
            int length = imageData.length;
            Utils.logDebug();
            intent = new Intent(this.appContext, AlvetecImageProcessingActivity.class);
            intent.putExtra("KEY_CHECK_SIDE", this.checkSide);
            intent.putExtra("KEY_ENDORSEMENT_MESSAGE", this.endorsementMessage);
            if (this.checkSide == 1002) {
                intent.putExtra("KEY_RECT_CHECK", callerIntent.getIntArrayExtra("KEY_RECT_CHECK"));
            }
        } else {
            Intent revSnapIntent = new Intent(this.appContext, ReviewSnapActivity.class);
            try {
                System.gc();
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                imageData = null;
                // The back side gets a full-size copy through createBitmap with no matrix; the
                // front side keeps the decoded bitmap as is.
                if (this.checkSide == 1002) {
                    outputBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), null, true);
                } else {
                    outputBitmap = decodedBitmap;
                }
                // The caller supplies quality as a fraction string; for example "0.85" becomes 85
                // for compress.
                int quality = (int) (Float.parseFloat(callerIntent.getStringExtra("KEY_ENSENTA_COMPRESSION_QUALITY")) * 100.0f);
                String imageFormat = callerIntent.getStringExtra("KEY_ENSENTA_IMAGE_FORMAT");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG when the caller asks for it in any letter case, JPEG for any other format
                // string.
                if (imageFormat.equalsIgnoreCase("PNG")) {
                    outputBitmap.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);
                } else {
                    outputBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                }
                // imageData now holds the re-encoded bytes sent as KEY_IMAGE_DATA, and the bitmap
                // is recycled once encoded.
                imageData = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                outputBitmap.recycle();
            } catch (OutOfMemoryError refError) {
                Utils.logDebug();
                revSnapIntent.putExtra("KEY_IMAGE_PROCESS_ERROR", 100);
            } catch (IOException e) {
                Utils.logDebug();
            }
            revSnapIntent.putExtra("KEY_CHECK_SIDE", this.checkSide);
            revSnapIntent.putExtra("KEY_IMAGE_PROCESSED", false);

            revSnapIntent.putExtra("KEY_IMAGE_DATA", imageData);
            revSnapIntent.setAction("KEY_PROCESS_IMAGE");
            intent = revSnapIntent;
        }
        // Both paths end by launching the next activity and closing the camera screen.
        startActivity(intent);
        finish();
    }

    public final void tapToFocus(MotionEvent motionEvent) {
        Point point;
        // Without a touch event the focus point defaults to 80% across and halfway down the
        // preview.
        int width = this.cameraPreview.getWidth();
        int height = this.cameraPreview.getHeight();
        if (motionEvent != null) {
            point = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
        } else {
            point = new Point((int) (((double) width) * 0.8d), height / 2);
        }
        int x = point.x;
        int y = point.y;
        // Map the point to the camera's focus area coordinates (-1000..1000)
        int intValue = Float.valueOf(Float.valueOf((((float) x) / ((float) width)) * 2000.0f).floatValue() - 1000.0f).intValue();
        int intValue2 = Float.valueOf(Float.valueOf((((float) y) / ((float) height)) * 2000.0f).floatValue() - 1000.0f).intValue();
        // Left and top are clamped to -1000..800 so the 200-unit square, (600, 0, 800, 200) in the
        // example, never passes 1000.
        int left = Math.min(Math.max(intValue, -1000), 800);
        int min = Math.min(Math.max(intValue2, -1000), 800);
        Rect rect = new Rect(left, min, left + 200, min + 200);
        CameraPreview cameraPreview = this.cameraPreview;
        // A tap is ignored while a focus or capture is already in progress, so repeated taps do
        // not stack requests.
        if (!cameraPreview.isFocusing && !cameraPreview.isTakingPicture) {
            try {
                if (cameraPreview.camera == null) {
                    cameraPreview.camera = Camera.open();
                }
                // Resets the preview's focus attempt count before a new focus cycle starts.
                cameraPreview.focusAttempts = 0;
                ArrayList arrayList = new ArrayList();
                // The single focus area carries the weight 1000.
                arrayList.add(new Camera.Area(rect, 1000));
                Camera.Parameters parameters = cameraPreview.camera.getParameters();
                // First use: cancels any running autofocus, prefers auto then macro focus, applies
                // the area when the camera supports focus areas, and clears needsFocusSetup only
                // when the focus mode list was available; the first FocusRunnable is posted after
                // 1000 ms.
                if (cameraPreview.needsFocusSetup) {
                    cameraPreview.camera.cancelAutoFocus();
                    List supportedFocusModes = parameters.getSupportedFocusModes();
                    if (supportedFocusModes != null) {
                        if (supportedFocusModes.contains("auto")) {
                            parameters.setFocusMode("auto");
                        } else if (supportedFocusModes.contains("macro")) {
                            parameters.setFocusMode("macro");
                        }
                        if (parameters.getMaxNumFocusAreas() > 0) {
                            parameters.setFocusAreas(arrayList);
                        }
                        cameraPreview.camera.setParameters(parameters);
                        cameraPreview.needsFocusSetup = false;
                    }
                    cameraPreview.isFocusing = true;
                    new Handler().postDelayed(new FocusRunnable(cameraPreview, 1000L), 1000L);
                    return;
                }
                // Later taps only update the focus area and then hand off to FocusRunnable after
                // 100 ms.
                if (parameters.getMaxNumFocusAreas() > 0) {
                    parameters.setFocusAreas(arrayList);
                    cameraPreview.camera.setParameters(parameters);
                }
                // With fixed or infinity focus there is no focus step to wait for, so the picture
                // is taken at once through the preview's pictureCallback.
                if (!parameters.getFocusMode().equals("fixed")) {
                    if (!parameters.getFocusMode().equals("infinity")) {
                        cameraPreview.isFocusing = true;
                        new Handler().postDelayed(new FocusRunnable(cameraPreview, 100L), 100L);
                        return;
                    }
                }
                cameraPreview.isTakingPicture = true;
                cameraPreview.camera.takePicture(null, null, cameraPreview.pictureCallback);
            } catch (Exception e) {
                String str = "Failed to take picture: %s";
                Object[] objArr = new Object[1];
                objArr[0] = e.getMessage();
                String.format(str, objArr);
                Utils.logDebug();
            }
        }
    }

    public final void updateFlashIcon(int iconResId, String mode) {
        // A null or empty mode leaves the icon and the stored mode untouched.
        if (!TextUtils.isEmpty(mode)) {
            this.flashButton.setImageDrawable(ContextCompat.getDrawable(this.appContext, iconResId));
            this.flashButton.setContentDescription("off".equals(mode) ? Utils.getString(R.string.rdc_flash_mode_off) : "on".equals(mode) ? Utils.getString(R.string.rdc_flash_mode_on) : "auto".equals(mode) ? Utils.getString(R.string.rdc_flash_mode_auto) : "");
            // Any mode other than off or auto is stored as 2, which keeps the encoding in step
            // with flashClickListener and onResume.
            this.flashMode = mode.equals("off") ? 0 : mode.equals("auto") ? 1 : 2;
            PrefsStore.putInt(this.flashMode, "RDC_flash_mode");
        }
    }

    public final void updateGhostImage(int side, int cameraMode) {
        // The ghost outline shows only in camera mode 1; side 1001 gets the front outline and any
        // other side the back outline.
        if (cameraMode == 1) {
            if (side == 1001) {
                ImageView imageView = this.ghostImage;
                Resources res = getResources();
                int alvetec_ghost_check_front = R.drawable.alvetec_ghost_check_front;
                imageView.setImageDrawable(ResourcesCompat.getDrawable(res, alvetec_ghost_check_front, null));
            } else {
                ImageView imageView2 = this.ghostImage;
                Resources res = getResources();
                int alvetec_ghost_check_back = R.drawable.alvetec_ghost_check_back;
                imageView2.setImageDrawable(ResourcesCompat.getDrawable(res, alvetec_ghost_check_back, null));
            }
            this.ghostImage.setVisibility(View.VISIBLE);
            return;
        }
        this.ghostImage.setVisibility(View.GONE);
    }

    public final CompoundButton.OnCheckedChangeListener cameraModeListener = (buttonView, isChecked) -> {
        // A checked switch means mode 0 and unchecked means mode 1, the same mapping used in
        // onActivityCreated and onPostExecute; the overlay is null until CameraSetupTask finishes,
        // so earlier toggles are only persisted.
        int newMode = isChecked ? 0 : 1;
        PrefsStore.putInt(newMode, "rdc_camera_mode");
        if (cameraOverlay != null) {
            cameraOverlay.setCameraMode(newMode);
        }
    };

    /**
     * Waits off the UI thread for the RDC properties, then builds the overlay on the UI thread in
     * onPostExecute.
     */
    public final class CameraSetupTask extends AsyncTask<Void, Void, Void> {
        public final Context activityContext;

        public CameraSetupTask(FragmentActivity activity) {
            this.activityContext = activity;
        }

        @Override
        public final Void doInBackground(Void... voidArr) {
            PropertyHolder properties = PropertyFactory.getInstance(PropertyFactory.PropertyType.RDC);
            // Wait until the RDC properties are loaded
            while (properties.values == null) {
                try {
                    Thread.sleep(100);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            boolean showHelp;
            boolean isChecked = CameraFragment.this.cameraModeSwitch.isChecked();
            int i = isChecked ? 0 : 1;
            // The overlay is created once and sized to match the preview; its action text is
            // visible for either check side.
            if (CameraFragment.this.cameraOverlay == null) {
                CameraFragment.this.cameraOverlay = new CameraViewOverlay(this.activityContext);
                CameraFragment.this.cameraOverlay.setLayoutParams(CameraFragment.this.cameraPreview.getLayoutParams());
                CameraFragment.this.cameraOverlay.setActionTextVisibility(CameraFragment.this.checkSide == 1001 || CameraFragment.this.checkSide == 1002);
            }
            CameraFragment.this.cameraOverlay.setOnTakePictureListener(CameraFragment.this);
            CameraFragment.this.cameraOverlay.setCameraMode(i);
            ((RelativeLayout) CameraFragment.this.rootView).addView(CameraFragment.this.cameraOverlay);
            CameraFragment.this.topToolbar.bringToFront();
            CameraFragment.this.infoButton.bringToFront();
            // Help opens automatically only in camera mode 1, and only when the per-side
            // preference is missing or stored as true.
            if (CameraFragment.this.checkSide == 1001) {
                SharedPreferences sharedPreferences = Utils.context.getSharedPreferences(Utils.getPrefsName(androidx.core.view.x0_2.t()), 0);
                if (i != 1) {
                    showHelp = false;
                } else if (sharedPreferences.contains("KEY_ALVETEC_MANUAL_FRONT_CHECK")) {
                    showHelp = sharedPreferences.getBoolean("KEY_ALVETEC_MANUAL_FRONT_CHECK", false);
                } else {
                    showHelp = true;
                }
            } else {
                SharedPreferences sharedPreferences = Utils.context.getSharedPreferences(Utils.getPrefsName(androidx.core.view.x0_2.t()), 0);
                if (i != 1) {
                    showHelp = false;
                } else if (sharedPreferences.contains("KEY_ALVETEC_MANUAL_BACK_CHECK")) {
                    showHelp = sharedPreferences.getBoolean("KEY_ALVETEC_MANUAL_BACK_CHECK", false);
                } else {
                    showHelp = true;
                }
            }
            // Help opens through the info button's listener; in mode 1 the per-side preference is
            // then written false and committed synchronously, so it does not open automatically
            // again.
            if (showHelp) {
                CameraFragment.this.infoButton.performClick();
                int side = CameraFragment.this.checkSide;
                if (i == 1) {
                    SharedPreferences sharedPreferences = Utils.context.getSharedPreferences(Utils.getPrefsName(androidx.core.view.x0_2.t()), 0);
                    if (side == 1001) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("KEY_ALVETEC_MANUAL_FRONT_CHECK", false);
                        editor.commit();
                    } else if (side == 1002) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("KEY_ALVETEC_MANUAL_BACK_CHECK", false);
                        editor.commit();
                    }
                }
            }
        }
    }
}
