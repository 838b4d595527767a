package com.beltera.mcs.constants;

/**
 * Card app constants: the preference names that are shared between the card screens and the server
 * configuration, and the process-wide flags the screens hand on to each other.
 */
public class OndotConstants {

	/** Tag set on a check image view once its picture has been taken. */
	public static final String IMAGE_CAPTURED_TAG = "imageCaptured";

	/** Map zoom used when a region or location is shown. */
	public static final float DEFAULT_ZOOM_LEVEL = 15f;

	private static boolean userLogin;
	private static boolean refreshRequired;
	private static boolean settingsRequestPending;
	private static boolean locationUpdatePending;
	private static boolean appSettingsOpened;

	/**
	 * Names of the stored preferences (also the keys of the server's configuration maps).
	 */
	public enum PrefName {
		FI_TOKEN("fiToken"),
		SESSION("sessionId"),
		SECONDARY("secondary"),
		TERTIARY("tertiary"),
		PRIMARY_SETTING("primarySetting"),
		SECONDARY_SETTING("secondarySetting"),
		SERVER_PRIMARY("serverPrimary"),
		SERVER_SECONDARY("serverSecondary");

		private final String name;

		PrefName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public static boolean isUserLogin() {
		return userLogin;
	}

	public static void setUserLogin(boolean value) {
		userLogin = value;
	}

	public static boolean isRefreshRequired() {
		return refreshRequired;
	}

	public static void setRefreshRequired(boolean value) {
		refreshRequired = value;
	}

	public static void setSettingsRequestPending(boolean value) {
		settingsRequestPending = value;
	}

	public static void setLocationUpdatePending(boolean value) {
		locationUpdatePending = value;
	}

	public static void setAppSettingsOpened(boolean value) {
		appSettingsOpened = value;
	}
}
