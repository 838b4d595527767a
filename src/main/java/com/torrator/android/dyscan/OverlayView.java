/*
 * Draws recognized card text and an optional card label over the camera view, scaling each string
 * so its width fills a box given in normalized card coordinates. Ordinary text is drawn into one
 * box. Quick-read text must split into four space-separated lines and come with four text groups,
 * and each line then gets its own slice of the text bounds.
 */
package com.torrator.android.dyscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory;

/**
 * Draws the recognized card text over the camera preview.
 */
public class OverlayView extends View {
    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public CardPositioner mapper;
    public CardLabel label;

    public Bitmap bitmap;
    public final Paint paint;

    public RecognizedText scanText;

    /**
     * Writes the provided text over the given box in the card rendering
     *
     * @param text   text to write
     * @param box    normalized dimensions of the area in which to write
     * @param canvas the render canvas
     */
    public final void drawTextInBox(String text, NormalizedRect box, Canvas canvas) {
        // Box width turns normalized units into pixels using the full view width, while the
        // vertical position below uses the card height and top from mapper.
        float boxWidth = (box.right - box.left) * mapper.view.getWidth();

        final int textSize = 48;

        paint.setTextSize(textSize);
        final Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        float width = bound.width();

        // Text is measured at size 48 and scaled in proportion: if the string is 300 px wide at
        // size 48 and the box is 600 px wide, the size becomes 96.
        paint.setTextSize(textSize * boxWidth / width);

        float left = box.left * mapper.view.getWidth();
        // The box bottom becomes the text baseline, so glyphs sit above it.
        float top = box.bottom * mapper.cardHeight() + mapper.cardTop();
        canvas.drawText(text, left, top, paint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.argb(0,0,0,0));

        if (scanText != null) {
            String drawText = scanText.getText();

            if (!scanText.quickRead) {
                drawTextInBox(drawText, scanText.bounds, canvas);
            } else {

                // Draw text line by line since it is quickread card
                final String[] txtLines = drawText.split(" ");

                // Any other count is logged and no scan text is drawn, though the label below may
                // still be drawn.
                if (txtLines.length != 4 || scanText.textGroups.size() != 4) {
                    ApigeeConnectionFactory.log("Invalid format for quickread card! Not showing on overlay");
                } else {

                    // Calculate the line height and the space between lines
                    float txtHeight = 0;
                    for (TextGroup txtGrp : scanText.textGroups) {
                        txtHeight += (txtGrp.bounds.bottom - txtGrp.bounds.top);
                    }
                    txtHeight /= txtLines.length;

                    // Leftover height is shared across the three gaps. With bounds from 0.2 to 0.6
                    // and group heights summing to 0.24, lines are 0.06 tall and gaps about 0.053,
                    // so the fourth line runs from 0.54 to 0.6.
                    final float spaceBetweenLines = ((scanText.bounds.bottom - scanText.bounds.top) - (txtHeight * txtLines.length)) / (txtLines.length - 1);

                    float top = scanText.bounds.top;
                    for (int i = 0; i < txtLines.length; ++i) {
                        if (i != 0) top += (txtHeight + spaceBetweenLines);

                        final NormalizedRect rect = new NormalizedRect(top, scanText.bounds.left, top + txtHeight, scanText.bounds.right);
                        drawTextInBox(txtLines[i], rect, canvas); // Write lines of text over the card
                    }
                }
            }
        }

        if (label != null)
            drawTextInBox(label.getText(), label.bounds, canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap matching the view size is allocated on every size change.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap);
    }
}
