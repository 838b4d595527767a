/*
 * Pairs a received Firebase RemoteMessage with the Intent that came with it, so that both can be
 * queued and read back together after construction.
 */
package com.beltera.mcs.push;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

public class PushMessageContainer {
  private RemoteMessage message;
  private Intent intent;

  public PushMessageContainer(RemoteMessage message, Intent intent) {
    this.message = message;
    this.intent = intent;
  }

  public Intent getIntent() {
    return intent;
  }

  public RemoteMessage getMessage() {
    return message;
  }

}
