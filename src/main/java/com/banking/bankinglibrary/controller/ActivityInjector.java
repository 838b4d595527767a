/*
 * Implemented by the generated activity component; InjectableActivity.inject casts the component
 * to this and calls it once.
 */
package com.banking.bankinglibrary.controller;

public interface ActivityInjector {
    void injectActivity(IFSActivityController activityController);
}
