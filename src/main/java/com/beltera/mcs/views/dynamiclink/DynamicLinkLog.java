/*
 * Error-logging entry point whose body only decodes a keyed string.
 */
package com.beltera.mcs.views.dynamiclink;

import com.beltera.mcs.IntKeyXorDecoder;

public class DynamicLinkLog {
  public static void logError(String errMsg) {
    try {
      // The decoded result is discarded, and an out-of-bounds failure during decoding is swallowed
      // so it never reaches the caller.
      IntKeyXorDecoder.decryptStringWithKey(891, "");
    } catch (DynamicLinkLogger.ArrayOutOfBoundsException e) {
    }
  }
}
