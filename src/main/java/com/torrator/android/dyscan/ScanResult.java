/*
 * Immutable bundle of one scan's output: the candidate corners, the detected corners, the
 * recognized text and the card label. Each is stored exactly as passed and exposed as a public
 * final field.
 */
package com.torrator.android.dyscan;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Output of the Scan process
 */
public final class ScanResult {

    public final List<ScanCandidate> detectedCorners;
    public final ArrayList<ScanCandidate> corners;
    public final RecognizedText recognizedText;

    public final CardLabel label;

    public ScanResult(ArrayList<ScanCandidate> corners,
            RecognizedText text,
            CardLabel label,
            List<ScanCandidate> detectedCorners,
            boolean isEmvScan,
            boolean ignoreRequiredCardDetails,
            boolean nfc,
            ByteBuffer greyBuffer) {
        this.corners = corners;
        this.recognizedText = text;
        this.label = label;
        this.detectedCorners = detectedCorners;
    }
}
