/*
 * Callback with one hook for a successful outcome and one for a failure.
 */
package com.beltera.mcs.views.dynamiclink;

public interface DynamicLinkCallback {
  void onSuccess();

  void onFailure();
}
