package menu;

/**
 * What the navigation menu hands its taps to; the menu's navigator is one.
 */
public interface MenuActionHandler {
}
