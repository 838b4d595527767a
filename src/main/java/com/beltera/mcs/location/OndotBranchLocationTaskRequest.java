package com.beltera.mcs.location;

import com.google.android.gms.maps.model.LatLng;

/**
 * Parameters for a location search: either an address or a map point. The constructors never set
 * both, though the setters can.
 */
public class OndotBranchLocationTaskRequest
{
	private String address;
	private String searchType;
	private int radius;
	private String strAtmSearchKey;
	boolean isLocationAware;
	private LatLng mapLocation;
	/**
	 * Only this constructor sets strAtmSearchKey; the other two leave it null.
	 */
	public  OndotBranchLocationTaskRequest(final String t, final String a, final boolean b, final int r, final String strAtm){
		this.searchType = t;
		this.address = a;
		this.isLocationAware = b;
		this.mapLocation = null;
		this.radius = r;
		this.strAtmSearchKey = strAtm;
	}
	/**
	 * Address search without an ATM key: mapLocation is null and strAtmSearchKey stays null.
	 */
	public  OndotBranchLocationTaskRequest(final String t, final String a, final boolean b, final int r){
		this.searchType = t;
		this.address = a;
		this.isLocationAware = b;
		this.mapLocation = null;
		this.radius = r;
	}
	/**
	 * Map-point search: address is explicitly null and strAtmSearchKey stays null.
	 */
	public  OndotBranchLocationTaskRequest(final String t, final LatLng m, final boolean b, final int r){
		this.searchType = t;
		this.address = null;
		this.isLocationAware = b;
		this.mapLocation = m;
		this.radius = r;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return the mapLocation
	 */
	public LatLng getMapLocation() {
		return mapLocation;
	}
	/**
	 * @param mapLocation the mapLocation to set
	 */
	public void setMapLocation(LatLng mapLocation) {
		this.mapLocation = mapLocation;
	}
	/**
	 * @return the isLocationAware
	 */
	public boolean isLocationAware() {
		return isLocationAware;
	}
	/**
	 * @param isLocationAware the isLocationAware to set
	 */
	public void setLocationAware(boolean isLocationAware) {
		this.isLocationAware = isLocationAware;
	}
	/**
	 * @return the searchType
	 */
	public String getSearchType() {
		return searchType;
	}
	/**
	 * @param searchType the searchType to set
	 */
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
	/**
	 * @return the radius
	 */
	public int getRadius() {
		return radius;
	}
	/**
	 * @param radius the radius to set
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}
	public String getStrAtmSearchKey() {
		return strAtmSearchKey;
	}
	public void setStrAtmSearchKey(String strAtmSearchKey) {
		this.strAtmSearchKey = strAtmSearchKey;
	}

}
