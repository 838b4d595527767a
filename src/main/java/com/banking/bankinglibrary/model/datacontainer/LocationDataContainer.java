package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a location search: the point searched from and the locations found, nearest
 * first.
 */
public class LocationDataContainer extends BaseDataContainer {

    private String startLatitude;
    private String startLongitude;
    private List<Location> list = new ArrayList<>();

    public String getStartLatitude() {
        return startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    /** The locations the screens show, by position. */
    public List<Location> getList() {
        return list;
    }

    /** Replaces the locations the screens show, as with ATMs and branches at one place merged. */
    public void setListLocationList(List<Location> locations) {
        this.list = locations;
    }
}
