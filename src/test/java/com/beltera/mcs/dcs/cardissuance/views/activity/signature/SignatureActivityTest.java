/*
 * Opens the signature step, taps its sign button and builds the pad from the intent the step
 * started for a result. Tapping done on an empty pad must keep the pad open. After a stroke is
 * drawn into the signing box, done must finish with RESULT_OK and a signature extra. That result
 * is fed back to the step, which must then enable submit and show a preview image. Buttons are
 * found by their visible text, and the box and the preview by their content description.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.beltera.mcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The signature step opens the signing pad; what the user signs there comes back as the signature to submit. */
@RunWith(RobolectricTestRunner.class)
public class SignatureActivityTest {

    @Test
    public void signatureDrawnOnThePadIsShownAndCanBeSubmitted() {
        SignatureActivity step = Robolectric.buildActivity(SignatureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class)).setup().get();
        Button submit = button(step, R.string.mcs_signature_submit);
        // Submit starts disabled and must be enabled only after a signature comes back.
        assertFalse(submit.isEnabled());

        button(step, R.string.mcs_signature_sign).performClick();
        // Started for a result, so the pad's answer can be handed back to the step through
        // receiveResult below.
        Intent padIntent = shadowOf(step).getNextStartedActivityForResult().intent;
        assertEquals(SignatureDialogActivity.class.getName(), padIntent.getComponent().getClassName());

        SignatureDialogActivity pad = Robolectric.buildActivity(SignatureDialogActivity.class, padIntent).setup().get();
        button(pad, R.string.mcs_signature_done).performClick();
        assertFalse("an empty pad gives no signature", pad.isFinishing());

        View box = find(pad.getWindow().getDecorView(), R.string.mcs_signature_title, pad);
        // Gives the box a 300 by 120 size so the touches land inside it: every point below, from
        // (20,60) through (150,30) to (280,90), lies within those bounds.
        box.layout(0, 0, 300, 120);
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the start time t and are 10 ms apart, forming one continuous
        // stroke of three points.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 60, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 30, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 280, 90, 0));
        button(pad, R.string.mcs_signature_done).performClick();
        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        Intent signed = shadowOf(pad).getResultIntent();
        assertNotNull(signed.getStringExtra(SignatureDialogActivity.EXTRA_SIGNATURE));

        // Delivers the pad's result to the step together with the intent that started the pad, as
        // the step would receive it on return.
        shadowOf(step).receiveResult(padIntent, Activity.RESULT_OK, signed);
        ShadowLooper.idleMainLooper();
        assertTrue(submit.isEnabled());
        // The preview carries the same description as the signing box, but it is looked up in the
        // step's own window.
        ImageView preview = (ImageView) find(step.getWindow().getDecorView(), R.string.mcs_signature_title, step);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(preview.getDrawable());
    }

    /**
     * When no button has that text, findText returns null and the caller's first use of the button
     * throws a NullPointerException.
     */
    private static Button button(Activity activity, int text) {
        return (Button) findText(activity.getWindow().getDecorView(), activity.getString(text));
    }

    /**
     * Depth-first search that returns the first Button whose text equals the string; contentEquals
     * compares the characters of any CharSequence, so styled text matches too.
     */
    private static View findText(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view the screen describes with the given text (the signing box, the signature's preview). */
    private static View find(View view, int description, Activity activity) {
        if (!(view instanceof ViewGroup) && !(view instanceof android.widget.TextView)
                && activity.getString(description).contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description, activity);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
