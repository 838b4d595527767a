package com.beltera.mcs.dcs.api;

/**
 * DCS API callback interface
 *
 * @param <T> response type
 */
public interface DcsCallback<T> {
	/**
	 * Called when the request completed successfully
	 *
	 * @param response the parsed response object
	 */
	void onResponse(T response);

	/**
	 * Called when the request fails
	 *
	 * @param errorType   error classification
	 * @param userMessage human-readable message
	 */
	void onError(ErrorType errorType, String userMessage);
}
