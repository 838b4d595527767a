package com.beltera.mcs.spendinsights.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The spend map's clustering result: the centres of each transaction (by transaction reference
 * id) and the requests it was computed for.
 */
public class LocationCluster {
    private Map<String, LocationCentroid> centroids = new HashMap<>();
    private List<CentroidRequest> centroidRequestList = new ArrayList<>();

    public Map<String, LocationCentroid> getCentroids() {
        return centroids;
    }

    public void setCentroids(Map<String, LocationCentroid> centroids) {
        this.centroids = centroids != null ? centroids : new HashMap<>();
    }

    public LocationCentroid getCentroid(String transactionReferenceId) {
        return centroids.get(transactionReferenceId);
    }

    public List<CentroidRequest> getCentroidRequestList() {
        return centroidRequestList;
    }

    public void setCentroidRequestList(List<CentroidRequest> centroidRequestList) {
        this.centroidRequestList = centroidRequestList != null ? centroidRequestList : new ArrayList<>();
    }
}
