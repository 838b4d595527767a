/*
 * Fetches images over the network for subclasses and caches the parsed results. The constructor
 * adds the instance to the session's downloader list and creates and starts one static request
 * queue that all instances share. A DownloadTask builds a request from its request creator in
 * doInBackground and sends it on that queue. The callback's handleResponse checks the
 * transaction-id header, processes successful bodies and calls fetchImage; onResponse or
 * onErrorResponse then removes the task from runningTasks and calls onSuccess, onFailure or
 * onDone. Results live in a 40-entry access-ordered recentCache, which moves evicted entries into
 * a static soft-reference cache.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PRImageContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.PRImageRequest;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.OrderedHashMap;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.network.HttpMethod;

import java.lang.ref.SoftReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import events.AppSession;
import handlers.ResponseHandler;
import httpclient.HttpRequest;
import httpclient.HttpRequestSender;
import httpclient.RequestCallback;
import listeners.ListenerBase;
import responses.HttpResponse;
import transport.NetworkResponse;
import transport.RequestQueue;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public abstract class BaseDownloader {

	public BaseDownloader() {
		// The instance is added to the session list at most once, and the step is skipped when the
		// session has no list.
		final ArrayList sessionListeners = AppSession.getInstance().downloaders;
		if (sessionListeners != null && !sessionListeners.contains(this)) {
			sessionListeners.add(this);
		}
		Context context = Utils.appContext;
		// The queue is static, so it is built once from the application context held by Utils and
		// reused by every later downloader; start is still called on each construction.
		if (requestQueue == null) {
			requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context, null);
		}
		requestQueue.start();
	}

	/**
	 * Second-level cache shared by all downloaders. Values are soft references, so the garbage
	 * collector may reclaim them, and get on a cleared reference returns null.
	 */
	public static final ConcurrentHashMap<String, SoftReference<BaseDataContainer>> softCache = new ConcurrentHashMap<String, SoftReference<BaseDataContainer>>(20);
	public static RequestQueue requestQueue;

	/**
	 * One network fetch for a single cache key. The work happens in doInBackground and results are
	 * reported through listener; the AsyncTask result itself is null on every path.
	 */
	public final class DownloadTask extends AsyncTask<String, Void, BaseDataContainer> {

		public DownloadTask(PRImageRequest reqCreator, String urlKey) {
			this.cacheKey = urlKey;
			this.requestCreator = reqCreator;
		}

		public final String cacheKey;
		public final BaseRequestCreator requestCreator;

		/**
		 * Set in doInBackground and read in handleResponse to compare transaction ids, so the
		 * request must be built before a response is handled.
		 */
		public Map<String, String> requestHeaders;

		/**
		 * Reads an XML error body into an ErrorDataContainer with Simple XML and attaches the HTTP
		 * status. The message is replaced with a generic backend-error text unless the error code
		 * appears in the system-error string or the error type is USER_ERROR, compared ignoring
		 * case. A null body is read as an empty string, and serializer exceptions reach the
		 * caller.
		 */
		public ErrorDataContainer parseResponse(final HttpResponse response) throws Exception {

			final Serializer serializer = new Persister();
			byte[] bytes = response.body;
			String str = bytes != null ? new String(bytes) : "";

			final ErrorDataContainer errorDataContainer = serializer.read(ErrorDataContainer.class, str);
			if (errorDataContainer != null) {
				errorDataContainer.setHttpStatusCode(response.statusCode);
				if (errorDataContainer.getErrorCode() != null) {
					String errorCode = errorDataContainer.getErrorCode();
					if (!Utils.getString(R.string.system_error_with_server_msg).contains(errorCode) && !errorDataContainer.getErrorType().equalsIgnoreCase("USER_ERROR")) {
						errorDataContainer.setErrorMessage(Utils.getString(R.string.AlertMessage_BackendServerError));
					}
				}
			}
			return errorDataContainer;
		}

		public final RequestCallback listener = new RequestCallback() {

			@Override
			public void onResponse(Object response) {
				// TextUtils.isEmpty is true for null as well as empty, so either case is reported
				// as a failure.
				String json = (String) response;
				// Nothing is reported once the task is cancelled or no callback is attached, and
				// in that case the task also stays in runningTasks.
				if (!isCancelled() && activeCallback != null) {
					synchronized (runningTasks) {
						runningTasks.remove(cacheKey);
					}
					if (!TextUtils.isEmpty(json)) {
						onSuccess(cacheKey);
					} else {
						onFailure();
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				final ErrorDataContainer errorDataContainer = new ErrorDataContainer();
				errorDataContainer.setErrorMessage(Utils.getString(R.string.Network_Error));
				if (!isCancelled() && activeCallback != null) {
					synchronized (runningTasks) {
						runningTasks.remove(cacheKey);
					}
					// On a network error onDone is called before onFailure. The success path calls
					// only onSuccess or onFailure.
					onDone();
					onFailure();
				}
			}

			@Override
			public String handleResponse(NetworkResponse networkResponse) {
				String responseData = null;
				final ErrorDataContainer errorDataContainer = new ErrorDataContainer();
				if (!isCancelled()) {
					boolean isValidTransactionId = false;
					if (networkResponse != null) {
						// Accept only a response whose transaction id matches the request's
						String reqId = requestHeaders.get(Utils.getString(R.string.intuit_tid));
						String respId = networkResponse.headers.get(Utils.getString(R.string.intuit_tid));

						// Both ids must be present and equal. If either header is missing, the
						// response is ignored and null is returned without calling onDone.
						if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(respId)) {
							if (reqId.equals(respId)) {
								isValidTransactionId = true;
							}
						}
					}

					if (isValidTransactionId) {
						final ResponseHandler responseHandler = requestCreator.getResponseHandler(null);
						byte[] bytes = networkResponse.data;
						// An empty body becomes null, so the success branch treats it as a failed
						// download.
						byte[] responseBody = bytes != null && bytes.length > 0 ? bytes : null;

						final HttpResponse response = new HttpResponse(requestCreator.getMethodType(), networkResponse.statusCode, null, networkResponse.headers, responseBody);
						try {
							int httpStatusCode = networkResponse.statusCode;
							Utils.isLoggingEnabled();
							// Only 200, 201 and 204 count as success. For example, a 206 or 304
							// goes to the error-parsing branch.
							boolean isSuccessResponse = 200 == httpStatusCode || 201 == httpStatusCode || 204 == httpStatusCode;
							if (!isSuccessResponse) {
								parseResponse(response);
								onDone();
							} else {
								if (responseBody != null) {
									// The handler processes the response first, and fetchImage
									// then receives that same handler to build the image for this
									// cache key.
									responseHandler.processResponse(response);
									fetchImage(cacheKey, responseHandler);
									responseData = networkResponse.toString();
								} else {
									errorDataContainer.setErrorMessage(Utils.getString(R.string.Unable_to_download));
									onDone();
								}
							}
						} catch (Exception e) {
							// Any exception from parsing or processing, including a serializer
							// error on a non-success body, ends here as an unable-to-download
							// outcome with onDone.
							errorDataContainer.setErrorMessage(Utils.getString(R.string.Unable_to_download));
							onDone();
						}
					}
				}
				return responseData;
			}
		};

		@Override
		public final BaseDataContainer doInBackground(final String... params) {
			final ErrorDataContainer errorDataContainer = new ErrorDataContainer();
			try {
				// GET is the default. Method types 1 to 4 select POST, GET, DELETE and PUT, and
				// any other value keeps GET.
				HttpRequest request = new HttpRequest(requestCreator.getURL(), HttpMethod.GET);
				switch (requestCreator.getMethodType()) {
					case 1:
						request.method = HttpMethod.POST;
						break;
					case 2:
						request.method = HttpMethod.GET;
						break;
					case 3:
						request.method = HttpMethod.DELETE;
						break;
					case 4:
						request.method = HttpMethod.PUT;
						break;
				}
				// The user-agent is added to the map the creator returns, and that same map is
				// kept for the transaction-id check.
				requestHeaders = requestCreator.getRequestHeaders();
				requestHeaders.put(Utils.getString(R.string.user_agent), Utils.getUserAgent(AppConstants.AppType.MOBILE));

				HttpRequestSender sender = new HttpRequestSender(request, requestQueue);
				sender.tag = BaseDownloader.class.getSimpleName();
				// A 30-second timeout with no retries and no response caching.
				sender.timeoutMs = 30_000;
				sender.body = requestCreator.getRequestBody();
				sender.contentType = "application/xml; charset=UTF-8";
				sender.headers = requestHeaders;
				sender.retryCount = 0;
				sender.shouldCache = false;
				sender.send(requestQueue);

			} catch (UnknownHostException unknownHostException) {
				// A failed host lookup gets the network-error alert text and any other exception
				// gets the generic network-error text; both paths call onDone.
				errorDataContainer.setErrorMessage(Utils.getString(R.string.AlertMessage_NetworkError));
				onDone();
			} catch (Exception e) {
				errorDataContainer.setErrorMessage(Utils.getString(R.string.Network_Error));
				onDone();
			}
			return null;
		}
	}
	/**
	 * Both result callbacks check this field; while it is null, responses are dropped without
	 * calling any hook.
	 */
	public ListenerBase activeCallback;

	/**
	 * The third constructor argument true makes the map access-ordered, so the least recently read
	 * entry is the eldest.
	 */
	public final Map<String, BaseDataContainer> recentCache = new LinkedHashMap<String, BaseDataContainer>(20, 0.75f, true) {
		private static final long serialVersionUID = -7190622541619388252L;

		@Override
		public final boolean removeEldestEntry(Map.Entry<String, BaseDataContainer> eldest) {
			// Once the map exceeds 40 entries, the eldest entry moves into softCache instead of
			// being dropped. For example, inserting a 41st entry demotes the least recently read
			// one.
			if (size() > 40) {
				softCache.put(eldest.getKey(), new SoftReference<BaseDataContainer>(eldest.getValue()));
				return true;
			}
			return false;
		}
	};

	/**
	 * Tasks are keyed by cache key. The synchronized wrapper guards single calls, but iteration
	 * must hold the map's lock, as cancelAll does.
	 */
	public final Map<String, AsyncTask<String, Void, BaseDataContainer>> runningTasks = Collections
			.synchronizedMap(new OrderedHashMap() {

				private static final long serialVersionUID = 8277011695106392596L;

				@Override
				public final void removeEntry(Object entryKey) {
					String key = (String) entryKey;
					((AsyncTask) get(key)).cancel(true);
					remove(key);
				}
			});

	/**
	 * Cancels every running task with interruption and empties the map while holding its lock, so
	 * the callbacks' synchronized removals cannot interleave with the loop.
	 */
	public final synchronized void cancelAll() {

		synchronized (runningTasks) {
			for (String key : runningTasks.keySet()) {
				Utils.isLoggingEnabled();
				runningTasks.get(key).cancel(true);
			}
			runningTasks.clear();
		}
	}

	/**
	 * Clears this instance's recentCache and also the static softCache, which every downloader
	 * shares.
	 */
	public final void clearCaches() {
		recentCache.clear();
		softCache.clear();
	}

	/**
	 * Called on error paths, including from doInBackground, so implementations can run off the
	 * main thread.
	 */
	public abstract void onDone();

	public abstract void onFailure();

	/**
	 * @return The image container holding the downloaded image
	 */
	public abstract PRImageContainer fetchImage(final String cacheKey, ResponseHandler responseHandler);

	/**
	 * Receives the task's cache key after a non-empty response arrives.
	 */
	public abstract void onSuccess(String cacheKey);
}
