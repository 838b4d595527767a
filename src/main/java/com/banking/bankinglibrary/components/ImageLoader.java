package com.banking.bankinglibrary.components;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.Map;

import listeners.ConnectionListener;

/**
 * Loads the images of purchase reward offers and keeps the loaded ones by image id. One instance
 * serves the offer list and the offer detail; the screen that wants to hear about finished
 * downloads sets itself as the callback and clears it again when it goes away.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    /** Loaded images by image id; null after the offer screens dropped it (recreated on use). */
    public Map<String, Drawable> cache = new HashMap<>();

    /** Told the image id of every finished download; null when no screen listens. */
    public ConnectionListener callback;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Shows the image of the given id in the view: at once when it is already loaded, otherwise
     * after the download, which also tells the callback. A null id clears the view.
     *
     * @param offerId the offer the image belongs to, only kept as the view's tag
     */
    public void load(@Nullable final String imageId, @NonNull final ImageView view, @Nullable String offerId) {
        view.setTag(R.id.pr_image_box, offerId);
        if (imageId == null) {
            view.setImageDrawable(null);
            return;
        }
        if (cache == null) {
            cache = new HashMap<>();
        }
        final Drawable cached = cache.get(imageId);
        if (cached != null) {
            view.setImageDrawable(cached);
            return;
        }
        final String url = RequestHeaders.buildUrl(Utils.getFormattedString(R.string.pr_offer_image_url,
                Utils.getString(R.string.fiid), imageId));
        Glide.with(view).load(url).into(new CustomViewTarget<ImageView, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (cache != null) {
                    cache.put(imageId, resource);
                }
                getView().setImageDrawable(resource);
                final ConnectionListener listener = callback;
                if (listener != null) {
                    listener.onImageLoaded(imageId);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                getView().setImageDrawable(errorDrawable);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                getView().setImageDrawable(placeholder);
            }
        });
    }

    /** Forgets the loaded images (the cache map itself is kept). */
    public void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    /** Lets the shared instance go; the next getInstance starts with an empty one. */
    public void release() {
        callback = null;
        cache = null;
        synchronized (ImageLoader.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
