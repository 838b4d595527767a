package com.beltera.mcs.spendinsights.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a spend-map cluster request: the locations (with their transactions) that the server
 * is asked to group into centroids.
 */
public class CentroidRequestRoot {
    private List<CentroidRequest> centroidRequest = new ArrayList<>();

    public List<CentroidRequest> getCentroidRequest() {
        return centroidRequest;
    }

    public void setCentroidRequest(List<CentroidRequest> centroidRequest) {
        this.centroidRequest = centroidRequest;
    }
}
