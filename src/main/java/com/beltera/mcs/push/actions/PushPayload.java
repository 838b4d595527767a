/*
 * Carries the payload fields that the action parser reads: the name, the enabled flag and the JSON
 * action array. The phone number, sound and options are accepted by the constructor but not kept.
 */
package com.beltera.mcs.push.actions;

import java.util.Map;

import org.json.JSONArray;

public class PushPayload {
	
	private String name;
	private boolean enabled;
	private JSONArray actions;

	public PushPayload(String phoneNumber, String message, String name, String sound, boolean enabled, JSONArray actions, Map<String, Object> options) {
		setMessage(message);
		this.name = name;
		this.enabled = enabled;
		this.actions = actions;		
	}

	public void setMessage(String message) {
		// Value is not retained
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public JSONArray getActions() {
		return actions;
	}
	
	public String getName() {
		return name;
	}
}
