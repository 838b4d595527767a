// Stand-in for the MiSnap check-capture SDK (not the vendor's code): the frame checks of one analysed camera frame, posted on the EventBus.
package com.miteksystems.misnap.analyzer;

import java.util.EnumSet;
import java.util.Set;

public class MiSnapAnalyzerResult {
    public enum FrameChecks {
        FOUR_CORNER_CONFIDENCE,
        HORIZONTAL_MINFILL,
        MIN_PADDING,
        GLARE,
        LOW_CONTRAST,
        BUSY_BACKGROUND,
        MAX_SKEW_ANGLE,
        ROTATION_ANGLE,
        MAX_BRIGHTNESS,
        MIN_BRIGHTNESS,
        WRONG_DOCUMENT,
        SHARPNESS
    }

    private final Set<FrameChecks> passed;

    public MiSnapAnalyzerResult(Set<FrameChecks> passed) {
        this.passed = passed.isEmpty() ? EnumSet.noneOf(FrameChecks.class) : EnumSet.copyOf(passed);
    }

    public boolean getCheckPassed(FrameChecks check) {
        return passed.contains(check);
    }
}
