package com.beltera.mcs.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values the card app keeps for the running process: the server and configuration values received at
 * sign-in and sync, the asset list, and the caches and id lists the card screens share.
 */
public class ViewConstants {

	/** Used when the server sent no password rule: any text that isn't blank. */
	private static final String DEFAULT_PASSWORD_PATTERN = "(?s).*\\S.*";

	private static String serverValue;
	private static String serverOption;
	private static String serverSetting;
	private static String primaryValue;
	private static String secondaryValue;
	private static String tertiaryValue;
	private static String configValue;
	private static String configLabel;
	private static String configText;
	private static String googleAnalyticsID;
	private static String serviceEndpoint;
	private static List<String> featureList;
	private static List assets;

	private static final Map<String, Object> assetCache = new HashMap<>();
	private static final Map<String, Object> cache = new HashMap<>();
	private static final List<Object> cachedItems = new ArrayList<>();
	private static final List<String> transactionIds = new ArrayList<>();
	private static final List<String> searchedTransactionIds = new ArrayList<>();
	private static final List<String> selectedIds = new ArrayList<>();

	/** The password rule (a regular expression) that the password fields check. */
	public static String getPasswordPattern() {
		return DEFAULT_PASSWORD_PATTERN;
	}

	public static void setServerValue(String value) {
		serverValue = value;
	}

	public static void setServerOption(String value) {
		serverOption = value;
	}

	public static void setServerSetting(String value) {
		serverSetting = value;
	}

	public static void setPrimaryValue(String value) {
		primaryValue = value;
	}

	public static void setSecondaryValue(String value) {
		secondaryValue = value;
	}

	public static void setTertiaryValue(String value) {
		tertiaryValue = value;
	}

	public static void setConfigValue(String value) {
		configValue = value;
	}

	public static void setConfigLabel(String value) {
		configLabel = value;
	}

	public static void setConfigText(String value) {
		configText = value;
	}

	public static void setGoogleAnalyticsID(String value) {
		googleAnalyticsID = value;
	}

	public static void setServiceEndpoint(String value) {
		serviceEndpoint = value;
	}

	public static void setFeatureList(List<String> features) {
		featureList = features;
	}

	/** The asset list of the last sync; the asset preferences are saved from it. */
	public static void setAssets(List list) {
		assets = list;
	}

	public static void setAssetList(List list) {
		assets = list;
	}

	public static List<Object> getAssetDefaults() {
		return assets;
	}

	public static Map<String, Object> getAssetCache() {
		return assetCache;
	}

	public static Map<String, Object> getCache() {
		return cache;
	}

	public static List<Object> getCachedItems() {
		return cachedItems;
	}

	public static List<String> getTransactionIds() {
		return transactionIds;
	}

	public static List<String> getSearchedTransactionIds() {
		return searchedTransactionIds;
	}

	public static List<String> getSelectedIds() {
		return selectedIds;
	}
}
