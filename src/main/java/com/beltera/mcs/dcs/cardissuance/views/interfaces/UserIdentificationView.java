package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import java.util.List;

/**
 * The "confirm your identity" screen: it lists the names the server found for the user, and once
 * the chosen name is accepted the issuance goes on (UserIdentificationPresenter reports both as a
 * ListCallback: the names as the list, the acceptance as the empty list).
 */
public interface UserIdentificationView extends ListCallback {

    void showUsers(List<String> users);

    /** The user's identity was accepted: load what comes next. */
    void requestIdentification();

    void onHideLoading();

    @Override
    default void onListLoaded(List<String> items) {
        onHideLoading();
        showUsers(items);
    }

    @Override
    default void onListEmpty() {
        requestIdentification();
    }
}
