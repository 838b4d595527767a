package com.beltera.mcs.sdk.internal.helper;

import android.content.Context;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.sdk.CardAppError;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the card server for the provisioning status of the user's cards before a screen goes on;
 * the listener hears whether the server answered or failed.
 */
public class ProvisioningStatusHelper {

    /** The path of the status request on the card server (its text is not in the code). */
    private static final String STATUS_ENDPOINT = "";

    /** Told of the outcome of the status request. */
    public interface ProvisioningListener {
        void onSuccess();

        void onError(CardAppError error);
    }

    /** Told of the outcome of the status request; either pair of methods may be implemented. */
    public interface ProvisioningCallback {
        default void onProvisioned() {
        }

        default void onFailed(CardAppError error) {
        }

        default void onSuccess() {
            onProvisioned();
        }

        default void onFailure(CardAppError error) {
            onFailed(error);
        }
    }

    private final ApiClient apiClient;

    private ProvisioningStatusHelper(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static ProvisioningStatusHelper getInstance(ApiClient apiClient) {
        return new ProvisioningStatusHelper(apiClient);
    }

    public static ProvisioningStatusHelper forClient(ApiClient apiClient) {
        return new ProvisioningStatusHelper(apiClient);
    }

    /** Starts the status request; the listener hears its outcome. */
    public ProvisioningStatusHelper setListener(ProvisioningListener listener) {
        checkStatus(listener);
        return this;
    }

    public void checkStatus(final ProvisioningListener listener) {
        request(new ResponseListener() {
            @Override
            public void onStatus(String status) {
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                listener.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(CardAppError.create(code, message));
            }
        });
    }

    public void checkStatus(final ProvisioningCallback callback) {
        request(new ResponseListener() {
            @Override
            public void onStatus(String status) {
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailure(CardAppError.create(code, message));
            }
        });
    }

    private void request(ResponseListener listener) {
        Context context = MCSApplicationInstance.getAppContext();
        apiClient.requestLaunchStatus(STATUS_ENDPOINT, context, listener, new HashMap<String, Object>());
    }
}
