package com.beltera.mcs.keystore;

import android.content.Context;

import com.beltera.mcs.AppInitializer;
import com.beltera.mcs.utils.OnDotAsyncTask;

/**
 * Prepares the app's key store and secure storage off the main thread at start, so that the
 * first encryption doesn't wait for the key to be made.
 */
public class KeyStoreSetupTask extends OnDotAsyncTask<Void, Void, Boolean> {

    private final Context context;

    public KeyStoreSetupTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        AppInitializer initializer = AppInitializer.getInstance();
        return initializer.getKeyStore(context) != null && initializer.getSecureStorage(context) != null;
    }
}
