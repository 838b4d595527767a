/*
 * Supplies the controller's launcher: a new ScanCardLauncher, or null if constructing one throws.
 */
package com.beltera.mcs.views.scancard;

class ScanCardLauncherFactory {
    public ScanCardLauncherFactory() {
    }

    public ScanCardLauncher2 createLauncher() {
        try {
            return new ScanCardLauncher();
        } catch (Exception ignored) {
        }
        return null;
    }
}
