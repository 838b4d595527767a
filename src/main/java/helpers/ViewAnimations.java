package helpers;

import android.view.View;

/**
 * Small view animations shared by the screens.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    /** Fades the view in from the given alpha to fully opaque over the duration. */
    public static void fadeIn(View view, long durationMs, float fromAlpha) {
        view.setAlpha(fromAlpha);
        view.animate().alpha(1f).setDuration(durationMs).start();
    }
}
