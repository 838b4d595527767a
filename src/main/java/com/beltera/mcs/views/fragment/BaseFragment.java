package com.beltera.mcs.views.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;


import com.beltera.mcs.R;
import com.beltera.mcs.logger.AppLogger;

import java.util.Map;

/**
 * Base of the card screens' fragments (a {@link FragmentActionHelper}): once its view is made the fragment builds its user interface
 * and requests its data through its request controller, whose progress, answer and errors come back
 * here (a progress dialog shows while a request runs).
 */
public abstract class BaseFragment extends FragmentActionHelper {

    protected final AppLogger logger = new AppLogger();
    private ProgressDialog loadingDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buildUserInterface();
        requestData();
    }

    /** Sets the fragment's views up; runs once its view is made. */
    public void buildUserInterface() {
    }

    /** Requests the fragment's data; runs after {@link #buildUserInterface()}. */
    public void requestData() {
    }

    /** Asks the user for the permissions; the answer comes to onRequestPermissionsResult. */
    public void requestPermissionAccess(int requestCode, String[] permissions) {
        requestPermissions(permissions, requestCode);
    }

    /** The application's context (the fragment's context may be gone once it is detached). */
    public android.content.Context getApplicationContext() {
        return getActivity() != null ? getActivity().getApplicationContext()
                : com.beltera.mcs.MCSApplicationInstance.getAppContext();
    }

    /** Closes the screen that shows the fragment. */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Whether the map has a value under the key. */
    public boolean isKeyValueExist(Map<String, Object> data, String key) {
        return data != null && data.get(key) != null;
    }

    /** Shows a message that the user must answer (with up to three buttons) before going on. */
    public void showBlockingMessage(com.beltera.mcs.interfaces.DialogCallback callback, String title, String message,
                                    String positiveText, String negativeText, String neutralText) {
        if (getActivity() instanceof com.beltera.mcs.views.BaseActivity) {
            ((com.beltera.mcs.views.BaseActivity) getActivity()).showConfirmDialog(callback, title, message,
                    positiveText, negativeText, neutralText);
        }
    }

    public void showLoadingDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage(getString(R.string.app_dialog_loading_processing));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onNetworkError(String info) {
        dismissLoadingDialog();
        if (getActivity() != null && info != null) {
            Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
    }

    @Override
    public void onUpdateProgress() {
        showLoadingDialog();
    }

    @Override
    public void onUpdateComplete(String message) {
        dismissLoadingDialog();
    }

    @Override
    public void onData(Map<String, Object> data) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onQuit() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void updateApplicationInfo() {
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
