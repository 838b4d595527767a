/*
 * Holds a polygon fence's points in the order the server sent them and derives a display centre
 * and text from them. Every method here reads the same private copy made at construction.
 */
package com.obvora.internal.data.model.location;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A polygon fence. Each path point is stored as the server sends it, [lng, lat].
 */
public class PulsatePolygonalGeofence extends PulsateFence {
    private final List<double[]> path;

    public PulsatePolygonalGeofence(String guid, String name, List<double[]> path) {
        super(guid, name);
        // This copies the list but not the arrays: later changes to the caller's list don't show
        // here, but changes inside a point do. A null path becomes an empty one.
        this.path = path == null ? new ArrayList<>() : new ArrayList<>(path);
    }

    public List<double[]> getPath() {
        return Collections.unmodifiableList(path);
    }

    /** The mean of the path points (0,0 for an empty path). */
    public LatLng getPolygonCenter() {
        if (path.isEmpty()) {
            return new LatLng(0, 0);
        }
        double lat = 0;
        double lng = 0;
        for (double[] point : path) {
            lng += point[0];
            lat += point[1];
        }
        // This is a plain mean of the vertices, returned latitude first. For the points [10,50],
        // [20,50], [20,60] and [10,60], longitude sums to 60 and latitude to 220 over 4 points,
        // giving LatLng(55, 15).
        return new LatLng(lat / path.size(), lng / path.size());
    }

    public String locationToString() {
        LatLng center = getPolygonCenter();
        return "Center: " + center.latitude + ", " + center.longitude;
    }

    public String pathToString() {
        StringBuilder sb = new StringBuilder("Path:");
        for (double[] point : path) {
            sb.append("\n[").append(point[0]).append(", ").append(point[1]).append(']');
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "PulsatePolygonalGeofence{guid='" + guid + "', name='" + name + "', " + pathToString() + "}";
    }
}
