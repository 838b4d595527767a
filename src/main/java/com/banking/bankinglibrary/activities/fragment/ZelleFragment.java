/*
 * Fetches a token for the hosting screen and handles failures that call for step-up
 * authentication. Each onResume creates a new requestId unless reuseRequestId is set, and runs
 * runBioCatchScore with a DeferredScreenStep. dispatchMessage passes the token from a 1113 success
 * to the ZelleListener host, launches StepUpAuthenticationActivity through stepUpLauncher when the
 * error code is ZELLE_10072, and reports other listed failures to the host. Every branch ends with
 * onAppCheck(true), and step-up results return through ForwardingHandler.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import app.delegate.ForwardingHandler;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.StepUpAuthenticationActivity;
import com.banking.bankinglibrary.biocatch.BioCatchContext;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.userConfiguration.FiservZelleConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.JHAConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ZelleTokenDataContainer;
import com.banking.bankinglibrary.utils.Utils;
import androidx.activity.result.contract.ActivityResultContracts;
import app.banking.helpers.ViewFinder;
import com.banking.bankinglibrary.services.NetworkService;
import events.AppSession;
import util.StringUtils;

import java.util.UUID;

/**
 * The fragment that handles token network responses for Zelle and starts the
 * step-up authentication when required.
 */
public class ZelleFragment extends BaseBankingFragment {

    /** A flag value that the result and error handlers read and do not act on. */
    public static final int UNUSED_FLAG = 0;
    /** The activity's listener of zelle events. */
    public ZelleListener listener;

    /** Whether the request ID is to be reused or regenerated. */
    public boolean reuseRequestId = false;
    /**
     * Replaced by a random UUID on each onResume unless reuseRequestId is true, so consecutive
     * resumes use distinct ids unless reuse is requested.
     */
    public String requestId = "";
    /**
     * Registered as a field initializer, because AndroidX only allows registration before the
     * fragment is created. Results go to ForwardingHandler (a callback of any result, hence the raw
     * type).
     */
    public final ActivityResultLauncher<Intent> stepUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (androidx.activity.result.ActivityResultCallback) new ForwardingHandler(this));

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting Zelle screen receives the token and the errors.
        if (context instanceof ZelleListener) {
            listener = (ZelleListener) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /** {@inheritDoc} */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zelle, container, false);
    }

    /** {@inheritDoc} */
    @Override
    public final void onResume() {
        // Generate a new request ID unless it is reused
        if (!reuseRequestId) {
            requestId = UUID.randomUUID().toString();
        }
        // The scoring request starts with DeferredScreenStep code 2 under this screen's context
        // name, before the base class resumes.
        String bioContext = BioCatchContext.ZELLE.getContextName();
        runBioCatchScore(new DeferredScreenStep(this, 2), bioContext);
        super.onResume();
    }

    /** {@inheritDoc} */
    @Override
    public final void dispatchMessage(Message message) {
        switch (message.arg1) {
            case NetworkService.STATUS_SUCCESS:
                // Only response 1113 carries a token; other successes go straight to onAppCheck,
                // and a missing token container is ignored.
                if (message.arg2 == 1113) {
                    ZelleTokenDataContainer tokenDataContainer = (ZelleTokenDataContainer) AppSession.getInstance().getDataContainer(ZelleTokenDataContainer.class.getName());
                    if (tokenDataContainer != null) {
                        if (listener != null) {
                            listener.onTokenReceived(tokenDataContainer.getToken());
                        }
                    }
                }
                onAppCheck(true);
                break;
            // Codes 2001 and 2009 share the failure path with the named NetworkService statuses;
            // the status passed to the host is decoded from the same arg1.
            case 2001:
            case NetworkService.STATUS_FAIL:
            case NetworkService.STATUS_SERVICE_UNAVAILABLE:
            case NetworkService.STATUS_NO_NETWORK:
            case NetworkService.STATUS_SERVER_ERROR:
            case 2009:
                NetworkEventListener.Status status = NetworkEventListener.Status.fromCode(message.arg1);
                final int errorCode = message.arg2;
                ErrorDataContainer error = AppSession.getInstance().getError(errorCode);
                // The step-up URL comes from the first provider flag that is set, so with both
                // flags set the first configuration wins; with neither the URL stays empty and the
                // host gets a generic unexpected-error container instead of a launch.
                if ("ZELLE_10072".equals(error.getErrorCode())) {
                    String url = "";
                    if (Utils.getBoolean(R.bool.fiserv_zelle_enabled)) {
                        FiservZelleConfiguration fisConfig = (FiservZelleConfiguration) ViewFinder.getConfiguration(FiservZelleConfiguration.class);
                        url = fisConfig.getStepUpUrl();
                    } else if (Utils.getBoolean(R.bool.jack_henry_zelle_enabled)) {
                        JHAConfiguration jhaConfig = (JHAConfiguration) ViewFinder.getConfiguration(JHAConfiguration.class);
                        url = jhaConfig.getStepUpUrl();
                    }
                    if (StringUtils.isEmpty(url)) {
                        if (listener != null) {
                            ErrorDataContainer unexpectedError = new ErrorDataContainer();
                            unexpectedError.setErrorMessage(Utils.getString(R.string.AlertMessage_ZelleUnexpectedError));
                            listener.onErrorReceived(unexpectedError);
                        }
                    } else {
                        // The step-up activity gets the localized title and the URL; its result
                        // comes back through the launcher registered at construction.
                        Intent stepUpIntent = new Intent(getApplicationContext(), StepUpAuthenticationActivity.class);
                        stepUpIntent.putExtra("KEY_SSO_WEBVIEW_TITLE", Utils.getString(R.string.NavBarTitle_Step_Up_Authentication));
                        stepUpIntent.putExtra("KEY_SSO_REQUEST_URL", url);
                        stepUpLauncher.launch(stepUpIntent);
                    }
                } else if (listener != null) {
                    listener.onNetworkError(errorCode, status);
                }
                // onAppCheck(true) runs on every path, whether or not the host was told anything.
                onAppCheck(true);
                break;
            default:
                onAppCheck(true);
                break;
        }
    }

    /**
     * Implemented by the hosting activity: onTokenReceived gets the token from response 1113,
     * onNetworkError gets arg2 and the decoded status, and onErrorReceived gets a local error when
     * no step-up URL is configured.
     */
    public interface ZelleListener {
        void onTokenReceived(String ssoToken);
        void onNetworkError(int id, NetworkEventListener.Status error);
        void onErrorReceived(ErrorDataContainer error);
    }
}
