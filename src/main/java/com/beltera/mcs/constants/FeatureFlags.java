package com.beltera.mcs.constants;

/**
 * Project specific Feature Flags
 * 
 */
public class FeatureFlags {
	
	private static boolean enabled;

	/**
	 * Returns the current flag value
	 * 
	 * @return boolean value
	 */
	public static boolean getEnabled() {
		return enabled;
	}

	/**
	 * Sets the flag value
	 *
	 * @param newValue new value to set
     */
	public static void setEnabled(boolean newValue) {
		enabled = newValue;
	}
}
