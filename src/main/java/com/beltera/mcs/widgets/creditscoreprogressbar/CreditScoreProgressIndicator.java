/*
 * Draws a horizontal credit-score bar with a three-colour gradient, text labels at the minimum, at
 * four fixed threshold scores and at the maximum, and a pin bitmap marking the current score.
 * Sizes in dp and sp are fixed at construction. The bar rectangle, the gradient and the
 * pixels-per-point scale are rebuilt from the view width in onSizeChanged, so drawing relies on
 * layout having run first. Setting a score maps it through that scale to an x position, stores it
 * in animatedPosition and redraws. animateScore runs an ObjectAnimator on an int property of this
 * view for 1.5 seconds, and once that ends onDraw also shows the change as an up or down arrow
 * with its absolute value.
 */
package com.beltera.mcs.widgets.creditscoreprogressbar;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;

public class CreditScoreProgressIndicator extends View {
    private int gapSize;
    private Bitmap pinBitmap;
    private Bitmap arrowBitmap;
    private Paint barPaint;
    private Paint textPaint;
    private int score;
    /**
     * Signed change since the previous score: its sign picks the arrow bitmap, and zero hides the
     * difference entirely.
     */
    private int scoreDiff = 0;
    private int minScore = 300;
    private int maxScore = 850;
    /**
     * Filled in init as maxScore - minScore, 550 with the defaults; it is the divisor for
     * scaleFactor.
     */
    private int scoreRange = 0;
    private float progressWidth;
    private float barHeight;
    private float barLeft;
    private float barTop;
    private int cornerRadius;
    private float pinWidth;
    private float pinHeight;
    private float arrowWidth;
    private float arrowHeight;
    private int scoreMarkers[];
    private int textSize;
    private int diffTextSize;
    /**
     * Pixels per score point, kept at 0 until the view width is known.
     */
    private float scaleFactor = 0;
    private int labelPadding;
    private RectF barRect;
    private LinearGradient gradientShader;
    private int edgePadding;
    /**
     * Left x in pixels of the pin bitmap, written by updatePosition and read by onDraw and
     * getArrowMarkX.
     */
    private float animatedPosition = 0;
    private boolean animationFinished = false;
    private Context context;
    private int[] gradientColors;
    private ScoreChangeListener creditScoreChangeListener;

    public interface ScoreChangeListener {
        void onScoreChanged(int score);
    }

    /**
     * Centres the pin on the score's point of the bar: with barLeft 60, scaleFactor 1.6, score 580
     * and a 30px pin, 60 + 448 - 15 = 493.
     */
    private float getMarkerX(int score) {
        try {
            return barLeft + getScoreOffset(score) - pinWidth / 2;
        } catch (NullPointerException expt) {
            return 0;
        }
    }

    /**
     * Stores the difference and its arrow first, so the arrow size is known before any frame draws
     * it.
     */
    public void animateScore(int newScore, int diff) {
        setScoreDiff(diff);
        int[] scoreArray = new int[2];
        scoreArray[0] = minScore;
        scoreArray[1] = newScore;

        // The animated values run from minScore to newScore, so each animation starts at the low
        // end of the bar whatever was shown before.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, XorStringDecoder.decryptString(" 7:$2", 627), scoreArray);
        animator.setDuration(1500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // This flag plus the redraw is what lets onDraw begin showing the difference
                    // text and arrow.
                    animationFinished = true;
                    invalidate();
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Returns the value just assigned, or false when the indicator passed in is null.
     */
    public static boolean setAnimationFinished(CreditScoreProgressIndicator creditScoreProgressIndicator, boolean animationFinished) {
        try {
            return creditScoreProgressIndicator.animationFinished = animationFinished;
        } catch (NullPointerException expt) {
            return false;
        }
    }

    /**
     * Every constructor calls this, so paints, bitmaps, sizes and colours exist before the first
     * layout pass.
     */
    private void init(Context context) {
        try {
            this.context = context;
            barPaint = new Paint();
            textPaint = new Paint();
            pinBitmap = drawableToBitmap(context, R.drawable.ic_credit_score_progress_pin);
            pinWidth = pinBitmap.getWidth();
            pinHeight = pinBitmap.getHeight();
            // At density 3, 17dp becomes 51px; a corner radius of half that gives fully rounded
            // ends.
            barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
            cornerRadius = (int) (barHeight / 2);
            edgePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            labelPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            gapSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            textSize = (int) ViewUtils.spToPx(14, getResources());
            diffTextSize = (int) ViewUtils.spToPx(14, getResources());
            setProgressIndicatorColors(context);
            barLeft = edgePadding;
            barTop = edgePadding;
            scoreRange = maxScore - minScore;
            // progressWidth is still 0 here, so scaleFactor stays 0 until onSizeChanged supplies a
            // width.
            updateScale();
            // Threshold scores labelled under the bar; onDraw skips any that fall outside minScore
            // to maxScore.
            scoreMarkers = new int[4];
            scoreMarkers[0] = 580;
            scoreMarkers[1] = 669;
            scoreMarkers[2] = 739;
            scoreMarkers[3] = 799;
        } catch (NullPointerException expt) {
        }
    }

    public CreditScoreProgressIndicator(Context context) {
        super(context);
        init(context);
    }

    public CreditScoreProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CreditScoreProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CreditScoreProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void updateScale() {
        try {
            // A zero range would divide by zero, so the scale falls back to 0 and every score maps
            // to the left end.
            scaleFactor = scoreRange > 0 ? progressWidth / scoreRange : 0;
        } catch (NullPointerException expt) {
        }
    }

    public static Bitmap drawableToBitmap(Context context, int drawableResource) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResource);
        // The bitmap takes the drawable's intrinsic size, so the pin and arrow widths used in
        // positioning come from the drawable resources.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void drawScoreLabel(Canvas canvas, int score) {
        try {
            // The x is the score's point on the bar and the y is the text baseline, labelPadding
            // below the bar's bottom; centring depends on the alignment onDraw sets beforehand.
            canvas.drawText(String.valueOf(score), barLeft + getScoreOffset(score), barRect.bottom + labelPadding, textPaint);
        } catch (NullPointerException e) {
        }
    }

    /**
     * With scaleFactor 1.6 and minScore 300, score 580 gives 1.6 * 280 = 448px; out-of-range
     * scores give 0, the left end.
     */
    private float getScoreOffset(int score) {
        if (isInRange(score)) {
            return scaleFactor * (score - minScore);
        }
        return 0;
    }

    private boolean isInRange(int score) {
        try {
            return score >= minScore && score <= maxScore;
        } catch (NullPointerException expt) {
            return false;
        }
    }

    private void updatePosition(int score) {
        // The scale is recomputed first because the width may have changed since the last call.
        updateScale();
        animatedPosition = getMarkerX(score);
        invalidate();
    }

    private float getArrowMarkX() {
        // Puts the arrow's left edge half an arrow width right of the pin's centre.
        return animatedPosition + (pinWidth / 2) + (arrowWidth / 2);
    }

    private float getArrowMarkY() {
        try {
            // The arrow sits with its bottom edge on the top of the bar.
            return barTop - arrowHeight;
        } catch (NullPointerException expt) {
            return 0;
        }
    }

    private void setProgressIndicatorColors(Context context) {
        int colors[] = new int[3];
        colors[0] = ContextCompat.getColor(context, R.color.color_credit_score_progress_bar_start);
        colors[1] = ContextCompat.getColor(context, R.color.color_credit_score_progress_bar_center);
        colors[2] = ContextCompat.getColor(context, R.color.color_credit_score_progress_bar_end);
        gradientColors = colors;
    }

    private void setScoreDiff(int scoreDiff) {
        this.scoreDiff = scoreDiff;
        // Zero also loads the down arrow, but onDraw never draws it while scoreDiff is 0.
        if (scoreDiff > 0) {
            arrowBitmap = drawableToBitmap(context, R.drawable.ic_up_arrow_score_progress);
        } else {
            arrowBitmap = drawableToBitmap(context, R.drawable.ic_down_arrow_score_progress);
        }
        arrowWidth = arrowBitmap.getWidth();
        arrowHeight = arrowBitmap.getHeight();
    }

    public int getScore() {
        return score;
    }

    public int getScoreDiff() {
        return scoreDiff;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        barPaint.setShader(gradientShader);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // barRect and gradientShader come from onSizeChanged, so this draw assumes the view has
        // been sized.
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
        drawScoreLabel(canvas, minScore);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int score : scoreMarkers) {
            if (isInRange(score)) {
                drawScoreLabel(canvas, score);
            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        drawScoreLabel(canvas, maxScore);
        // A score of 0 or below hides the pin and the difference.
        if (score > 0) {
            // The pin's top sits two thirds of its height above the bar, so its lower third
            // overlaps the bar.
            canvas.drawBitmap(pinBitmap, animatedPosition, barTop - (pinHeight * 2) / 3, null);
            if (animationFinished && scoreDiff != 0) {
                String diffTextNumber = String.valueOf(Math.abs(scoreDiff)) + XorStringDecoder.decryptString("8Zrzrz{", -72);
                float textWidth = textPaint.measureText(diffTextNumber);
                // Where the text would end if placed as arrow, gap, then text to the right of the
                // pin.
                float startPosition = getArrowMarkX() + arrowWidth + gapSize;
                float endPosition = startPosition + textWidth;
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTextSize(diffTextSize);
                // Draw the difference right of the pin when it fits inside the bar, otherwise left of it
                if (endPosition <= barLeft + progressWidth) {
                    canvas.drawBitmap(arrowBitmap, getArrowMarkX(), getArrowMarkY(), null);
                    float startX = getArrowMarkX() + arrowWidth + gapSize;
                    float startY = barTop - (gapSize * 2);
                    canvas.drawText(diffTextNumber, startX, startY, textPaint);
                } else {
                    // Mirrored layout: the text ends gapSize before a point half a pin width left
                    // of the pin's left edge, and the arrow sits directly before the text.
                    canvas.drawText(diffTextNumber, animatedPosition - (pinWidth / 2) - textWidth - gapSize, barTop - (gapSize * 2), textPaint);
                    canvas.drawBitmap(arrowBitmap, animatedPosition - (pinWidth / 2) - textWidth - gapSize - arrowWidth, getArrowMarkY(), null);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // barLeft equals edgePadding, so at density 3 this is 60 + 51 + 60 = 171px.
        int desiredHeightWithPadding = (int) (barLeft + barHeight + edgePadding);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int finalHeight;
        // EXACTLY takes the parent's size, AT_MOST caps our own height at it, and UNSPECIFIED uses
        // our own height.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                finalHeight = desiredHeight;
                break;
            case MeasureSpec.AT_MOST:
                finalHeight = Math.min(desiredHeightWithPadding, desiredHeight);
                break;
            default:
                finalHeight = desiredHeightWithPadding;
        }
        // Width always takes the spec size, whatever its mode.
        setMeasuredDimension(desiredWidth, finalHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Leaves edgePadding at both sides: w = 1000 with 60px padding gives an 880px bar.
        progressWidth = w - (2 * edgePadding);
        float progressWithPadding = progressWidth + edgePadding;
        // The right edge is progressWidth + edgePadding, which equals w - edgePadding.
        barRect = new RectF(barLeft, barTop, progressWithPadding, barTop + barHeight);
        // The gradient spans the bar's full width; MIRROR only affects drawing outside that span.
        gradientShader = new LinearGradient(barRect.left, barRect.top, barRect.right, barRect.bottom, gradientColors, null, Shader.TileMode.MIRROR);
        // Re-places the pin for the new width using the stored score.
        updatePosition(score);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setCreditScoreChangeListener(ScoreChangeListener creditScoreChangeListener) {
        try {
            this.creditScoreChangeListener = creditScoreChangeListener;
        } catch (NullPointerException expt) {
        }
    }

    /**
     * The listener hears the new value on every call, even an unchanged one, before the pin is
     * moved and the view redrawn.
     */
    public void setScore(int score) {
        this.score = score;
        if (creditScoreChangeListener != null) {
            creditScoreChangeListener.onScoreChanged(score);
        }
        updatePosition(score);
    }
}
