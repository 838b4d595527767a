package scanner;

/**
 * The mobile cash screen's code scanner checks. The screen runs them itself (Play services, the
 * barcode detector and the device storage, see MCWFragment.checkScannerPrerequisites); it keeps
 * one helper for the screen.
 */
public final class ScannerHelper {
}
