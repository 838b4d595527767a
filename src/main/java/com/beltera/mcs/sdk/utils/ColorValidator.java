/*
 * Tells whether a string is a colour that Android's Color.parseColor accepts.
 */
package com.beltera.mcs.sdk.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorValidator {

  public static boolean isValidColor(String color) {
    try {
      if (TextUtils.isEmpty(color)) {
        return false;
      }
      // The parsed value is discarded; only whether parsing throws matters.
      Color.parseColor(color);
    } catch (IllegalArgumentException iae) {
      return false;
    }
    return true;
  }
}
