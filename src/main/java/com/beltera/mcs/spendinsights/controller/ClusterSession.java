/*
 * Keeps one shared session object that holds the most recent cluster request (an id, a name and
 * its centroid requests) and the latest cluster result. Each cacheRequest call overwrites the id,
 * name and request list. The result is set and read on its own through setCluster and getCluster,
 * so callers pair a request with its result themselves.
 */
package com.beltera.mcs.spendinsights.controller;

import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.LocationCentroid;
import com.beltera.mcs.spendinsights.model.LocationCluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClusterSession {
	private int id;
	private String name;
	private HashMap<String, List<LocationCentroid>> centroidsByKey
		= new HashMap<String, List<LocationCentroid>>(); //keyed by id followed by name
	private LocationCluster cluster
		= new LocationCluster(); //cluster result
	private List<CentroidRequest> requests
		= new ArrayList<CentroidRequest>();
	
	private static ClusterSession instance;
	
	/**
	 * Singleton pattern
	 */
	public static ClusterSession getInstance(){
		if (instance == null) {
			instance = new ClusterSession();
		}
		return instance;
	}
	
	private ClusterSession(){
		
	}
	
	/**
	 * Adds cluster request to temporary cache
	 */
	public void cacheRequest(int id, String name, List<CentroidRequest> requests){
		this.id = id;
		this.name = name;
		this.requests = requests;
		
		// The key is the id's decimal text followed by the name, so id 7 and name "home" give
		// "7home"; a key already present keeps its entry, and a new one is stored with a null
		// list.
		String key = new StringBuilder().append(id).append(name).toString();
		if (!centroidsByKey.containsKey(key)) {
			centroidsByKey.put(key, null);
		}
	}

	public LocationCluster getCluster() {
		return cluster;
	}

	public void setCluster(LocationCluster cluster) {
		this.cluster = cluster;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public List<CentroidRequest> getRequests() {
		return requests;
	}
	
}
