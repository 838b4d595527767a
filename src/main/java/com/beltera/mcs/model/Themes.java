/*
 * Serializable pair of light and dark BrandingColorConfig values, exposed only through getters.
 */
package com.beltera.mcs.model;

import java.io.Serializable;

public class Themes implements Serializable {

    private BrandingColorConfig light;
    private BrandingColorConfig dark;

    public BrandingColorConfig getDarkTheme(){
        return dark;
    }

    public BrandingColorConfig getLightTheme(){
        return light;
    }
}
