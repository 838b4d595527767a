package app.banking.helpers;


/**
 * The configuration section of a type, such as FISpecificConfiguration (a project class, not part
 * of Jetpack WindowManager). The sections are held by {@link ViewFinder}.
 */
public final class ConfigurationProvider {

    private ConfigurationProvider() {
    }

    public static <T> T getConfiguration(Class<T> type) {
        return ViewFinder.getConfiguration(type);
    }
}
