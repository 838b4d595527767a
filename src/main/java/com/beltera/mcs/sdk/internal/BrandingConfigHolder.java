/*
 * Process-wide holder for the host app's branding configuration and its ADA variant, set by
 * initialize and read through getInstance. getInstance returns null until initialize has run, and
 * each initialize call replaces the previous instance. The Context argument is accepted but not
 * stored.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;

import com.beltera.mcs.sdk.CardAppBrandingConfiguration;

public class BrandingConfigHolder {

    private static BrandingConfigHolder instance;
    private CardAppBrandingConfiguration brandingConfiguration;
    private CardAppBrandingConfiguration adaBrandingConfiguration;

    /**
     * Both configurations are stored exactly as passed, so a null ADA configuration stays null.
     */
    public static void initialize(Context context, CardAppBrandingConfiguration brandingConfiguration, CardAppBrandingConfiguration cardAppADABrandingConfiguration) {
        try {
            instance = new BrandingConfigHolder(context, brandingConfiguration, cardAppADABrandingConfiguration);
        } catch(CardAppBrandingConfigManager$ParseException e) {
        }
    }

    public CardAppBrandingConfiguration getAdaBrandingConfiguration() {
        return adaBrandingConfiguration;
    }

    private BrandingConfigHolder(Context context, CardAppBrandingConfiguration brandingConfiguration, CardAppBrandingConfiguration cardAppADABrandingConfiguration) {
        this.brandingConfiguration = brandingConfiguration;
        this.adaBrandingConfiguration = cardAppADABrandingConfiguration;
    }


    public static BrandingConfigHolder getInstance(){
        return instance;
    }

    public CardAppBrandingConfiguration getBrandingConfiguration(){
        return brandingConfiguration;
    }

}
