package browser;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.os.IInterface;

/**
 * A Custom Tabs session with the browser: the browser's component, the callback binder that names
 * the session in a tab's intent, and the session's id (null when it has none).
 */
public final class TabSession {

    public final ComponentName componentName;
    public final IInterface callback;
    public final PendingIntent sessionId;

    public TabSession(ComponentName componentName, IInterface callback, PendingIntent sessionId) {
        this.componentName = componentName;
        this.callback = callback;
        this.sessionId = sessionId;
    }
}
