package com.obvora.internal.features.feed

import android.view.View

/** The host's settings for the feed screen: the listener of the toolbar's right button, if any. */
internal class PulsateFeedManager {
    var mOnRightButtonClickListener: View.OnClickListener? = null
}
