package config;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * The check-capture properties: the display's density and size (landscape, as the camera
 * screen runs), the frame a check is aligned in, and the image generator reported with each
 * deposit. All are known once the holder is made, so values is set at once.
 */
public class PropertyHolder {

    /** Width to height of a personal check (6 by 2.75 inches). */
    private static final float CHECK_ASPECT = 6f / 2.75f;

    public final float density;
    public final Rect screenRect;
    /** The frame as fractions of the screen: left, top, right, bottom. */
    public final RectF frameRatios;
    /** The frame in screen pixels. */
    public final Rect rectCheck;
    /** Where the check lies in the last captured image; the frame until an image is taken. */
    public Rect region;
    /** The size of the last camera preview; the screen until the camera reports one. */
    public Rect lastPreviewSize;
    public String generatorVersion;
    public String imageGenerator = "ImageProcessing";
    /** Further properties by name; null until the holder is ready. */
    public volatile HashMap<String, String> values;

    public PropertyHolder() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        int width = Math.max(metrics.widthPixels, metrics.heightPixels);
        int height = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenRect = new Rect(0, 0, width, height);
        // The frame takes 90% of the width, or less when that would pass 80% of the height.
        float frameWidth = 0.9f * width;
        float frameHeight = frameWidth / CHECK_ASPECT;
        if (frameHeight > 0.8f * height) {
            frameHeight = 0.8f * height;
            frameWidth = frameHeight * CHECK_ASPECT;
        }
        float left = (width - frameWidth) / 2f / width;
        float top = (height - frameHeight) / 2f / height;
        frameRatios = new RectF(left, top, 1f - left, 1f - top);
        rectCheck = new Rect((int) (width * frameRatios.left), (int) (height * frameRatios.top),
                (int) (width * frameRatios.right), (int) (height * frameRatios.bottom));
        region = new Rect(rectCheck);
        lastPreviewSize = new Rect(screenRect);
        values = new HashMap<>();
    }

    public String getImageGenerator() {
        return imageGenerator;
    }
}
