package com.beltera.mcs.location;

public class PlaceDetailResult {
	private PlaceDetail result;

	/**
	 * @return the result
	 */
	public PlaceDetail getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(PlaceDetail result) {
		this.result = result;
	}
	
	@Override
	public String toString() {
		// With no result set, falls back to Object.toString rather than dereferencing null.
		if(result!=null) {
			return result.toString();
		}
		return super.toString();
	}
}
