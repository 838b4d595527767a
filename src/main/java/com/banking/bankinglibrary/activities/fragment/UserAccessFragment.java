package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.UserAccessListViewAdapter;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.UserAccessCodeInfoObj;
import com.banking.bankinglibrary.model.request.beans.UserAccessHoldInfoObj;
import com.banking.bankinglibrary.model.request.beans.UserAccessUnholdInfoObj;
import com.banking.bankinglibrary.model.request.beans.UserResetPasswordInfoObj;
import com.banking.bankinglibrary.model.request.beans.UserUnlockInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import app.banking.helpers.ViewFinder;

/**
 * User access: the administrator's business users (from the user access configuration), each
 * with an access switch and an options menu. The switch holds or gives back the user's access at
 * once; unlock, access code and password reset are confirmed first (FragmentDialogClickListener
 * action 4 calls onDialogConfirmed).
 */
public class UserAccessFragment extends BaseBankingFragment {

    /** The row whose access switch was turned last. */
    public int selectedPosition = -1;

    /** The row whose options menu was opened last. */
    public int clickedPosition = -1;

    /** The destination chosen last for a password reset (index into the user's destinations). */
    public int selectedDestination = -1;

    public ListView listView;
    public View emptyView;
    public UserAccessListViewAdapter adapter;
    public final List<UserAccessConfiguration.User> users = new ArrayList<UserAccessConfiguration.User>();

    /** The request waiting for the user's confirmation, or the one running; null when none. */
    public BaseInfoObj pendingRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_access_layout, container, false);
        listView = rootView.findViewById(R.id.user_access_list);
        emptyView = rootView.findViewById(R.id.user_access_empty);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        users.clear();
        UserAccessConfiguration configuration = ViewFinder.getConfiguration(UserAccessConfiguration.class);
        if (configuration != null && configuration.getUsers() != null) {
            users.addAll(configuration.getUsers());
        }
        adapter = new UserAccessListViewAdapter(requireContext(), R.layout.user_access_list_row, users, this);
        listView.setAdapter(adapter);
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The name of the user whose options menu was opened ("first last"), or "" when none. */
    public String getUserName() {
        UserAccessConfiguration.User user = userAt(clickedPosition);
        if (user == null) {
            return "";
        }
        String first = user.getFirstName() == null ? "" : user.getFirstName();
        String last = user.getLastName() == null ? "" : user.getLastName();
        return (first + " " + last).trim();
    }

    /** Sends a hold or unhold at once (the switch already shows the new state). */
    public void submitUserAccessRequest(BaseInfoObj request) {
        if (request == null) {
            return;
        }
        pendingRequest = request;
        loadBaseInfo(request);
    }

    /**
     * Asks the administrator to confirm an unlock, access code or password reset for the user of
     * the open menu; the request is sent from onDialogConfirmed. A null request (a user without
     * an id) is ignored.
     */
    public void sendRequest(BaseInfoObj request) {
        if (request == null || getActivity() == null) {
            return;
        }
        pendingRequest = request;
        int message;
        if (request instanceof UserUnlockInfoObj) {
            message = R.string.user_access_confirm_unlock;
        } else if (request instanceof UserAccessCodeInfoObj) {
            message = R.string.user_access_confirm_access_code;
        } else {
            message = R.string.user_access_confirm_reset_password;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.user_access_confirm_title)
                .setMessage(Utils.getFormattedString(message, getUserName()))
                .setPositiveButton(R.string.AlertButton_OK, new FragmentDialogClickListener(this, 4))
                .setNegativeButton(R.string.ActionSheetButton_Cancel, (dialog, which) -> {
                    pendingRequest = null;
                    dialog.dismiss();
                })
                .show();
    }

    /** The administrator confirmed the request asked about in sendRequest. */
    public void onDialogConfirmed() {
        if (pendingRequest != null) {
            loadBaseInfo(pendingRequest);
        }
    }

    @Override
    public void onLoadComplete() {
        BaseInfoObj done = pendingRequest;
        pendingRequest = null;
        if (done instanceof UserAccessHoldInfoObj || done instanceof UserAccessUnholdInfoObj) {
            // The row keeps the switch position the administrator chose, and the status that goes with it.
            UserAccessConfiguration.User user = userAt(selectedPosition);
            if (user != null) {
                user.setAccess(done instanceof UserAccessUnholdInfoObj);
                user.setStatus(Utils.getStringForId(done instanceof UserAccessUnholdInfoObj
                        ? R.string.user_access_active_text : R.string.user_access_on_hold_text));
            }
            adapter.notifyDataSetChanged();
        } else if (done instanceof UserUnlockInfoObj || done instanceof UserAccessCodeInfoObj
                || done instanceof UserResetPasswordInfoObj) {
            if (done instanceof UserUnlockInfoObj || done instanceof UserResetPasswordInfoObj) {
                UserAccessConfiguration.User user = userAt(clickedPosition);
                if (user != null) {
                    user.setLocked(false);
                }
                adapter.notifyDataSetChanged();
            }
            if (getActivity() != null) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(Utils.getFormattedString(R.string.user_access_request_done, getUserName()))
                        .setPositiveButton(R.string.AlertButton_OK, null)
                        .show();
            }
        }
    }

    @Override
    public void onErrorReceived(int requestType, String errorMessage) {
        super.onErrorReceived(requestType, errorMessage);
        pendingRequest = null;
        // Rebinding puts every switch back to the user's stored access state.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private UserAccessConfiguration.User userAt(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }
}
