/*
 * Plain serializable holder of one alert region. Every field is a String with a matching getter
 * and setter, so latitude, longitude and radius stay in the text form they were set in and are
 * never parsed here. The centre and radius fields describe a circle region and the polygon field
 * describes a polygon region, but the class never checks either against regionType. All fields
 * start as null until set.
 */
package com.beltera.mcs.model;

import java.io.Serializable;

/**
 * A region of a card's location alerts, as the card data store holds it: a circle (its centre and
 * radius) or a polygon, in a country and state.
 */
public class OndotSubscriberRegion implements Serializable {

    /**
     * Card the region belongs to, held as a plain id value.
     */
    private String cardId;
    private String regionId;
    /**
     * Kind of region as text; which shape fields are filled is left to whoever fills them.
     */
    private String regionType;
    private String regionName;
    private String countryId;
    private String stateCode;
    /**
     * Centre coordinates are text, so a null or malformed value passes through unchanged and
     * callers must parse it.
     */
    private String latitude;
    private String longitude;
    /**
     * Radius of a circle region as text; its unit is not fixed by this class.
     */
    private String radiusOfCircle;
    /**
     * All polygon points packed in one string; the class neither splits nor validates it.
     */
    private String poligonData;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /** The region's name, as shown in the lists. */
    public String getName() {
        // Returns the same field as getRegionName, so setRegionName changes the result of both
        // getters.
        return regionName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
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

    public String getRadiusOfCircle() {
        return radiusOfCircle;
    }

    public void setRadiusOfCircle(String radiusOfCircle) {
        this.radiusOfCircle = radiusOfCircle;
    }

    public String getPoligonData() {
        return poligonData;
    }

    public void setPoligonData(String poligonData) {
        this.poligonData = poligonData;
    }
}
