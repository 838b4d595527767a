package navigation;

import android.app.Activity;
import android.content.Context;

import menu.MenuActionHandler;

/**
 * Opens the screens of the navigation menu's entries from the activity that shows the menu.
 */
public class MenuNavigator implements MenuActionHandler {

    public final Activity activity;
    public final Context context;

    public MenuNavigator(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
