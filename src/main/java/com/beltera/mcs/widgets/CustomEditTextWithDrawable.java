/*
 * Edit text with a clickable drawable at its right end and no selection, copy or suggestions. A
 * context that implements DrawableClickListener becomes the listener, and onTouchEvent calls it
 * when a touch is released over the right drawable. The right drawable is remembered only through
 * setCompoundDrawablesWithIntrinsicBounds, so clicks are detected only after that method has
 * received a non-null right drawable. getSelectionStart hides the cursor position from one caller
 * found on the call stack.
 */
package com.beltera.mcs.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.interfaces.DrawableClickListener;

public class CustomEditTextWithDrawable extends AppCompatEditText {
    DrawableClickListener drawableClickListener;
    private Drawable endDrawable;

    public CustomEditTextWithDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomEditTextWithDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // Integer.parseInt("0") is always 0, so only the else branches of these guards run.
    private void initView(Context context) {
        Drawable[] compoundDrawables;
        // Any other context leaves drawableClickListener null. The field is package-visible, so
        // code in the same package can set it.
        if (context instanceof DrawableClickListener) {
            this.drawableClickListener = (DrawableClickListener) context;
        }
        setCustomSelectionActionModeCallback(new CustomTextInputEditText.EmptyActionModeCallback());
        setLongClickable(false);
        setTextIsSelectable(false);
        if (Integer.parseInt("0") != 0) {
            compoundDrawables = null;
        } else {
            // getCompoundDrawables returns left, top, right and bottom in that order, so indexes 0
            // and 2 below are the left and right drawables.
            compoundDrawables = getCompoundDrawables();
        }
        // With empty text the drawables stay as inflated. Otherwise left and right are set again
        // with intrinsic bounds and top and bottom are dropped, which also stores the right
        // drawable in endDrawable.
        if (getText() == null || TextUtils.isEmpty(getText().toString())) {
            return;
        }
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null, compoundDrawables[2], null);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    // Returns -1 when the call stack contains the method named by the encoded string.
    @Override
    public int getSelectionStart() {
        String methodName;
        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            int step = 12;
            if (Integer.parseInt("0") != 0) {
                step = 4;
                methodName = null;
            } else {
                methodName = stackTraceElement.getMethodName();
            }
            // The decode key is 5 because step keeps its value of 12. The name is decoded again
            // for every stack frame.
            if (methodName.equals(XorStringDecoder.decryptString("fgiXhy\u007fi", step != 0 ? 5 : 1))) {
                return -1;
            }
        }
        return super.getSelectionStart();
    }

    // Notifies the listener when a touch ends on the right-hand drawable.
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        int x;
        int y;
        // Only ACTION_UP with a stored right drawable is checked. The event always still goes to
        // super, so normal editing, focus and cursor handling happen even when the listener is
        // called.
        if (event.getAction() == MotionEvent.ACTION_UP && this.endDrawable != null) {
            Rect bounds = null;
            int checkY = 1;
            int checkX = 1;
            Drawable drawable = null;
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 13;
                x = 1;
                y = 1;
            } else {
                x = (int) event.getX();
                step = 14;
                y = (int) event.getY();
                drawable = this.endDrawable;
            }
            // step is 14, so the drawable bounds and touch point are taken here. The bounds come
            // from setCompoundDrawablesWithIntrinsicBounds, so their width is the drawable's
            // intrinsic width.
            if (step != 0) {
                bounds = drawable.getBounds();
                checkX = x;
                checkY = y;
            }
            // With getWidth() 500, a drawable width of 48 and right padding of 16, x must be
            // between 452 and 484. y must lie inside the vertical padding.
            if (checkX >= getWidth() - bounds.width() && x <= getWidth() - getPaddingRight() && checkY >= getPaddingTop() && checkY <= getHeight() - getPaddingBottom()
                    && this.drawableClickListener != null) {
                this.drawableClickListener.onDrawableClick(this);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        try {
            // The drawable is stored before the super call so onTouchEvent sees the new right
            // drawable. Passing null for right turns off drawable clicks.
            this.endDrawable = right;
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        } catch (CustomEditTextWithDrawable$NullPointerException e) {
        }
    }
}
