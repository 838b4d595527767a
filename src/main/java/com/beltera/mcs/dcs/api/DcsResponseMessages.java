package com.beltera.mcs.dcs.api;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;

/**
 * Extracts user-facing messages from DCS responses
 */
public class DcsResponseMessages {

	/**
	 * Returns the user message from the response status, or null
	 *
	 * @param response the response
	 * @return user message, or null if absent
	 */
	public static String extractUserMessage(BaseDcsResponse response) {
		if (response == null || response.getResponseStatus() == null) {
			return null;
		}
		return response.getResponseStatus().getUserMessage();
	}
}
