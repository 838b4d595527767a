package app.banking.helpers;

import android.os.Message;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.navigation.NavigationManager;

/**
 * Start an activity for an {@link com.banking.bankinglibrary.model.JSON.navigation.item.Item}.
 */
public final class NavigateToItemListener implements NetworkEventListener {
    public final IFSActivityController controller;
    public final Item item;

    /**
     * @param controller {@link IFSActivityController} to start the new fragment from.
     * @param item {@link Item} to launch.
     */
    public NavigateToItemListener(IFSActivityController controller, Item item) {
        // Both values are fixed here and reused for every event.
        super();
        this.controller = controller;
        this.item = item;
    }

    /**
     * Handle the event by navigating to {@link #item}.
     * @param msg Message passed to handler.
     */
    @Override
    public final void onNetworkEvent(Message msg) {
        // The message is ignored; the same item is launched from the same controller each time.
        NavigationManager.navigateToItem(controller, item);
    }
}
