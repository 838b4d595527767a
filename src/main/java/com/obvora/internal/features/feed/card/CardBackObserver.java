/*
 * Sends each LiveData value and the stored Function1 to one of two static handlers. Kind 0 picks
 * the card back fragment's navigation-step handler; any other kind picks the thread fragment's
 * handler.
 */
package com.obvora.internal.features.feed.card;

import androidx.lifecycle.Observer;

import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

import kotlin.jvm.functions.Function1;

public final class CardBackObserver implements Observer {

  public final int kind;

  public final Function1 target;

  public CardBackObserver(int kind, Function1 feedViewModel) {
    this.kind = kind;
    target = feedViewModel;
  }

  @Override
  public final void onChanged(Object value) {
    int kind = this.kind;
    Function1 feedViewModel = target;
    // Kind is final, so every update through one observer takes the same branch.
    switch (kind) {
      case 0:
        PulsateCardBackFragment.onNavigationStepChanged(feedViewModel, value);
        return;
      default:
        PulsateThreadFragment.onThreadChanged(feedViewModel, value);
        return;
    }
  }
}
