package com.beltera.mcs.views.dynamiclink;

/**
 * The request a dynamic link action makes: a server operation id, or a link URL, with its post parameters.
 */
public class DynamicLinkActionAPICall {

	private String opId;
	private String actionLinkURL;
	private byte[] postParams;

	public String getOpId() {
		return opId;
	}

	public void setOpId(String opId) {
		this.opId = opId;
	}

	public String getActionLinkURL() {
		return actionLinkURL;
	}

	public void setActionLinkURL(String actionLinkURL) {
		this.actionLinkURL = actionLinkURL;
	}

	public byte[] getPostParams() {
		return postParams;
	}

	public void setPostParams(byte[] postParams) {
		this.postParams = postParams;
	}
}
