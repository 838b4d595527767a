package com.banking.bankinglibrary.model.datacontainer.location;

import java.util.ArrayList;
import java.util.List;

/**
 * One ATM or branch of a location search: its type ("ATM", "Branch", or "ATM & Branch" once an
 * ATM and a branch at the same place are merged), position, address, phones, distance from the
 * searched point, services and opening hours.
 */
public class Location {

    private String locationType;
    private String locationName;
    private String latitude;
    private String longitude;
    private String addressLine;
    private String cityName;
    private String stateCode;
    private String postalCode;
    private String phone;
    private String mobileValue;
    private String distance;
    private String distanceUnit;
    private List<String> services;
    private List<WeekDay> weekTimings;

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getLocationName() {
        return locationName == null ? "" : locationName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobileValue() {
        return mobileValue;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    /** The services offered here; the list may be added to. */
    public List<String> getServices() {
        if (services == null) {
            services = new ArrayList<>();
        }
        return services;
    }

    /** The opening hours by day; the list may be added to. */
    public List<WeekDay> getWeekTimings() {
        if (weekTimings == null) {
            weekTimings = new ArrayList<>();
        }
        return weekTimings;
    }
}
