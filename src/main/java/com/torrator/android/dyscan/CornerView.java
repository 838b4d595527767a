/*
 * Draws the card frame as a rounded outline split into four quarter-length dashes, colored by scan
 * progress. setCorners stores the success flag and the set of quadrants that have candidates, then
 * requests a redraw. onDraw traces the frame from mapper and paints each quarter in the idle,
 * highlight or success color.
 */
package com.torrator.android.dyscan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Custom GUI view that draws a card outline over the image and highlights the identified corners.
 */
public class CornerView extends View {

    public CornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(15);
        strokePaint.setColor(idleColor);

        path = new Path();
        bounds = new RectF();
    }

    public ArrayList<Integer> highlightedCorners = new ArrayList<>();
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public boolean detected = false;
    public boolean animated = false;

    public int idleColor = Color.argb(255, 128, 128, 128);
    public int highlightColor = Color.argb(255, 0, 255, 255);
    public int successColor = Color.argb(255, 0, 255, 0);

    public CardPositioner mapper;
    public final Path path;
    public final RectF bounds;

    public final CameraState registry = CameraState.getInstance();

    /**
     * Sets the corners to highlight on the card outline
     *
     * @param map      candidates whose corner positions get highlighted
     * @param detected whether to draw the whole outline in the success color
     */
    public void setCorners(ArrayList<ScanCandidate> map, boolean detected) {
        this.detected = detected;

        final boolean [] mapCheck = new boolean[4];
        for (int i = 0; i < 4; ++i) {
            mapCheck[i]= false;
        }

        for (int i = 0; i < map.size(); ++i) {
            final ScanCandidate candidate = map.get(i);

            // The result must be 0 to 3, or indexing mapCheck throws.
            int bestQuadrant = candidate.findBestQuadrant();

            mapCheck[bestQuadrant] = true;
        }

        // Several candidates in one quadrant count once and indices come out ascending, so
        // quadrants 2, 0 and 2 give [0, 2].
        final ArrayList<Integer> corners = new ArrayList<>();
        for (int i = 0; i < 4; ++i) {
            if (mapCheck[i]) {
                corners.add(i);
            }
        }

        // The shared marker is created only on the first call that finds at least three quadrants;
        // later calls leave an existing marker in place.
        if (corners.size() >= 3 && registry.cornersFoundMarker == null) {
            registry.cornersFoundMarker = registry.createCornersFoundMarker();
        }
        highlightedCorners = corners;
        postInvalidate();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        final Path myPath = path;
        // rewind clears the reused path so outlines from earlier frames are not drawn again.
        myPath.rewind();

        // Uses the same width-based radius as the overlay hole, 30 px per 720 px of width, so the
        // outline lines up with the hole.
        float roundingRadius = getWidth() * 30.0F / 720.0F;
        final float [] cornerRadii = new float[] {
                roundingRadius,roundingRadius,
                roundingRadius,roundingRadius,
                roundingRadius,roundingRadius,
                roundingRadius,roundingRadius,
        };

        mapper.fillCardRect(bounds);

        myPath.addRoundRect(bounds, cornerRadii, Path.Direction.CCW);
        final PathMeasure pm = new PathMeasure(myPath, false);
        final float length = pm.getLength();

        for (int i = 0; i < 4; ++i) {
            final PathEffect effect;
            // Each pass draws a dash a quarter of the perimeter long followed by a three-quarter
            // gap, with the phase shifted a further quarter per pass. With length 1000 and no
            // animation, pass 1 starts at phase 410. The animated setting shifts all four dashes
            // by 0.06 of the perimeter.
            if (animated) {
                effect = new DashPathEffect(new float[]{length / 4, 3 * length /
                        4}, length * (.1f + (i * .25f)));
            } else {
                effect = new DashPathEffect(new float[]{length / 4, 3 * length /
                        4}, length * (.16f + (i * .25f)));
            }

            strokePaint.setPathEffect(effect);
            // Success overrides highlighting. Otherwise a quarter takes the highlight color when
            // its index is a found quadrant or when three or more quadrants are found, and stays
            // idle when the list is empty.
            if (!detected) {
                strokePaint.setColor(idleColor);
                // Three or more found corners highlight every segment
                for (Integer j : highlightedCorners) {
                    if (j == i || highlightedCorners.size() >= 3) {
                        strokePaint.setColor(highlightColor);
                        break;
                    }
                }
            } else {
                strokePaint.setColor(successColor);
            }

            canvas.drawPath(myPath, strokePaint);

        }
    }

    public void setStrokeWidth(float newWidth) {
        strokePaint.setStrokeWidth(newWidth);
    }
}
