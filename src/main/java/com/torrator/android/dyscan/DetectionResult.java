/*
 * Pairs a timestamp with the array of scan candidates, storing both references as given.
 */
package com.torrator.android.dyscan;

public final class DetectionResult {
    public final long timestampMs;
    public final ScanCandidate[] regions;

    public DetectionResult(long j, ScanCandidate[] scanCandidateArr) {
        this.timestampMs = j;
        this.regions = scanCandidateArr;
    }
}
