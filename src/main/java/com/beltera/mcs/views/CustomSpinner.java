/*
 * Extends an AppCompat spinner so it can show a prompt row and swap a drop-down arrow between up
 * and down states, and exposes the selected item as a ValueWidget value. setAdapter wraps every
 * adapter in a dynamic proxy whose handler renders the prompt for negative positions, then resets
 * two AdapterView positions to -1 by reflection. performClick marks the spinner expanded and shows
 * the up arrow; refreshArrow, run when the window regains focus while expanded, clears the flag
 * and restores the down arrow. Touch and hover input go through a tap listener and a
 * hover-to-touch mapping.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.exception.OndotRuntimeException;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CustomSpinner extends AppCompatSpinner
    implements ValueWidget
{
    // Wraps the real adapter so that a negative position renders the prompt view
    public class DropdownAdapterHandler
        implements InvocationHandler
    {

        /**
         * The real adapter that each call other than a negative-position getView is forwarded to.
         */
        protected SpinnerAdapter adapter;
        /**
         * Resolved once in the constructor; invoke compares each incoming method against it.
         */
        protected Method getViewMethod;

        /**
         * Only reached from invoke with a negative position, so the else branch delegates only if
         * called directly.
         */
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
        {
            try {
                if (paramInt < 0)
                    return createPromptView(paramViewGroup);
                else
                    return adapter.getView(paramInt, paramView, paramViewGroup);
            } catch (CustomSpinner$NullPointerException ex) {
                return null;
            }
        }

        @Override
        public Object invoke(Object paramObject, Method paramMethod, Object aobj[])
            throws Throwable
        {
            try {
                // The && short-circuits, so aobj is cast only for getView; no-argument methods
                // arrive with a null array and are forwarded untouched.
                boolean flag = paramMethod.equals(getViewMethod);
                if (flag && ((Integer)aobj[0]).intValue() < 0)
                    return getView(((Integer)aobj[0]).intValue(), (View)aobj[1], (ViewGroup)aobj[2]);
                // Forwards the call to the real adapter with the same arguments.
                Object obj = paramMethod.invoke(adapter, aobj);
                return obj;
            } catch (InvocationTargetException invocationtargetexception) {
                // Unwraps the adapter's own exception so callers see it rather than the reflection
                // wrapper.
                throw invocationtargetexception.getTargetException();
            } catch (Exception exception) {
                throw new OndotRuntimeException(exception);
            }
        }

        /**
         * Inflates the row without attaching it, because the adapter view attaches the returned
         * view itself.
         */
        private View createPromptView(ViewGroup paramViewGroup) {
            Context context = paramViewGroup.getContext();
            LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(
                    XorStringDecoder.decryptString("", 16));

            TextView textview = (TextView) layoutinflater.inflate(R.layout.app_dropdown_text, paramViewGroup, false);
            // Uses the spinner's current drop-down gravity so the prompt lines up with the other
            // rows.
            textview.setGravity(CustomSpinner.getDropDownGravity(CustomSpinner.this));
            textview.setText(CustomSpinner.this.getPrompt());
            // Only PersonalInfoScreen hosts add the down arrow to the prompt row.
            if (CustomSpinner.this.context instanceof PersonalInfoScreen)
                CustomSpinner.this.setArrowDown(textview);

            return textview;
        }

        public DropdownAdapterHandler(SpinnerAdapter spinneradapter)
        {
            adapter = spinneradapter;
            try
            {
                // Looks up the adapter method taking (int, View, ViewGroup); a lookup failure is
                // wrapped in OndotRuntimeException, so constructing the handler fails.
                getViewMethod = SpinnerAdapter.class.getMethod(
                        IntKeyXorDecoder.decryptStringWithKey(6, ""), new Class[] {
                        Integer.TYPE, View.class, ViewGroup.class
                });
            }
            catch(Exception exception)
            {
                throw new OndotRuntimeException(exception);
            }
        }
    }

    /**
     * True while the arrow is in the up state; it starts true, so the first window focus gain
     * resets the arrow to down.
     */
    private boolean expanded;
    private int dropDownGravity;
    /**
     * The constructing context, kept so instanceof checks against PersonalInfoScreen can change
     * styling.
     */
    Context context;

    public CustomSpinner(Context context)
    {
        super(context);
        dropDownGravity = Gravity.LEFT;
        expanded = true;
        this.context = context;
        bindTouchListener();
    }

    public CustomSpinner(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        dropDownGravity = Gravity.LEFT;
        expanded = true;
        this.context = context;
        bindTouchListener();
    }

    public CustomSpinner(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        dropDownGravity = Gravity.LEFT;
        expanded = true;
        this.context = context;
        bindTouchListener();
    }

    /**
     * Returns false so the touch is not consumed and the spinner's normal touch handling still
     * runs.
     */
    private boolean handleArrowTouch(View view, MotionEvent motionevent)
    {
        try {
            // Child 0 is the view showing the current selection, so its arrow is reset to down on
            // each touch.
            setArrowDown((TextView) ((CustomSpinner) view).getChildAt(0));
        } catch (CustomSpinner$NullPointerException nullpointerexception) {
        }
        return false;
    }

    // Maps hover events to touch events while touch exploration is on
    private boolean handleHoverTouch(MotionEvent motionevent)
    {
        try {
            switch (motionevent.getAction()) {
                case MotionEvent.ACTION_HOVER_EXIT -> {
                    // Remaps the hover codes to ACTION_UP (1), ACTION_DOWN (0) and ACTION_MOVE
                    // (2); any other action reaches onTouchEvent unchanged.
                    motionevent.setAction(1);
                    break;
                }
                case MotionEvent.ACTION_HOVER_ENTER -> {
                    motionevent.setAction(0);
                    break;
                }
                case MotionEvent.ACTION_HOVER_MOVE -> {
                    motionevent.setAction(2);
                    break;
                }
            }
            return onTouchEvent(motionevent);
        } catch (CustomSpinner$NullPointerException nullpointerexception) {
            return false;
        }
    }

    private void bindTouchListener()
    {
        try
        {
            // Installed from every constructor, so each instance routes touches through
            // OnTapListener.
            setOnTouchListener(new OnTapListener(this, 0));
        }
        catch(CustomSpinner$NullPointerException nullpointerexception) { }
    }

    /**
     * onArrowTouch and handleTouch both delegate to the same private handler.
     */
    public static boolean onArrowTouch(CustomSpinner customspinner, View view, MotionEvent motionevent)
    {
        return customspinner.handleArrowTouch(view, motionevent);
    }

    public static int getDropDownGravity(CustomSpinner customspinner)
    {
        return customspinner.dropDownGravity;
    }

    public static boolean handleTouch(CustomSpinner customspinner, View view, MotionEvent motionevent)
    {
        return customspinner.handleArrowTouch(view, motionevent);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public boolean onHoverEvent(MotionEvent motionevent)
    {
        // The service name comes from XorStringDecoder; with touch exploration off, hover events
        // are consumed without effect.
        if(((AccessibilityManager)getContext().getSystemService(XorStringDecoder.decryptString("", 89))).isTouchExplorationEnabled())
            return handleHoverTouch(motionevent);
        else
            return true;
    }

    @Override
    public void onWindowFocusChanged(boolean flag)
    {
        // Refreshes only when the window gains focus while the expanded flag is still set.
        if(isExpanded() && flag)
            refreshArrow();
    }

    @Override
    public boolean performClick()
    {
        expanded = true;
        setArrowUP((TextView)getChildAt(0));
        ((InputMethodManager)context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(6, ""))).hideSoftInputFromWindow(getWindowToken(), 0);
        return super.performClick();
    }

    public void refreshArrow()
    {
        expanded = false;
        setArrowDown((TextView) getChildAt(0));
    }


    @Override
    public void setAdapter(SpinnerAdapter spinneradapter)
    {
        // Every adapter is proxied before the superclass stores it, so getAdapter returns the
        // proxy and not the original object.
        super.setAdapter(wrapAdapter(spinneradapter));
        // Sets two non-public int positions of AdapterView to -1 by reflection
        try {
            // Runs after super.setAdapter so these values replace whatever setAdapter left; any
            // reflection failure becomes OndotRuntimeException.
            Method method = AdapterView.class.getDeclaredMethod(
                    IntKeyXorDecoder.decryptStringWithKey(-55, ""), new Class[] {
                    Integer.TYPE
            });
            method.setAccessible(true);
            method.invoke( this, -1);
            Method method1 = AdapterView.class.getDeclaredMethod(
                    IntKeyXorDecoder.decryptStringWithKey(110, ""), new Class[] {
                    Integer.TYPE
            });
            method1.setAccessible(true);
            method1.invoke(this, -1);
        } catch (Exception e) {
            throw new OndotRuntimeException(e);
        }
    }

    public void setArrowDown(TextView textview)
    {
        if(textview != null)
            try
            {
                textview.setGravity(dropDownGravity);
                // Converts 5 dp to pixels for the gap between the text and the arrow.
                textview.setCompoundDrawablePadding(OnDotAppUtils.dpToPx(5, context));
                // An adapter with 0 or 1 items gets no arrow, since there is nothing to choose;
                // with a null adapter the arrow is shown.
                if(getAdapter() != null && getAdapter().getCount() <= 1)
                    textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                else
                    textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_gray, 0);
            }
            catch(CustomSpinner$NullPointerException nullpointerexception) { }
    }

    public void setArrowUP(TextView textview)
    {
        if (textview != null) {
            // PersonalInfoScreen hosts keep their own text color; other hosts get color_app_text.
            if(!(context instanceof PersonalInfoScreen))
                textview.setTextColor(ContextCompat.getColor(context, R.color.color_app_text));
            textview.setGravity(dropDownGravity);
            textview.setCompoundDrawablePadding(OnDotAppUtils.dpToPx(5, context));
            textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.spinner_arrow_up, 0);
        }
    }

    public void setDropDownGravity(int i)
    {
        try
        {
            dropDownGravity = i;
        }
        catch(CustomSpinner$NullPointerException nullpointerexception) { }
    }

    public SpinnerAdapter wrapAdapter(SpinnerAdapter spinneradapter)
    {
        Class class1 = spinneradapter.getClass();
        // The proxy implements only SpinnerAdapter, so it is not an instance of any other
        // interface the real adapter implements; a null adapter fails at getClass.
        return (SpinnerAdapter) Proxy.newProxyInstance(class1.getClassLoader(), new Class[] {
                android.widget.SpinnerAdapter.class
        }, new DropdownAdapterHandler(spinneradapter));
    }

    @Override
    public void setValue(Object obj)
    {
    }

    @Override
    public Object getValue()
    {
        // Returns the spinner's selected item as the widget value.
        return getSelectedItem();
    }

    @Override
    public View getView()
    {
        // The widget's view is the spinner itself.
        return this;
    }
}
