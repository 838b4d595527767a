package browser;

import android.content.Intent;
import android.os.Bundle;

/**
 * The intent that opens a page in a Custom Tab, with the animation bundle of the launch.
 */
public final class TabLaunchIntent {

    public final Intent intent;
    public final Bundle startAnimationBundle;

    public TabLaunchIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }
}
