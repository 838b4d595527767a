package com.beltera.mcs.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are private with getters only, so values arrive by reflection. They carry SerializedName but,
 * unlike FraudAlert, no Expose marker.
 */
public class FraudAlertPopUpMessage implements Serializable {

	private @SerializedName("body")
	String body;

	private @SerializedName("initiateFlow")
	boolean initiateFlow
	;
	private @SerializedName("title")
	String title;
	
	public String getBody() {
		return body;
	}
	public String getTitle() {
		return title;
	}
	public boolean isInitiateFlow() {
		return initiateFlow;
	}

	
}
