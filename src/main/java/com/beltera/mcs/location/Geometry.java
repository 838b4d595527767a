package com.beltera.mcs.location;

/**
 * Where a place of the PlacesList results lies: its location.
 */
public class Geometry {

    private Location location;

    public Location getLocation() {
        return location;
    }

    /** Latitude and longitude of a place. */
    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
