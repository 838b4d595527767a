package com.banking.bankinglibrary.activities.fragment;

/**
 * Defaults used for fragments.
 */
public final class FragmentDefaults {

	public static final int DEFAULT_INDEX = 0;
}
