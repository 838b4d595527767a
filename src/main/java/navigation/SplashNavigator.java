package navigation;

/**
 * A splash screen that moves on to the login screen when it is done.
 */
public interface SplashNavigator {

    void navigateToLogin();
}
