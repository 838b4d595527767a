package callbacks;

/** Receives the outcome of a beacon lookup that a LoginIntentFactory starts. */
public interface BeaconValidityCallback {
}
