// Stand-in for React Native (an engine, not rebuilt; not the library's code): the instance that
// runs the JavaScript. None runs here; it keeps its packages and the host activity it was last
// resumed in, let go when that activity is destroyed.
package com.facebook.react;

import android.app.Activity;

import java.util.List;

public class ReactInstanceManager {

    private final List<ReactPackage> packages;
    private Activity currentActivity;
    private boolean resumed;

    ReactInstanceManager(List<ReactPackage> packages) {
        this.packages = packages;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        resumed = true;
    }

    public void onHostPause(Activity activity) {
        if (activity == currentActivity) {
            resumed = false;
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            resumed = false;
        }
    }
}
