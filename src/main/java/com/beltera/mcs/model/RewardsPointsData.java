package com.beltera.mcs.model;

/**
 * This is Basic data Model for Rewards Points data
 * 
 */
public class RewardsPointsData {

	private Object additionalInfo;
	private boolean isReadOnly, latest = false;
	private String vestedPoints;
	private int statusCode = 0;

	/**
	 * @return the additionalInfo
	 */
	public Object getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * @return the statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * @return the vestedPoints
	 */
	public String getVestedPoints() {
		return vestedPoints;
	}

	/**
	 * @return the isReadOnly
	 */
	public boolean isReadOnly() {
		return isReadOnly;
	}

	public boolean isRewardsDataLatest() {
		return latest;
	}

	public boolean isRewardsPointsResponseReceived() {

		if (statusCode == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @param additionalInfo
	 *            the additionalInfo to set
	 */
	public void setAdditionalInfo(Object additionalInfo) {
		try{
			this.additionalInfo = additionalInfo;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param latest
	 *            the latest to set
	 */
	public void setLatest(boolean latest) {
		try{
			this.latest = latest;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param isReadOnly
	 *            the isReadOnly to set
	 */
	public void setReadOnly(boolean isReadOnly) {
		try{
			this.isReadOnly = isReadOnly;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param statusCode
	 *            the statusCode to set
	 */
	public void setStatusCode(int statusCode) {
		try{
			this.statusCode = statusCode;
		}catch(Exception e){
			
		}
	}

	/**
	 * @param vestedPoints
	 *            the vestedPoints to set
	 */
	public void setVestedPoints(String vestedPoints) { 
		try{
			this.vestedPoints = vestedPoints;
		}catch(Exception e){
			
		}
	}

}
