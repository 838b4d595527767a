package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;

/**
 * A pay-people screen that sets up its own header: the hosting screen's context is kept from the
 * moment it is attached, and the bank's pay-people data is at hand.
 */
public abstract class P2PBaseFragment extends P2PBaseActivity {

    /** The context of the hosting screen, set once this fragment is attached. */
    public Context hostContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    /** The bank's pay-people settings (its support phone number among them); null until loaded. */
    public final P2PFIDataContainer getFiDataContainer() {
        return getFiContainer();
    }

    /**
     * Sets the header of the hosting screen: 0 gives the pay-people title with the back arrow
     * shown, any other value hides the back arrow.
     */
    public void configureHeader(int headerType) {
        if (getActivity() instanceof IFSActivityController) {
            IFSActivityController host = (IFSActivityController) getActivity();
            host.titleBar.setTitle(R.string.navigation_paypeople);
            host.actionBarWrapper.setDisplayHomeAsUpEnabled(headerType == 0 && !host.isBottomNavigationMenuItem);
        }
    }
}
