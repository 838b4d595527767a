/*
 * Builds, once when the class loads, the static list of buttons shown under the login screen, in
 * the order location, signup, more.
 */
package app.banking.helpers;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;

/**
 * A list of navigation buttons to display under the login screen.
 *
 */
public final class LoginButtonList extends NavBarItems {

    public static final ArrayList loginButtons;

    public static final NavBarItem moreButton;

    static {
        NavBarItem locationButton = new NavBarItem(
                R.drawable.icon_location, R.string.location_button_login, 6);
        NavBarItem signupButton = new NavBarItem(
                102, R.string.signup_button_login, 8);
        moreButton = new NavBarItem(
                R.drawable.icon_more, R.string.more_button_login, 12);

        loginButtons = new ArrayList<NavBarItem>();
        // The location button is added only when the locator is enabled.
        if (Utils.isLocatorEnabled()) {
            loginButtons.add(locationButton);
        }

        FISpecificConfiguration fiConfig =
                (FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
        // The signup button needs a non-empty mobile registration URL in the FI configuration; a
        // null URL counts as empty.
        if (!TextUtils.isEmpty(fiConfig.getMobileRegistration().getUrl())) {
            loginButtons.add(signupButton);
        }

        // The more button is always added and always last.
        loginButtons.add(moreButton);
    }

}
