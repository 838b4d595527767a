/*
 * Runs the camera screen that captures the front or back of a check. It reads the document side
 * and capture mode from the launch intent's job settings, then drives a UX state machine through
 * setUxState: hint-table setup, tutorials, hosting a MiSnapFragment, timeouts, and finally
 * launching review or returning a cancel result. It talks to the camera fragment only through
 * EventBus. It posts focus, capture, torch, shutdown and speech events, and handles analyzer
 * results, captured frames, start and shutdown notices and torch state on the main thread. Each
 * path that stops the camera sets pendingShutdownReason before posting a ShutdownEvent, and the
 * OnShutdownEvent handler uses that value to pick the next state.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.banking.helpers.AccessibilityUtils;
import app.banking.helpers.MiSnapIntentHelper;
import app.banking.helpers.MiSnapIntentHelper.FrameCheckData;
import app.banking.helpers.PermissionHelper;
import app.banking.helpers.SessionTimer;
import events.AppSession;
import tutorial.TutorialCompleteEvent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.components.BorderOverlayImageView;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment;
import com.banking.bankinglibrary.utils.Utils;
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult;
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult.FrameChecks;
import com.miteksystems.misnap.events.AutoFocusOnceEvent;
import com.miteksystems.misnap.events.CaptureCurrentFrameEvent;
import com.miteksystems.misnap.events.OnAutoFocusedOnceEvent;
import com.miteksystems.misnap.events.OnCapturedFrameEvent;
import com.miteksystems.misnap.events.OnShutdownEvent;
import com.miteksystems.misnap.events.OnStartedEvent;
import com.miteksystems.misnap.events.OnTorchStateEvent;
import com.miteksystems.misnap.events.ShutdownEvent;
import com.miteksystems.misnap.events.TextToSpeechEvent;
import com.miteksystems.misnap.events.TorchStateEvent;
import com.miteksystems.misnap.params.DocType;
import com.miteksystems.misnapcontroller.MiSnapFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nested static handlers and the anonymous listeners read and write this class's public fields
 * directly, so those fields form the shared state of the workflow.
 */
@SuppressWarnings("deprecation")
public class MiSnapWorkflowFragment extends BaseBankingFragment {

    public static final int NONE = 0;


    // Handler message ids
    private static final int TIMEOUT_MESSAGE = 90;
    /**
     * Message id for hint expiry. showHint and clearHints remove pending messages with this id, so
     * only the newest hint's timer can clear the bubble.
     */
    private static final int HINT_TIMEDOUT_MESSAGE = 99999;
    /**
     * Shared session timer; onActivityCreated stamps its lastActivity with the current wall-clock
     * time when the camera screen comes up.
     */
    public final SessionTimer captureTimer = SessionTimer.getInstance();
    /**
     * The three tutorial flags default to true and are cleared when their tutorial is dismissed.
     * They are copied into both the review intent and the cancel result, and read back from the
     * intent or the saved bundle.
     */
    public boolean showAutoTutorial;
    public boolean showManualTutorial;
    public boolean showCheckBackTutorial;

    /**
     * Always built as either CheckFront or CheckBack in onCreate. Any other job-settings value,
     * including an empty one after a parse failure, yields CheckBack.
     */
    public DocType docType;
    /**
     * Assigned at the top of setUxState before that state's action runs, so nested calls such as
     * showHint and setGhostImageVisible already see the new state.
     */
    public UXStateEnum uxState;
    /**
     * Set true when a frame is captured and reset on entering UX_MISNAP_IS_ACTIVE. While true, the
     * help button and the auto-capture timeout do nothing.
     */
    public boolean isCaptured;
    public boolean supportsFlash;
    /**
     * Toggled locally by the flash button and then overwritten by each OnTorchStateEvent, which
     * also clears supportsFlash when the torch reports -1.
     */
    public boolean flashOn;
    /**
     * -1 means no shutdown is pending. The OnShutdownEvent handler maps 0 capture, 1 help, 2
     * timeout, 3 mode switch and 4 close to the next state, then resets this to -1.
     */
    public int pendingShutdownReason;

    /**
     * Loaded in UX_UNINITIALIZED and released and nulled in onStop. The capture handler checks for
     * null, so after a stop the click is skipped until UX_UNINITIALIZED runs again.
     */
    public MediaActionSound shutterSound;

    /**
     * Also passed to MiSnapIntentHelper.applyAutoCapture or applyManualCapture whenever the mode
     * changes, so it carries the current mode settings into the next camera start.
     */
    public Intent launchIntent;
    /**
     * Null until a frame is captured. UX_INITIALIZING clears it, and UX_FINISH_MISNAP_WORKFLOW
     * starts it if present, otherwise it returns a cancel result.
     */
    public Intent resultIntent;
    public ImageView flashImage;
    public TextView docTypeText;
    public TextView hintBubble;
    public View checkBackHint;
    public View closeImage;
    public View infoImage;
    public ImageView ghostImage;
    /**
     * Overlay and buttons shown on auto-capture timeout. timeoutButtonLayout may be absent from
     * the layout, so every use of it is null-checked.
     */
    public View noAutoCaptureLayout;
    public View timeoutButtonLayout;

    /**
     * Incremented on each UX_VIDEO_TIMEOUT. Any non-zero value lengthens the next auto-capture
     * timeout from 20000 to 30000 ms.
     */
    public int retryCount;
    /**
     * Counts autofocus results since the last tap. After the second unfocused result the manual
     * fallback is shown instead of another focus request.
     */
    public int focusAttempts;

    public View autoCaptureSwitchLayout;
    public TextView autoCaptureSwitchText;
    public SwitchCompat autoCaptureSwitch;
    /**
     * Hint display time for analyzer and focus hints: 3000 ms when accessibility is enabled and
     * 2000 ms otherwise.
     */
    public int speechDelayMs;
    /**
     * Set false only in onCreate, so the endorsement hint is shown at most once per fragment
     * instance.
     */
    public boolean endorseHintShown;
    /**
     * Created only when accessibility is enabled. While it is null, the TextToSpeechEvent handler
     * ignores all speech requests.
     */
    public SpeechHelper speechHelper;
    public HintTimeoutHandler hintHandler;
    public ShutdownTimeoutHandler timeoutHandler;
    public MiSnapFragment miSnapFragment;

    /**
     * Retry button on the timeout overlay: hides the overlay, reapplies auto capture with the
     * current flash setting, and restarts from UX_INITIALIZING, which resyncs the switch and may
     * show tutorials before a new camera fragment.
     */
    public final View.OnClickListener retryAutoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideRetryLayout(MiSnapWorkflowFragment.this);
            MiSnapIntentHelper.applyAutoCapture(launchIntent, flashOn);
            setUxState(UXStateEnum.UX_INITIALIZING);
        }
    };

    /**
     * Same as the retry path, but it switches the launch intent to manual capture before
     * restarting from UX_INITIALIZING.
     */
    public final View.OnClickListener gotoManualClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideRetryLayout(MiSnapWorkflowFragment.this);
            MiSnapIntentHelper.applyManualCapture(launchIntent, flashOn);
            setUxState(UXStateEnum.UX_INITIALIZING);
        }
    };

    /**
     * Detaches the button listeners as well as hiding the views, so the buttons cannot fire again
     * until UX_VIDEO_TIMEOUT reattaches them. noAutoCaptureLayout is dereferenced unchecked and
     * must already be bound.
     */
    public static void hideRetryLayout(MiSnapWorkflowFragment fragment) {
        fragment.noAutoCaptureLayout.setVisibility(View.GONE);
        if (fragment.timeoutButtonLayout != null) {
            fragment.timeoutButtonLayout.setVisibility(View.GONE);
            ((Button) fragment.timeoutButtonLayout.findViewById(R.id.Btn_retryAuto)).setOnClickListener(null);
            ((Button) fragment.timeoutButtonLayout.findViewById(R.id.Btn_gotoManual)).setOnClickListener(null);
        }
    }

    /**
     * Manual-mode screen tap. It resets the focus counter, makes the root unclickable so repeat
     * taps are ignored while focusing, shows the hold-steady hint, and asks for one autofocus
     * whose result arrives in the OnAutoFocusedOnceEvent handler.
     */
    public final View.OnClickListener autoFocusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearHints();
            focusAttempts = 0;
            rootView.setClickable(false);
            setGhostImageVisible(false);
            showHint(R.string.misnap_hold_steady, R.string.misnap_failure_reason_sharpness,
                    speechDelayMs);
            EventBus.getDefault().post(new AutoFocusOnceEvent());
        }
    };
    /**
     * Flips flashOn immediately and posts a SET request with the new value. Any OnTorchStateEvent
     * that follows overwrites flashOn and redraws the button.
     */
    public final View.OnClickListener flashClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            flashOn = !flashOn;
            EventBus.getDefault().post(new TorchStateEvent("SET", flashOn));
        }
    };
    /**
     * Close button: shutdown reason 4, which the OnShutdownEvent handler turns into
     * UX_FINISH_MISNAP_WORKFLOW.
     */
    public final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestShutdown(4);
        }
    };
    /**
     * Equivalent to requestShutdown(1) but with the help_button tag on the event. It is ignored
     * once a frame has been captured, so help cannot interrupt the move to review.
     */
    public final View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isCaptured) {
                timeoutHandler.removeMessages(TIMEOUT_MESSAGE);
                pendingShutdownReason = 1;
                EventBus.getDefault().post(new ShutdownEvent(1, "help_button"));
            }
        }
    };
    /**
     * Filled in UX_UNINITIALIZED. Because it is a HashMap, the analyzer loop visits checks in an
     * unspecified order, so when several checks fail, which hint appears first is not fixed.
     */
    public HashMap<FrameChecks, FrameCheckData> failureReasons;
    /**
     * Stores 2 for auto or 1 for manual in captureMode and shuts the camera down with reason 3.
     * The OnShutdownEvent handler then goes back to UX_INITIALIZING, which rereads the mode and
     * resyncs the switch.
     */
    public final CompoundButton.OnCheckedChangeListener autoCaptureSwitchListener
            = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MiSnapIntentHelper.captureMode = (isChecked) ? 2 : 1;
            requestShutdown(3);
            updateCaptureModeLabel(isChecked);

            if (isChecked) {
                MiSnapIntentHelper.applyAutoCapture(launchIntent, flashOn);
            } else {
                MiSnapIntentHelper.applyManualCapture(launchIntent, flashOn);
            }
        }
    };

    /**
     * UNINITIALIZED builds the hint table. INITIALIZING leads to TUTORIAL, which picks a tutorial
     * or START_MISNAP_CAPTURE. OnStartedEvent moves to MISNAP_IS_ACTIVE, and shutdown leads to
     * VIDEO_TIMEOUT, a help state, INITIALIZING or FINISH. REQUEST_PERMISSIONS only waits for the
     * permission result.
     */
    public enum UXStateEnum {
        UX_UNINITIALIZED,
        UX_REQUEST_PERMISSIONS,
        UX_INITIALIZING,
        UX_TUTORIAL,
        UX_FIRST_TIME_VIDEO_TUTORIAL,
        UX_FIRST_TIME_MANUAL_TUTORIAL,
        UX_FIRST_TIME_CHECK_BACK_TUTORIAL,
        UX_START_MISNAP_CAPTURE,
        UX_MISNAP_IS_ACTIVE,
        UX_VIDEO_TIMEOUT,
        UX_VIDEO_HELP,
        UX_MANUAL_HELP,
        UX_FINISH_MISNAP_WORKFLOW
    }

    /**
     * Inflates through the base class's wrapInflater and keeps the root in rootView, which
     * findViewById, the tap listener and the overlay listener all use later.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = wrapInflater(inflater).inflate(R.layout.misnap_workflow_layout, container,
                false);
        return rootView;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        endorseHintShown = false;
        // -1 marks that no shutdown is pending yet.
        pendingShutdownReason = -1;

        launchIntent = getIntent();
        String documentType = "";

        // Get document type from JobSettings
        String jobSettings = "";
        // Only a non-empty JobSettings extra is copied. Otherwise jobSettings stays empty and the
        // JSON parse below fails.
        if (launchIntent != null && launchIntent.getExtras() != null &&
                !TextUtils.isEmpty(launchIntent.getStringExtra("misnap.miteksystems.com.JobSettings"))) {
            jobSettings = launchIntent.getExtras().getString("misnap.miteksystems.com.JobSettings", "");
        }
        // Parsing stops at the first failure. An empty or malformed string leaves documentType
        // empty (giving CheckBack) and leaves MiSnapIntentHelper.captureMode at its previous
        // value. A missing capture mode key keeps the document type already read.
        try {
            documentType = new JSONObject(jobSettings).getString("MiSnapDocumentType");
            MiSnapIntentHelper.captureMode = new JSONObject(jobSettings).getInt("MiSnapCaptureMode");
        } catch (JSONException e) {
            e.getMessage();
            Utils.hideLoading();
            e.printStackTrace();
        }

        // Exactly CheckFront maps to the front; everything else, including an empty string, maps
        // to CheckBack.
        docType = new DocType(
                documentType.equals("CheckFront") ? "CheckFront" : "CheckBack"
        );

        // A true result is handled as permission already held. Request code 4 must match the case
        // in onRequestPermissionsResult so the grant comes back there.
        if (PermissionHelper.requestPermissionFromFragment(4,
                this, Manifest.permission.CAMERA)) {
            setUxState(UXStateEnum.UX_UNINITIALIZED);
        } else {
            setUxState(UXStateEnum.UX_REQUEST_PERMISSIONS);
        }
    }

    /**
     * When permission had to be requested, onActivityCreated found the state to be
     * REQUEST_PERMISSIONS and did not initialize. On a grant, this handler runs both UNINITIALIZED
     * and INITIALIZING itself.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4: {
                if (PermissionHelper.isAllGranted(grantResults)) {
                    setUxState(UXStateEnum.UX_UNINITIALIZED);
                    setUxState(UXStateEnum.UX_INITIALIZING);

                } else {
                    PermissionHelper.showPermissionDeniedDialog(this.getActivity(),
                            R.string.camera_permission_explanation_title,
                            R.string.error_camera_permission_denied, true);
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Marks the camera active in the app session, restores the tutorial and flash flags, sets up
     * speech, binds all views and rebinds the timeout handlers before any capture state can run.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppSession.getSession().setCameraActive(true);

        // A fresh start takes the flags from the launch intent; a recreation takes them from the
        // saved bundle. Either way, each missing key defaults to true.
        if (savedInstanceState == null) {
            showAutoTutorial = launchIntent.getBooleanExtra(
                    "KEY_MISNAP_AUTO_TUTORIAL", true);
            showManualTutorial = launchIntent.getBooleanExtra(
                    "KEY_MISNAP_MANUAL_TUTORIAL", true);
            showCheckBackTutorial = launchIntent.getBooleanExtra(
                    "KEY_MISNAP_CHECK_BACK_TUTORIAL", true);
            supportsFlash = launchIntent.getBooleanExtra(
                    "KEY_MISNAP_SUPPORTS_FLASH", true);


        } else {
            // Restore flags
            showAutoTutorial = savedInstanceState.getBoolean("KEY_MISNAP_AUTO_TUTORIAL",
                    true);
            showManualTutorial = savedInstanceState.getBoolean(
                    "KEY_MISNAP_MANUAL_TUTORIAL", true);
            showCheckBackTutorial = savedInstanceState.getBoolean(
                    "KEY_MISNAP_CHECK_BACK_TUTORIAL", true);
            supportsFlash = savedInstanceState.getBoolean(
                    "KEY_MISNAP_SUPPORTS_FLASH", true);
        }

        // Accessibility users get longer hints and spoken text. Without accessibility, no
        // SpeechHelper exists, so spoken hints are skipped.
        if (AccessibilityUtils.isAccessibilityEnabled(getActivity())) {
            speechDelayMs = 3000;
            if (speechHelper == null) {
                Locale ttsLocale = Utils.getLocale();
                speechHelper = new SpeechHelper(ttsLocale);
            }
        } else {
            speechDelayMs = 2000;
        }

        long currentTime = System.currentTimeMillis();
        captureTimer.lastActivity = currentTime;

        ghostImage = (ImageView) findViewById(R.id.camera_ghost_image);
        // One-shot listener that sizes the border overlay to the ghost image after the first
        // layout pass, when the image has real coordinates.
        OverlayLayoutListener layoutListener = new OverlayLayoutListener(rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        noAutoCaptureLayout = findViewById(R.id.no_auto_capture_layout);
        docTypeText = (TextView) findViewById(R.id.doc_type_text);
        // The title is chosen from the same CheckFront test used for docType, so a back check gets
        // the back title.
        docTypeText.setText(
                "CheckFront".equals(docType.toString())
                        ? R.string.capture_title_front_check
                        : R.string.capture_title_back_check
        );
        hintBubble = (TextView) findViewById(R.id.hint_bubble);
        flashImage = (ImageView) findViewById(R.id.camera_flash_image);
        closeImage = findViewById(R.id.camera_close_image);
        infoImage = findViewById(R.id.camera_info_image);
        autoCaptureSwitchLayout = findViewById(R.id.auto_capture_switch_layout);
        autoCaptureSwitchText = (TextView) findViewById(R.id.auto_capture_switch_text);
        autoCaptureSwitch = (SwitchCompat) findViewById(R.id.auto_capture_switch);
        checkBackHint = findViewById(R.id.check_back_hint);
        ((TextView) findViewById(R.id.check_back_deposit_text)).setText(
                getEndorsementMessage());
        timeoutButtonLayout = findViewById(R.id.timeout_button_layout);

        // Existing handlers are reused, but their owner is repointed to this instance. The weak
        // reference means a pending delayed message does not keep the fragment strongly reachable.
        if (hintHandler == null) {
            hintHandler = new HintTimeoutHandler();
        }
        hintHandler.owner = new WeakReference<>(this);

        if (timeoutHandler == null) {
            timeoutHandler = new ShutdownTimeoutHandler();
        }
        timeoutHandler.owner = new WeakReference<>(this);

        // Continues only if onCreate found permission already held. This happens here, not in
        // onCreate, because UX_INITIALIZING uses autoCaptureSwitch and the other views bound just
        // above.
        if (UXStateEnum.UX_UNINITIALIZED == uxState) {
            setUxState(UXStateEnum.UX_INITIALIZING);
        }
    }

    /**
     * Stores the state and then runs its action. Several states immediately call setUxState again,
     * so one call with UX_INITIALIZING can run through UX_TUTORIAL to a tutorial dialog or to
     * starting the camera in the same call stack.
     */
    public final void setUxState(UXStateEnum uxState) {

        this.uxState = uxState;

        switch (uxState) {
            // This builds the per-check hint table and loads the shutter sound. It is reached from
            // onCreate when permission needs no request, or once the camera permission is granted.
            case UX_UNINITIALIZED: {
                // Each entry pairs a frame check with two string ids and a flag. The analyzer
                // handler reads them back as brightness and quality, passed to showHint as shown
                // and spoken text, and as valid.
                failureReasons = new HashMap<>();
                failureReasons.put(FrameChecks.GLARE, new FrameCheckData(FrameChecks.GLARE,
                        R.string.misnap_failure_reason_glare, R.string.misnap_glare,
                        false));

                // The true flag, also set on BUSY_BACKGROUND, makes the analyzer loop skip these
                // two checks whenever the four-corner and minimum-padding checks both pass.
                failureReasons.put(FrameChecks.LOW_CONTRAST, new FrameCheckData(
                        FrameChecks.LOW_CONTRAST,
                        R.string.misnap_failure_reason_low_contrast,
                        R.string.misnap_low_contrast, true));

                failureReasons.put(FrameChecks.BUSY_BACKGROUND, new FrameCheckData(
                        FrameChecks.BUSY_BACKGROUND,
                        R.string.misnap_failure_reason_busy_background,
                        R.string.misnap_busy_background,
                        true));

                failureReasons.put(FrameChecks.MAX_SKEW_ANGLE, new FrameCheckData(
                        FrameChecks.MAX_SKEW_ANGLE,
                        R.string.misnap_failure_reason_skew_angle,
                        R.string.misnap_hold_center,
                        false));

                failureReasons.put(FrameChecks.ROTATION_ANGLE, new FrameCheckData(
                        FrameChecks.ROTATION_ANGLE,
                        R.string.misnap_failure_reason_rotation_angle,
                        R.string.misnap_hold_center,
                        false));

                failureReasons.put(FrameChecks.HORIZONTAL_MINFILL, new FrameCheckData(
                        FrameChecks.HORIZONTAL_MINFILL,
                        R.string.misnap_failure_reason_horizontal_min_fill,
                        R.string.misnap_get_closer,
                        false));

                failureReasons.put(FrameChecks.MIN_PADDING, new FrameCheckData(
                        FrameChecks.MIN_PADDING,
                        R.string.misnap_failure_reason_min_padding,
                        R.string.misnap_too_close,
                        false));

                failureReasons.put(FrameChecks.MAX_BRIGHTNESS, new FrameCheckData(
                        FrameChecks.MAX_BRIGHTNESS,
                        R.string.misnap_failure_reason_max_brightness,
                        R.string.misnap_less_light,
                        false));

                failureReasons.put(FrameChecks.MIN_BRIGHTNESS, new FrameCheckData(
                        FrameChecks.MIN_BRIGHTNESS,
                        R.string.misnap_failure_reason_min_brightness,
                        R.string.misnap_more_light,
                        false));

                // The wrong-document message and its expected-side text follow the side being
                // captured, so a front shown while the back is expected gets the back wording.
                int wrongDocMsg = (docType.isCheckBack())
                        ? R.string.misnap_failure_reason_wrong_doc_check_back
                        : R.string.misnap_failure_reason_wrong_doc_check_front;
                int wrongDocExpected = (docType.isCheckBack())
                        ? R.string.misnap_wrong_doc_check_back_expected
                        : R.string.misnap_wrong_doc_check_front_expected;
                failureReasons.put(FrameChecks.WRONG_DOCUMENT, new FrameCheckData(
                        FrameChecks.WRONG_DOCUMENT,
                        wrongDocMsg,
                        wrongDocExpected,
                        false));

                failureReasons.put(FrameChecks.SHARPNESS, new FrameCheckData(
                        FrameChecks.SHARPNESS,
                        R.string.misnap_failure_reason_sharpness,
                        R.string.misnap_hold_steady,
                        false));

                // This entry uses the same string for both texts, so the shown and spoken hint are
                // identical.
                failureReasons.put(FrameChecks.FOUR_CORNER_CONFIDENCE, new FrameCheckData(
                        FrameChecks.FOUR_CORNER_CONFIDENCE,
                        R.string.misnap_failure_reason_four_corner_confidence,
                        R.string.misnap_failure_reason_four_corner_confidence,
                        false));

                // The shutter click is loaded here so the capture handler can play it without
                // loading first.
                shutterSound = new MediaActionSound();
                shutterSound.load(MediaActionSound.SHUTTER_CLICK);
                break;
            }

            // Clears any earlier capture so a stale review intent cannot be launched, and asks the
            // camera for its current torch state, which comes back as an OnTorchStateEvent.
            case UX_INITIALIZING: {
                // Re init params
                resultIntent = null;

                EventBus.getDefault().post(new TorchStateEvent("GET"));

                // Register and set the switch
                autoCaptureSwitch.setOnCheckedChangeListener(null);
                // The listener is detached while the switch is set in code. Otherwise setChecked
                // would fire autoCaptureSwitchListener, request another shutdown with reason 3,
                // and loop back here.
                boolean isAutoCapture = MiSnapIntentHelper.isAutoCaptureMode();
                autoCaptureSwitch.setChecked(isAutoCapture);
                updateCaptureModeLabel(isAutoCapture);
                autoCaptureSwitch.setOnCheckedChangeListener(autoCaptureSwitchListener);

                setUxState(UXStateEnum.UX_TUTORIAL);
                break;
            }

            // Tutorials are tried in order: auto, manual, then check back. Dismissing each one
            // clears its flag and re-enters this state. Example: auto mode, back side, all flags
            // true gives auto tips, then the check-back tutorial after its OK, then capture after
            // TutorialCompleteEvent.
            case UX_TUTORIAL: {
                // If the tutorial has been displayed before, skip it this time.
                if (MiSnapIntentHelper.isAutoCaptureMode() && showAutoTutorial) {
                    setUxState(UXStateEnum.UX_FIRST_TIME_VIDEO_TUTORIAL);
                } else if (!MiSnapIntentHelper.isAutoCaptureMode() && showManualTutorial) {
                    setUxState(UXStateEnum.UX_FIRST_TIME_MANUAL_TUTORIAL);
                } else if ("CheckBack".equals(docType.toString()) && showCheckBackTutorial) {
                    setUxState(UXStateEnum.UX_FIRST_TIME_CHECK_BACK_TUTORIAL);
                } else {
                    setUxState(UXStateEnum.UX_START_MISNAP_CAPTURE);
                }
                break;
            }

            // Help in auto mode reuses the auto tips dialog whatever the flag says. Its OK button
            // then clears the flag and returns through UX_TUTORIAL.
            case UX_VIDEO_HELP: {
                setUxState(UXStateEnum.UX_FIRST_TIME_VIDEO_TUTORIAL);
                break;
            }
            // Passing true hides the ghost image under the dialog. Id 91 is the auto tips case in
            // createDialog.
            case UX_FIRST_TIME_VIDEO_TUTORIAL: {
                setGhostImageVisible(true);
                showDialog(91);
                break;
            }

            case UX_MANUAL_HELP: {
                setUxState(UXStateEnum.UX_FIRST_TIME_MANUAL_TUTORIAL);
                break;
            }

            // Id 92 is the manual tips case in createDialog. Its OK button clears
            // showManualTutorial and returns to UX_TUTORIAL.
            case UX_FIRST_TIME_MANUAL_TUTORIAL: {
                setGhostImageVisible(true);
                showDialog(92);
                break;
            }

            // The check-back tutorial is a dialog fragment added by tag without a back stack. The
            // flow resumes only when a TutorialCompleteEvent reaches this fragment.
            case UX_FIRST_TIME_CHECK_BACK_TUTORIAL: {
                setGhostImageVisible(true);
                ConfirmDialogFragment backOfCheckDialogFragment = ConfirmDialogFragment.newInstance(
                        getEndorsementMessage(), null);
                FragmentTransaction fragmentTransaction
                        = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(backOfCheckDialogFragment, "BackOfCheckDialogFragment");
                fragmentTransaction.commit();
                break;
            }

            // A new MiSnapFragment replaces whatever the container holds. The state moves on to
            // UX_MISNAP_IS_ACTIVE only when the camera posts OnStartedEvent.
            case UX_START_MISNAP_CAPTURE: {
                FragmentTransaction transaction
                        = getActivity().getSupportFragmentManager().beginTransaction();
                miSnapFragment = new MiSnapFragment();
                transaction.replace(R.id.misnapCameraFragmentContainer, miSnapFragment,
                        "MiSnapFragment");
                transaction.commit();
                break;
            }

            // Entered from OnStartedEvent. Auto mode arms the capture timeout and shows the auto
            // hint for 5000 ms. Manual mode makes the screen a tap-to-focus target. Both then show
            // the camera controls.
            case UX_MISNAP_IS_ACTIVE: {

                isCaptured = false;

                if (MiSnapIntentHelper.isAutoCaptureMode()) {
                    // Auto capture timeout, longer after a retry
                    int captureMode = (retryCount == 0) ? 20000 : 30000;
                    // Post future timeout

                    Message msg = new Message();
                    // The variable named captureMode holds the delay: 20000 ms when retryCount is
                    // 0 and 30000 ms after any timeout. When it elapses, ShutdownTimeoutHandler
                    // requests shutdown with reason 2.
                    msg.what = TIMEOUT_MESSAGE;
                    timeoutHandler.sendMessageDelayed(msg, captureMode);

                    clearHints();
                    showHint(R.string.misnap_auto_hint, R.string.misnap_auto_hint_accessible, 5000);
                } else {
                    // Manual fallback also enables root clicks and shows the side-specific ghost
                    // guide and hint.
                    if (null != rootView) {
                        rootView.setOnClickListener(autoFocusClickListener);
                        showManualFallback();
                    }
                }

                // Because uxState is already UX_MISNAP_IS_ACTIVE, passing false here shows the
                // blank ghost drawable.
                setGhostImageVisible(false);
                docTypeText.setVisibility(View.VISIBLE);
                updateFlashButton();
                closeImage.setVisibility(View.VISIBLE);
                closeImage.setClickable(true);
                closeImage.setOnClickListener(closeClickListener);
                infoImage.setVisibility(View.VISIBLE);
                infoImage.setClickable(true);
                infoImage.setOnClickListener(helpClickListener);
                autoCaptureSwitchLayout.setVisibility(View.VISIBLE);

                break;
            }
            // Increments retryCount so the next auto attempt waits 30000 ms. It wires and focuses
            // the retry button, so keyboard and accessibility users land on it first.
            case UX_VIDEO_TIMEOUT: {
                ++retryCount;
                noAutoCaptureLayout.setVisibility(View.VISIBLE);
                if (timeoutButtonLayout != null) {
                    timeoutButtonLayout.setVisibility(View.VISIBLE);
                    Button retryButton = (Button) timeoutButtonLayout.findViewById(R.id.Btn_retryAuto);
                    retryButton.setOnClickListener(retryAutoClickListener);
                    retryButton.requestFocus();
                    ((Button) timeoutButtonLayout.findViewById(R.id.Btn_gotoManual))
                            .setOnClickListener(gotoManualClickListener);
                    // The spoken timeout notice is posted only when the button layout exists.
                    EventBus.getDefault().post(new TextToSpeechEvent(R.string.misnap_unable_to_auto_capture));
                }
                break;
            }
            // After a capture, the review activity is started with the compressed image. Otherwise
            // the activity returns RESULT_CANCELED with the current mode, tutorial and flash
            // flags. The fragment finishes in both cases.
            case UX_FINISH_MISNAP_WORKFLOW: {
                if (null != resultIntent) {
                    startActivity(resultIntent);

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("KEY_MISNAP_MISNAP_AUTO_MODE", MiSnapIntentHelper.isAutoCaptureMode());
                    intent.putExtra("KEY_MISNAP_AUTO_TUTORIAL", showAutoTutorial);
                    intent.putExtra("KEY_MISNAP_MANUAL_TUTORIAL", showManualTutorial);
                    intent.putExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", showCheckBackTutorial);
                    intent.putExtra("KEY_MISNAP_FLASH_MODE", flashOn ? 2 : 0);
                    getActivity().setResult(Activity.RESULT_CANCELED, intent);
                }

                finish();
                break;
            }

            case UX_REQUEST_PERMISSIONS:
                break;
            default:
                break;
        }
    }

    /**
     * Registration is paired with the unregister in onStop, so events are handled only while the
     * fragment is started. EventBus throws if the same subscriber is registered twice.
     */
    @Override
    public final void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    /**
     * Only the tutorial flags are saved. onActivityCreated reads them back when the bundle is not
     * null.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save flags
        outState.putBoolean("KEY_MISNAP_AUTO_TUTORIAL", showAutoTutorial);
        outState.putBoolean("KEY_MISNAP_MANUAL_TUTORIAL", showManualTutorial);
        outState.putBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", showCheckBackTutorial);
    }

    /**
     * Cancels queued speech, stops and shuts down the TextToSpeech engine, and drops the helper so
     * later speech events are ignored. It also releases the shutter sound. Both are recreated only
     * by onActivityCreated or UX_UNINITIALIZED.
     */
    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);

        if (null != speechHelper) {
            if (null != speechHelper.handler) {
                speechHelper.handler.removeCallbacksAndMessages(null);
                speechHelper.handler = null;
            }

            if (null != speechHelper.tts) {
                speechHelper.tts.stop();
                speechHelper.tts.shutdown();
                speechHelper.tts = null;
            }

            speechHelper = null;
        }

        if (null != shutterSound) {
            shutterSound.release();
            shutterSound = null;
        }

        super.onStop();
    }

    /**
     * Builds the non-cancelable auto (91) or manual (92) tips dialogs. The only way out is the OK
     * button, which clears that tutorial's flag and re-enters UX_TUTORIAL. Other ids go to the
     * base class.
     */
    @Override
    public final Dialog createDialog(int id) {
        dismissDialog();
        AlertDialog customDialog;

        switch (id) {
            case 91: {
                FragmentActivity context = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                ViewGroup viewGroup = (ViewGroup) getView();
                // The fragment view is passed as parent only for layout parameters; with false the
                // dialog view is not attached to it.
                final View dialogView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.misnap_tutorial_dialog, viewGroup, false);
                TextView textView = (TextView) dialogView.findViewById(R.id.misnap_tutorial_text);
                textView.setText(R.string.misnap_auto_tips);
                Button button = (Button) dialogView.findViewById(R.id.misnap_tutorial_ok_btn);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        showAutoTutorial = false;
                        setUxState(UXStateEnum.UX_TUTORIAL);
                    }
                });

                builder.setTitle(null);
                builder.setView(dialogView);
                builder.setCancelable(false);
                customDialog = builder.create();
                // The tips text is also announced, so accessibility users hear the dialog content
                // when it is built.
                AccessibilityUtils.announce(context, Utils.getString(R.string.misnap_auto_tips));
                break;
            }

            case 92: {
                FragmentActivity context = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                ViewGroup viewGroup = (ViewGroup) getView();
                final View dialogView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.misnap_tutorial_dialog, viewGroup, false);
                TextView textView = (TextView) dialogView.findViewById(R.id.misnap_tutorial_text);
                textView.setText(R.string.misnap_manual_tips);
                Button button = (Button) dialogView.findViewById(R.id.misnap_tutorial_ok_btn);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        showManualTutorial = false;
                        setUxState(UXStateEnum.UX_TUTORIAL);
                    }
                });

                builder.setTitle(null);
                builder.setView(dialogView);
                builder.setCancelable(false);
                customDialog = builder.create();
                AccessibilityUtils.announce(context, Utils.getString(R.string.misnap_manual_tips));
                break;
            }

            default:
                return super.createDialog(id);
        }

        return customDialog;
    }


    /**
     * Handles auto mode only. The ghost guide stays up until corners and minimum padding both
     * pass. If no timed hint is showing, the first failing check in map order gets its hint for
     * speechDelayMs, and the handler returns after that single hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MiSnapAnalyzerResult analysisResult) {

        // If auto camera
        if (MiSnapIntentHelper.isAutoCaptureMode()) {
            boolean hasGoodCorners = analysisResult.getCheckPassed(
                    FrameChecks.FOUR_CORNER_CONFIDENCE);
            analysisResult.getCheckPassed(FrameChecks.HORIZONTAL_MINFILL);
            boolean validMinPadding = analysisResult.getCheckPassed(FrameChecks.MIN_PADDING);

            if (hasGoodCorners && validMinPadding) {
                setGhostImageVisible(false);
            } else {
                showGhostGuide();
            }

            // Runs on every auto-mode analyzer result, but shows the endorsement hint only once
            // and only for the back side.
            showCheckBackEndorsementHint();
            if (!hintHandler.hintVisible) {
                if (!failureReasons.isEmpty()) {
                    Set<Entry<FrameChecks, FrameCheckData>> reasons = failureReasons.entrySet();
                    for (Entry<FrameChecks, FrameCheckData> entry : reasons) {
                        // Glare is ignored while the corners are not found
                        boolean glareCheck = (FrameChecks.GLARE
                                == entry.getValue().frameChecks && !hasGoodCorners);

                        // An entry is skipped when it is glare while corners are missing, when it
                        // is flagged valid while corners and padding pass, or when its check
                        // passed. Example: glare failing with good corners is shown; with bad
                        // corners, glare is skipped.
                        if (glareCheck
                                || entry.getValue().valid && hasGoodCorners && validMinPadding
                                || analysisResult.getCheckPassed(entry.getValue().frameChecks)) {
                            continue;
                        }

                        showHint(entry.getValue().brightness, entry.getValue().quality,
                                speechDelayMs);
                        return;
                    }
                } else {
                    // With an empty table there is nothing to show, so any bubble is hidden.
                    hintBubble.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Shows the endorsement reminder once per instance, only for the back side while the camera is
     * active. It speaks the reminder plus the endorsement text and sets hintVisible with an 8000
     * ms expiry so analyzer hints do not replace it early.
     */
    public final void showCheckBackEndorsementHint() {
        if ("CheckBack".equals(docType.toString())
                && !endorseHintShown
                && UXStateEnum.UX_MISNAP_IS_ACTIVE == uxState
        ) {
            endorseHintShown = true;

            clearHints();
            checkBackHint.setVisibility(View.VISIBLE);



            String message = Utils.getString(R.string.remember_to_endorse)  + "\n"
                    + getEndorsementMessage();
            EventBus.getDefault().post(new TextToSpeechEvent(message));
            Animation hintAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
            checkBackHint.setAnimation(hintAnim);

            hintHandler.hintVisible = true;
            Message msg = new Message();
            msg.what = HINT_TIMEDOUT_MESSAGE;
            hintHandler.sendMessageDelayed(msg, 8000);
        }
    }

    /**
     * Sent when the check-back tutorial completes. Clearing the flag first makes the following
     * UX_TUTORIAL pass go on to start the camera.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TutorialCompleteEvent event) {
        showCheckBackTutorial = false;
        setUxState(UXStateEnum.UX_TUTORIAL);
    }

    /**
     * Both null and empty extras fall back to the formatted generic text, which inserts the IFF
     * header string into the mobile-deposit-only message.
     */
    public final String getEndorsementMessage() {
        // Try the getExtra message, and fall back to the generic
        String endorseMsg = launchIntent.getStringExtra("KEY_ENDORSEMENT_MESSAGE");
        // If this string isn't included use generic text
        if (TextUtils.isEmpty(endorseMsg)) {
            String strIffHeaderText = Utils.getString(R.string.IFF_Header_Text);
            endorseMsg = Utils.getFormattedString(R.string.print_mobile_deposit_only, strIffHeaderText);

        }

        return endorseMsg;
    }
    /**
     * Ignores frames outside UX_MISNAP_IS_ACTIVE. Otherwise it plays feedback, recompresses the
     * picture per the launch intent's format and quality, and stores a review intent.
     * requestShutdown(0) leads through OnShutdownEvent to UX_FINISH_MISNAP_WORKFLOW, which starts
     * that intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnCapturedFrameEvent event) {
        UXStateEnum state = uxState;

        if (UXStateEnum.UX_MISNAP_IS_ACTIVE != state) {
            Utils.hideLoading();
            return;
        }
        clearHints();
        isCaptured = true;
        // Save the image as a byte[]
        byte[] resultData = event.returnIntent.getByteArrayExtra("com.miteksystems.misnap.PICTURE");
        Utils.hideLoading();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The shutter click plays only in normal ringer mode, so silent and vibrate modes stay
        // quiet.
        if (shutterSound != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            shutterSound.play(MediaActionSound.SHUTTER_CLICK);
        }

        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Pattern: no initial delay, vibrate 100 ms, pause 100 ms, vibrate 200 ms. A repeat
            // index of -1 plays it once.
            vibrator.vibrate(new long[]{0, 100, 100, 200}, -1);
        }

        AccessibilityUtils.announce(getActivity(), Utils.getString(R.string.image_captured_accessible));

        // Create an intent with the compressed image data for the review screen
        int checkSide = "CheckBack".equals(docType.toString()) ? 1002 : 1001;
        String compressionQuality = launchIntent.getStringExtra("KEY_ENSENTA_COMPRESSION_QUALITY");
        String imageFormat = launchIntent.getStringExtra("KEY_ENSENTA_IMAGE_FORMAT");
        Intent reviewIntent = new Intent(getActivity(), ReviewSnapActivity.class);
        try {
            System.gc();
            // The raw frame reference is dropped as soon as it is decoded, so the compressed bytes
            // replace it below.
            Bitmap bitmap = BitmapFactory.decodeByteArray(resultData, 0, resultData.length);
            resultData = null;
            // Only the back image is copied into a new bitmap through createBitmap, with filtering
            // enabled, before compression.
            if (1002 == checkSide) {
                // The back image is copied into a new bitmap before compressing
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), null, true);
            }
            // The extra is a fraction scaled to a percentage and truncated by the int cast: "0.5"
            // gives 50. For PNG the quality value is ignored because that format is lossless.
            int quality = (int) (Float.parseFloat(compressionQuality) * 100.0F);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (imageFormat.equalsIgnoreCase("PNG")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            resultData = stream.toByteArray();
            stream.close();
            bitmap.recycle();
        } catch (OutOfMemoryError e) {
            e.getMessage();
            Utils.hideLoading();
            reviewIntent.putExtra("KEY_IMAGE_PROCESS_ERROR", 100);
        } catch (IOException e) {
            e.getMessage();
            Utils.hideLoading();
        }
        // The side code is 1002 for the back and 1001 for the front. The mode, tutorial and flash
        // flags mirror those in the cancel result so the next screen can carry them on.
        reviewIntent.putExtra("KEY_CHECK_SIDE", checkSide);
        reviewIntent.putExtra("KEY_IMAGE_PROCESSED", false);
        reviewIntent.putExtra("KEY_IMAGE_DATA", resultData);
        reviewIntent.setAction("KEY_PROCESS_IMAGE");
        reviewIntent.putExtra("KEY_MISNAP_MISNAP_AUTO_MODE", MiSnapIntentHelper.isAutoCaptureMode());
        reviewIntent.putExtra("KEY_MISNAP_AUTO_TUTORIAL", showAutoTutorial);
        reviewIntent.putExtra("KEY_MISNAP_MANUAL_TUTORIAL", showManualTutorial);
        reviewIntent.putExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", showCheckBackTutorial);
        reviewIntent.putExtra("KEY_MISNAP_FLASH_MODE", flashOn ? 2 : 0);
        resultIntent = reviewIntent;

        // Reason 0 makes the OnShutdownEvent handler remove the camera and go to
        // UX_FINISH_MISNAP_WORKFLOW, which starts resultIntent.
        requestShutdown(0);

    }

    /**
     * Torch state 1 is on and 0 is off. -1 also clears supportsFlash, so updateFlashButton hides
     * the button from then on. The button is redrawn only while the camera is active, because that
     * is when it is wired.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnTorchStateEvent event) {
        int state = event.currentTorchState;
        // Updated the button flashOn state
        switch (state) {
            case 1: {
                flashOn = true;
                break;
            }

            case 0: {
                flashOn = false;
                break;
            }

            // No flash on this device
            case -1: {
                flashOn = false;
                supportsFlash = false;
                break;
            }

            default:
                break;
        }

        if (UXStateEnum.UX_MISNAP_IS_ACTIVE == uxState) {
            updateFlashButton();
        }

    }

    /**
     * Hides and unwires the button when flash is unsupported. Otherwise it wires the toggle and
     * picks the icon and accessibility description from flashOn, with both icons tinted white.
     */
    public final void updateFlashButton() {
        // If not supporting flash hide the flash button and return
        if (!supportsFlash) {
            flashImage.setVisibility(View.GONE);
            flashImage.setClickable(false);
            flashImage.setOnClickListener(null);
            return;
        }

        // Show the flash button
        flashImage.setVisibility(View.VISIBLE);
        flashImage.setClickable(true);
        flashImage.setOnClickListener(flashClickListener);

        if (flashOn) {
            flashImage.setImageResource(R.drawable.icon_flash_on);
            flashImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            flashImage.setContentDescription(Utils.getString(R.string.misnap_accessibility_camera_flash_enabled));

        } else {
            flashImage.setImageResource(R.drawable.icon_flash_off);
            flashImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            flashImage.setContentDescription(Utils.getString(R.string.misnap_accessibility_camera_flash_disabled));
        }

        // Force redraw
        flashImage.postInvalidate();
    }

    /**
     * Always swaps in the blank ghost drawable. The view is shown only when visible is false and
     * the state is UX_MISNAP_IS_ACTIVE; every other case, including any call with true, makes it
     * invisible.
     */
    public final void setGhostImageVisible(boolean visible) {
        ghostImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.misnap_ghost_check_blank, null));
        if (!visible && UXStateEnum.UX_MISNAP_IS_ACTIVE == uxState) {
            ghostImage.setVisibility(View.VISIBLE);
        } else {
            ghostImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Cancels any hint expiry and resets hintVisible so the analyzer handler may show the next
     * hint. It hides whichever of the bubble and the endorsement view is showing.
     */
    public final void clearHints() {
        hintHandler.removeMessages(HINT_TIMEDOUT_MESSAGE);
        hintHandler.hintVisible = false;

        if (hintBubble.getVisibility() == View.VISIBLE) {
            hintBubble.clearAnimation();
            hintBubble.setVisibility(View.GONE);
        }

        if (checkBackHint.getVisibility() == View.VISIBLE) {
            checkBackHint.clearAnimation();
            checkBackHint.setVisibility(View.GONE);
        }
    }

    /**
     * Both views are null-checked, so this can run before they are bound. The switch's own
     * description is always the auto-capture text, while the label changes with the mode.
     */
    public final void updateCaptureModeLabel(boolean isChecked) {
        if (null != autoCaptureSwitchText) {
            autoCaptureSwitchText.setText(
                    isChecked ? Utils.getString(R.string.auto_capture) : Utils.getString(R.string.manual_capture)
            );

            autoCaptureSwitchText.setContentDescription(
                    isChecked ? Utils.getString(R.string.auto_capture_accessible) : Utils.getString(R.string.manual_capture_accessible)
            );
        }

        if (null != autoCaptureSwitch) {
            autoCaptureSwitch.setContentDescription(
                    Utils.getString(R.string.auto_capture_accessible)

            );
        }
    }

    /**
     * The auto-capture timeout is cancelled first so it cannot fire during shutdown and replace
     * the reason. The reason is stored before posting because the OnShutdownEvent handler reads
     * it.
     */
    public final void requestShutdown(int reason) {
        timeoutHandler.removeMessages(TIMEOUT_MESSAGE);
        pendingShutdownReason = reason;
        EventBus.getDefault().post(new ShutdownEvent(reason, ""));
    }

    /**
     * Every known reason first tears down the camera UI, then selects the next state. A shutdown
     * with no pending reason (-1) changes nothing except resetting the field to -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnShutdownEvent event) {
        UXStateEnum state = null;

        switch (pendingShutdownReason) {
            // Image captured
            case 0: {
                resetCameraUi();
                state = UXStateEnum.UX_FINISH_MISNAP_WORKFLOW;
                break;
            }

            // Help requested
            case 1: {
                resetCameraUi();
                // Help on the front reopens the tips for the current mode. Help on the back always
                // reopens the check-back tutorial.
                state = "CheckFront".equals(docType.toString())
                        ? ((MiSnapIntentHelper.isAutoCaptureMode())
                        ? UXStateEnum.UX_VIDEO_HELP
                        : UXStateEnum.UX_MANUAL_HELP)
                        : UXStateEnum.UX_FIRST_TIME_CHECK_BACK_TUTORIAL;
                break;
            }

            // Auto capture timed out
            case 2: {
                resetCameraUi();
                state = UXStateEnum.UX_VIDEO_TIMEOUT;
                break;
            }

            // Capture mode switched
            case 3: {
                resetCameraUi();
                state = UXStateEnum.UX_INITIALIZING;
                break;
            }

            // Closed by the user
            case 4: {
                resetCameraUi();
                state = UXStateEnum.UX_FINISH_MISNAP_WORKFLOW;
                break;
            }

            default:
                break;
        }

        if (null != state) {
            setUxState(state);
        }

        pendingShutdownReason = -1;
    }

    /**
     * Removes the hosted camera fragment if there is one and nulls it, which also stops
     * ShutdownTimeoutHandler from acting. It hides the ghost, hints and every camera control and
     * detaches their listeners, so taps do nothing until the camera is active again.
     */
    public final void resetCameraUi() {
        if (miSnapFragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(miSnapFragment);
            transaction.commit();
            miSnapFragment = null;
        }

        setGhostImageVisible(true);
        clearHints();
        flashImage.setVisibility(View.GONE);
        docTypeText.setVisibility(View.GONE);
        closeImage.setVisibility(View.GONE);
        closeImage.setClickable(false);
        closeImage.setOnClickListener(null);
        infoImage.setVisibility(View.GONE);
        infoImage.setClickable(false);
        infoImage.setOnClickListener(null);
        autoCaptureSwitchLayout.setVisibility(View.GONE);

    }

    /**
     * A focused result captures the current frame. The first unfocused result retries once, and
     * the second shows the manual fallback. Example: failure makes focusAttempts 1, and 2 > 1
     * retries; a second failure makes it 2 and falls back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnAutoFocusedOnceEvent event) {
        ++focusAttempts;

        if (event.isFocused) {
            EventBus.getDefault().post(new CaptureCurrentFrameEvent());

        } else {
            if (2 > focusAttempts) {
                EventBus.getDefault().post(new AutoFocusOnceEvent());

            } else {
                showManualFallback();
            }
        }
    }

    /**
     * Also receives the capture request this class posts itself. It shows the manual capture hint
     * with delay 0, so no expiry is set and hintVisible stays false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CaptureCurrentFrameEvent event) {

        clearHints();
        rootView.setClickable(false);
        setGhostImageVisible(false);
        showHint(R.string.misnap_manual_capture, R.string.misnap_manual_capture, 0);
    }

    /**
     * The camera fragment reports that it is running; only then do the active state's timeout,
     * hints and controls start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnStartedEvent event) {
        setUxState(UXStateEnum.UX_MISNAP_IS_ACTIVE);
        showGhostGuide();
    }

    /**
     * Needs a SpeechHelper, so it works only with accessibility on. A spokenTextId of -1 means the
     * event carries its own string; otherwise the id is resolved through appContext. Each request
     * cancels any queued speech, so only the latest is spoken, after the event's delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextToSpeechEvent event) {
        SpeechHelper speechHelper = this.speechHelper;
        if (null != speechHelper) {
            int speechString = event.spokenTextId;
            if (-1 == speechString) {
                String speechText = event.spokenTextString;
                int speechDelay = event.delayMs;
                Handler handler = speechHelper.handler;
                if (null != handler) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (null != speechHelper.tts && null != speechText) {
                    speechHelper.handler.postDelayed(new SpeakTextRunnable(speechHelper, speechText), speechDelay);
                }

            } else {
                int speechDelay = event.delayMs;
                String speechText = appContext.getResources().getString(speechString);
                Handler handler = speechHelper.handler;
                if (null != handler) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (null != speechHelper.tts && null != speechText) {
                    speechHelper.handler.postDelayed(new SpeakTextRunnable(speechHelper, speechText), speechDelay);
                }

            }
        }
    }

    /**
     * Back is consumed and treated like the close button, reason 4, so the camera shuts down
     * before the workflow finishes.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Process back button
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            requestShutdown(4);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the side-specific ghost outline, but only while the camera is active; in other states
     * the call does nothing.
     */
    public final void showGhostGuide() {
        if (UXStateEnum.UX_MISNAP_IS_ACTIVE == uxState) {

            if ("CheckFront".equals(docType.toString())) {
                ghostImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.misnap_ghost_check_front, null));

            } else {
                ghostImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.misnap_ghost_check_back, null));
            }

            ghostImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the screen tappable for focus again. The front gets the manual hint for 5000 ms. The
     * back gets the endorsement hint instead, which appears only the first time.
     */
    public final void showManualFallback() {
        clearHints();
        rootView.setClickable(true);
        showGhostGuide();

        if ("CheckFront".equals(docType.toString())) {
            showHint(R.string.misnap_manual_hint, R.string.misnap_manual_hint_accessible, 5000);
        } else {
            showCheckBackEndorsementHint();
        }
    }

    /**
     * Acts only while the camera is active. It replaces any showing hint and posts the spoken
     * text. A positive delay sets hintVisible and schedules expiry; with 0 the hint stays until
     * cleared and does not block analyzer hints.
     */
    public final void showHint(int sighted, int accessibility, int delayMs) {

        if (UXStateEnum.UX_MISNAP_IS_ACTIVE == uxState) {
            hintHandler.removeMessages(HINT_TIMEDOUT_MESSAGE);
            hintHandler.hintVisible = false;

            hintBubble.setText(sighted);
            hintBubble.setVisibility(View.VISIBLE);

            EventBus.getDefault().post(new TextToSpeechEvent(accessibility));
            Animation hintAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
            hintBubble.setAnimation(hintAnim);

            if (delayMs > 0) {
                hintHandler.hintVisible = true;
                Message msg = new Message();
                msg.what = HINT_TIMEDOUT_MESSAGE;
                hintHandler.sendMessageDelayed(msg, delayMs);
            }
        }
    }



    /**
     * Copies the ghost image bounds, relative to its parent, onto the border overlay. Example: x
     * 40, y 100, width 600, height 280 gives Rect(40, 100, 640, 380).
     */
    public final class OverlayLayoutListener
            implements ViewTreeObserver.OnGlobalLayoutListener {

        public final View layoutView;

        public OverlayLayoutListener(View view) {
            layoutView = view;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first, so later layout passes do not reset the overlay.
            layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            BorderOverlayImageView overlay = (BorderOverlayImageView) findViewById(R.id.border_overlay);

            int left = (int) ghostImage.getX();
            int top = (int) ghostImage.getY();
            int right = left + ghostImage.getWidth();
            int bottom = top + ghostImage.getHeight();

            Rect ghostRect = new Rect(left, top, right, bottom);
            overlay.setRect(ghostRect);
        }
    }

    /**
     * Holds the TextToSpeech engine and the handler that delays speech. The handler is created on
     * the thread that builds the helper, which is onActivityCreated's thread, so queued speech
     * runs there.
     */
    public final class SpeechHelper {

        public TextToSpeech tts;
        public int pendingCount = 0;
        public Handler handler = new Handler();

        public SpeechHelper(final Locale locale) {
            // The locale is applied in the init callback because the engine is not ready until
            // then. A null locale keeps the engine's default.
            tts = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
                @Override
                public final void onInit(int i) {
                    if (null != locale) {
                        tts.setLanguage(locale);
                    }
                }
            });
        }

    }

    /**
     * Receives the auto-capture timeout. It requests shutdown reason 2, leading to
     * UX_VIDEO_TIMEOUT, only if the fragment is still reachable, no frame was captured, and a
     * camera fragment is still hosted.
     */
    public static final class ShutdownTimeoutHandler extends Handler {

        public WeakReference<MiSnapWorkflowFragment> owner;

        @Override
        public final void handleMessage(Message msg) {
            MiSnapWorkflowFragment owner = this.owner.get();

            if (null != owner && !owner.isCaptured && null != owner.miSnapFragment) {
                owner.requestShutdown(2);
            }
        }
    }

    /**
     * Expires timed hints. hintVisible is the shared gate the analyzer handler checks before
     * showing a new hint, and it is cleared here after the hints are removed.
     */
    public static final class HintTimeoutHandler extends Handler {

        public WeakReference<MiSnapWorkflowFragment> owner;
        public boolean hintVisible = false;

        @Override
        public final void handleMessage(Message msg) {
            // Do nothing if fragment is not available
            MiSnapWorkflowFragment owner = this.owner.get();
            if (null == owner) {
                return;
            }

            // Only the hint-expiry id clears hints; any other message is ignored.
            if (HINT_TIMEDOUT_MESSAGE == msg.what) {
                owner.clearHints();
                hintVisible = false;
            }
        }
    }


}
