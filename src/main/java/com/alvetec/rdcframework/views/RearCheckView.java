package com.alvetec.rdcframework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.CameraInstructionStates;
import com.alvetec.rdcframework.model.DepositModel;

import settings.AppSettings;

/**
 * This view is used as the instruction page for the back of a check. The view
 * displays how to endorse a check using the typewriter/handwritten text effect.
 */
public class RearCheckView extends View {

    public Paint paint;
    public int viewWidth;
    public int viewHeight;
    public Rect bounds;
    public Typeface casualTypeface;
    public Typeface cursiveTypeface;
    public Typeface helveticaTypeface;

    public int backgroundColor;
    public int lineColor;
    public int labelColor;
    public int handwritingColor;
    public String signatureName;
    public String endorsementText;
    public float lineSpacing;
    public float strokeWidth;
    // Text fonts offsets and sizes
    public float labelTextSize;
    public float nameTextSize;
    public float endorsementTextSize;
    public int revealedCount;
    public String currentText = "";
    /**
     * The no-arg Handler binds to the looper of the thread that constructs the view.
     */
    public final Handler handler = new Handler();
    public final TypewriterRunnable typewriterRunnable = new TypewriterRunnable();
    public CameraInstructionStates animationState = CameraInstructionStates.INSTRUCTION_STATE_NORMAL;

    public RearCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public RearCheckView(Context context) {
        super(context);
        initialize(context);
    }

    public RearCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public final void initialize(Context context) {
        AppSettings checkModel = AppSettings.Holder.INSTANCE;
        DepositModel model = DepositModel.getInstance();

        labelColor = Color.LTGRAY;
        backgroundColor = ContextCompat.getColor(context, R.color.rdcRearCheckBackground);
        lineColor = Color.LTGRAY;
        handwritingColor = ContextCompat.getColor(context, R.color.rdcColorCheckHandwriting);

        helveticaTypeface = Typeface.create("Helvetica", Typeface.NORMAL);
        cursiveTypeface = Typeface.create("cursive", Typeface.NORMAL);
        casualTypeface = Typeface.create("casual", Typeface.NORMAL);
        signatureName = "John Hancock";

        CharSequence firstEndorsementOption;
        // When there are no endorsement options, the default instruction string from resources is
        // used.
        if (model.endorsementOptions.size() > 0) {
            firstEndorsementOption = model.endorsementOptions.get(0);
        }
        else {
            firstEndorsementOption = getContext().getResources().getString(R.string.rdc_endorsement_instruction_default);
        }

        endorsementText = String.format("%s", (firstEndorsementOption));
        strokeWidth = 1.f * checkModel.getStrokeWidth(context);
    }

    /**
     * This is the typing time at 50 ms per character, for the longer of the two texts plus one
     * tick. For example, "John Hancock" (12) against a 30-character endorsement gives 31 * 50 =
     * 1550 ms.
     */
    public int getAnimationTime() {
        int length = endorsementText.length() > signatureName.length() ? endorsementText.length() : signatureName.length();
        return (length+1) * 50;
    }

    /**
     * Use to initialize all of the drawing actions to draw the instructions on
     * the back of the check.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        // The paints are created on the first draw. The sizes are recomputed on every draw from
        // the size onMeasure stored.
        if (paint == null) {
            paint = new Paint();
            textPaint = new TextPaint();
            bounds = new Rect();
        }
        bounds.set(0, 0, viewWidth, viewHeight);
        labelTextSize = viewHeight * .035f;
        endorsementTextSize = viewHeight * .06f;
        nameTextSize = viewHeight * .12f;
        lineSpacing = viewWidth * .05f;
        paint.setStyle(Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRect(bounds, paint);

        // initialize the border for the bounding box around the image
        paint.setStyle(Style.STROKE);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(bounds, paint);

        // rotate the canvas so that its easier to start drawing things
        canvas.rotate(90.f);

        // make the endorsement line
        paint.setStyle(Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        // There are four endorsement lines, each lineSpacing (5% of the width) apart. The first is
        // at 92% of the width from the left edge.
        float y = -(viewWidth * .92f);
        float spacing = lineSpacing;
        float startX = viewHeight * .02f;
        canvas.drawLine(startX, y, (int) (viewHeight * .98), y, paint);

        y += spacing;
        canvas.drawLine(startX, y, (int) (viewHeight * .98), y, paint);

        y += spacing;
        canvas.drawLine(startX, y, (int) (viewHeight * .98), y, paint);

        y += spacing;
        canvas.drawLine(startX, y, (int) (viewHeight * .98), y, paint);


        // Draw the label messages on the back of the check
        textPaint.setStyle(Style.FILL);
        textPaint.setColor(labelColor);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(helveticaTypeface);
        textPaint.setTextSize(labelTextSize);
        canvas.drawText("ENDORSE CHECK HERE", viewHeight * .02f, -(viewWidth * .98f), textPaint);

        String declarativeText = "DO NOT WRITE, SIGN, OR STAMP BELOW THIS LINE";
        // Center text
        float measureText = textPaint.measureText(declarativeText);

        // The text is centered along the rotated axis, whose length is viewHeight.
        float center = (viewHeight / 2.0f) - (measureText / 2.0f);
        canvas.drawText(declarativeText, (center), -(viewWidth * .75f), textPaint);


        // ... for the signature area
        float tX, tY;


        tX = viewHeight * .02f + (nameTextSize * .5f);
        tY = -(viewWidth * .92f) - (nameTextSize * .15f);

        textPaint.setColor(handwritingColor);
        textPaint.setTypeface(cursiveTypeface);

        textPaint.setTextSize(nameTextSize);
        // Only STEP1 types out the signature. revealedCount is clamped so substring never passes
        // the end of the name.
        if (animationState != CameraInstructionStates.INSTRUCTION_STATE_STEP1) {
            canvas.drawText(signatureName, tX, tY, textPaint);
        } else {
            currentText = signatureName;
            if (revealedCount > currentText.length()) {
                revealedCount = currentText.length();
            }
            String animationTextSubstring = currentText.substring(0, revealedCount);
            canvas.drawText(animationTextSubstring, tX, tY, textPaint);
        }

        tX = viewHeight * .02f + (endorsementTextSize * .5f);
        tY = -(viewWidth * .92f) + lineSpacing - (endorsementTextSize * .15f);
        textPaint.setColor(handwritingColor);
        textPaint.setTypeface(casualTypeface);
        textPaint.setTextSize(endorsementTextSize);
        // Translating lets the word-wrap loop lay out from (0, 0). restore() then drops only this
        // translation, not the rotation.
        canvas.save();
        canvas.translate(tX, tY);
        Boolean shouldDrawAnimation = animationState == CameraInstructionStates.INSTRUCTION_STATE_STEP2;
        // This local hides the paint field, so the loop draws with textPaint.
        TextPaint paint = textPaint;
        int charCount = 0;
        currentText = endorsementText;
        String[] words = currentText.split(" ");
        // start at zero
        int x = 0;
        int y2 = 0;
        for (String word : words) {
            float wordWidth = paint.measureText(word);
            // A word that would pass 90% of viewHeight starts a new line. A single word wider than
            // that is still drawn and runs past the limit.
            if (x + wordWidth > viewHeight * .9f) {
                x = 0;
                y2 = (int) (y2 + lineSpacing);
            }
            for (char ch : word.toCharArray()) {
                // charCount counts each shown character plus one for each space. Hidden characters
                // neither advance x nor count, but the trailing space is still drawn and counted.
                if (charCount <= revealedCount || !shouldDrawAnimation) {
                    canvas.drawText("" + ch, x, y2, paint);
                    float charWidth = paint.measureText("" + ch);
                    x += charWidth;
                    charCount++;
                }
            }
            canvas.drawText(" ", x, y2, paint);
            x += paint.measureText(" ");
            charCount++;
        }
        canvas.restore();

        super.onDraw(canvas);
    }

    /**
     * Measures the check view with a width to height ratio of 2.3
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = (int) (viewWidth / 2.3f);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * This runnable animates the signature and endorsement information on the
     * back of the check.
     */
    private class TypewriterRunnable implements Runnable {
        /**
         * Loop that runs every 50 miliseconds to re-draw the back of the check
         */
        @Override
        public final void run() {
            // Each tick redraws the view and then reschedules itself, at 50 ms, while
            // revealedCount is below the length of currentText. currentText is whichever text
            // onDraw assigned last, which after a full draw is the endorsement.
            RearCheckView rearCheckView = RearCheckView.this;
            // Forces to re-draw onDraw
            rearCheckView.invalidate();
            // checks to see if endorsement is done
            if (rearCheckView.revealedCount < rearCheckView.currentText.length()) {
                // schedules the next frame
                rearCheckView.handler.postDelayed(rearCheckView.typewriterRunnable, 50);
            }
            // The increment comes after the check, so the run that sees the full length is the
            // last one, and it leaves revealedCount at length + 1.
            rearCheckView.revealedCount++;
        }
    }

    /**
     * Sets the current state that we are drawing on for the backface of the
     * check
     *
     * @param state
     *            -- the state of the back of check object
     */
    public void setAnimationState(CameraInstructionStates state) {
        animationState = state;
    }

    public TextPaint textPaint;
}
