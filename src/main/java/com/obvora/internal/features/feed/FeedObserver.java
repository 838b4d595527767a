/*
 * Routes LiveData updates to one of three static handlers, picked by the kind fixed at
 * construction. Each handler gets the stored Function1 together with the new value.
 */
package com.obvora.internal.features.feed;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.feed.ui.PulsateFeedFragment;
import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment;

import kotlin.jvm.functions.Function1;

public final class FeedObserver implements Observer {

  public final int kind;

  public final Function1 target;

  public FeedObserver(int kind, Function1 feedViewModel) {
    this.kind = kind;
    target = feedViewModel;
  }

  @Override
  public final void onChanged(Object value) {
    int kind = this.kind;
    Function1 feedViewModel = target;
    // Kind 0 goes to the inbox activity and 1 goes to the feed fragment. Any other value, not only
    // 2, reaches the card thread fragment, so an unexpected kind never fails here.
    switch (kind) {
      case 0:
        PulsateInboxActivity.notifyAlertObserver(feedViewModel, value);
        return;
      case 1:
        PulsateFeedFragment.invokeRefreshObserver(feedViewModel, value);
        return;
      default:
        PulsateCardThreadFragment.onAlertChanged(feedViewModel, value);
        return;
    }
  }
}
