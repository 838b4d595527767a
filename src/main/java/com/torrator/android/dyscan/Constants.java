/*
 * Holds one shared boxed Boolean true as a static constant.
 */
package com.torrator.android.dyscan;

public final class Constants {
    public static final Boolean TRUE_FLAG = Boolean.TRUE;
}
