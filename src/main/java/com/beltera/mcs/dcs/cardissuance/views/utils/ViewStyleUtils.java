/*
 * Applies the Roboto font and a black drop shadow to a TextView, logging any failure instead of
 * propagating it.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.logger.AppLogger;

import tasks.LinkReferenceUtils;

public class ViewStyleUtils {

    public static void styleTextView(Context context, TextView textView) {
         try {
            Typeface roboto = LinkReferenceUtils.getFont(R.font.roboto, context);
            textView.setTypeface(roboto, Typeface.NORMAL);
            // The shadow has radius 1 and is offset 3 pixels left and 3 pixels down.
            textView.setShadowLayer(1, -3f, 3f, Color.BLACK);
        } catch (Exception ex) {
            AppLogger logger = new AppLogger();
            logger.logDebug(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 57, ""), ex.getMessage());
         }
     }
}
