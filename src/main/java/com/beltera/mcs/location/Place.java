package com.beltera.mcs.location;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of PlacesList results. Apart from atmType, the fields have getters but no setters.
 */
public class Place {
	private String id;
	private String atmType;
	private Geometry geometry;
	private String name;
	private String reference;
	private String[] types;
	private String vicinity;
	/**
	 * Carries the name CLOSED_PERMANENTLY; false when never set.
	 */
	@SerializedName("CLOSED_PERMANENTLY")
	public boolean closedPermanently;
	/**
	 * @return the atmType
	 */
	public String getAtmType() {
		return atmType;
	}
	/**
	 * @param atmType the atmType to set
	 */
	public void setAtmType(String atmType) {
		this.atmType = atmType;
	}
	/**
	 * @return the closedPermanently
	 */
	public boolean isClosedPermanently() {
		return closedPermanently;
	}
	/**
	 * @return the geometry
	 */
	public Geometry getGeometry() {
		return geometry;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}
	/**
	 * @return the types
	 */
	public String[] getTypes() {
		return types;
	}
	/**
	 * @return the vicinity
	 */
	public String getVicinity() {
		return vicinity;
	}
	
	@Override
	public String toString() {
		// Returns name as-is, so the result is null when name is unset.
		return name;
	}

	/** The search that found the place (the address or the kind of place searched for). */
	private String searchCriteria;

	public String getSearchCriteria() {
		return searchCriteria;
	}

	public void setSearchCriteria(String searchCriteria) {
		this.searchCriteria = searchCriteria;
	}

	/** Whether the place is one that the ATM search leaves out. */
	private boolean excluded;

	public boolean isExcluded() {
		return excluded;
	}
}
