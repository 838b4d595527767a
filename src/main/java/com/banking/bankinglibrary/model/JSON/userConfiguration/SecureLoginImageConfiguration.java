package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The institution's branding image shown on the login screen once the user has signed in.
 */
public class SecureLoginImageConfiguration {

    private BrandingImage brandingImage = new BrandingImage();

    public BrandingImage getBrandingImage() {
        return brandingImage;
    }

    public static class BrandingImage {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
