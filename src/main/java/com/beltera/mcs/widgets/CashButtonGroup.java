package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

/**
 * A Cash compatible RadioGroup implementation. This allows you to take any view element and if it implements
 * {@link CheckableButton} and assigned to this, packs them up so that a single radio behaviour is maintained.
 * As this class implements the {@link ViewGroup}, non {@link CheckableButton} elements can still be added to this.
 */

public class CashButtonGroup extends ConstraintLayout
{
    /**
     * Interface definition for a callback to be invoked when the checked button in this CashButtonGroup has been changed.
     */
    public interface OnCheckedChangeListener
    {
        /**
         * Called when the checked button has changed.
         *
         * @param group The group in which the checked button has changed
         * @param button The newly checked button, or null if not available
         * @param isChecked The checked state being reported
         * @param checkedId The Id of the Button that the isChecked parameter is referring to
         */
        void onCheckedChanged(View group, View button, boolean isChecked, int checkedId);
    }

    /**
     * Id that is given to represent 'no radio button' checked.
     */
    private static final int NO_BUTTON = -1;

    //The current checked View ID.
    private int checkedId = NO_BUTTON;
    //The registered onCheckedChangeListener.
    private OnCheckedChangeListener checkedChangeListener;
    //The listener on checkable events.
    private CheckableButton.OnCheckableStateListener checkableListener;
    //The delegate for hierarchy change events.
    private HierarchyChangeDelegate hierarchyDelegate;
    //Stores children by their ids.
    private HashMap<Integer, View> viewsById = new HashMap();

    /**
     * Constructor used for programmatically instantiating the view.
     *
     * @param context The current context to bind to.
     */
    public CashButtonGroup(Context context)
    {
        // Must run in every constructor: children inflated from XML are added after the
        // constructor returns, and only the delegate installed here stores them in viewsById.
        super(context);
        initListeners();
    }

    /**
     * Generates layout params for this view.
     *
     * @param attrs The source attrs.
     *
     * @return The resulting layout params.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        // Builds ConstraintLayout params from the XML attributes. checkLayoutParams accepts only
        // this type, so a child added with other params gets params generated from them instead.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Initialises the listeners.
     */
    private void initListeners()
    {
        // One shared instance is attached to every checkable child, so removeCheckableListener
        // later receives the same object that was added.
        checkableListener = new PassiveCheckListener();
        hierarchyDelegate = new HierarchyChangeDelegate();
        // Goes to super directly because this class's setOnHierarchyChangeListener only stores
        // into the delegate. The delegate must be the real listener so every child add or remove
        // updates viewsById before being forwarded.
        super.setOnHierarchyChangeListener(hierarchyDelegate);
    }

    /**
     * Marks the view as checked or unchecked.
     *
     * @param id The view id to compare.
     * @param checked The checked state to assign.
     */
    private void setViewChecked(final int id, boolean checked)
    {
        //Grab the view from the saved cache.
        View view = viewsById.get(id);

        //If the view was not in the cache.
        if(view == null)
        {
            //Grab the view.
            view = findViewById(id);

            //If that view is not null.
            if(view != null)
            {
                //Save it.
                viewsById.put(id, view);
            }
        }

        //If the view is not null and a subtype of the CheckableButton.
        if(view instanceof CheckableButton)
        {
            //Upcast, then apply the checked value to it.
            ((CheckableButton)view).setChecked(checked);
        }
    }

    /**
     * Constructor used when inflating the view from xml.
     *
     * @param context Current context to bind to.
     * @param attrs The xml attributes supplied.
     */
    public CashButtonGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Same setup as the other constructors, before any inflated child is added.
        initListeners();
    }

    /**
     * Sets the currently selected button to the indicated id.
     *
     * @param id The button to set as the newly checked button.
     * @param fromUser The checked state reported to the listener.
     */
    private void dispatchCheckedChanged(int id, boolean fromUser)
    {
        //Save the new checked id.
        checkedId = id;

        //If there is a listener.
        if(checkedChangeListener != null)
        {
            //Forward the new update.
            checkedChangeListener.onCheckedChanged(this, viewsById.get(id), fromUser, checkedId);
        }
    }

    /**
     * Constructor used for programmatically instantiating the view, with a style defined in the
     * theme.
     *
     * @param context Current context to bind to.
     * @param attrs The xml attributes supplied.
     * @param defStyleAttr The xml style to apply, that is defined in the themes.
     */
    public CashButtonGroup(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Same setup as the other constructors, before any child is added.
        initListeners();
    }

    /**
     * Called when a child view is added.
     * @param child The view being placed.
     * @param index The index at which to place the view.
     * @param params The layout params to apply.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        //If the view is checkable and is checked to begin with.
        if(child instanceof CheckableButton && ((CheckableButton)child).isChecked())
        {
            //If there is not no check already set.
            if(checkedId != NO_BUTTON)
            {
                //Set that check off.
                setViewChecked(checkedId, false);
            }

            //If the view has no id yet, give it the same hash-based id the delegate would assign.
            if(child.getId() == NO_BUTTON)
            {
                child.setId(child.hashCode());
            }

            //Fire a dispatch, notifying that the current checked ID has changed.
            dispatchCheckedChanged(child.getId(), true);
        }

        //Let it do the normal thing.
        super.addView(child, index, params);
    }

    /**
     * Verifies that the supplied layout params are valid for the view.
     *
     * @param params The params to verify.
     *
     * @return The validity check, true meaning that the passed in params are compatible.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams params)
    {
        //Check that the params match the ones generated.
        return params instanceof LayoutParams;
    }

    /**
     * Gets the currently registered 'Checked' listener.
     *
     * @return The listener, or null if there are no registered.
     */
    public OnCheckedChangeListener getOnCheckedChangeListener()
    {
        return checkedChangeListener;
    }

    /**
     * Called when the view has then finished up being inflated, but not fully displayed on screen.
     * In this case, we want to auto-check the current checkedId.
     */
    @Override
    public void onFinishInflate()
    {
        // Runs once all XML children are attached. During inflation checkedId only changes when
        // addView sees a child that is already checked, so this re-applies that choice through
        // setViewChecked.
        super.onFinishInflate();

        //If the current viewing id is != -1.
        if(checkedId != NO_BUTTON)
        {
            //Auto-check that, then dispatch it out.
            setViewChecked(checkedId, true);
            // By now onChildViewAdded has stored every checkable child in viewsById, so the
            // listener receives the button. The earlier dispatch from addView ran before
            // super.addView and could find no entry for a child being added for the first time.
            dispatchCheckedChanged(checkedId, true);
        }
    }

    /**
     * Sets the listener to be called when the selected radio button has changed.
     * @param listener The new listener instance to assign.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
    {
        //Assign.
        this.checkedChangeListener = listener;
    }

    /**
     * Sets a listener to be invoked when a child view is added or removed (essentially a mirror of the
     * other sub-class's method).
     *
     * @param listener The listener to register.
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener)
    {
        //Register the base listener.
        hierarchyDelegate.listener = listener;
    }

    /**
     * An implementation of a passive listener, that doesn't care about changes.
     */
    public class PassiveCheckListener implements CheckableButton.OnCheckableStateListener
    {
        /**
         * Only the enclosing group creates it. It declares no methods of its own, so checked-state
         * events from children are not acted on here.
         */
        private PassiveCheckListener()
        {
        }
    }

    /**
     * Implementation of a listener that does in-fact listen for when elements change.
     * This only exists because we need it to look at when the children are being added to the RadioGroup and pack them in
     * if they're a CheckableButton.
     */
    public class HierarchyChangeDelegate implements ViewGroup.OnHierarchyChangeListener
    {
        //Get the actual listener that we want to forward events to.
        private ViewGroup.OnHierarchyChangeListener listener;

        /**
         * Created once per group in initListeners. listener starts null and is filled by the
         * group's setOnHierarchyChangeListener, so an outside listener is chained after the
         * group's own bookkeeping rather than replacing it.
         */
        private HierarchyChangeDelegate()
        {
        }

        /**
         * Called when a child is added in {@paramref parent}.
         * @param parent The parent of which the view was added.
         * @param child The child view that was added with the 'parent'.
         */
        @Override
        public void onChildViewAdded(View parent, View child)
        {
            //If we're the one who created the parent and the child derives from CheckableButton.
            if(parent == CashButtonGroup.this && child instanceof CheckableButton)
            {
                //Get the id.
                int id = child.getId();

                //If that was -1.
                if (id == -1)
                {
                    //Assign the hash code.
                    id = child.hashCode();
                    // A view without an id has -1 (View.NO_ID). The hash-based id gives the child
                    // a key in viewsById and lets setViewChecked look it up.
                    child.setId(id);
                }

                //Add the listener to the view we added.
                ((CheckableButton)child).addCheckableListener(checkableListener);

                //Save it into the map.
                viewsById.put(id, child);
            }

            //If we had a listener assigned.
            if(listener != null)
            {
                //Forward the event.
                listener.onChildViewAdded(parent, child);
            }
        }

        /**
         * Called when a child is removed from {@paramref parent}.
         *
         * @param parent The parent from which the child is being removed.
         * @param child The child that is being removed.
         */
        @Override
        public void onChildViewRemoved(View parent, View child)
        {
            //If we're the one who created the parent and the child derives from CheckableButton.
            if(parent == CashButtonGroup.this && child instanceof CheckableButton)
            {
                //Remove the listener.
                ((CheckableButton)child).removeCheckableListener(checkableListener);
            }

            //Remove the id.
            viewsById.remove(child.getId());

            //If we had a listener assigned.
            if(listener != null)
            {
                //Forward the event.
                listener.onChildViewRemoved(parent, child);
            }
        }
    }
}
