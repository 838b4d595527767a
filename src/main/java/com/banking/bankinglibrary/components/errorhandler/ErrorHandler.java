/*
 * Turns a failed request into an ErrorStatus. The action comes only from the server data's HTTP
 * code, and the dialog text comes from the server's own message when it has one, otherwise from
 * the network status. The handleError, handle, resolve and buildErrorData entry points all go
 * through getErrorStatus. The class holds no state, so a new instance per use gives the same
 * result. createErrorStatus builds an error from a given action and message instead.
 */
package com.banking.bankinglibrary.components.errorhandler;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Decides what a failed request shows: a 401 from the server ends the session, server error data
 * shows its own message, and every other result shows the message of its network status.
 */
public class ErrorHandler {

    /** Told the action of an error once it is closed. */
    public interface ActionListener extends ErrorDialogFragment.ErrorActionListener {
        /**
         * Implementers write onAction; the error dialog calls onErrorAction, which this default
         * forwards to it.
         */
        void onAction(ErrorStatus.Action action);

        @Override
        default void onErrorAction(ErrorStatus.Action action) {
            onAction(action);
        }
    }

    /**
     * The two parts are decided independently: data with status 401 and the message "Session
     * expired" gives SESSION_TIMEOUT with that message shown.
     */
    public ErrorStatus getErrorStatus(NetworkEventListener.Status status, ErrorDataContainer data) {
        return new ErrorStatus(actionFor(data), buildContainer(status, data));
    }

    public ErrorStatus handleError(NetworkEventListener.Status status, ErrorDataContainer data) {
        return getErrorStatus(status, data);
    }

    public ErrorStatus handle(NetworkEventListener.Status status, ErrorDataContainer data) {
        return getErrorStatus(status, data);
    }

    /** For a request that reports its own failure: the data decides, as for a server error. */
    public ErrorStatus handle(int requestType, ErrorDataContainer data) {
        return getErrorStatus(NetworkEventListener.Status.STATUS_SERVER_ERROR, data);
    }

    public ErrorStatus resolve(NetworkEventListener.Status status, ErrorDataContainer data) {
        return getErrorStatus(status, data);
    }

    public ErrorStatus buildErrorData(NetworkEventListener.Status status, ErrorDataContainer data) {
        return getErrorStatus(status, data);
    }

    private static ErrorStatus.Action actionFor(ErrorDataContainer data) {
        // Null data, or any code other than exactly 401, gives DISMISS.
        return data != null && data.getHttpStatusCode() == 401
                ? ErrorStatus.Action.SESSION_TIMEOUT : ErrorStatus.Action.DISMISS;
    }

    private static ErrorStatusContainer buildContainer(NetworkEventListener.Status status, ErrorDataContainer data) {
        ErrorStatusContainer container = new ErrorStatusContainer();
        // A non-empty server message wins over the network status and always gets the "Sorry"
        // title, even when the status was STATUS_NO_NETWORK.
        if (data != null && !TextUtils.isEmpty(data.getErrorMessage())) {
            container.titleResId = R.string.AlertTitle_Sorry;
            container.message = data.getErrorMessage();
            container.errorCode = data.getErrorCode();
            return container;
        }
        // The error code is kept even when the message comes from the status.
        if (data != null) {
            container.errorCode = data.getErrorCode();
        }
        // A switch on a null enum throws, so a null status is first mapped to STATUS_UNKNOWN,
        // which takes the default branch.
        switch (status == null ? NetworkEventListener.Status.STATUS_UNKNOWN : status) {
            case STATUS_NO_NETWORK:
                container.titleResId = R.string.AlertTitle_Sorry;
                container.message = Utils.getString(R.string.AlertMessage_NetworkErrorInternet);
                break;
            case STATUS_UNKNOWN_HOST:
                container.titleResId = R.string.AlertTitle_Sorry;
                container.message = Utils.getString(R.string.AlertMessage_UnknownHostException);
                break;
            case STATUS_SERVER_ERROR:
                container.titleResId = R.string.AlertTitle_BackendServerError;
                container.message = Utils.getString(R.string.AlertMessage_BackendServerError);
                break;
            // Every other status, STATUS_UNKNOWN included, gets the server error title with the
            // general network message.
            default:
                container.titleResId = R.string.AlertTitle_BackendServerError;
                container.message = Utils.getString(R.string.Network_Error);
                break;
        }
        return container;
    }

    /** An error with the given action and a message that is shown as it is. */
    public ErrorStatus createErrorStatus(ErrorStatus.Action action, String message) {
        // No title resource is set, so getTitle reads "" unless a title is added later, and a null
        // or empty message reads as "".
        ErrorStatusContainer container = new ErrorStatusContainer();
        container.setMessage(message);
        return new ErrorStatus(action, container);
    }
}
