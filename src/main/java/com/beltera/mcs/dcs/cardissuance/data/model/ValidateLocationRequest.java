package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * Asks the card server whether the applicant is in a region where the card can be issued.
 */
public class ValidateLocationRequest implements Serializable {

    private Region region;

    public void setRegion(Region region) {
        this.region = region;
    }

    public Region getRegion() {
        return region;
    }

    /** Where the applicant is: the address and zip code given, and the device's coordinates. */
    public static class Region implements Serializable {

        private String zipcode;
        private String address;
        private String latitude;
        private String longitude;

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
