package com.obvora.internal.features.feed;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment;

import viewmodel.FeedViewModel;

/**
 * Routes navigation changes for one FeedViewModel: kind 0 goes to the inbox activity, any other
 * kind to the card thread fragment.
 */
public final class InboxThreadObserver implements Observer {

  public final int kind;

  public final FeedViewModel target;

  public InboxThreadObserver(int kind, FeedViewModel feedViewModel) {
    this.kind = kind;
    target = feedViewModel;
  }

  @Override
  public final void onChanged(Object value) {
    int kind = this.kind;
    FeedViewModel feedViewModel = target;
    // Unknown kinds are not ignored; they reach the thread fragment handler.
    switch (kind) {
      case 0:
        PulsateInboxActivity.notifyNavigationObserver(feedViewModel, value);
        return;
      default:
        PulsateCardThreadFragment.onNavigationChanged(feedViewModel, value);
        return;
    }
  }
}
