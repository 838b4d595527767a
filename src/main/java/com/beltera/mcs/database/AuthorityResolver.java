package com.beltera.mcs.database;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * Reads back the authority under which a content provider of the card data store is declared in
 * the app's manifest, so that the providers and their callers build the same content URIs.
 */
public final class AuthorityResolver {

    private AuthorityResolver() {
    }

    /** The provider's authority, or null when the manifest doesn't declare the provider. */
    public static String resolve(Context context, Class<?> providerClass) {
        try {
            ProviderInfo info = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, providerClass), 0);
            return info.authority;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
