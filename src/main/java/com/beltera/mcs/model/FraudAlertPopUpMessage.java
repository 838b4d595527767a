package com.beltera.mcs.model;

import java.io.Serializable;

import serialization.FieldOrder;

/**
 * Fields are private with getters only, so values arrive by reflection. They carry FieldOrder but,
 * unlike FraudAlert, no Serialized marker.
 */
public class FraudAlertPopUpMessage implements Serializable {

	private @FieldOrder("body")
	String body;

	private @FieldOrder("initiateFlow")
	boolean initiateFlow
	;
	private @FieldOrder("title")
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
