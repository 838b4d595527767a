package com.banking.bankinglibrary.model.request.beans;

/**
 * A search for the institution's ATMs and branches near a point (latitude and longitude) or near
 * an address typed by the user.
 */
public class LocationDetailInfoObj extends BaseInfoObj {

    private String addressLine;
    private String latitude;
    private String longitude;

    public LocationDetailInfoObj() {
        super(1030);
    }

    public String getFiid() {
        return getFIID();
    }

    public void setFiid(String fiid) {
        setFIID(fiid);
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
