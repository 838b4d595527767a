/*
 * Works out where the card frame sits inside the scanning view, in pixels. Card height comes from
 * the view width, and the top either centres that height vertically or uses a fixed offset. The
 * guide rectangle and conversions of normalized regions are both placed within that vertical band,
 * so changing cardTop or cardHeight moves all of them.
 */
package com.torrator.android.dyscan;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public final class CardPositioner {
    public boolean autoCenter = true;
    public final DyScanView view;
    public float topOffset;
    public float smallMargin;
    public float mediumMargin;
    public final float largeMargin;

    public CardPositioner(DyScanView dyScanView) {
        this.view = dyScanView;
        this.topOffset = IntArrayUtils.dpToPx(30.0f, dyScanView.getResources());
        this.smallMargin = IntArrayUtils.dpToPx(15.0f, dyScanView.getResources());
        this.mediumMargin = IntArrayUtils.dpToPx(40.0f, dyScanView.getResources());
        this.largeMargin = IntArrayUtils.dpToPx(50.0f, dyScanView.getResources());
    }

    /* Card height derived from the view width and the ID-1 card aspect ratio. */
    public final float cardHeight() {
        return this.view.getWidth() / 1.586f;
    }

    public final float cardTop() {
        if (this.autoCenter) {
            // In a 1000x2000 view the card is about 630.5 px high, so its top lands at 1000 -
            // 315.3 = 684.7.
            return (this.view.getHeight() / 2.0f) - (cardHeight() / 2.0f);
        }
        return this.topOffset;
    }

    /**
     * Fills the caller's rect rather than allocating one. It is inset 5% of the view width on each
     * side (30.3% with wideMargins) and 5% of the card height top and bottom; the 1000x2000 case
     * gives 50, 716.3, 950, 1283.7.
     */
    public final void fillCardRect(RectF rectF) {
        DyScanView dyScanView = this.view;
        float left = ((dyScanView.wideMargins ? 0.303f : 0.05f) * dyScanView.getWidth()) + 0.0f;
        float cardTop = cardTop();
        float top = (cardHeight() * 0.05f) + cardTop;
        float right = dyScanView.getWidth() - ((!dyScanView.wideMargins ? 0.05f : 0.303f) * dyScanView.getWidth());
        float cardTop2 = cardTop();
        rectF.set(left, top, right, (cardHeight() + cardTop2) - (cardHeight() * 0.05f));
    }

    /**
     * x spans the whole view width but y only the card band, so a normalized top of 0.5 lands at
     * cardTop plus half the card height; results are truncated to int.
     */
    public final Rect toRect(NormalizedRect normalizedRect) {
        View view = this.view;
        return new Rect((int) ((normalizedRect.left * view.getWidth()) + 0.0f), (int) (cardTop() + (normalizedRect.top * cardHeight())), (int) ((view.getWidth() * normalizedRect.right) + 0.0f), (int) (cardTop() + (normalizedRect.bottom * cardHeight())));
    }
}
