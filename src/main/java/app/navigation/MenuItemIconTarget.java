/*
 * Image-loading target that shows each stage's drawable as a menu item's icon: the placeholder
 * when loading starts, the error drawable on failure and the loaded drawable when ready. Clearing
 * leaves the icon unchanged.
 */
package app.navigation;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import imageloading.LoadTarget;

public final class MenuItemIconTarget extends LoadTarget<Drawable> {
    public final MenuItem menuItem;

    public MenuItemIconTarget(MenuItem item) {
        super();
        menuItem = item;
    }

    @Override
    public final void onResourceReady(Object resource) {
        Drawable d = (Drawable) resource;
        menuItem.setIcon(d);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        menuItem.setIcon(drawable);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        menuItem.setIcon(drawable);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
