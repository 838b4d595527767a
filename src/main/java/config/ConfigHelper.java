package config;

/**
 * The configuration helper that the React Native screens are handed when they are injected.
 */
public class ConfigHelper {
}
