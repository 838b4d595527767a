package app.banking.helpers;

import android.content.Intent;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class ResourcesTransformer implements m8.c_2 {
    public final Object payload;

    /**
     * Argument 3 gives a ByteArrayOutputStream payload; any other value gives an ArrayList.
     */
    public ResourcesTransformer(int dismissLocatorDrawable) {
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
    public final a8.m_2 n(a8.m_2 input, y7.d_2 outOptions) {
        // Only the Resources constructor works with this method. The cast runs before the null
        // check, so another payload throws even for null input.
        Resources localResources = (Resources) this.payload;
        if (input == null) {
            return null;
        }
        return new h8.q_2(localResources, input);
    }
}
