package com.banking;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.beltera.mcs.MCSApplication;

import java.util.Collections;
import java.util.List;

/**
 * The application of a banking app whose screens are partly React Native: it hands those screens
 * the host of their React instance, made when first asked for, with the main package and the
 * bundled JavaScript. It is the card services' application too, whose start it keeps.
 */
public class IFSApplication extends MCSApplication {

    private ReactNativeHost reactHost;

    public ReactNativeHost getReactHost() {
        if (reactHost == null) {
            reactHost = new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    return Collections.<ReactPackage>singletonList(new MainReactPackage());
                }
            };
        }
        return reactHost;
    }
}
