package com.alvetec.rdcframework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.CameraInstructionStates;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import settings.AppSettings;

/**
 * A View used to display an example check. Mostly used to show the user
 * what a check should look like.
 */
public class FrontCheckView extends View {
    public Paint paint;
    public Rect bounds;
    public int viewWidth;
    public int viewHeight;

    public Rect dateRect;
    public Rect amountFieldRect;
    public Rect signatureRect;
    public Rect payeeRect;
    public Rect orderRect;
    public Rect memoRect;
    public Rect amountBoxRect; // Parameter to pass to Canvas.drawRect()

    public int backgroundColor;
    public int lineColor;
    public int textColor;

    public float payLineY;
    public float orderLineY;

    public float forLineY; // Y value of the for... line
    public float amountX;
    public float spacing;

    public Bitmap micrBitmap;
    public Bitmap endorsementBitmap;

    public Typeface casualTypeface;
    public Typeface helveticaTypeface;
    public Typeface cursiveTypeface;

    public float leftMargin;
    public float rightEdge;
    public float smallTextSize;
    public float mediumTextSize;
    public float labelTextSize;
    public float fieldTextSize;
    public float labelOffset;
    public float signatureTextSize;
    public String dateText;
    public Context context;

    public AppSettings checkModel;
    public boolean isPreview;
    public CameraInstructionStates animationState = CameraInstructionStates.INSTRUCTION_STATE_NORMAL;
    public float strokeWidth;

    /** The front check image fields we will need to draw highlights around */
    public enum FrontInstructionField {
        PAYEE, AMT, SIGNATURE, DATE,
    }

    /**
     * isPreview must be assigned before initialize(), which picks the text, background and line
     * colours from it.
     */
    public FrontCheckView(Context context, boolean isPreview) {
        super(context);
        this.isPreview = isPreview;
        initialize(context);
    }

    @SuppressLint("ResourceType")
    public FrontCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is read as the boolean preview attribute and defaults to false. The array is
        // recycled right after that single read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FrontCheckView);
        isPreview = a.getBoolean(0, false);
        a.recycle();
        initialize(context);
    }

    public FrontCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FrontCheckView);
        isPreview = a.getBoolean(0, false);
        a.recycle();
        initialize(context);
    }

    /**
     * The colours are fixed here from isPreview. A later setIsPreview() changes only the choices
     * onDraw makes from isPreview directly, not lineColor.
     */
    public final void initialize(Context context) {
        this.context = context;
        checkModel = AppSettings.Holder.INSTANCE;

        textColor = isPreview ? Color.BLACK : Color.DKGRAY;
        backgroundColor = isPreview ? Color.WHITE : ContextCompat.getColor(context, R.color.rdcColorCheckBackground);
        lineColor = isPreview ? Color.BLACK : Color.LTGRAY;

        // The float multiply turns the configured stroke width into the float that
        // Paint.setStrokeWidth takes.
        strokeWidth = 1.f * checkModel.getStrokeWidth(context);

        helveticaTypeface = Typeface.create("Helvetica", Typeface.NORMAL);
        casualTypeface = Typeface.create("casual", Typeface.NORMAL);
        cursiveTypeface = Typeface.create("cursive", Typeface.NORMAL);

        // Date used on the check preview
        Calendar checkDate = Calendar.getInstance(Locale.getDefault());
        // The pattern uses Locale.US, so the month and day have no leading zeros and the year has
        // four digits, in any device locale. The text is built once, so it keeps the date the view
        // was created on.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("M/d/yyyy", Locale.US);
        dateText = dateFormatter.format(checkDate.getTime());
    }

    /**
     * @return the animation state is currently on
     */
    public CameraInstructionStates getAnimationState() {
        return animationState;
    }

    /**
     * @return true if the check view is a preview. false if otherwise
     */
    public boolean getIsPreview() {
        return isPreview;
    }

    /**
     * Use to initialize all of the drawing actions to draw a check on screen.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        // All geometry is computed only on the first draw, from the size onMeasure stored. A later
        // measure with a different width does not recompute it, because paint is then non-null.
        if (paint == null) {
            paint = new Paint();
            bounds = new Rect(0, 0, viewWidth, viewHeight);

            // Text fonts offsets and sizes
            smallTextSize = viewHeight * .04f;
            mediumTextSize = viewHeight * .05f;
            labelTextSize = viewHeight * .06f;
            fieldTextSize = viewHeight * .08f;
            labelOffset = viewHeight * .10f;
            signatureTextSize = viewHeight * .12f;

            // Horizontal/vertical offsets and line positions
            payLineY = viewHeight * .45f;
            orderLineY = viewHeight * .60f;
            forLineY = viewHeight * .85f;
            leftMargin = viewWidth * .03f;
            rightEdge = viewWidth * .98f;
            amountX = rightEdge - (4 * labelOffset);
            spacing = labelOffset * 0.15f;

            int amountLeft = (int) (amountX);
            // The box spans labelOffset + spacing above its bottom edge. For example, the bottom
            // is (int) 93 = 93 and the top is 93 - 20 - 3 = 70.
            int amountTop = (int) ((int) (payLineY + spacing) - labelOffset - spacing);
            int amountRight = (int) (rightEdge);
            int amountBottom = (int) (payLineY + spacing);
            // amountBoxRect has to be built before spacing is reassigned below, because it uses
            // the earlier value.
            amountBoxRect = new Rect(amountLeft, amountTop, amountRight, amountBottom);

            // Define the bounding rectangles around the check fields so we
            // can highlight them based on the animation state
            {
                // This left offset matches where the pay line starts in onDraw, so the payee
                // highlight lines up with that line.
                spacing = labelTextSize * 5; // number of spaces to "Pay to the Order Of"

                payeeRect = new Rect(
                        (int) (leftMargin + spacing), // left
                        (int) (payLineY - fieldTextSize), // top
                        (int) (viewWidth * .7f), // right
                        (int) payLineY); // bottom

                int amountFieldLeft = (int) amountX;
                int amountFieldTop = (int) (payLineY - fieldTextSize);
                int amountFieldRight = (int) (rightEdge);
                int amountFieldBottom = (int) payLineY;
                amountFieldRect = new Rect(amountFieldLeft, amountFieldTop, amountFieldRight, amountFieldBottom);

                orderRect = new Rect(
                        (int) leftMargin, // left
                        (int) (orderLineY - fieldTextSize), // top
                        (int) amountX, // right
                        (int) orderLineY); // bottom

                memoRect = new Rect(
                        (int) (viewWidth * .5f), // left
                        (int) (forLineY - labelOffset), // top
                        (int) rightEdge, // right
                        (int) forLineY); // bottom

                // The date box sits on the baseline at 22% of the height. At a height of 200 that
                // is y = 44, with the top at 28.
                dateRect = new Rect(
                        (int) (viewWidth * .62f), // left
                        (int) ((int) (viewHeight * .22f) - fieldTextSize), // top
                        (int) amountX, // right
                        (int) (viewHeight * .22f)); // bottom

                // Unlike the other boxes, the signature box comes only from fixed fractions of the
                // view size and not from forLineY.
                signatureRect = new Rect(
                        (int) (viewWidth * .09f), // left
                        (int) (viewHeight * .88f), // top
                        (int) (viewWidth * .71f), // right
                        (int) (viewHeight * .97f)); // bottom
            }

            // Load the MICR bitmap scaled to 60% of the check width
            try {
                // This pass decodes only the dimensions, to get the aspect ratio without
                // allocating pixels.
                BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
                decodeOpts.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), R.drawable.rdc_micr, decodeOpts);
                float origWidth = decodeOpts.outWidth;
                float origHeight = decodeOpts.outHeight;
                float aspectRatio = origWidth / origHeight;
                // The MICR image is 60% of the view width, and its height keeps the source aspect
                // ratio. At a width of 460 it is 276 px wide.
                float drawWidth = .60f * viewWidth;
                Bitmap micrSource = BitmapFactory.decodeResource(context.getResources(), R.drawable.rdc_micr);
                micrBitmap = Bitmap.createScaledBitmap(micrSource, (int) drawWidth, (int) (drawWidth/aspectRatio), false);

                // Load and decode the endorsement bitmap if one exists
                Bitmap endorsementImg = checkModel.endorsementImage;
                // The endorsement image is scaled only for non-preview views, to 15% of the width,
                // which is 69 px at a width of 460.
                if (endorsementImg != null && !isPreview) {
                    aspectRatio = (float) endorsementImg.getWidth() / endorsementImg.getHeight();
                    drawWidth = 0.15f * viewWidth;
                    endorsementBitmap = Bitmap.createScaledBitmap(endorsementImg, (int) drawWidth, (int) (drawWidth/aspectRatio), false);
                }
            }
            catch (Exception err) {
                err.printStackTrace();
            }
        }

        paint.setStyle(Style.FILL);
        paint.setColor(isPreview ? Color.WHITE : backgroundColor);
        canvas.drawRect(bounds, paint);

        paint.setStyle(Style.STROKE);
        // This compares ordinals, so it depends on the declaration order of
        // CameraInstructionStates. Reordering its constants changes which state gets the thicker
        // green border.
        if (animationState.ordinal() != 4) {
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRect(bounds, paint);
        } else {
            // Make the border of the check green and thicker
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(strokeWidth * 3.0f);
            canvas.drawRect(bounds, paint);
        }

        paint.setStyle(Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);

        // Pay to the order of line
        spacing = labelTextSize * 5; // number of spaces to "Pay to the Order of"
        // The line starts about five label widths in, leaving room for the "Pay to the" and "Order
        // of" labels.
        canvas.drawLine(
                leftMargin + spacing, payLineY, // start X, Y
                (int) (viewWidth * .7), payLineY, paint); // end X, Y

        // Dollar amount line
        canvas.drawLine(
                leftMargin, orderLineY, // start X, Y
                (int) (rightEdge - (4 * labelOffset)), orderLineY, paint); // end X, Y

        // For line
        spacing = labelTextSize * 1.5f; // number of spaces to "For"
        canvas.drawLine(
                leftMargin + spacing, forLineY, // start X, Y
                (int) (viewWidth * .4), forLineY, paint); // end X, Y

        // Signature line
        canvas.drawLine(
                (viewWidth * .5f), forLineY, // start X, Y
                (int) rightEdge, forLineY, paint); // end X, Y

        // Amount box
        canvas.drawRect(amountBoxRect, paint);

        // Date line
        canvas.drawLine(
                (viewWidth * .62f), (viewHeight * .22f), // start X, Y
                (amountX), (viewHeight * .22f), paint); // end X, Y

        paint.setStyle(Style.FILL);
        paint.setColor(isPreview ? Color.BLACK : textColor);
        paint.setAntiAlias(true);
        paint.setTypeface(helveticaTypeface);
        // Right alignment puts the end of the number flush with rightEdge.
        paint.setTextAlign(Align.RIGHT);
        paint.setTextSize(fieldTextSize);
        canvas.drawText(
                "1234", // not a real check number, but displayed in a fake preview
                rightEdge, viewHeight * .10f, paint);

        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(labelTextSize);

        // "Pay to the" sits one lineSpacing above the pay line and "Order of" sits on the pay line
        // itself.
        float lineSpacing = labelTextSize * 1.2f; // number of lines (space)
        spacing = labelTextSize * 5; // number of spaces to "Pay to the Order Of"

        // "Pay to the _____" label
        canvas.drawText("Pay to the",
                leftMargin, payLineY - lineSpacing, paint);

        // "Order of" label
        canvas.drawText("Order of",
                leftMargin, (payLineY - lineSpacing) + lineSpacing, paint);

        // "$" label
        paint.setTextSize(fieldTextSize);
        // The "$" is placed one field-size width left of the amount box, on the pay line.
        canvas.drawText("$",
                amountX - fieldTextSize, (payLineY - lineSpacing) + lineSpacing, paint);

        paint.setTextSize(labelTextSize);
        // The leading space keeps "Dollars" clear of amountX, where the dollar line ends.
        canvas.drawText(" Dollars",
                amountX, orderLineY, paint);

        // "For" label
        canvas.drawText("For",
                leftMargin, forLineY, paint);

        // Account holder name and address (upper left corner)
        paint.setTextSize(mediumTextSize);
        canvas.drawText("ALEX B. SAMPLE",
                viewWidth * .03f, viewHeight * .10f, paint);
        canvas.drawText("JORDAN C. SAMPLE",
                viewWidth * .03f, viewHeight * .10f + smallTextSize * 1.2f, paint);

        paint.setTypeface(helveticaTypeface);
        paint.setTextSize(smallTextSize);
        // Each address line is 1.2 small-text heights below the one before it.
        canvas.drawText("101 PARK PLACE",
                viewWidth * .03f, viewHeight * .10f + smallTextSize * 1.2f + smallTextSize * 1.2f, paint);
        canvas.drawText("YOURTOWN, USA 12345",
                viewWidth * .03f, viewHeight * .10f + smallTextSize * 1.2f + smallTextSize * 1.2f + smallTextSize * 1.2f, paint);
        canvas.drawText("Date",
                amountX - labelTextSize * 1.4f, viewHeight * .22f + labelTextSize * .6f, paint);

        /********************************************************************************
         * DRAW HANDWRITING
         ********************************************************************************/
        paint.setTypeface(casualTypeface);
        paint.setTextSize(fieldTextSize);
        // spacing is reused here as the small gap that lifts the handwriting off its line.
        spacing = fieldTextSize * 0.2f; // offset of the handwriting from its line
        // setPaintColor resets the handwriting colour on every call and then applies any red or
        // black override for the current state.
        setPaintColor(FrontInstructionField.AMT);
        canvas.drawText("10.00", (amountX + spacing), payLineY, paint);

        setPaintColor(FrontInstructionField.PAYEE);
        float payeeOffset = labelTextSize * 5; // number of spaces to "Pay to the Order Of"
        canvas.drawText("Your Name Here ---", (leftMargin + payeeOffset + 2*spacing), // start X, Y
                payLineY - spacing, paint); // end X, Y

        setPaintColor(FrontInstructionField.AMT);
        canvas.drawText("Ten and XX/100 ---", leftMargin + 2*spacing,
                orderLineY - spacing, paint);

        setPaintColor(FrontInstructionField.DATE);
        canvas.drawText(dateText, (viewWidth * .62f + spacing), (viewHeight * .22f - spacing), paint);

        setPaintColor(FrontInstructionField.SIGNATURE);
        paint.setTextSize(signatureTextSize);
        paint.setTypeface(cursiveTypeface);
        canvas.drawText("Alex Sample", (viewWidth * .52f), forLineY - spacing, paint);

        // Highlight the check fields for the current animation state
        setHighlights(canvas);

        // Draw the MICR bitmap
        float bitmapX = viewWidth * .10f;
        float bitmapY = viewHeight * .90f;
        if (micrBitmap != null) {
            // At this point the paint holds the handwriting colour that setHighlights left. The
            // bitmaps are drawn after the highlights, so the highlights never cover them.
            canvas.drawBitmap(micrBitmap, bitmapX, bitmapY, paint);
        }

        // Draw the endorsement bitmap centered at the top of the check
        if (endorsementBitmap != null && !isPreview) {
            // This centers the image horizontally. For example, at a width of 460 with a 69 px
            // image, x = 230 - 34.5 = 195.5.
            float width2 = viewWidth / 2.0f;
            float bitmapWidth2 = (float) endorsementBitmap.getWidth() / 2.0f;
            bitmapX = width2 - bitmapWidth2;
            bitmapY = viewHeight * .05f;
            canvas.drawBitmap(endorsementBitmap, bitmapX, bitmapY, paint);
        }

        super.onDraw(canvas);
    }

    /**
     * Measures the check view with a width to height ratio of 2.3
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height is always the width / 2.3, and heightMeasureSpec is ignored. For example, a
        // width of 460 gives a height of (int) 200.
        viewHeight = (int) (viewWidth / 2.3f);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * This method highlights the check image fields for the current
     * animation state.
     *
     * @param canvas
     *            Represents the check image
     */
    private void setHighlights(Canvas canvas) {
        // The case labels are enum ordinals, so they depend on the order of
        // CameraInstructionStates. Any state not listed draws no highlight.
        switch (animationState.ordinal()) {
            // Highlights the payee line on check
            case 1: {
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(payeeRect, paint);
                break;
            }
            // Highlights dollar amount line and words line
            case 2: {
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(orderRect, paint);
                canvas.drawRect(amountFieldRect, paint);
                break;
            }
            // Highlights the signature field and date field
            case 3: {
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(memoRect, paint);
                canvas.drawRect(dateRect, paint);
                break;
            }
            // Highlights the signature, words line, dollar amount, payee and bottom line
            case 7: {
                paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHighlight));
                canvas.drawRect(memoRect, paint);
                canvas.drawRect(orderRect, paint);
                canvas.drawRect(amountFieldRect, paint);
                canvas.drawRect(payeeRect, paint);
                canvas.drawRect(signatureRect, paint);
                break;
            }
            default: {
                // no highlights
            }
        }
        // This leaves the paint in the handwriting colour for the bitmaps drawn after this call.
        paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHandwriting));
    }

    /**
     * This method sets the paint according to the check view check animation
     * state
     *
     * @param field
     *            -- the check field that we are currently interested
     */
    private void setPaintColor(FrontInstructionField field) {
        // Resetting first keeps a red set for one field from carrying over to the next field.
        paint.setColor(ContextCompat.getColor(context, R.color.rdcColorCheckHandwriting));
        switch (animationState.ordinal()) {

            // Turns the content in the payee field red
            case 1: {
                if (field == FrontInstructionField.PAYEE)
                    paint.setColor(Color.RED);
                break;
            }
            // Turns the content in the dollar amount line and words line red
            case 2: {
                if (field == FrontInstructionField.AMT)
                    paint.setColor(Color.RED);
                break;
            }
            // Turns the content in the signature line and date line red
            case 3: {
                if (field == FrontInstructionField.SIGNATURE || field == FrontInstructionField.DATE) {
                    paint.setColor(Color.RED);
                }
                break;
            }
            // Turns all of the content black
            case 5:
            case 6: {
                // All four fields are listed, so states 5 and 6 always draw the handwriting in
                // black.
                if (field == FrontInstructionField.AMT || field == FrontInstructionField.DATE || field == FrontInstructionField.PAYEE || field == FrontInstructionField.SIGNATURE) {
                    paint.setColor(Color.BLACK);
                }
                break;

            }
            // Turns the amount, payee and signature red and the date black
            case 7: {
                if (field == FrontInstructionField.AMT || field == FrontInstructionField.PAYEE
                        || field == FrontInstructionField.SIGNATURE) {
                    paint.setColor(Color.RED);
                } else if (field == FrontInstructionField.DATE) {
                    paint.setColor(Color.BLACK);
                }
                break;
            }
            default: {
                // Draw complete check
                break;
            }
        }
    }

    /**
     * This sets the current animation state selected on the check
     *
     * @param state
     *            the animation state object
     */
    public void setAnimationState(CameraInstructionStates state) {
        // This only stores the state. The view is not redrawn until it is invalidated.
        animationState = state;
    }

    /**
     * This sets if the check is a preview or not, if so, it draws our check in
     * black and white and without the endorsement image.
     *
     * @param state
     *            the preview state
     */
    public void setIsPreview(boolean state) {
        // The colours and the endorsement bitmap chosen at setup are not recomputed. Only the
        // choices onDraw makes directly from isPreview follow this value.
        isPreview = state;
    }
}
