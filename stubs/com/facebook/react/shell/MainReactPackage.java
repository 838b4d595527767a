// Stand-in for React Native (an engine, not rebuilt; not the library's code): the package of React
// Native's own core modules and views.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {

    public MainReactPackage() {
    }
}
