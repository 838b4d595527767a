package helpers;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

/**
 * Opens the screens that links and session flags ask for.
 */
public final class AppLinks {

    private AppLinks() {
    }

    /** Opens the user's profile, which lives on the settings screen. */
    public static void openProfile(IFSActivityController controller) {
        NavigationManager.INSTANCE.navigate(controller,
                NavigationManager.INSTANCE.findItem(StaticNavigationItem.SETTINGS.getId()), true);
    }
}
