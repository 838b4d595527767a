package com.beltera.mcs.dcs.api;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;

/**
 * Checks whether a DCS response represents a successful operation
 */
public class DcsResponseChecker {

	/**
	 * Returns true if the response status code is 0 (success)
	 *
	 * @param response the response
	 * @return true if success
	 */
	public static boolean isSuccess(BaseDcsResponse response) {
		try {
			if (response != null
					&& response.getResponseStatus() != null
					&& response.getResponseStatus().getResponseCode() == 0) {
				return true;
			}
		} catch (ResponseStatusHandler$NullPointerException ignored) {
		}
		return false;
	}
}
