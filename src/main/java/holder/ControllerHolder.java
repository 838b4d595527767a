package holder;

import java.lang.ref.WeakReference;

import confirmcontroller.ConfirmControllerView;

/**
 * Holds the trade review's view weakly, so a session that outlives the screen does not keep it.
 */
public class ControllerHolder {

    public WeakReference<ConfirmControllerView> confirmController = new WeakReference<>(null);
}
