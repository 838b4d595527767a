/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.torrator.android.dyscan;

public interface ScanMarker {
}
