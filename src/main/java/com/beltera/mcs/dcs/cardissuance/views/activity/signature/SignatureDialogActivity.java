/*
 * Collects touch strokes into one Path inside the pad view and redraws the pad after each stroke
 * event. Done renders that path onto a white bitmap the size of the pad, compresses it to PNG,
 * base64-encodes it without line breaks and returns it with RESULT_OK. Clear resets the path and
 * the empty flag. Leaving any way other than Done sets no result.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.signature;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.R;

import java.io.ByteArrayOutputStream;

/**
 * The signature pad of the e-signature step: the user signs with a finger in a white box; Clear
 * starts over and Done returns the signature as a base64 PNG (EXTRA_SIGNATURE) to the screen that
 * opened the pad. Done does nothing while the box is empty.
 */
public class SignatureDialogActivity extends AppCompatActivity {

    /**
     * Key of the result extra; SignatureActivity reads the signature under this key.
     */
    public static final String EXTRA_SIGNATURE = "signature_base64";

    private SignaturePadView padView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView hint = new TextView(this);
        hint.setText(R.string.mcs_signature_hint);
        root.addView(hint);

        padView = new SignaturePadView(this);
        padView.setContentDescription(getString(R.string.mcs_signature_title));
        padView.setOnTouchListener(new SignatureTouchListener(this, 0));
        // Height 0 with weight 1: the pad takes all the height left between the hint and the
        // buttons.
        LinearLayout.LayoutParams padParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        padParams.topMargin = padding;
        padParams.bottomMargin = padding;
        root.addView(padView, padParams);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        Button clear = new Button(this);
        clear.setText(R.string.app_global_clear_text);
        clear.setOnClickListener(v -> padView.clear());
        Button done = new Button(this);
        done.setText(R.string.mcs_signature_done);
        done.setOnClickListener(v -> finishWithSignature());
        buttons.addView(clear);
        buttons.addView(done);
        root.addView(buttons);

        setTitle(R.string.mcs_signature_title);
        setContentView(root);
    }

    /** Entry for SignatureTouchListener: a touch on the pad draws the stroke. */
    public static boolean handleSignatureTouch(SignatureDialogActivity activity, View view, MotionEvent event) {
        // The return value tells the touch system whether the event was handled: true for down,
        // move and up, false for any other action.
        return activity.padView.onStroke(event);
    }

    private void finishWithSignature() {
        // An empty box gives no result, so the pad stays open.
        if (padView.isEmpty()) {
            return;
        }
        Bitmap bitmap = padView.toBitmap();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent result = new Intent();
        // NO_WRAP keeps the string on one line, which matches the NO_WRAP decode on the signature
        // screen.
        result.putExtra(EXTRA_SIGNATURE, Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        setResult(RESULT_OK, result);
        finish();
    }

    /** A white box that keeps the strokes drawn on it. */
    static class SignaturePadView extends View {
        /**
         * All strokes share this path. Each ACTION_DOWN starts a new part of it without drawing
         * anything.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set to false by the first move or lift, so a single tap (down, then up) also counts as a
         * signature.
         */
        private boolean empty = true;

        SignaturePadView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // 4 dp in pixels, for example 12 px at density 3.
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        boolean onStroke(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move event batches the points recorded since the previous event. Adding
                    // each of them keeps a fast stroke from becoming a straight chord between
                    // events.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    path.lineTo(x, y);
                    empty = false;
                    break;
                case MotionEvent.ACTION_UP:
                    path.lineTo(x, y);
                    empty = false;
                    break;
                default:
                    // Other actions, such as cancel or extra pointers, add nothing and are
                    // reported as not handled.
                    return false;
            }
            invalidate();
            return true;
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        Bitmap toBitmap() {
            // Before layout the view's size is 0, and Bitmap.createBitmap rejects a zero size; the
            // 1 px floor avoids that.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A new ARGB_8888 bitmap starts transparent. The white fill gives the PNG the
            // background the user saw, because the view's background is not drawn onto this
            // canvas.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The white background is drawn before onDraw, so the path lands on top of it.
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }
    }
}
