/*
 * Glide transcoder that wraps a decoded resource in a LazyBitmapDrawableResource built with the
 * Resources it holds.
 */
package app.banking.helpers;

import android.content.Intent;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class ResourcesTransformer implements com.bumptech.glide.load.resource.transcode.ResourceTranscoder {
    public final Object payload;

    public ResourcesTransformer(int dismissLocatorDrawable) {
        // The value 3 selects a ByteArrayOutputStream payload; any other value selects an
        // ArrayList.
        if (dismissLocatorDrawable != 3) {
            this.payload = new ArrayList();
            return;
        }
        this.payload = new ByteArrayOutputStream();
    }

    public ResourcesTransformer(Intent intent) {
        this.payload = intent;
    }

    public ResourcesTransformer(Resources resources) {
        this.payload = resources;
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource transcode(com.bumptech.glide.load.engine.Resource input, com.bumptech.glide.load.Options outOptions) {
        // The payload is cast to Resources before the null check, so only the Resources
        // constructor gives a working transcoder. With the other constructors this throws
        // ClassCastException, even for null input.
        Resources localResources = (Resources) this.payload;
        if (input == null) {
            return null;
        }
        return com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(localResources, input);
    }
}
