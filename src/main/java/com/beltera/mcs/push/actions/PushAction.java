/*
 * Holds one push action built by the parser; only the title and description can be read back,
 * through their getters.
 */
package com.beltera.mcs.push.actions;

public class PushAction {
	
	private String title;
	private String description;

	public PushAction() {
		super();
	}
	
	/**
	 * The type and url arguments are ignored here; parent and parentEnabled go to setters that
	 * keep nothing.
	 */
	public PushAction(String type, String title, String url, String description, String parent, boolean parentEnabled) {
		super();
		this.title = title;
		this.description = description;
		setPayloadName(parent);
		setEnabled(parentEnabled);				
	}
	
	public void setEnabled(boolean parentEnabled) {
		// Value is not retained
	}
	
	public void setPayloadName(String parent) {
		// Value is not retained
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getTitle() {
		return title;
	}
}
