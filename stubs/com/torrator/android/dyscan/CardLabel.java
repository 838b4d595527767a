// Stand-in for the DyScan card-scan SDK (not the vendor's code): a text label that the overlay writes
// over an area of the card.
package com.torrator.android.dyscan;

public final class CardLabel {
    public final String text;
    public final NormalizedRect bounds;

    public CardLabel(String text, NormalizedRect bounds) {
        this.text = text;
        this.bounds = bounds;
    }

    public String getText() {
        return text;
    }
}
