package callbacks;

/** Receives the outcome of a beacon lookup that a LoginIntentFactory starts. */
public interface BeaconValidityCallback {

    /** True when the beacon is one of the stored, valid beacons. */
    void onSuccess(Boolean valid);
}
