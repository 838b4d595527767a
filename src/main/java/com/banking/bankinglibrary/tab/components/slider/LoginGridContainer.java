/*
 * Provides a LinearLayout that shows login options as a single-row grid. Each constructor that
 * receives attributes reads the numberofelements attribute into numberOfElements. Later, initGrid
 * inflates the grid layout, takes an adapter from the shared DataManager and adds a GridView with
 * one column per adapter item. The grid click listener must be set before initGrid, because
 * initGrid copies it into the DataManager at that moment. Of the slider methods, only the handle
 * image is stored; the others are empty or return fixed values.
 */
package com.banking.bankinglibrary.tab.components.slider;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import data.DataManager;

import listeners.GridClickListener;

import adapters.SliderAdapter;

import sliders.SliderEventListener;
import widgets.SliderView;

/**
 * <b>Description</b>: This class is used as container which displays the login
 * options in a grid.
 */
public class LoginGridContainer extends LinearLayout implements SliderView
{
    /**
     * Copied into DataManager.instance only inside initGrid, so setting it after initGrid does not
     * reach the DataManager.
     */
    public GridClickListener gridClickListener;
    /**
     * Stays -1 when the attribute is absent or not an integer; any value other than 1 selects
     * adapter 1003 in initGrid.
     */
    public int numberOfElements = -1;
    public Activity activity;

    public View handleImage;

    public LoginGridContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    public LoginGridContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Unlike the other constructors, this one does not call readAttributes, so numberOfElements
     * stays -1 and initGrid uses adapter 1003.
     */
    public LoginGridContainer(Context context)
    {
        super(context);
    }

    /**
     * Inflates the grid layout and fills it with the adapter chosen by the
     * number of elements attribute.
     */
    @Override
    public final void initGrid(Activity parentActivity)
    {
        int numOfColumns;
        SliderAdapter sliderAdapter;

        this.activity = parentActivity;
        LayoutInflater inflater = (LayoutInflater) parentActivity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated views become children of this container.
        inflater.inflate(R.layout.logingrid_layout, this, true);

        // Creates the shared DataManager lazily, using the application context held by Utils
        // rather than the activity.
        if (DataManager.instance == null)
        {
            DataManager.instance = new DataManager(Utils.applicationContext);
        }
        DataManager dataManager = DataManager.instance;
        dataManager.gridClickListener = gridClickListener;

        // Searches the whole activity view hierarchy rather than only this container's children.
        ViewGroup gridContainer = (ViewGroup) activity.findViewById(R.id.gridviewcontainer);

        GridView loginGridView = new GridView(activity);
        // Example: numberofelements="1" selects adapter 1004; "3", a missing attribute or "abc"
        // selects 1003.
        if (numberOfElements == 1)
        {
           sliderAdapter = (SliderAdapter) dataManager
                   .getAdapter(1004);
        }
        else
        {
            sliderAdapter = (SliderAdapter) dataManager
                    .getAdapter(1003);
        }
        int elementSize = sliderAdapter.getCount();

        // The button width is truncated to int before one pixel is added per item. Example: width
        // 100.6 with 3 items gives (100 + 1) * 3 = 303 px.
        int width = ((int) activity.getResources().getDimension(
                R.dimen.login_slider_button_width) + 1) * elementSize;
        int height = (int) activity.getResources().getDimension(R.dimen.login_slider_button_height);

        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(width, height + 1);

        gridContainer.addView(loginGridView, layoutParams);
        numOfColumns = sliderAdapter.getCount();
        // Using one column per item places all items in a single row, which matches the width
        // computed above.
        loginGridView.setNumColumns(numOfColumns);

        loginGridView.setAdapter(sliderAdapter);
    }
    
    
    /**
     * Loops only over attributes actually present in the XML. If parsing fails, numberOfElements
     * falls back to -1 instead of throwing.
     */
    public final void readAttributes(AttributeSet attrs)
    {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.LoginSliderElements);
        for (int i = 0, indexCount = attributes.getIndexCount(); i < indexCount; ++i)
        {
            int attr = attributes.getIndex(i);
            if(R.styleable.LoginSliderElements_numberofelements == attr){
                String numberofelements = attributes.getString(attr);
                try
                {
                    this.numberOfElements = Integer.parseInt(numberofelements);
                }
                catch(NumberFormatException ex)
                {
                    this.numberOfElements = -1;
                }
            }
        }
        // The TypedArray must not be used after it is recycled, so this comes after the loop.
        attributes.recycle();
    }

    @Override
	public void setGridClickListener(GridClickListener gridOnClickListener)
    {
        this.gridClickListener = gridOnClickListener;
    }

	public void setToDefaultState()
    {
        // Do nothing for grid;
    }

    // Runs the default attach handling.
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

	/**
	 * Always reports false, since the grid has no open or closed menu state.
	 */
	public boolean getMenuState()
    {
        return false;
    }

	public View getHandleImage()
    {
        return handleImage;
    }

	public void setHandleImage(View handler)
    {
        handleImage = handler;
    }

	public void setMenuState(boolean state)
    {
    }

	public void setSliderEventChangeListener(
		SliderEventListener sliderEventListener) {
    }
}
