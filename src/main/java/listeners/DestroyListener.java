package listeners;

import android.app.Activity;

/**
 * Told once when the activity it was registered with is destroyed.
 */
public interface DestroyListener {

    void onHostDestroyed(Activity host);
}
