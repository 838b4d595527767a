package style;

/**
 * The default look of the video banking screens: the logo and background drawables. All
 * instances share one style, so a value set through any instance applies everywhere.
 */
public final class DefaultStyle {

    private static int logoResourceId;
    private static int backgroundResourceId;

    public int getLogoResourceId() {
        return logoResourceId;
    }

    public void setLogoResourceId(int id) {
        logoResourceId = id;
    }

    public int getBackgroundResourceId() {
        return backgroundResourceId;
    }

    public void setBackgroundResourceId(int id) {
        backgroundResourceId = id;
    }
}
