// Stand-in for the DyScan card-scan SDK (not the vendor's code): the card number as read, with the
// box around it and the groups of digits it was read from. A "quick read" card prints its number on
// four lines, one group each.
package com.torrator.android.dyscan;

import java.util.ArrayList;
import java.util.List;

public final class RecognizedText {
    public final List<TextGroup> textGroups;
    public final NormalizedRect bounds;
    public final boolean quickRead;

    /** The text is the groups' texts joined by spaces; the box surrounds every group. */
    public RecognizedText(List<TextGroup> textGroups, boolean quickRead) {
        this.textGroups = new ArrayList<>(textGroups);
        this.quickRead = quickRead;
        float left = 1, right = 0, bottom = 0, top = 1;
        for (TextGroup group : textGroups) {
            NormalizedRect r = group.bounds;
            if (r.left < left) left = r.left;
            if (r.right > right) right = r.right;
            if (r.top < top) top = r.top;
            if (r.bottom > bottom) bottom = r.bottom;
        }
        this.bounds = new NormalizedRect(top, left, bottom, right);
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (TextGroup group : textGroups) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(group.text);
        }
        return text.toString();
    }
}
