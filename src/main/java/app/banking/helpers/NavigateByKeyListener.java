package app.banking.helpers;

import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Start an activity for an {@link com.banking.bankinglibrary.model.JSON.navigation.item.Item} by
 * looking it up in {@link com.banking.bankinglibrary.navigation.NavigationManager} by its key.
 */
public final class NavigateByKeyListener implements NetworkEventListener {
    /**
     * Fixed at construction and used as is for every event.
     */
    public final String itemKey;

    /**
     * @param itemKey The key of the
     *                {@link com.banking.bankinglibrary.model.JSON.navigation.item.Item} to
     *                look up.
     */
    public NavigateByKeyListener(String itemKey) {
        this.itemKey = itemKey;
    }

    /**
     * Handle the event by navigating to the item with {@link #itemKey}.
     *
     * @param msg Message passed to handler.
     */
    @Override
    public final void onNetworkEvent(Message msg) {
        // The message is ignored. Navigation always uses the application context and the key from
        // construction.
        NavigationManager.navigateByKey(Utils.context, itemKey);
    }
}
