/*
 * When run, applies a pending resize to its AutoFitTextureView if one is flagged, and otherwise
 * just requests a new layout.
 */
package com.torrator.android.dyscan;

public final class TextureLayoutRunnable implements Runnable {

    public TextureLayoutRunnable(AutoFitTextureView v) {
        view = v;
    }

    public final AutoFitTextureView view;

    @Override
    public void run() {
        if (view.pendingResize) {
            AutoFitTextureView.applyResize(view);
        } else {
            view.requestLayout();
        }
    }
}
