/*
 * An abstract base that stores the Activity passed at construction, so subclasses can use it as
 * their UI context.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

public abstract class BaseController2 {

    /**
     * Current UI context
     */
    Activity activity;

    public BaseController2(Activity activity) {
        this.activity = activity;
    }
}
