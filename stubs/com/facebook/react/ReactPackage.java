// Stand-in for React Native (an engine, not rebuilt; not the library's code): a set of native
// modules and views handed to the React instance. The app only passes them on.
package com.facebook.react;

public interface ReactPackage {
}
