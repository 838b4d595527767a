package callbacks;

/** Starts a beacon lookup whose outcome goes to the given callback. */
public interface LoginIntentFactory {

    void create(BeaconValidityCallback callback);
}
