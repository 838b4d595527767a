/*
 * Holds the four texts of the dialog that a dynamic link action shows: title, description, and
 * positive and negative button labels, each written through its own setter and read back through
 * its getter.
 */
package com.beltera.mcs.views.dynamiclink;

/**
 * The dialog a dynamic link action shows before it runs: title, text and button labels.
 */
public class DynamicLinkShowDialog {

	/**
	 * All four fields start null and stay null until their setter runs; the class neither checks
	 * nor fills in a value.
	 */
	private String actionTitle;
	private String actionDescription;
	private String actionPositiveButtonLabel;
	private String actionNegativeButtonLabel;

	public String getActionTitle() {
		return actionTitle;
	}

	public void setActionTitle(String actionTitle) {
		this.actionTitle = actionTitle;
	}

	public String getActionDescription() {
		return actionDescription;
	}

	public void setActionDescription(String actionDescription) {
		this.actionDescription = actionDescription;
	}

	public String getActionPositiveButtonLabel() {
		return actionPositiveButtonLabel;
	}

	public void setActionPositiveButtonLabel(String actionPositiveButtonLabel) {
		this.actionPositiveButtonLabel = actionPositiveButtonLabel;
	}

	public String getActionNegativeButtonLabel() {
		return actionNegativeButtonLabel;
	}

	public void setActionNegativeButtonLabel(String actionNegativeButtonLabel) {
		this.actionNegativeButtonLabel = actionNegativeButtonLabel;
	}
}
