/*
 * Forwards each LiveData value, with the stored Function1, to a user-data handler chosen by kind.
 * Kind 0 selects the inbox activity; any other value selects the card thread fragment.
 */
package com.obvora.internal.features.feed;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment;

import kotlin.jvm.functions.Function1;

public final class InboxObserver implements Observer {

  public final int kind;

  public final Function1 target;

  public InboxObserver(int kind, Function1 feedViewModel) {
    this.kind = kind;
    target = feedViewModel;
  }

  @Override
  public final void onChanged(Object value) {
    int kind = this.kind;
    Function1 feedViewModel = target;
    // The switch is read on every update, but kind is final, so one observer always goes to the
    // same handler.
    switch (kind) {
      case 0:
        PulsateInboxActivity.notifyUserDataObserver(feedViewModel, value);
        return;
      default:
        PulsateCardThreadFragment.onUserDataChanged(feedViewModel, value);
        return;
    }
  }
}
