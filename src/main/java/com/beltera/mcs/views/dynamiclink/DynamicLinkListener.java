/*
 * Receives a resolved link URL, its page groups and a just-in-time deep link flag.
 */
package com.beltera.mcs.views.dynamiclink;

import java.util.List;

public interface DynamicLinkListener {

  void onLinkResolved(String url, List<DynamicLinkPageGroup> entries, boolean isJitDeepLink);
}
