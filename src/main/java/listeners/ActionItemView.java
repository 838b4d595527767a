package listeners;

import com.banking.bankinglibrary.components.ActionBarWrapper;

/**
 * A custom action view of a menu item. The host hands it the action bar wrapper, which handles
 * its clicks, and shows, hides, enables or disables it with its menu item.
 */
public interface ActionItemView {

    void setActionListener(ActionBarWrapper listener);

    void setVisibility(int visibility);

    void setEnabled(boolean enabled);
}
