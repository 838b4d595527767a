package com.obvora.internal.data.model.location;

/**
 * A fence the messaging SDK watches: a circle (PulsateGeofence) or a polygon
 * (PulsatePolygonalGeofence). Both have the server's guid and a name.
 */
public abstract class PulsateFence {
    protected final String guid;
    protected final String name;

    protected PulsateFence(String guid, String name) {
        this.guid = guid;
        this.name = name;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }
}
