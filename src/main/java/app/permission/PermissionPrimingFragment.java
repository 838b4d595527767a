/*
 * Shows a full-screen priming screen before the system location prompts, then hands control back
 * to the post-login host. On Android Q and later the foreground-location panel comes first and
 * swaps to the background-location panel once fine location is granted. Older versions show only
 * the background panel, because before Q one fine-location grant also covers background access.
 * Buttons either request permissions with codes 2000 (fine) and 2001 (background) or go straight
 * to proceedAfterPriming, which syncs user attributes and reports PERMISSION_PRIMING as handled,
 * while the marketing presenter records impressions, prompt views and the accept or decline
 * choice.
 */
package app.permission;

import app.banking.helpers.PermissionHelper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.x0_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppSection;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;
import app.theme.ColorResources;
import tracking.AnalyticsTracker;
import marketing.MarketingNotificationsManager;
import host.FullscreenHost;
import host.PostLoginHost;

public class PermissionPrimingFragment extends BaseBankingFragment  {

    public static final int UNSET_VALUE = 0;

    public MarketingNotificationsManager primingPresenter;
    public ImageView backgroundImage;
    public ImageView foregroundImage;
    public LinearLayout backgroundDetailsLayout;
    public LinearLayout foregroundDetailsLayout;

    @NonNull
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = wrapInflater(inflater);
        View view = inflater.inflate(R.layout.activity_push_permission_priming, container, false);
        rootView = view;
        return view;
    }

    @Override
    public final int getScreenId() {
        return 7;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme and hidden navigation set here are undone in onDestroyView, so the
        // two methods must stay paired.
        getActivity().setTheme(R.style.FullscreenTheme);

        if (getActivity() instanceof FullscreenHost) {
            ((FullscreenHost) getActivity()).setNavigationVisible(false);
        }
        // Every button listener uses this presenter, so it has to exist before onActivityCreated
        // wires them; the impression is recorded on each creation, including after the fragment is
        // recreated.
        primingPresenter = x0_2.marketingNotifications();
        primingPresenter.recordPromptImpression();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every label and button is tinted from ColorResources; the two detail layouts and the
        // images are kept in fields because onRequestPermissionsResult swaps them later.
        LinearLayout content = (LinearLayout) findViewById(R.id.permission_priming_content);
        content.setBackgroundColor(ColorResources.getBackgroundColor());

        TextView locationsPromptTitleText = (TextView) findViewById(R.id.locations_prompt_title);
        locationsPromptTitleText.setTextColor(ColorResources.getTextColor());
        locationsPromptTitleText.setText(Utils.getLocalizedString(R.string.locations_prompt_title_label));

        foregroundDetailsLayout = (LinearLayout) findViewById(R.id.foreground_location_details_layout);
        backgroundDetailsLayout = (LinearLayout) findViewById(R.id.background_location_details_layout);

        foregroundImage = (ImageView) findViewById(R.id.foreground_permission_priming_image);
        // The AnimationDrawable casts below need these drawables to be animation lists; any other
        // drawable type would throw ClassCastException.
        foregroundImage.setImageResource(R.drawable.permission_priming_foreground_location_animation);
        foregroundImage.setColorFilter(ColorResources.getTextColor());

        TextView foregroundTitleText = (TextView) findViewById(R.id.foreground_location_access_usage);
        foregroundTitleText.setTextColor(ColorResources.getTextColor());
        foregroundTitleText.setText(Utils.getLocalizedString(R.string.foreground_location_access_usage_title_label));

        Button acceptForegroundButton = (Button) findViewById(R.id.give_foreground_location_access_button);
        acceptForegroundButton.setText(Utils.getLocalizedString(R.string.provide_foreground_location_access_button_label));
        acceptForegroundButton.setTextColor(ColorResources.getTextColor());
        acceptForegroundButton.setOnClickListener(new AcceptForegroundListener());

        Button declineForegroundButton = (Button) findViewById(R.id.refuse_foreground_location_access_button);
        declineForegroundButton.setTextColor(ColorResources.getTextColor());
        declineForegroundButton.setText(Utils.getLocalizedString(R.string.refuse_foreground_location_access_button_label));
        declineForegroundButton.setOnClickListener(new DeclineForegroundListener());

        backgroundImage = (ImageView) findViewById(R.id.background_permission_priming_image);
        backgroundImage.setImageResource(R.drawable.permission_priming_background_location_animation);
        backgroundImage.setColorFilter(ColorResources.getTextColor());

        TextView backgroundTitleText = (TextView) findViewById(R.id.background_location_access_usage);
        backgroundTitleText.setTextColor(ColorResources.getTextColor());

        TextView backgroundTitleDetailText = (TextView) findViewById(R.id.background_location_access_usage_services);
        backgroundTitleDetailText.setTextColor(ColorResources.getTextColor());
        // This text is rendered as HTML from getString, unlike the other labels, which come from
        // Utils.getLocalizedString.
        backgroundTitleDetailText.setText(Html.fromHtml(getString(R.string.background_location_access_usage_services_text)));

        Button acceptBackgroundButton = (Button) findViewById(R.id.give_background_location_access_button);
        acceptBackgroundButton.setTextColor(ColorResources.getTextColor());
        acceptBackgroundButton.setOnClickListener(new AcceptBackgroundListener());

        Button declineBackgroundButton = (Button) findViewById(R.id.refuse_background_location_access_button);
        declineBackgroundButton.setTextColor(ColorResources.getTextColor());
        declineBackgroundButton.setOnClickListener(new DeclineBackgroundListener());

        TextView backgroundInfoText = (TextView) findViewById(R.id.background_location_access_usage_info);
        backgroundInfoText.setTextColor(ColorResources.getTextColor());

        // Before Q there is no separate background-location permission, so the background panel is
        // shown first and its accept button asks for fine location only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            foregroundDetailsLayout.setVisibility(View.GONE);
            backgroundDetailsLayout.setVisibility(View.VISIBLE);
            ((AnimationDrawable) backgroundImage.getDrawable()).start();
        } else {
            backgroundDetailsLayout.setVisibility(View.GONE);
            foregroundDetailsLayout.setVisibility(View.VISIBLE);
            ((AnimationDrawable) foregroundImage.getDrawable()).start();
        }
    }

    /**
     * Each request is preceded by markOsPromptSeen. When PermissionHelper returns true the flow
     * goes on here: on Q and later it makes the background request at once, and
     * proceedAfterPriming runs only if that also returns true. When it returns false nothing more
     * happens here; 2000 and 2001 are the codes onRequestPermissionsResult handles.
     */
    public static void requestLocationPermissions(PermissionPrimingFragment fragment) {
        fragment.primingPresenter.markOsPromptSeen();
        if (PermissionHelper.requestPermissionFromFragment(2000, fragment, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fragment.primingPresenter.markOsPromptSeen();
                if (PermissionHelper.requestPermissionFromFragment(2001, fragment,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    fragment.proceedAfterPriming();
                }
            } else {
                fragment.proceedAfterPriming();
            }
        }
    }

    /**
     * Called from the decline buttons, the back key and each result that ends priming. It sends
     * AppSession's current userId to the presenter, then reports the condition only when the
     * activity implements PostLoginHost.
     */
    public final void proceedAfterPriming() {
        primingPresenter.syncUserAttributes(AppSession.getInstance().userId);
        if (getActivity() instanceof PostLoginHost) {
            ((PostLoginHost) getActivity()).onConditionHandled(PostLoginCondition.PostLoginConditionType.PERMISSION_PRIMING);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back counts as finishing priming: it proceeds and returns true, so the base class never
        // sees the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            proceedAfterPriming();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final class AcceptForegroundListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            requestLocationPermissions(PermissionPrimingFragment.this);
        }
    }

    public final class DeclineForegroundListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The host is told first; the refusal is stored and logged after that.
            proceedAfterPriming();
            primingPresenter.setMarketingAccepted(false);
            AnalyticsTracker.trackEvent(IfsAppEvent.PUSH_MARKETING_DECLINED);
        }
    }

    public final class AcceptBackgroundListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // On Q and later this panel only appears after fine location was granted under code
            // 2000, so just background location is asked for. Before Q it is the first panel, so
            // the whole fine-location flow runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                primingPresenter.markOsPromptSeen();
                if (PermissionHelper.requestPermissionFromFragment(2001,
                                PermissionPrimingFragment.this,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    proceedAfterPriming();
                }
            } else {
                requestLocationPermissions(PermissionPrimingFragment.this);
            }
            // Acceptance is stored and logged as soon as the button is tapped, whatever the system
            // dialog later returns.
            primingPresenter.setMarketingAccepted(true);
            AnalyticsTracker.trackEvent(IfsAppEvent.PUSH_MARKETING_ACCEPTED);
        }
    }

    public final class DeclineBackgroundListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            proceedAfterPriming();
            primingPresenter.setMarketingAccepted(false);
            AnalyticsTracker.trackEvent(IfsAppEvent.PUSH_MARKETING_DECLINED);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (2000 == requestCode) {
            // An empty grantResults counts as a denial. permissionRequested is cleared on every
            // path here that ends priming; the Q grant branch leaves it as is, with the background
            // request still to come.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.permissionRequested = false;
                proceedAfterPriming();
            } else {
                // On Q and later a fine-location grant does not end priming: the screen switches
                // to the background panel and waits for its buttons. Before Q the grant already
                // covers background access, so priming ends.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    foregroundDetailsLayout.setVisibility(View.GONE);
                    backgroundDetailsLayout.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) backgroundImage.getDrawable()).start();
                } else {
                    PermissionHelper.permissionRequested = false;
                    proceedAfterPriming();
                }
            }
        } else if (2001 == requestCode) {
            // The background answer ends priming whether it was granted or not.
            PermissionHelper.permissionRequested = false;
            proceedAfterPriming();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Section and state are tracked on every resume, so they are logged again each time the
        // fragment resumes, not only on first display.
        AnalyticsTracker.trackSection(IfsAppSection.PUSH_MARKETING);
        AnalyticsTracker.trackState(IfsAppState.TRACK_PUSH_MARKETING_PERMISSION_PRIMING);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        getActivity().setTheme(R.style.applicationTheme);

        if (getActivity() instanceof FullscreenHost) {
            ((FullscreenHost) getActivity()).setNavigationVisible(true);
        }
    }
}
