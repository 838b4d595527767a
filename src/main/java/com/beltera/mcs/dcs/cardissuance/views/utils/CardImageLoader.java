/*
 * Shows a bank logo in an ImageView from a file cached in app storage. The cache key comes from
 * AssetStore localized text, and the file is found by the key's hash under a directory named after
 * the app. The bytes are decoded in two passes so the bitmap is downsampled toward the card width.
 * A missing key, an absent file or a read failure leaves the view unchanged.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.dcs.cardissuance.utils.BitmapCodec;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.FileBytesReader;
import com.beltera.mcs.XorStringDecoder;

import java.io.File;

public class CardImageLoader {

    public static void loadCardBankLogo(Context context, ImageView ivCardBankLogo) {
        String defaultGroupId = context.getString(R.string.app_default_group_id);

        // Using cached card bank logo
        Bitmap bank = decodeCachedBitmap(context, Integer.parseInt("") == 0 ? AssetStore.getInstance().getLocalizedText(context, context.getString(R.string.app_cards_cardBankLogo_value), defaultGroupId) : defaultGroupId);
        // The view is only updated when both it and the decoded bitmap are non-null; otherwise the
        // current image stays.
        if (ivCardBankLogo != null && bank != null) {
            ivCardBankLogo.setImageBitmap(bank);
        }
    }

    /**
     * Returns null for an empty key or unreadable file; otherwise returns a bitmap decoded at the
     * sample size chosen by BitmapCodec.
     */
    private static Bitmap decodeCachedBitmap(Context context, String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }

        // Initializing
        File cachedDir = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
        byte[] cached = null;
        try {
            File aimgF = cacheFile(cachedDir, cacheKey);
            cached = FileBytesReader.readFileBytes(aimgF);

        } catch (Exception e) {
            AppLogger logger = new AppLogger();
            boolean skipped = Integer.parseInt("") != 0;
            // Read failures are logged and then treated like a cache miss.
            logger.logDebug(XorStringDecoder.decryptString(skipped ? null : "", skipped ? 256 / 256 : 765 / 182), e.getMessage());
            cached = null;
        }

        if (cached == null) {
            return null;
        }

        // Decoding image
        BitmapFactory.Options dopts = Integer.parseInt("") == 0 ? new BitmapFactory.Options() : null;
        if (Integer.parseInt("") == 0) {
            // The first pass with inJustDecodeBounds fills only outWidth and outHeight in dopts
            // and allocates no pixels, so the sample size can be computed from the real image
            // size.
            dopts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(cached, 0, cached.length, dopts);
        }

        if (Integer.parseInt("") == 0) {
            // card_width is passed as both the requested width and height.
            dopts.inSampleSize = BitmapCodec.calculateInSampleSize(dopts, context.getResources().getDimension(R.dimen.card_width), context.getResources().getDimension(R.dimen.card_width));
        }

        if (Integer.parseInt("") == 0) {
            // Must be reset before the final decode, or BitmapFactory would again return no
            // bitmap.
            dopts.inJustDecodeBounds = false;
        }

        return BitmapFactory.decodeByteArray(cached, 0, cached.length, dopts);
    }

    /**
     * Names the file by the decimal String.hashCode of the key, so distinct keys with equal hashes
     * share one file; returns null when either argument is null.
     */
    private static File cacheFile(File aimgCacheDir, String uri) {
        if (aimgCacheDir != null && uri != null) {
            try {
                return new File(aimgCacheDir, String.valueOf(uri.hashCode()));

            } catch (DcsImageUtils$IOException e) {
                return null;
            }
        }
        return null;
    }
}
