package providers;

/**
 * The component that hands the screens their title bar helper; ComponentLocator keeps the one
 * instance, made on first lookup.
 */
public final class TitleBarHelperProvider {
}
