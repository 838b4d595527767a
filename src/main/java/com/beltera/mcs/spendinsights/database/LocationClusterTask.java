/*
 * Builds a LocationCluster that maps each transaction reference id to a LocationCentroid, using a
 * parsed response map and a list of centroid requests. The task runs through doInBackground, then
 * computeCluster, then buildCluster; onPostExecute then hands the result to notifyListener.
 * buildCluster reads only the first element of a results list and converts each entry of its
 * nested map into LocationClusterData with Jackson, using the entry key as the id. assignCentroids
 * then joins those entries to requests by id and copies whichever country, state, postal-code and
 * city centroids are non-null.
 */
package com.beltera.mcs.spendinsights.database;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.LocationCentroid;
import com.beltera.mcs.spendinsights.model.LocationCluster;
import com.beltera.mcs.spendinsights.model.LocationClusterData;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocationClusterTask extends OnDotAsyncTask {

    /**
     * Requests whose ids are matched against the cluster entry keys; may be null, which indexById
     * turns into an empty map.
     */
    private List<CentroidRequest> centroidRequests;
    /**
     * Parsed response map; must be non-null because buildCluster calls containsKey on it directly.
     */
    private final Map<String, Object> clusterData;
    /**
     * Optional callback; notifyListener skips it when null.
     */
    private final LocationClusterListener listener;

    public interface LocationClusterListener {
        void onClusterReady(LocationCluster cluster);
    }

    public LocationClusterTask(List<CentroidRequest> centroidRequests, Map<String, Object> clusterData, LocationClusterListener listener) {
        this.centroidRequests = centroidRequests;
        this.clusterData = clusterData;
        this.listener = listener;
    }

    /**
     * The params are ignored; all input comes from the fields set in the constructor.
     */
    public LocationCluster computeCluster(Void... params) {
        return buildCluster(clusterData, centroidRequests);
    }

    /**
     * The listener is called before super.onPostExecute, so the base task's completion handling
     * runs after the callback returns.
     */
    public void notifyListener(LocationCluster cluster) {
        if (listener != null) {
            listener.onClusterReady(cluster);
        }
        super.onPostExecute(cluster);
    }

    /**
     * If the outer key is missing, or the first result lacks the cluster key, the list stays empty
     * and the cluster gets an empty centroid map; if the results list is empty or the cluster map
     * is null, the cluster is returned without setCentroids ever being called.
     */
    private LocationCluster buildCluster(Map<String, Object> response, List<CentroidRequest> centroidRequests) {
        LocationCluster cluster = new LocationCluster();

        List<LocationClusterData> clusterList = new ArrayList<>();

        if (response.containsKey(XorStringDecoder.decryptString("", 1911))) {
            // The cast is unchecked: a value that is not an ArrayList throws ClassCastException
            // here.
            List<Map<String, Object>> results = (ArrayList<Map<String, Object>>) response.get(XorStringDecoder.decryptString("", 4));
            if (results == null || results.isEmpty()) {
                return cluster;
            }

            // Only the first result is read; any further results are ignored.
            Map<String, Object> cMap = results.get(0);
            if (cMap != null && cMap.containsKey(XorStringDecoder.decryptString("", 1475))) {
                Map<String, Object> clusterMap = (Map<String, Object>) cMap.get(XorStringDecoder.decryptString("", 435));
                if (clusterMap != null) {
                    collectClusterData(clusterList, clusterMap);
                } else {
                    return cluster;
                }
            }
        }

        // Example: request "r1" with references {t1, t2} and a cluster entry keyed "r1" put both
        // t1 and t2 into centroidsMap.
        Map<String, CentroidRequest> requestsById = indexById(centroidRequests);
        HashMap<String, LocationCentroid> centroidsMap = new HashMap<>();

        assignCentroids(clusterList, requestsById, centroidsMap);
        cluster.setCentroids(centroidsMap);
        return cluster;
    }

    /**
     * Cluster entries with no matching request are skipped. All reference ids of one request share
     * a single LocationCentroid instance, so changing it through one key changes it for every
     * other key. A reference id that appears under two requests keeps the centroid of the entry
     * processed later.
     */
    private void assignCentroids(List<LocationClusterData> clusterList, Map<String, CentroidRequest> requestsById, Map<String, LocationCentroid> centroidsMap) {
        for (LocationClusterData data : clusterList) {
            LocationCentroid centroid = new LocationCentroid();
            CentroidRequest cr = requestsById.get(data.getId());
            if (cr == null) {
                    continue;
            }
            final Set<String> transRefIds = cr.getTransactionReferenceIds();

            // Each copy only sets a level that is non-null in the data, so missing levels keep the
            // LocationCentroid's default value.
            copyCountryCentroid(centroid, data);
            copyStateCentroid(centroid, data);

            copyPostalCodeCentroid(centroid, data);
            copyCityCentroid(centroid, data);

            for (String id : transRefIds) {
                centroidsMap.put(id, centroid);
            }
        }
    }

    /**
     * If two requests share an id, the later one in the list replaces the earlier one.
     */
    private Map<String, CentroidRequest> indexById(List<CentroidRequest> centroidRequests) {
        Map<String, CentroidRequest> map = new HashMap<>();
        if (centroidRequests != null) {
            for (CentroidRequest request : centroidRequests) {
                map.put(request.getId(), request);
            }
        }
        return map;
    }

    /**
     * Every value must itself be a map. The entry key is set as the id after conversion, so it
     * overrides any id field found in the value.
     */
    private void collectClusterData(List<LocationClusterData> data, Map<String, Object> clusterMap) {
        for (Map.Entry<String, Object> entry : clusterMap.entrySet()) {
            LocationClusterData cluster = toClusterData((Map<String, Object>) entry.getValue());
            cluster.setId(entry.getKey());
            data.add(cluster);
        }
    }

    /**
     * A new ObjectMapper is built for each entry. Ignoring unknown properties lets extra response
     * fields pass without failing. convertValue serializes and then deserializes, which is why a
     * serialization feature is relevant here.
     */
    private LocationClusterData toClusterData(Map<String, Object> map) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return mapper.convertValue(map, LocationClusterData.class);
    }

    private void copyCityCentroid(LocationCentroid centroid, LocationClusterData data) {
        if (data.getCityCentroid() != null) {
            centroid.setCityCentroid(data.getCityCentroid());
        }
    }

    private void copyPostalCodeCentroid(LocationCentroid centroid, LocationClusterData data) {
        if (data.getPostalCodeCentroid() != null) {
            centroid.setPostalCodeCentroid(data.getPostalCodeCentroid());
        }
    }

    private void copyStateCentroid(LocationCentroid centroid, LocationClusterData data) {
        if (data.getStateCentroid() != null) {
            centroid.setStateCentroid(data.getStateCentroid());
        }
    }

    private void copyCountryCentroid(LocationCentroid centroid, LocationClusterData data) {
        if (data.getCountryCentroid() != null) {
            centroid.setCountryCentroid(data.getCountryCentroid());
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Delegates the task's work step to computeCluster.
        return computeCluster((Void[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        // Casts the result back to LocationCluster and forwards it to notifyListener.
        notifyListener((LocationCluster) result);
    }
}
