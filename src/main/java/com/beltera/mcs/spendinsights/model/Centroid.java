package com.beltera.mcs.spendinsights.model;

/**
 * The centre point of an area (a city, state, postal code or country) that a merchant address carries in
 * the transaction enrichment data. It is handed on as received; the spend map places its markers at it.
 */
public class Centroid {
    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
