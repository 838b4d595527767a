/*
 * Background task that reads an image file into memory, decodes it downsampled toward a 620 by 620
 * target, and hands the bitmap to a callback. doInBackground passes the first path to
 * decodeSampled. When onPostExecute runs, it delivers the result through deliverResult, which
 * calls the listener before the superclass hook. A blank path, a read failure or an undecodable
 * file yields null, and the listener is still called with that null.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.dcs.cardissuance.utils.BitmapCodec;
import com.beltera.mcs.logger.AppLogger;

public class BitmapLoadTask extends OnDotAsyncTask {
    /**
     * Set once in the constructor; the Activity argument is not kept.
     */
    BitmapCallback listener;

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Decodes in two passes over one byte array. The first pass only fills the options with the
     * image's dimensions. calculateInSampleSize turns those dimensions and the 620 by 620 target
     * into a shrink factor, and the second pass decodes pixels at that scale.
     */
    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        byte[] bytes = null;
        try {
            // The whole file is held in memory once and reused by both decode passes.
            bytes = FileBytesReader.readFileBytes(new File(path));
        } catch (Exception e) {
            // Read errors are only logged; bytes stays null and the method returns null just
            // below.
            new AppLogger().logDebug(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 625, ""), e.getMessage());
        }
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        if (Integer.parseInt("") == 0) {
            boundsOptions.inJustDecodeBounds = true;
            options = boundsOptions;
        }
        // With inJustDecodeBounds set, this call allocates no pixels and its return value is
        // ignored; only the dimensions it writes into the options are used.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int step;
        if (Integer.parseInt("") != 0) {
            step = 9;
        } else {
            options.inSampleSize = BitmapCodec.calculateInSampleSize(options, 620.0f, 620.0f);
            step = 4;
        }
        if (step != 0) {
            // The bounds flag must be cleared before the second decode, otherwise that call would
            // again return no bitmap.
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public BitmapLoadTask(Activity unused, BitmapCallback bitmapCallback) {
        this.listener = bitmapCallback;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        try {
            return decodeFirst((String[]) objects);
        } catch (OptimiseImage$NullPointerException e) {
            return null;
        }
    }

    public Bitmap decodeFirst(String... paths) {
        try {
            return decodeSampled(paths[0]);
        } catch (OptimiseImage$NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        try {
            deliverResult((Bitmap) result);
        } catch (OptimiseImage$NullPointerException e) {
        }
    }

    public void deliverResult(Bitmap bitmap) {
        try {
            // The listener runs before super.onPostExecute and is invoked even when decoding
            // produced null, so it must accept a null bitmap.
            this.listener.onBitmapReady(bitmap);
            super.onPostExecute(bitmap);
        } catch (OptimiseImage$NullPointerException e) {
        }
    }
}
