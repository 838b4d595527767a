/*
 * Shares the resetPending flag and the handler with DelayedActionRunnable kind 0, which clears
 * isUserScrolling and the flag 300 ms after a touch ends. A move while the flag is set cancels
 * every pending message on the handler, not only this reset.
 */
package com.banking.bankinglibrary.activities;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks whether the user is scrolling the login screen and clears that state shortly after
 * the touch ends.
 */
public final class LoginTouchListener implements View.OnTouchListener {
  public final LoginActivity activity;
  public final View contentView;
  public final AtomicBoolean resetPending;
  public final Handler handler;

  public LoginTouchListener(LoginActivity activity, View contentView, AtomicBoolean resetPending, Handler handler) {
    this.activity = activity;
    this.contentView = contentView;
    this.resetPending = resetPending;
    this.handler = handler;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    int action = motionEvent.getAction();
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      // The reset is posted before the flag is set; every branch returns false, so the scroll view
      // still handles the touch itself.
      handler.postDelayed(new DelayedActionRunnable(0, activity, resetPending), 300L);
      resetPending.set(true);
      return false;
    }
    if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_SCROLL) {
      return false;
    }
    // Scrolling is tracked only while the content is taller than the scroll view.
    if (activity.getScrollView().getHeight() < contentView.getHeight()) {
      if (resetPending.get()) {
        resetPending.set(false);
        handler.removeCallbacksAndMessages(null);
      }
      activity.isUserScrolling = true;
      return false;
    }
    // Content fits without scrolling, so tracking is no longer needed
    activity.getScrollView().setOnTouchListener(null);
    return false;
  }
}
