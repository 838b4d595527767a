/*
 * Merges scan candidates into one group holding their union bounding box, their regions ordered
 * left to right, and their labels joined in that same order. Two comparators sort groups by the
 * left or top edge of that box.
 */
package com.torrator.android.dyscan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class TextGroup { // a group of scan candidates with a common bounding box and their concatenated text
    public final NormalizedRect bounds;
    public final ArrayList<NormalizedRect> members;
    public final String text;

    public TextGroup(ArrayList<ScanCandidate> primaryOrderMembers) { // create grouping rectangle so as to definitely surround each constituent
        // The starting values are inverted so that, for coordinates within 0 to 1, the first
        // member sets every edge. With no members the bounds stay inverted (left 1, right 0) and
        // the text is empty.
        float left = 1, right = 0, bottom = 0, top = 1;
        for(ScanCandidate m : primaryOrderMembers) {
            final NormalizedRect r = m.region;
            if(r.left < left) left = r.left;
            if(r.right > right) right = r.right;
            if(r.top < top) top = r.top;
            if(r.bottom > bottom) bottom = r.bottom;
        }
        this.bounds = new NormalizedRect(top, left, bottom, right);
        // Sorting reorders the caller's list in place, so the passed list comes back in left
        // order.
        Collections.sort(primaryOrderMembers, ScanCandidate.REGION_LEFT_ORDER);
        final ArrayList<NormalizedRect> members = this.members = new ArrayList<>();
        String text = "";
        for(ScanCandidate m : primaryOrderMembers) {
            text = text.concat(m.label);
            members.add(m.region);
        }
        this.text = text;
    }

    public static final Comparator<TextGroup> LEFT_ORDER = new Comparator<TextGroup>() {
        @Override public final int compare(final TextGroup lhs, final TextGroup rhs) {
            final NormalizedRect lhsr = lhs.bounds;
            final NormalizedRect rhsr = rhs.bounds;
            return Float.compare(lhsr.left, rhsr.left);
        }
    };

    public static final Comparator<TextGroup> TOP_ORDER = new Comparator<TextGroup>() {
        @Override public final int compare(final TextGroup lhs, final TextGroup rhs) {
            final NormalizedRect lhsr = lhs.bounds;
            final NormalizedRect rhsr = rhs.bounds;
            return Float.compare(lhsr.top, rhsr.top);
        }
    };
}
