package listeners;

/**
 * A screen whose action bar its fragments may change: back arrow, logout item and title.
 */
public interface ActionBarHost {

    void setBackEnabled(boolean enabled);

    void setLogoutVisibility(int visibility);

    void setActionBarTitle(String title);
}
