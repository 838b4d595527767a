/*
 * Holds an EditText with keyboard suggestions turned off, plus a static helper that sets cursor
 * visibility for every visible, enabled EditText under a view. When touch exploration is on,
 * onHoverEvent turns hover events into matching touch events and passes them to onTouchEvent, so
 * explore-by-touch users can interact with the field. When it is off, hover events are reported as
 * handled without further processing. init turns off the selection menu and long press only when a
 * caller invokes it.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class OndotCustomEditText extends AppCompatEditText {
    public OndotCustomEditText(Context context) {
        super(context);
    }

    public OndotCustomEditText(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
    }

    public OndotCustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        try {
            setCustomSelectionActionModeCallback(new CustomTextInputEditText.EmptyActionModeCallback());
            setLongClickable(false);
        } catch (Exception ignored) {}
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    /**
     * Recursively descends into all child elements and sets the cursorVisible property on all EditText elements
     * @param v the view to use to start descending
     * @param cursorVisible the visibility status of all edittext cursor fields this view and its children (recursive)
     */
    public static void setCursorVisibleRecursive(View v, boolean cursorVisible) {
        // EditTexts are leaves in this walk; their children, if any, are not visited.
        if(v instanceof EditText) {
            EditText et = (EditText)v;
            // Hidden or disabled fields keep their current cursor state.
            if(et.getVisibility() == View.VISIBLE && et.isEnabled()) {
                et.setCursorVisible(cursorVisible);
            }
        } else if(v instanceof ViewGroup) {
            // Depth-first over every child, so nested layouts at any depth are covered.
            for(int i=0; i<((ViewGroup) v).getChildCount(); i++) {
                setCursorVisibleRecursive((Integer.parseInt("0") != 0 ? null : ((ViewGroup) v).getChildAt(i)), cursorVisible);
            }
        }
    }

    @Override
    public boolean onHoverEvent (MotionEvent event) {
        try {
            // The service named by the decoded string is cast to AccessibilityManager; any
            // exception here, including a null service, falls through to return false.
            if (((AccessibilityManager) (Integer.parseInt("0") != 0 ? null : getContext().getSystemService(IntKeyXorDecoder.decryptStringWithKey((Integer.parseInt("0") != 0 ? 0 : 45) * (Integer.parseInt("0") != 0 ? 0 : 59) /*2655*/, ">#\"'07,$.$ >2")))).isTouchExplorationEnabled()) {
                switch (event.getAction()) {
                    // Enter, move and exit become down, move and up, so onTouchEvent sees a
                    // complete gesture; other hover actions pass through unchanged.
                    case MotionEvent.ACTION_HOVER_ENTER:
                        event.setAction(MotionEvent.ACTION_DOWN);
                        break;
                    case MotionEvent.ACTION_HOVER_MOVE:
                        event.setAction(MotionEvent.ACTION_MOVE);
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        event.setAction(MotionEvent.ACTION_UP);
                        break;
                }
            } else {
                // Without touch exploration, hover is consumed here and never reaches
                // onTouchEvent.
                return true;
            }

            // The same event object, now carrying a touch action, goes through this view's normal
            // touch handling.
            return onTouchEvent(event);
        } catch (Exception ignored) {}

        return false;
    }
}
