package com.banking.bankinglibrary.model.datacontainer;

/**
 * How the last location lookup ended while no locations screen was there to be told: 1002 for an
 * error (with its message), 1003 for locations found; with the position it was made from.
 */
public class LocationStatusDataContainer extends BaseDataContainer {

    private String locationErrorMessage;
    private int locationRetrivalStatus;
    private double latitude;
    private double longitude;

    public String getLocationErrorMessage() {
        return locationErrorMessage;
    }

    public void setLocationErrorMessage(String locationErrorMessage) {
        this.locationErrorMessage = locationErrorMessage;
    }

    public int getLocationRetrivalStatus() {
        return locationRetrivalStatus;
    }

    public void setLocationRetrivalStatus(int locationRetrivalStatus) {
        this.locationRetrivalStatus = locationRetrivalStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
