package theme;

import app.theme.ColorResources;

/**
 * Toolbar and toast colours of the app theme: the toolbar takes the action bar colours, the
 * toast the section header colour.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    public static int getToolbarColor() {
        return ColorResources.getActionBarColor();
    }

    public static int getToolbarIconColor() {
        return ColorResources.getActionBarTextColor();
    }

    public static int getToastBackgroundColor() {
        return ColorResources.getSectionHeaderColor();
    }
}
