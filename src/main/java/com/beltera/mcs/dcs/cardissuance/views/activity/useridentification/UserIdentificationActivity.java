package com.beltera.mcs.dcs.cardissuance.views.activity.useridentification;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.cardissuance.controller.UserIdentificationPresenter;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.adapter.UserIdentificationListAdapter;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DcsCardActivityCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.UserIdentificationView;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsDialogHelper;

import java.util.List;

public class UserIdentificationActivity extends DcsBaseActivity implements UserIdentificationView, View.OnClickListener, UserIdentificationListAdapter.OnUserSelectedListener, DcsCardActivityCallback {

    private UserIdentificationPresenter controller;
    private RecyclerView userListView;
    private Button nextButton;
    private List<String> userNames;
    private int selectedIndex = -1;

    @Override
    public void onReloadRequested() {
    }

    @Override
    public void setupViews() {
        controller = new UserIdentificationPresenter(this, this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("'-4!:$\u000e;=297#=+", 459));
        View view = inflater.inflate(R.layout.dcs_activity_user_identification, null);
        setDcsContentView(view);
        setHeader(getString(R.string.dcs_confirm_identity_title),
                DCS_DISCARD_POPUP.ENABLED);
        showBackButton(true);
        setupUserList();
        fetchUsers();
    }

    private void setupUserList() {
        userListView = findViewById(R.id.user_list);
        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void showUsers(List<String> users) {
        userNames = users;
        if (users != null && !users.isEmpty()) {
            findViewById(R.id.user_list_title).setVisibility(View.VISIBLE);
            UserIdentificationListAdapter userListAdapter = new UserIdentificationListAdapter(users, this);
            userListAdapter.setHasStableIds(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            userListView.setLayoutManager(layoutManager);
            userListView.setItemAnimator(null);
            userListView.setAdapter(userListAdapter);
        }
    }

    private void fetchUsers() {
        if (DcsManager.getInstance().getUserList() != null) {
            controller.startUserIdentification();
        }
    }

    @Override
    public void onUserSelected(int index) {
        selectedIndex = index;
    }

    @Override
    public void requestIdentification() {
        CardIssuanceManager.getInstance().fetchCards(this, this);
    }

    private void submitUser(String user) {
        controller.submitUserIdentity(user);
    }

    @Override
    public void onHideLoading() {
        dismissDcsLoadingView();
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            if (selectedIndex != -1) {
                if (userNames.get(selectedIndex) != null) {
                    submitUser(userNames.get(selectedIndex));
                }
            }else{
                List<String> usersList = userNames;
                if(usersList != null && !usersList.isEmpty()){
                    DcsDialogHelper.showInfoDialog(this, getString(R.string.app_appName_value),
                            getString(R.string.dcs_select_user_msg));
                }
            }
        }
    }
}
