/*
 * Shows a post-login disclosure page in a WebView and records whether the user accepts it.
 * onCreate reads the condition type from the arguments and picks the URL, onCreateView picks the
 * layout from the same type, and onActivityCreated wires the buttons and then either loads the
 * page or restores it. An accept click sets disclosureStatus to true and sends a request.
 * dispatchMessage then reads that flag on the success reply: true hands the condition back to a
 * PostLoginHost, and false sends the user to login. The event bus is registered only between
 * onResume and onPause, so start-over confirmations reach this fragment only while it is resumed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;
import com.banking.bankinglibrary.model.request.beans.DisclosureStatusInfoObj;
import com.banking.bankinglibrary.model.request.beans.FiCustomerDisclosureInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import helpers.DialogHelper;
import helpers.PostLoginConditionHelper;
import events.AppSession;
import host.FullscreenHost;
import host.PostLoginHost;
import tracking.AnalyticsTracker;
import org.greenrobot.eventbus.Subscribe;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DisclosureFragment extends BaseBankingFragment {

    public WebView webView;
    /**
     * Set in onCreate only when the activity is a FullscreenHost and the type is
     * SECONDARY_DISCLOSURE, E_SIGN or TCPA. Otherwise it stays null.
     */
    public URL disclosureUrl;
    /**
     * Read from the "POST_LOGIN_CONDITION_TYPE" argument. It stays null when there are no
     * arguments, and then onCreateView falls to the standard layout. It selects the layout,
     * buttons, URL, error messages and analytics events.
     */
    public PostLoginCondition.PostLoginConditionType conditionType;
    /**
     * True from an accept click until dispatchMessage handles the success reply and clears it. A
     * false value on a success reply routes to login. It is saved in onSaveInstanceState and read
     * back in onActivityCreated, so a recreated fragment keeps it.
     */
    public boolean disclosureStatus;

    public static final int DEFAULT_CODE = 0;
    /**
     * Only looked up and given a listener for SECONDARY_DISCLOSURE, whose layout holds the refresh
     * view.
     */
    public ImageView refreshImage;

    @Override
    public final boolean onBackPressed() {
        // Returning true consumes the back press, so leaving always goes through the start-over
        // confirmation.
        showStartOverDialog();
        return true;
    }

    /**
     * Only builds the dialog; the caller shows it. The positive "decline" button carries the
     * analytics event into DisclosureAcceptListener, and the negative button uses
     * DisclosureCancelListener.
     */
    public final AlertDialog buildDeclineDialog(int id, final IfsAppEvent rejectionEvent) {
        String message = Utils.getString(id);
        AlertDialog.Builder mTermsAndConditionAlert = new AlertDialog.Builder(getActivity());
        mTermsAndConditionAlert.setMessage(message).setTitle(Utils.getString(R.string.AlertTitle_Confirmation)).setPositiveButton(R.string.Btn_decline_text, new DisclosureAcceptListener(this,rejectionEvent)).setNegativeButton(R.string.Btn_dismiss_text, new DisclosureCancelListener(this));
        return mTermsAndConditionAlert.create();
    }

    /**
     * Switches on arg2 alone and records it as the response code first. For 1050 it reports
     * SECONDARY_DISCLOSURE only when the accept flag is set, and otherwise does nothing. Every
     * other code goes to the parent's dispatchMessage, bypassing this class's override.
     */
    public final void handleDisclosureMessage(Message msg) {
        AppSession.getInstance().recordResponseCode(msg.arg2);
        switch (msg.arg2) {
            case 1050:
                if (disclosureStatus) {
                    disclosureStatus = false;
                    if (getActivity() instanceof PostLoginHost) {
                        ((PostLoginHost) getActivity()).onConditionHandled(PostLoginCondition.PostLoginConditionType.SECONDARY_DISCLOSURE);
                    }
                }
                break;
            default:
                super.dispatchMessage(msg);

        }
    }

    /**
     * Returned unshown. Cancel and outside touches are disabled, so the OK button and its
     * DisclosureDialogClickListener are the only way out.
     */
    public final AlertDialog showErrorDialog(int errMessageID) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(Utils.getString(errMessageID)).setTitle(Utils.getString(R.string.AlertTitle_Sorry)).setPositiveButton(R.string.AlertButton_OK, new DisclosureDialogClickListener(this));
        AlertDialog returnDialog = alertDialog.create();
        returnDialog.setCancelable(false);
        returnDialog.setCanceledOnTouchOutside(false);
        return returnDialog;
    }

    /***
     * Sends the disclosure status for ESIGN or TCPA.
     * The disclosure type comes from the reason of the matching profile status:
     * ESIGN_REQUIRED -> ESIGNACT, NEW_ESIGN_REQUIRED -> NEW_ESIGNACT,
     * TCPA_REQUIRED -> TCPA_ACCEPTANCE, NEW_TCPA_REQUIRED -> NEW_TCPA_ACCEPTANCE.
     *
     * NOTE: nothing is sent when no disclosure type applies.
     */

    public final void sendProfileDisclosureStatus(ProfileStatus.ProfileStatusType profileType) {
        String disclosureType = "";
        Disclosure disclosure = null;
        // Without a customer id no disclosure is built, so nothing is sent.
        String FICustomerID = AppSession.getInstance().customerId;

        if (FICustomerID != null) {
            List<ProfileStatus> profileStatuses = PostLoginConditionHelper.getProfileStatuses();
            ProfileStatus profileStatus = null;
            // The first profile status whose type matches wins; later duplicates are ignored.
            for (ProfileStatus status : profileStatuses) {
                if (profileType == status.getType()) {
                    profileStatus = status;
                    break;
                }
            }

            if (profileStatus != null) {
                // For example, a reason of "esign_required" maps to "ESIGNACT", because getType
                // compares without case.
                disclosureType = getType(profileStatus.getStatus().getReason());
            }

            if (!TextUtils.isEmpty(disclosureType)) {
                FICustomerDataContainer customerDataContainer = (FICustomerDataContainer) AppSession.getInstance().getDataContainer(FICustomerDataContainer.class.getName());
                // A missing data container behaves like an empty list, which leads to building a
                // new Disclosure below.
                List<Disclosure> disclosureList = customerDataContainer != null ? customerDataContainer.getDisclosures() : new ArrayList<Disclosure>();
                for (Disclosure item : disclosureList) {
                    // The type compare ignores case, so a stored "esignact" matches the mapped
                    // "ESIGNACT" and that stored entry is reused.
                    if (disclosureType.equalsIgnoreCase(item.getType())) {
                        disclosure = item;
                        break;
                    }
                }
                if (disclosure == null) {
                    disclosure = new Disclosure(disclosureType, Utils.formatFiid(Utils.getString(R.string.fiid)), FICustomerID);
                }
            }
        }

        // send disclosure request
        if (disclosure != null) {
            // The status string follows the flag. Both accept paths in onClick set the flag to
            // true before calling, so that path sends "Y".
            loadBaseInfo(new DisclosureStatusInfoObj(disclosure, disclosureStatus ? "Y" : "N"));
        }
    }

    /**
     * The compare ignores case. A null or unrecognised reason yields "", which makes
     * sendProfileDisclosureStatus send nothing.
     */
    private String getType(String reason) {
        String type;
        if ("ESIGN_REQUIRED".equalsIgnoreCase(reason))
            type = "ESIGNACT";
        else if ("NEW_ESIGN_REQUIRED".equalsIgnoreCase(reason))
            type = "NEW_ESIGNACT";
        else if ("TCPA_REQUIRED".equalsIgnoreCase(reason))
            type = "TCPA_ACCEPTANCE";
        else if ("NEW_TCPA_REQUIRED".equalsIgnoreCase(reason))
            type = "NEW_TCPA_ACCEPTANCE";
        else
            type = "";
        return type;
    }

    // back button press
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is handled the same way as onBackPressed; other keys go to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                showStartOverDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // handle request accept
    public final void sendDisclosureRequest(String disclosureStatus) {
        String FICustId = AppSession.getInstance().customerId;

        FiCustomerDisclosureInfoObj disclosureInfoObj = new FiCustomerDisclosureInfoObj();
        disclosureInfoObj.setFIID(Utils.getString(R.string.fiid));
        disclosureInfoObj.setFICustomerId(FICustId);
        disclosureInfoObj.setDisclosure(disclosureStatus);

        if (FICustId != null) {
            Utils.logDebug();
            loadBaseInfo(disclosureInfoObj);
        }
    }

    // ask whether to start over
    public final void showStartOverDialog() {
        // The confirm and reject event objects are handed to the dialog. onConfirmationEvent and
        // onRejectionEvent subscribe to those two event types.
        DialogFragment frag = ConfirmDialogFragment2.newInstance(Utils.getString(R.string.AlertTitle_Are_you),
                Utils.getString(R.string.mfa_start_over_msg),
                Utils.getString(R.string.mfa_start_over),
                new DialogConfirmationEvent(),
                Utils.getString(R.string.ActionSheetButton_Cancel),
                new DialogRejectionEvent());

        frag.setCancelable(true);
        // The class name is used as the fragment tag.
        frag.show(getFragmentManager(), getClass().getName());
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // Only replies with STATUS_SUCCESS are inspected further; any other status closes the
        // progress dialog and falls back to the parent handler.
        switch (msg.arg1) {
            case NetworkService.STATUS_SUCCESS:
                switch (msg.arg2) {
                    // Example: accept on E_SIGN sets the flag, and the 1092 reply then tracks
                    // ESIGN_DISCLOSURE_SUCCESS and passes E_SIGN to the host. The same reply with
                    // the flag false sends the user to login instead.
                    case 1092 : {
                        dismissDialog();
                        if (disclosureStatus) {
                            // The type is captured before the flag is cleared and passed to the
                            // host, so the host learns which condition was satisfied.
                            PostLoginCondition.PostLoginConditionType type = conditionType;
                            disclosureStatus = false;

                            // track the accepted disclosure
                            if (PostLoginCondition.PostLoginConditionType.E_SIGN == conditionType ||
                                    PostLoginCondition.PostLoginConditionType.E_SIGN_NEW == conditionType) {
                                AnalyticsTracker.trackEvent(IfsAppEvent.ESIGN_DISCLOSURE_SUCCESS);
                            } else if (PostLoginCondition.PostLoginConditionType.TCPA == conditionType || PostLoginCondition.PostLoginConditionType.TCPA_NEW == conditionType) {
                                AnalyticsTracker.trackEvent(IfsAppEvent.TCPA_DISCLOSURE_ACCEPT);
                            }

                            // if disclosure is accepted
                            if (getActivity() instanceof PostLoginHost) {
                                ((PostLoginHost) getActivity()).onConditionHandled(type);
                            }
                        } else {
                            // disclosure was declined
                            navigateToLogin(false, false);
                            finish();
                        }
                        break;
                    }
                    // Same flow as 1092, except the host is always told SECONDARY_DISCLOSURE, and
                    // no analytics event is tracked.
                    case 1050:
                        dismissDialog();
                        if (disclosureStatus) {
                            disclosureStatus = false;
                            if (getActivity() instanceof PostLoginHost) {
                                ((PostLoginHost) getActivity()).onConditionHandled(PostLoginCondition.PostLoginConditionType.SECONDARY_DISCLOSURE);
                            }
                        } else {
                            navigateToLogin(false, false);
                            finish();
                        }
                        break;

                    // Other success codes only close the progress dialog, leaving the flag and
                    // screen as they are.
                    default:
                        dismissDialog();
                        break;
                }
                break;
            default:
                dismissDialog();
                super.dispatchMessage(msg);
        }

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // The flag is restored before any view work, so a reply arriving after recreation
            // still sees the earlier accept.
            disclosureStatus = savedInstanceState.getBoolean("disclosure_status");
        }

        // init web view
        webView = (WebView) findViewById(R.id.sso_browser);
        View declineBtn;
        View acceptBtn;

        // The button ids must match the layout chosen in onCreateView for the same conditionType.
        // Only the terms layout has the refresh view.
        if (PostLoginCondition.PostLoginConditionType.SECONDARY_DISCLOSURE == conditionType) {
            declineBtn = (Button) findViewById(R.id.terms_decline);
            acceptBtn = (Button) findViewById(R.id.terms_accept);
            refreshImage = (ImageView) findViewById(R.id.sso_browser_refresh);
            refreshImage.setOnClickListener(this);
            // The refresh icon variant follows the lightness of the colour assets.
            if (ColorContainer.getInstance().assetIsLight()) {
                refreshImage.setImageResource(R.drawable.sso_navigation_light_refresh);
            } else {
                refreshImage.setImageResource(R.drawable.sso_navigation_dark_refresh);
            }
        } else {
            declineBtn = (Button) findViewById(R.id.disclosure_decline);
            acceptBtn = (Button) findViewById(R.id.disclosure_accept);
        }

        declineBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // Password saving is switched off for pages shown here.
        settings.setSavePassword(false);
        webView.setWebViewClient(new DisclosureWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Hidden until a valid URL is loaded or the saved page is restored.
        webView.setVisibility(View.GONE);

        // state restoration
        if (savedInstanceState != null) {
            // Restoring brings back the saved page without a fresh load. Because of that, the
            // disclosure-state analytics are not tracked again.
            webView.restoreState(savedInstanceState);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setWebViewClient(new DisclosureWebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            // A valid URL makes the WebView visible immediately. State analytics are tracked only
            // for E_SIGN and TCPA.
            if (Utils.isValidUrl(disclosureUrl)) {
                webView.loadUrl(disclosureUrl.toString());
                webView.setVisibility(View.VISIBLE);
                if (PostLoginCondition.PostLoginConditionType.E_SIGN == conditionType) {
                    AnalyticsTracker.trackState(IfsAppState.TRACK_ESIGN_DISCLOSURE);
                } else if (PostLoginCondition.PostLoginConditionType.TCPA == conditionType) {
                    AnalyticsTracker.trackState(IfsAppState.TRACK_TCPA_DISCLOSURE);
                }
            } else {
                // For other types, such as E_SIGN_NEW or TCPA_NEW, no error dialog is shown and
                // the WebView stays hidden.
                if (PostLoginCondition.PostLoginConditionType.SECONDARY_DISCLOSURE == conditionType) {
                    showErrorDialog(R.string.terms_and_conditions_empty_url_msg).show();
                } else if (PostLoginCondition.PostLoginConditionType.E_SIGN == conditionType) {
                    showErrorDialog(R.string.esign_empty_url_msg).show();
                } else if (PostLoginCondition.PostLoginConditionType.TCPA == conditionType) {
                    showErrorDialog(R.string.tcpa_empty_url_msg).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Accept always sets the flag before sending, because dispatchMessage decides accept or
        // decline from it.
        int resId = v.getId();
        if (resId == R.id.terms_accept) {
            disclosureStatus = true;
            sendDisclosureRequest(FiCustomerDisclosureInfoObj.ACCEPT_DISCLOSURE);
        } else if (resId == R.id.terms_decline) {
            // Yes and No are handled by DisclosureRejectListener and DisclosureDismissListener.
            // Declining terms only happens through this confirmation.
            AlertDialog.Builder mTermsAndConditionAlert = new AlertDialog.Builder(getActivity());
            // Only the Yes choice in this confirmation leads to rejection, through
            // DisclosureRejectListener; No goes to DisclosureDismissListener.
            mTermsAndConditionAlert.setMessage(Utils.getString(R.string.terms_and_conditions_reject_msg)).setTitle(Utils.getString(R.string.AlertTitle_Confirmation)).setPositiveButton(R.string.AlertButton_Yes, new DisclosureRejectListener(this)).setNegativeButton(R.string.AlertButton_No, new DisclosureDismissListener(this));
            mTermsAndConditionAlert.create().show();
        } else if (v.getId() == R.id.sso_browser_refresh) {
            if (webView != null) {
                webView.reload();
            }
        } else if (resId == R.id.disclosure_accept) {
            // The flag is set even when the type is neither E_SIGN nor TCPA, in which case nothing
            // is sent.
            disclosureStatus = true;
            if (PostLoginCondition.PostLoginConditionType.E_SIGN == conditionType) {
                sendProfileDisclosureStatus(ProfileStatus.ProfileStatusType.ESIGN);
            } else if (PostLoginCondition.PostLoginConditionType.TCPA == conditionType) {
                sendProfileDisclosureStatus(ProfileStatus.ProfileStatusType.TCPA);
            }
        } else if (resId == R.id.disclosure_decline) {
            // Decline shows a confirmation only for E_SIGN and TCPA. Any other type ignores the
            // click.
            if (PostLoginCondition.PostLoginConditionType.E_SIGN == conditionType) {
                buildDeclineDialog(R.string.esign_reject_msg, IfsAppEvent.ESIGN_DISCLOSURE_DECLINED).show();
            } else if (PostLoginCondition.PostLoginConditionType.TCPA == conditionType) {
                buildDeclineDialog(R.string.tcpa_reject_msg, IfsAppEvent.TCPA_DISCLOSURE_DECLINED).show();
            }
        } else {
            // Views not handled above go to the parent click handling.
            super.onClick(v);
        }

    }

    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event) {
        // Reached when the start-over dialog is confirmed. It leaves for login and closes this
        // screen.
        navigateToLogin(false,false);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Must run before onCreateView, which reads conditionType to choose the layout.
            conditionType = (PostLoginCondition.PostLoginConditionType) bundle.getSerializable("POST_LOGIN_CONDITION_TYPE");
        }
        Activity activity = getActivity();
        // The header and URL are set only inside a FullscreenHost. Under any other host,
        // disclosureUrl stays null.
        if (activity instanceof FullscreenHost) {
            ((FullscreenHost) activity).setHeaderText(PostLoginConditionHelper.getHeaderTitle(conditionType));
            if (PostLoginCondition.PostLoginConditionType.SECONDARY_DISCLOSURE == conditionType) {
                // The secondary disclosure URL comes from the institution configuration.
                disclosureUrl = PostLoginConditionHelper.toUrl(((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)).getSecondaryDisclosure().getUrl());
            } else if (PostLoginCondition.PostLoginConditionType.E_SIGN == conditionType) {
                // E_SIGN and TCPA take the content-URL remedy of the matching profile status.
                disclosureUrl = PostLoginConditionHelper.getRemedyUrl(ProfileStatus.ProfileStatusType.ESIGN, ProfileStatus.Remedy.RemedyType.CONTENT_URL);
            } else if (PostLoginCondition.PostLoginConditionType.TCPA == conditionType) {
                disclosureUrl = PostLoginConditionHelper.getRemedyUrl(ProfileStatus.ProfileStatusType.TCPA, ProfileStatus.Remedy.RemedyType.CONTENT_URL);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // SECONDARY_DISCLOSURE uses the terms layout, which holds the terms_* buttons and the
        // refresh view. Every other type uses the standard layout.
        if (PostLoginCondition.PostLoginConditionType.SECONDARY_DISCLOSURE == conditionType) {
            rootView = wrapInflater(inflater).inflate(R.layout.terms_conditions_layout, container, false);
        } else {
            rootView = wrapInflater(inflater).inflate(R.layout.standard_disclosure_layout, container, false);
        }

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so events are only delivered while the
        // fragment is resumed.
        Utils.getEventBus().unregister(this);
    }

    @Subscribe
    public void onRejectionEvent(DialogRejectionEvent event) {

    }

    @Override
    public final void onResume() {
        super.onResume();
        Utils.getEventBus().register(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Relies on webView having been assigned in onActivityCreated. The saved page is what
        // onActivityCreated restores.
        webView.saveState(outState);
        outState.putBoolean("disclosure_status", disclosureStatus);
        outState.putBoolean("DISCLOSURES_LOADING_STATUS", disclosureStatus);
    }

    /**
     * Loading shows dialog 102 in onPageStarted and removes it in onPageFinished. A page whose
     * title contains "404", or any load error, shows the error message for the current type.
     */
    public final class DisclosureWebViewClient extends WebViewClient {

        @Override
        public final void onPageFinished(final WebView webView, final String url) {
            removeDialog(102);
            String pageTitle = webView.getTitle();
            Utils.logDebug();
            // Example: a title of "404 Not Found" shows the type's empty-URL message. A null title
            // skips the check.
            if (webView.getTitle() != null && webView.getTitle().contains("404")) {
                Utils.logDebug();
                if (PostLoginCondition.PostLoginConditionType.SECONDARY_DISCLOSURE == conditionType) {
                    showErrorDialog(R.string.terms_and_conditions_empty_url_msg).show();
                } else if (PostLoginCondition.PostLoginConditionType.E_SIGN == conditionType) {
                    showErrorDialog(R.string.esign_empty_url_msg).show();
                } else if (PostLoginCondition.PostLoginConditionType.TCPA == conditionType) {
                    showErrorDialog(R.string.tcpa_empty_url_msg).show();
                }
            }

        }

        @Override
        public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
            Utils.logDebug();
            // Returning false keeps every link navigation inside this WebView.
            return false;
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Utils.logDebug();
            // The load is cancelled on any certificate error. The alert's only button then sends
            // the user to login and closes this screen.
            handler.cancel();

            DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    navigateToLogin(false,false);
                    finish();
                }
            };
            Activity activity = getActivity();
            DialogHelper.showAlert(activity, R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, positiveButtonListener);
        }

        @Override
        public final void onReceivedError(WebView v, int code, String desc, String failing) {
            Utils.logDebug();
            // Uses the same per-type messages as an invalid URL, and none for other types.
            if (PostLoginCondition.PostLoginConditionType.SECONDARY_DISCLOSURE == conditionType) {
                showErrorDialog(R.string.terms_and_conditions_empty_url_msg).show();
            } else if (PostLoginCondition.PostLoginConditionType.E_SIGN == conditionType) {
                showErrorDialog(R.string.esign_empty_url_msg).show();
            } else if (PostLoginCondition.PostLoginConditionType.TCPA == conditionType) {
                showErrorDialog(R.string.tcpa_empty_url_msg).show();
            }
        }

        @Override
        public final void onPageStarted(final WebView webView, final String url, final Bitmap favIcon) {
            String pageTitle = webView.getTitle();
            Utils.logDebug();
            // The id matches the removeDialog call in onPageFinished.
            showDialog(102);
        }
    }
}
