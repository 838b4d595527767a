/*
 * Supplies the app's theme colours as int values. Each base getter passes PrefsStore.getIntOr a
 * default built by Utils.F from an R.color id, plus a fixed key, so a value stored under that key
 * is used and the resource-derived default applies otherwise. The other getters hold no logic and
 * delegate to a base getter, so several names resolve to one key, and changing a base getter
 * changes all of its aliases. The class keeps no fields, so each call goes through PrefsStore
 * again.
 */
package app.theme;

import app.banking.helpers.PrefsStore;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Application theme colors, each read by key with a {@link R.color} resource as the default.
 */
public final class ColorResources {

    /**
     * The string is the only link to stored values, so renaming it means anything already stored
     * under the old key is no longer read.
     */
    public static int getPrimaryColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.FI_Color),
                "primary_color");
    }

    public static int getSecondaryColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.FI_Color_Secondary),
                "secondary_color");
    }

    public static int getTertiaryColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.FI_Color_Tertiary),
                "tertiary_color");
    }

    public static int getPrimaryTextColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.FI_Primary_Text),
                "primary_text_color");
    }

    public static int getSecondaryTextColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.FI_Secondary_Text),
                "secondary_text_color");
    }

    public static int getActionBarColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.action_bar_color),
                "action_bar_color");
    }

    public static int getActionBarTextColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.action_bar_text_color),
                "action_bar_text_color");
    }

    public static int getButtonColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.button_color),
                "button_color");
    }

    public static int getButtonTextColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.button_text_color),
                "button_text_color");
    }
    /**
     * The key matches the resource name here, but the two are written separately, so changing one
     * does not change the other.
     */
    public static int getDialogHeaderColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.dialog_header_color), "dialog_header_color");
    }


    public static int getSectionHeaderColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.section_header_color),
                "section_header_color");
    }

    /**
     * The key "login_menu_item_color" is not the resource name "login_menu_item", so neither can
     * be derived from the other when adding keys.
     */
    public static int getLoginMenuItemColor() {
        return PrefsStore.getIntOr(Utils.F(R.color.login_menu_item),
                "login_menu_item_color");
    }

    /* The same colours under the names the newer screens use */

    public static int getThemeColor() {
        // Each alias below adds no lookup of its own, so a colour stored under "primary_color"
        // also recolours every screen that calls getThemeColor.
        return getPrimaryColor();
    }

    public static int getToolbarBackgroundColor() {
        return getActionBarColor();
    }

    public static int getToolbarTitleColor() {
        return getActionBarTextColor();
    }

    /**
     * This and the other toolbar and app-bar background aliases all read "action_bar_color", so
     * one stored value sets every one of them.
     */
    public static int actionBarColor() {
        return getActionBarColor();
    }

    public static int actionBarTextColor() {
        return getActionBarTextColor();
    }

    public static int appBarBackground() {
        return getActionBarColor();
    }

    public static int appBarTextPrimaryDefault() {
        return getActionBarTextColor();
    }

    public static int getToolbarColor() {
        return getActionBarColor();
    }

    public static int getSsoToolbarColor() {
        return getActionBarColor();
    }

    /**
     * Both header aliases return the section header colour, so a screen using getHeaderColor for
     * text on getHeaderBackgroundColor gets the same colour for each.
     */
    public static int getHeaderColor() {
        return getSectionHeaderColor();
    }

    public static int getHeaderBackgroundColor() {
        return getSectionHeaderColor();
    }

    public static int getTextColor() {
        return getPrimaryTextColor();
    }

    /** The screens' background: white unless the institution stores its own. */
    public static int getBackgroundColor() {
        // This getter reads its own key, "background_color", rather than delegating, so a stored
        // primary or action-bar colour leaves the background unchanged.
        return PrefsStore.getIntOr(Utils.F(R.color.background_color), "background_color");
    }

    /**
     * Icons follow the primary colour, so storing a "primary_color" value recolours icons as well.
     */
    public static int iconColor() {
        return getPrimaryColor();
    }
}
