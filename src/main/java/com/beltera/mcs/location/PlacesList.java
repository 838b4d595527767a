package com.beltera.mcs.location;

import java.util.ArrayList;
import java.util.List;

public class PlacesList {
	/**
	 * Starts as an empty list, so getResults returns null only after setResults(null).
	 */
	private List<Place> results = new ArrayList<Place>();
	private String status;
	/**
	 * @return the results
	 */
	public List<Place> getResults() {
		return results;
	}
	/**
	 * @param results the results to set
	 */
	public void setResults(List<Place> results) {
		this.results = results;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	
}
