// Stand-in for the DyScan card-scan SDK (not the vendor's code): posted after the preview's ratio
// changed, it lays the texture view out again (after the running layout pass, if there is one).
package com.torrator.android.dyscan;

public final class AspectRatioRunnable implements Runnable {
    public final AutoFitTextureView view;

    public AspectRatioRunnable(AutoFitTextureView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.isInLayout()) {
            view.pendingResize = true;
            view.post(new TextureLayoutRunnable(view));
        } else {
            view.requestLayout();
        }
    }
}
