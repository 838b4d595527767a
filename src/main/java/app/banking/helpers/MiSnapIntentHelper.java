/*
 * Prepares and adjusts the intent extras for a MiSnap check capture. configureJobSettings probes
 * the camera for HD preview sizes, focus modes and flash support. It then writes a JSON
 * job-settings string, a workflow-settings string, and flash and tutorial flags into the intent.
 * applyAutoCapture and applyManualCapture later rewrite capture and torch mode inside that same
 * JSON string, so the job-settings extra must already be on the intent. The static captureMode
 * mirrors the last mode written and backs isAutoCaptureMode. saveIntentPreferences stores the
 * choices returned in a result intent, and the next configureJobSettings reads them back.
 */
package app.banking.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.core.view.x0_2;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.utils.Utils;
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MiSnapIntentHelper
{
    // 2 = auto capture, 1 = manual capture
    public static volatile int captureMode;

    /**
     * Opens the camera only to read its parameters and releases it before building the JSON. Any
     * failure in that probe, including a missing camera, forces manual capture and no flash. A
     * document value of 1001 selects CheckFront; any other value selects CheckBack.
     */
    public static void configureJobSettings(final FragmentActivity currentActivity, final Intent misnapIntent, final int document)
    {
        boolean flashlightSupported;
        boolean noErrors;
        Camera camera = null;

        try
        {
            final Context context = currentActivity;
            final PackageManager packageManager = context.getPackageManager();
            // Every exception thrown in this block lands in the outer catch. That catch releases
            // the camera and clears both flags.
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA))
            {
                throw new Exception("MiSnap: Camera Hardware does not exits");
            }

            try
            {
                // If the device has no back-facing camera, open() returns null and the next
                // getParameters call throws. The outer catch handles that case too.
                camera = Camera.open();
            }
            catch (final Exception exception)
            {
                exception.printStackTrace();
                throw new Exception("MiSnap: Trouble starting native Camera");
            }

            boolean preview_check = false;
            final Camera.Parameters params = camera.getParameters();
            if (params != null)
            {
                boolean HD1080_res = false;
                boolean HD720_res = false;
                final List<Camera.Size> res_array = params.getSupportedPreviewSizes();
                if (res_array != null && !res_array.isEmpty())
                {
                    // Camera.Size equality compares width and height, so contains finds a
                    // supported 1920x1080 or 1280x720 preview even though these are new instances.
                    final Camera.Size HD1080 = camera.new Size(1920, 1080);
                    final Camera.Size HD720 = camera.new Size(1280, 720);
                    HD1080_res = res_array.contains(HD1080);
                    HD720_res = res_array.contains(HD720);
                }

                // Either HD size is enough. For example, a device offering 1280x720 and 640x480
                // passes, while one offering only 640x480 fails and leaves focus_check false.
                if (HD1080_res || HD720_res)
                {
                    preview_check = true;
                }
            }

            boolean focus_check = false;
            if (preview_check)
            {
                final Camera.Parameters params_cam = camera.getParameters();
                if (params_cam != null)
                {
                    boolean autofocus = false;
                    boolean continous_video_focus = false;
                    boolean continuous_picture_focus = false;
                    final List<String> focusModes = params_cam.getSupportedFocusModes();
                    if (focusModes != null)
                    {
                        // Autofocus counts if "auto" is in the focus list or if the system reports
                        // the autofocus feature.
                        autofocus = focusModes.contains("auto");
                        if (!autofocus)
                        {
                            autofocus = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
                        }

                        continous_video_focus = focusModes.contains("continuous-video");
                        continuous_picture_focus = focusModes.contains("continuous-picture");
                    }

                    // Any one of the three focus modes passes. This result alone decides noErrors,
                    // and with it whether auto capture is allowed.
                    if (autofocus || continous_video_focus || continuous_picture_focus)
                    {
                        focus_check = true;
                    }
                }
            }

            noErrors = focus_check;
            Camera.Parameters parameters = camera.getParameters();
            // A null flash mode means the camera has no flash setting. A list holding only off
            // also counts as no flash: [off] gives false, and [off, torch] gives true.
            if (parameters.getFlashMode() != null)
            {
                final List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                if (supportedFlashModes == null || supportedFlashModes.isEmpty() || supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))
                {
                    flashlightSupported = false;
                }
                else
                {
                    flashlightSupported = true;
                }
            }
            else
            {
                flashlightSupported = false;
            }

            // Release errors are swallowed here so they cannot reach the outer catch and clear
            // flags that were already set.
            try
            {
                camera.release();
            }
            catch (final Exception ignored)
            {
            }
        }
        catch (final Exception e)
        {
            final String strError = e.getMessage();
            Utils.handleException();
            if (camera != null)
            {
                try
                {
                    camera.release();
                }
                catch (final Exception ignored)
                {
                }
            }
            // On any probe failure both flags are false, so the job uses manual capture and the
            // intent reports no flash.
            flashlightSupported = false;
            noErrors = flashlightSupported;
        }

        JSONObject jobSettingsJson = new JSONObject();

        try
        {
            String document_type = "";
            // 1001 is the only value that yields CheckFront; every other code, valid or not,
            // yields CheckBack.
            if (1001 == document)
            {
                document_type = "CheckFront";
            }
            else
            {
                document_type = "CheckBack";
            }

            jobSettingsJson.put("MiSnapDocumentType", document_type);
            // Auto capture (2) needs both a passing probe and the stored auto preference, which
            // defaults to true. A passing probe with no saved preference gives 2; a failing probe
            // gives 1.
            int capMode = 1;
            if (noErrors)
            {
                capMode = isAutoEnabled() ? 2 : 1;
            }

            // captureMode is set before the JSON is written so that isAutoCaptureMode agrees with
            // the mode in the intent.
            captureMode = capMode;
            jobSettingsJson.put("MiSnapCaptureMode", captureMode);
            captureMode = captureMode;
            // Torch mode comes from RDC_flash_mode as saved by saveIntentPreferences. Only 0, 1
            // and 2 are copied; an absent key or any other stored value leaves 0.
            int torchMode = 0;
            if (PrefsStore.containsKey("RDC_flash_mode"))
            {
                switch (PrefsStore.getInt("RDC_flash_mode"))
                {
                    case 2:
                        torchMode = 2;
                        break;
                    case 0:
                        torchMode = 0;
                        break;
                    case 1:
                        torchMode = 1;
                        break;
                    default:
                        break;
                }
            }

            jobSettingsJson.put("MiSnapTorchMode", torchMode);
            jobSettingsJson.put("MiSnapAllowScreenshots", 1);
        }
        catch (final JSONException e)
        {
            final String strError = e.getMessage();
            Utils.handleException();
        }

        // Workflow settings travel as a separate JSON string, and only glare tracking is set.
        JSONObject workflowSettingsJson = new JSONObject();
        try
        {
            workflowSettingsJson.put("MiSnapTrackGlare", 1);
        }
        catch (final JSONException e)
        {
            final String strError = e.getMessage();
            Utils.handleException();
        }

        // applyAutoCapture and applyManualCapture read back the job-settings key under this same
        // name, so the names must stay in step.
        misnapIntent.putExtra("misnap.miteksystems.com.JobSettings", jobSettingsJson.toString());
        misnapIntent.putExtra("MiSnapWorkflowSettings", workflowSettingsJson.toString());
        misnapIntent.putExtra("KEY_MISNAP_SUPPORTS_FLASH", flashlightSupported);
        // The tutorial flags come from the same preferences file that saveIntentPreferences
        // writes. Each flag is true until a false has been saved.
        misnapIntent.putExtra("KEY_MISNAP_AUTO_TUTORIAL", isAutoTutorialEnabled());
        misnapIntent.putExtra("KEY_MISNAP_MANUAL_TUTORIAL", isManualTutorialEnabled());
        misnapIntent.putExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", isCheckBackTutorialEnabled());
    }

    /**
     * Reflects the last mode set by configureJobSettings, applyAutoCapture or applyManualCapture.
     * The initial 0 also reads as not auto.
     */
    public static boolean isAutoCaptureMode()
    {
        return captureMode == 2;
    }

    /**
     * Forces capture mode 2 and maps useFlash to torch mode 2, otherwise 0. Torch mode 1 is never
     * chosen here.
     */
    public static void applyAutoCapture(final Intent intent, final boolean useFlash)
    {
        try
        {
            // If parsing throws JSONException, nothing is written back and captureMode stays
            // unchanged, because both writes come after the parse.
            final JSONObject jobSettings = new JSONObject(intent.getStringExtra("misnap.miteksystems.com.JobSettings"));
            jobSettings.remove("MiSnapCaptureMode");
            jobSettings.put("MiSnapCaptureMode", 2);
            jobSettings.remove("MiSnapTorchMode");
            jobSettings.put("MiSnapTorchMode", useFlash ? 2 : 0);
            captureMode = 2;
            intent.putExtra("misnap.miteksystems.com.JobSettings", jobSettings.toString());
        }
        catch (final JSONException e)
        {
            final String strError = e.getMessage();
            Utils.handleException();
        }
    }

    /**
     * Mirrors applyAutoCapture but sets capture mode 1; the two methods differ only in that value
     * and the matching captureMode.
     */
    public static void applyManualCapture(final Intent intent, final boolean useFlash)
    {
        try
        {
            final JSONObject jobSettings = new JSONObject(intent.getStringExtra("misnap.miteksystems.com.JobSettings"));
            jobSettings.remove("MiSnapCaptureMode");
            jobSettings.put("MiSnapCaptureMode", 1);
            jobSettings.remove("MiSnapTorchMode");
            jobSettings.put("MiSnapTorchMode", useFlash ? 2 : 0);
            captureMode = 1;
            intent.putExtra("misnap.miteksystems.com.JobSettings", jobSettings.toString());
        }
        catch (final JSONException e)
        {
            final String strError = e.getMessage();
            Utils.handleException();
        }
    }

    /**
     * Reads the auto-mode choice from the preferences file named by
     * Utils.getPreferencesName(x0_2.t()). The value is true if it was never saved.
     */
    private static boolean isAutoEnabled()
    {
        String userID = x0_2.t();
        SharedPreferences sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(userID), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("KEY_MISNAP_MISNAP_AUTO_MODE", true);
    }

    /**
     * Saves each extra only if it is present, so a result intent carrying one choice leaves the
     * others as they were. A null intent does nothing. commit writes each change before returning.
     */
    public static void saveIntentPreferences(final Intent data)
    {
        if (data != null)
        {
            String propertyKey = "";
            SharedPreferences.Editor prefsEditor = null;
            SharedPreferences sharedPreferences = null;
            if (data.hasExtra("KEY_MISNAP_MISNAP_AUTO_MODE"))
            {
                final boolean autoCapture = data.getBooleanExtra("KEY_MISNAP_MISNAP_AUTO_MODE", true);
                propertyKey = x0_2.t();
                sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(propertyKey), Context.MODE_PRIVATE);
                prefsEditor = sharedPreferences.edit();
                prefsEditor.putBoolean("KEY_MISNAP_MISNAP_AUTO_MODE", autoCapture);
                prefsEditor.commit();
            }

            if (data.hasExtra("KEY_MISNAP_AUTO_TUTORIAL"))
            {
                boolean isAutoTutorialEnabled = data.getBooleanExtra("KEY_MISNAP_AUTO_TUTORIAL", true);
                propertyKey = x0_2.t();
                sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(propertyKey), Context.MODE_PRIVATE);
                prefsEditor = sharedPreferences.edit();
                prefsEditor.putBoolean("KEY_MISNAP_AUTO_TUTORIAL", isAutoTutorialEnabled);
                prefsEditor.commit();
            }

            if (data.hasExtra("KEY_MISNAP_MANUAL_TUTORIAL"))
            {
                boolean isManualTutorialEnabled = data.getBooleanExtra("KEY_MISNAP_MANUAL_TUTORIAL", true);
                propertyKey = x0_2.t();
                sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(propertyKey), Context.MODE_PRIVATE);
                prefsEditor = sharedPreferences.edit();
                prefsEditor.putBoolean("KEY_MISNAP_MANUAL_TUTORIAL", isManualTutorialEnabled);
                prefsEditor.commit();
            }

            if (data.hasExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL"))
            {
                boolean isCheckBackTutorialEnabled = data.getBooleanExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", true);
                propertyKey = x0_2.t();
                sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(propertyKey), Context.MODE_PRIVATE);
                prefsEditor = sharedPreferences.edit();
                prefsEditor.putBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", isCheckBackTutorialEnabled);
                prefsEditor.commit();
            }

            if (data.hasExtra("KEY_MISNAP_FLASH_MODE"))
            {
                // Values 0, 1 and 2 are kept, and any other value is saved as 0 (for example, 5
                // becomes 0). configureJobSettings later reads this back as the torch mode.
                int misnapFlashMode = data.getIntExtra("KEY_MISNAP_FLASH_MODE", 0);
                switch (misnapFlashMode)
                {
                    case 0:
                        misnapFlashMode = 0;
                        break;
                    case 2:
                        misnapFlashMode = 2;
                        break;
                    case 1:
                        misnapFlashMode = 1;
                        break;
                    default:
                        misnapFlashMode = 0;
                        break;
                }

                // PrefsStore.putInt takes the value first and the key second.
                PrefsStore.putInt(misnapFlashMode, "RDC_flash_mode");
            }
        }
    }

    /**
     * Uses the same preferences file as isAutoEnabled. This reader and the next two return true
     * until a false has been saved.
     */
    private static boolean isAutoTutorialEnabled()
    {
        String userID = x0_2.t();
        SharedPreferences sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(userID), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("KEY_MISNAP_AUTO_TUTORIAL", true);
    }

    private static boolean isManualTutorialEnabled()
    {
        String userID = x0_2.t();
        SharedPreferences sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(userID), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("KEY_MISNAP_MANUAL_TUTORIAL", true);
    }

    private static boolean isCheckBackTutorialEnabled()
    {
        String userID = x0_2.t();
        SharedPreferences sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(userID), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", true);
    }

    /**
     * Immutable holder whose final fields are set once, in the constructor.
     */
    public static final class FrameCheckData
    {
        public final MiSnapAnalyzerResult.FrameChecks frameChecks;
        public final int quality;
        public final int brightness;
        public final boolean valid;

        public FrameCheckData(MiSnapAnalyzerResult.FrameChecks frameChecks, int quality, int brightness, boolean valid)
        {
            this.frameChecks = frameChecks;
            this.quality = quality;
            this.brightness = brightness;
            this.valid = valid;
        }
    }
}
