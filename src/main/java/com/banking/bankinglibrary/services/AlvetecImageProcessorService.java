package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.banking.bankinglibrary.activities.fragment.CameraFragment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import events.AppSession;
import processing.ImageProcessorCallback;

/**
 * Processes the picture of a check that the camera screen took (CameraFragment.pendingImage):
 * crops the back to the check's rectangle when one is given, turns it to grey, checks its size
 * and brightness, and hands the result to the waiting screen (AppSession's image processor) with
 * the side, the processed JPEG bytes and the names of the faults found (VertifyHardErrors
 * names, "General" when the picture can't be read). One picture is processed at a time.
 */
public class AlvetecImageProcessorService extends Service {

    /** The smallest picture of a check that can be read, in pixels. */
    static final int MIN_WIDTH = 640;
    static final int MIN_HEIGHT = 280;
    /** The average brightness (0-255) below which a picture is too dark, and above which too light. */
    static final int MIN_BRIGHTNESS = 40;
    static final int MAX_BRIGHTNESS = 235;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final int side = intent != null ? intent.getIntExtra("KEY_CHECK_SIDE", 1001) : 1001;
        final int[] rect = intent != null ? intent.getIntArrayExtra("KEY_RECT_CHECK") : null;
        final byte[] picture = CameraFragment.pendingImage;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = process(picture, side, rect);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Object processor = AppSession.getInstance().imageProcessor;
                        // A screen that timed out has cleared itself, so a late result is dropped.
                        if (processor instanceof ImageProcessorCallback) {
                            ((ImageProcessorCallback) processor).deliverResult(result);
                        }
                        stopSelf(startId);
                    }
                });
            }
        }, "rdc-image-processing").start();
        return START_NOT_STICKY;
    }

    /**
     * The result intent for one picture of one side.
     */
    static Intent process(byte[] picture, int side, int[] rect) {
        Intent result = new Intent();
        result.putExtra("KEY_CHECK_SIDE", side);
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        if (bitmap == null) {
            result.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[] {"General"});
            return result;
        }
        boolean back = side == 1002;
        if (rect != null && rect.length == 4) {
            Rect crop = new Rect(rect[0], rect[1], rect[2], rect[3]);
            if (crop.width() > 0 && crop.height() > 0
                    && crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                bitmap = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
            }
        }
        Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(bitmap, 0, 0, paint);

        List<String> faults = new ArrayList<>();
        if (grey.getWidth() < MIN_WIDTH || grey.getHeight() < MIN_HEIGHT) {
            faults.add(back ? "BackUndersizedImage" : "UndersizedImage");
        }
        int brightness = averageBrightness(grey);
        if (brightness < MIN_BRIGHTNESS) {
            faults.add(back ? "BackTooDark" : "TooDark");
        } else if (brightness > MAX_BRIGHTNESS) {
            faults.add(back ? "BackTooLight" : "TooLight");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        grey.compress(Bitmap.CompressFormat.JPEG, 90, out);
        result.putExtra("KEY_IMAGE_DATA", out.toByteArray());
        if (!faults.isEmpty()) {
            result.putExtra("KEY_PROCESS_VERTIFY_ERROR", faults.toArray(new String[0]));
        }
        return result;
    }

    /** The average grey level of a sample of the pixels. */
    private static int averageBrightness(Bitmap grey) {
        int stepX = Math.max(1, grey.getWidth() / 64);
        int stepY = Math.max(1, grey.getHeight() / 64);
        long total = 0;
        int count = 0;
        for (int y = 0; y < grey.getHeight(); y += stepY) {
            for (int x = 0; x < grey.getWidth(); x += stepX) {
                total += grey.getPixel(x, y) & 0xFF;
                count++;
            }
        }
        return count == 0 ? 0 : (int) (total / count);
    }
}
