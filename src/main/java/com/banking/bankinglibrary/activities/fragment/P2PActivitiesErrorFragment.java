/*
 * Shows one of three P2P error panels, chosen by an error type passed in the arguments, wires up
 * its buttons and sets typefaces on its texts. When the activity is created it clears the
 * activities and pay tab stacks on the host P2PActivity and hides the tabs, and onResume hides
 * them again. The navigation buttons and shouldShowPendingNotice all lead to openAccountDetail,
 * which routes to AccountDetailActivity and finishes. A granted request code 5 dials the phone
 * number from getFiDataContainer, and a denied one shows a denial dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.p2p.P2POOBErrorNotificationEnum;
import com.banking.bankinglibrary.utils.Utils;

import fonts.FontLoader;
import app.banking.helpers.AccountNavigation;
import app.banking.helpers.PermissionHelper;
import navigation.DefaultRouter;
import routing.RouterInterface;

public class P2PActivitiesErrorFragment
        extends P2PErrorHiltFragment {
    public static final int DEFAULT_ACTION = 0;

    /**
     * Set from getActivity in onActivityCreated and null before that, so openAccountDetail and
     * onResume rely on that call having run first.
     */
    public P2PActivity p2pActivity;

    public RouterInterface navigator = new DefaultRouter();
    public Typeface instructionTypeface;
    public Typeface detailTypeface;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Throws ClassCastException if the fragment is attached to an activity that is not a
        // P2PActivity.
        p2pActivity = (P2PActivity) getActivity();

        p2pActivity.clearFragmentStack(Utils.getString(R.string.p2p_activities_tab_tag));
        p2pActivity.clearFragmentStack(Utils.getString(R.string.p2p_pay_tab_tag));

        configureHeader(0);


        // Defaults to OOB_ERROR_NONE, so with no arguments the hold panel is shown. If the
        // arguments exist but the key is missing, getSerializable returns null, which matches no
        // branch and leaves all three panels as the layout set them.
        P2POOBErrorNotificationEnum errorType = P2POOBErrorNotificationEnum.OOB_ERROR_NONE;

        if (getArguments() != null) {
            errorType = (P2POOBErrorNotificationEnum) getArguments().getSerializable("p2p_error_type_key");
        }

        if (P2POOBErrorNotificationEnum.OOB_SERVICE_ERROR == errorType) {
            findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
        } else if (P2POOBErrorNotificationEnum.OOB_NO_DESTINATIONS == errorType) {
            findViewById(R.id.verify_layout).setVisibility(View.VISIBLE);
        } else if (P2POOBErrorNotificationEnum.OOB_ERROR_NONE == errorType) {
            findViewById(R.id.hold_layout).setVisibility(View.VISIBLE);
        }

        ((Button) findViewById(R.id.Btn_callus)).setOnClickListener(new PhoneCallClickListener(this));
        ((Button) findViewById(R.id.Btn_callustoVerify)).setOnClickListener(new PhoneCallClickListener(this));
        ((Button) findViewById(R.id.Btn_ViewActivities)).setOnClickListener(new ContactClickListener(this));
        ((Button) findViewById(R.id.Btn_GotoSummary)).setOnClickListener(new OpenAccountDetailClickListener(this));
        ((Button) findViewById(R.id.Btn_GotoAccounts)).setOnClickListener(new OpenAccountDetailClickListener(this));
        ((Button) findViewById(R.id.Btn_verifyToAccounts)).setOnClickListener(new OpenAccountDetailClickListener(this));

        p2pActivity.hideTabs();

        // FontLoader ids are used as given: 13 for the three instruction texts and 2 for the
        // detail text.
        instructionTypeface = FontLoader.loadTypeface(13, hostContext);
        FontLoader.loadTypeface(11, hostContext);
        detailTypeface = FontLoader.loadTypeface(2, hostContext);

        TextView detailText = (TextView) findViewById(R.id.p2p_detailText);
        detailText.setTypeface(detailTypeface);

        TextView holdText = (TextView) findViewById(R.id.hold_instructions);
        holdText.setTypeface(instructionTypeface);
        TextView errorText = (TextView) findViewById(R.id.error_instructions);
        errorText.setTypeface(instructionTypeface);
        TextView verifyText = (TextView) findViewById(R.id.verify_instructions);
        verifyText.setTypeface(instructionTypeface);


    }

    @Override
    public final boolean shouldShowPendingNotice() {
        // Always routes to account detail and returns true.
        openAccountDetail();
        return true;
    }

    public final void openAccountDetail() {
        p2pActivity.setClearOnExit();
        // SINGLE_TOP together with REORDER_TO_FRONT brings an existing AccountDetailActivity in
        // the task to the front instead of stacking a new one.
        AccountNavigation.route(navigator,
                getActivity(),
                new Intent(hostContext,
                        AccountDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        finish();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = wrapInflater(inflater).inflate(R.layout.p2p_activities_error_layout, null);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 5 is handled, and any other code falls to the default and does
        // nothing.
        switch (requestCode) {
            case 5: {
                // The static permissionRequested flag is reset on every code-5 result, granted or
                // denied.
                PermissionHelper.permissionRequested = false;
                if (PermissionHelper.isAllGranted(grantResults)) {
                    P2PFIDataContainer fi = getFiDataContainer();
                    // No call is placed when the data container is null.
                    if (fi != null) {
                        Utils.callPhoneNumber(fi.getPhoneNumber());
                    }
                } else {
                    // Permission Denied
                    PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        // Hidden again on each resume, not only in onActivityCreated, so the tabs stay hidden when
        // the user returns to this screen.
        p2pActivity.hideTabs();
        super.onResume();
    }
}
