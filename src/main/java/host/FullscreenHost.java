package host;

/**
 * An activity that shows a condition's screen full size and lets it set the header, the screen
 * id that analytics reports, the host configuration and whether the navigation shows.
 */
public interface FullscreenHost {

    void setNavigationVisible(boolean visible);

    void setHeaderText(String text);

    void setHeaderTitle(String title);

    void setScreenId(int screenId);

    void setHostConfig(Object hostConfig);
}
