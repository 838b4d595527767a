package contextaware;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Told when an activity's context is available, as androidx's contextaware listener.
 */
public interface ContextAvailableListener extends OnContextAvailableListener {
}
