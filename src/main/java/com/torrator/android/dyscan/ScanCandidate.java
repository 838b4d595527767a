/*
 * Holds a labelled, scored detection region. Two shared comparators sort candidates by descending
 * score or by ascending left edge. findBestQuadrant places the region in one quarter of the unit
 * square by overlap ratio.
 */
package com.torrator.android.dyscan;

import java.util.Comparator;

public final class ScanCandidate {
    public final String label;
    public final NormalizedRect region;
    public float score;
    public static final ScoreComparator SCORE_ORDER = new ScoreComparator();
    public static final RegionLeftComparator REGION_LEFT_ORDER = new RegionLeftComparator();

    /**
     * Sorts ascending by the region's left edge.
     */
    public static final class RegionLeftComparator implements Comparator<ScanCandidate> {
        @Override // java.util.Comparator
        public final int compare(ScanCandidate scanCandidate, ScanCandidate scanCandidate2) {
            return Float.compare(scanCandidate.region.left, scanCandidate2.region.left);
        }
    }

    /* Orders candidates by descending score. */
    public static final class ScoreComparator implements Comparator<ScanCandidate> {
        @Override // java.util.Comparator
        public final int compare(ScanCandidate scanCandidate, ScanCandidate scanCandidate2) {
            return Float.compare(scanCandidate2.score, scanCandidate.score);
        }
    }

    public ScanCandidate(float score, String label, NormalizedRect region) {
        this.score = score;
        this.label = label;
        this.region = region;
    }

    /* Returns the index of the quadrant that overlaps the region most. */
    public final int findBestQuadrant() {
        NormalizedRect[] quadrants = new NormalizedRect[4];
        // With the top, left, bottom, right argument order, indices 0 to 3 are top-left,
        // top-right, bottom-left and bottom-right.
        quadrants[0] = new NormalizedRect(0.0f, 0.0f, 0.5f, 0.5f);
        quadrants[1] = new NormalizedRect(0.0f, 0.5f, 0.5f, 1.0f);
        quadrants[2] = new NormalizedRect(0.5f, 0.0f, 1.0f, 0.5f);
        quadrants[3] = new NormalizedRect(0.5f, 0.5f, 1.0f, 1.0f);
        double bestRatio = 0.0d;
        int best = 0;
        for (int i = 0; i < 4; i++) {
            double overlapRatio = NormalizedRect.overlapRatio(quadrants[i], this.region);
            // The strict comparison keeps the lower index on ties and returns 0 when no quadrant
            // overlaps. A region spanning 0.6 to 0.9 across and 0.1 to 0.4 down scores 0.09 / 0.25
            // = 0.36 in quadrant 1 and 0 elsewhere, so 1 is returned.
            if (overlapRatio > bestRatio) {
                best = i;
                bestRatio = overlapRatio;
            }
        }
        return best;
    }
}
