package landing;

/**
 * The screen behind the pre-login landing page view: it loads the pre-login configuration that
 * the page shows.
 */
public interface LandingPageListener {

    void fetchPreLoginConfig();

    /** The page's action: the pre-login configuration loads again. */
    default void onLandingPageActionClicked() {
        fetchPreLoginConfig();
    }
}
