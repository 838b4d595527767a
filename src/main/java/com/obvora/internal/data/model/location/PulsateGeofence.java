package com.obvora.internal.data.model.location;

/**
 * A circular fence: centre, radius in meters, and the distance in meters from the last known
 * location when the fence was read (0 when no location was known).
 */
public class PulsateGeofence extends PulsateFence {
    private final double lat;
    private final double lng;
    private final int radius;
    private final float distance;

    public PulsateGeofence(String guid, String name, double lat, double lng, int radius, float distance) {
        super(guid, name);
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
        this.distance = distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getRadius() {
        return radius;
    }

    public float getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return "PulsateGeofence{guid='" + guid + "', name='" + name + "', lat=" + lat + ", lng=" + lng
                + ", radius=" + radius + ", distance=" + distance + "}";
    }
}
