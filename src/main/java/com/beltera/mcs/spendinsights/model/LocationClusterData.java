package com.beltera.mcs.spendinsights.model;

/** One entry of the server's cluster answer: the request id it answers and the centres it found. */
public class LocationClusterData extends LocationCentroid {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
