/*
 * Glide request listener that returns false from both callbacks, so Glide keeps its default
 * handling: the error resource on failure and the loaded resource on the target.
 */
package app.banking.helpers;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public final class ImageLoadListener implements com.bumptech.glide.request.RequestListener {
    public ImageLoadListener(String login) {
    }

    @Override
    public final boolean onLoadFailed(final GlideException e, final Object model, final com.bumptech.glide.request.target.Target target, final boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(final Object resource, final Object model, final com.bumptech.glide.request.target.Target target, final DataSource dataSource, final boolean isFirstResource) {
        // The cast throws ClassCastException if the resource is not a Drawable.
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
