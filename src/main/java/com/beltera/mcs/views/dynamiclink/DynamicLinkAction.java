package com.beltera.mcs.views.dynamiclink;

/**
 * An action that runs before or after a dynamic link opens: its request, its dialog, and whether a spinner shows while it runs.
 */
public class DynamicLinkAction {

	private DynamicLinkActionAPICall dynamicLinkActionAPICall;
	private DynamicLinkShowDialog dynamicLinkShowDialog;
	private boolean showSpinner;

	public DynamicLinkActionAPICall getDynamicLinkActionAPICall() {
		return dynamicLinkActionAPICall;
	}

	public void setDynamicLinkActionAPICall(DynamicLinkActionAPICall dynamicLinkActionAPICall) {
		this.dynamicLinkActionAPICall = dynamicLinkActionAPICall;
	}

	public DynamicLinkShowDialog getDynamicLinkShowDialog() {
		return dynamicLinkShowDialog;
	}

	public void setDynamicLinkShowDialog(DynamicLinkShowDialog dynamicLinkShowDialog) {
		this.dynamicLinkShowDialog = dynamicLinkShowDialog;
	}

	public boolean isShowSpinner() {
		return showSpinner;
	}

	public void setShowSpinner(boolean showSpinner) {
		this.showSpinner = showSpinner;
	}

	/** A link waits for the action's request when the action shows a spinner while it runs. */
	public boolean isBlocking() {
		return showSpinner;
	}
}
