/*
 * Infers whether the soft keyboard is showing by comparing the root view's height with the
 * window's visible frame on every global layout pass. Registered listeners are notified only when
 * that inferred state flips. The detector registers itself with the view tree in its constructor.
 */
package app.banking.helpers;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public final class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Untyped list of KeyboardListener entries; null entries are skipped when notifying.
     */
    public final LinkedList listeners = new LinkedList();
    public final View view;
    /**
     * Starts false, so a keyboard that is already open when the detector is created is reported on
     * the first layout pass.
     */
    public boolean keyboardVisible;

    public KeyboardVisibilityDetector(View view) {
        this.view = view;
        this.keyboardVisible = false;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public final void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        View view = this.view;
        view.getWindowVisibleDisplayFrame(r);
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        // The hidden height is the root view height minus the height of the visible frame.
        int diff = view.getRootView().getHeight() - (r.bottom - r.top);
        boolean isVisible = this.keyboardVisible;
        List listeners = this.listeners;

        // A hidden height of more than 128dp is taken as the soft keyboard being shown.
        if (!isVisible && diff > displayMetrics.density * 128.0f) {
            this.keyboardVisible = true;
            for (Object obj : listeners) {
                KeyboardListener listener = (KeyboardListener) obj;
                if (listener != null) {
                    listener.onKeyboardShown(diff);
                }
            }
        } else if (isVisible && diff <= displayMetrics.density * 128.0f) {
            this.keyboardVisible = false;
            for (Object obj : listeners) {
                KeyboardListener listener = (KeyboardListener) obj;
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
            }
        }
    }

    /**
     * Callbacks run on the UI thread that performs layout, and onKeyboardShown receives the hidden
     * height in pixels.
     */
    public interface KeyboardListener {
        void onKeyboardHidden();
        void onKeyboardShown(int keyboardHeight);
    }
}
