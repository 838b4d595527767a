/*
 * Wraps one deferred write as an RxJava Action: each call to run passes the repository and
 * geofence list captured at construction to PulsateGeofenceRepo.storeGeofences.
 */
package com.obvora.internal.data.room.geofence;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Action;

public final class GeofenceStoreTask implements Action {
   public final PulsateGeofenceRepo repo;
   public final List geofences;

   public GeofenceStoreTask(PulsateGeofenceRepo repo, ArrayList geofences) {
      this.repo = repo;
      this.geofences = geofences;
   }

   @Override
   public final void run() {
      PulsateGeofenceRepo.storeGeofences(this.repo, this.geofences);
   }
}
