/*
 * Receives the outcome of a dynamic-link URL handler and reacts on the hosting activity. On
 * success it logs, then hands the stored activity, link and parameter back to BaseActivity for
 * processing with the flag set to true. While loading it shows or dismisses a progress dialog. On
 * error it logs the message and shows it in a confirm dialog with the OK text and no other button
 * labels. The activity, link and parameter are fixed at construction and shared by all three
 * callbacks.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkLog;
import com.beltera.mcs.views.dynamiclink.DynamicLinkProcessor;
import com.beltera.mcs.views.dynamiclink.DynamicLinkUrlHandler;

/**
 * Each instance serves one link: every callback reuses the activity, link and parameter it was
 * built with.
 */
class DynamicLinkCallback implements DynamicLinkUrlHandler.UrlHandlerCallback {

    private final BaseActivity baseActivity;
    private final DynamicLink link;
    private final String linkParam;

    public DynamicLinkCallback(BaseActivity baseActivity, DynamicLink link, final String linkParam) {
        this.baseActivity = baseActivity;
        this.link = link;
        this.linkParam = linkParam;
    }

    @Override
    public void onSuccess() {
        DynamicLinkLog.logError(Integer.parseInt("") != 0 ? null
                : IntKeyXorDecoder.decryptStringWithKey(651, ""));
        // The literal true is the only value this callback adds to what it was constructed with.
        BaseActivity.processDynamicLinkWithParams(Integer.parseInt("") != 0 ? null
                : this.baseActivity, Integer.parseInt("") != 0 ? null : this.link,
                this.linkParam, (boolean) true);
    }

    @Override
    public void onLoadingChanged(boolean showProgress) {
        // The requested state is logged after a fixed prefix before it is acted on.
        DynamicLinkLog.logError(new StringBuilder().append(
                XorStringDecoder.decryptString("", 11 * 45)).append(showProgress).toString());
        // Any exception from the dialog calls is caught and logged with its message, so a failure
        // here never reaches the URL handler.
        try {
            // True shows the localized processing message; false dismisses whatever dialog the
            // activity currently holds.
            if (showProgress) {
                this.baseActivity.showLoadingDialog(
                        Integer.parseInt("") != 0 ? null : this.baseActivity,
                        (Integer.parseInt("") != 0 ? null : this.baseActivity)
                                .getString(R.string.app_dialog_loading_processing), false);
            } else {
                this.baseActivity.dismissDialog();
            }
        } catch (Exception ex) {
            DynamicLinkLog.logError(new StringBuilder().append(
                    Integer.parseInt("") != 0 ? null : XorStringDecoder.decryptString(
                            "", 230 / 68)).append(ex.getMessage()).toString());
        }
    }

    @Override
    public void onError(String errorMessage) {
        DynamicLinkProcessor.getInstance().setLink(DynamicLinkProcessor.getInstance().getLink());
        DynamicLinkLog.logError(new StringBuilder().append(
                Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(96, ""))
                .append(errorMessage).toString());
        try {
            // With a null listener, the dialog only shows the error under the app name with the OK
            // text, and closing it triggers nothing further from this class.
            this.baseActivity.showConfirmDialog((SimpleListenerAdapter) null,
                    this.baseActivity.getString(R.string.app_appName_value), errorMessage,
                    this.baseActivity.getString(R.string.app_global_ok_text),
                    (String) null, (String) null);
        } catch (Exception ex) {
            // A failure while showing the dialog is only logged, so onError still returns
            // normally.
            DynamicLinkLog.logError(((Integer.parseInt("") != 0 ? null : IntKeyXorDecoder
                    .decryptStringWithKey(-98, ""))
                    + ex.getMessage()));
        }
    }

}
