/*
 * Lets one OnCanceledListener class serve two callers. The kind fixed at construction decides
 * which static handler receives target when a task is cancelled.
 */
package com.obvora.internal.features.fcm.receiver;

import messaging.FcmMessage;

import com.google.android.gms.tasks.OnCanceledListener;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager;

public final class PendingTaskCancelListener implements OnCanceledListener {

  public final int kind;

  public final Object target;

  public PendingTaskCancelListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onCanceled() {
    int kind = this.kind;
    Object target = this.target;
    // Only kind 0 casts target to FcmMessage for the messaging handler. Every other kind casts it
    // to PulsateGeofenceManager, so a target of the wrong type throws ClassCastException.
    switch (kind) {
      case 0:
        PulsateFirebaseMessagingService.Companion.onMessagingTaskCanceled((FcmMessage) target);
        return;
      default:
        PulsateGeofenceManager.onGeofenceTaskCanceled((PulsateGeofenceManager) target);
        return;
    }
  }
}
