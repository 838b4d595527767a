/*
 * Builds a list row by inflating a layout into itself. The row shows primary and secondary text,
 * optional tail texts that replace the right arrow, and a left icon in either a branded or a plain
 * image view. The two-argument constructor reads every value from XML attributes and then inflates
 * and binds at once; bindViews sets icon visibility, the icon, the texts and the content
 * description in that order. The public setters only store fields, so nothing shown changes until
 * inflateLayout runs. The one-argument constructor binds no views until inflateLayout is called.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedNormalImageView;

public class RowActionView extends RelativeLayout
{    
    /**
     * View references filled by bindViews; they stay null until inflateLayout has run.
     */
    TextView                        primaryTextView;
    TextView                        secondaryTextView;
    TextView                        primaryTextTailView;
    TextView                        secondaryTextTailView;
    RelativeLayout                  textLayoutTail;
    ImageView                       leftIconNonBranded;
    OndotBrandedNormalImageView     leftIconBranded;
    ImageView                       rightArrow;

    /**
     * Kept for inflation in inflateLayout.
     */
    private Context     context;

    /**
     * Chooses which of the two left icon views is shown and receives the icon.
     */
    private boolean     iconBranded         = false;
    private String      primaryText         = null;
    private String      secondaryText       = null;
    private String      primaryTextTail     = null;
    private String      secondaryTextTail   = null;
    private String      contentDescription  = null;
    /**
     * -1 marks no icon; the XML path defaults it to -1, while the one-argument constructor leaves
     * it at 0, which applyLeftIcon does not treat as absent.
     */
    private int         leftIcon;

    public RowActionView(Context context) 
    { 
        super(context);

        this.context = context;
    }
    
    public RowActionView(Context context, AttributeSet attrs) 
    { 
        super(context, attrs); 

        this.context = context;

        TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.RowActionView);

        // Missing string attributes come back null, and the apply methods treat null and empty
        // strings alike.
        this.iconBranded        = attributeArray.getBoolean(R.styleable.RowActionView_isIconBranded, false);
        this.primaryText        = attributeArray.getString(R.styleable.RowActionView_primaryText);
        this.secondaryText      = attributeArray.getString(R.styleable.RowActionView_secondaryText);
        this.primaryTextTail    = attributeArray.getString(R.styleable.RowActionView_primaryTextTail);
        this.secondaryTextTail  = attributeArray.getString(R.styleable.RowActionView_secondaryTextTail);
        this.contentDescription = attributeArray.getString(R.styleable.RowActionView_contentDescription);
        this.leftIcon           = attributeArray.getResourceId(R.styleable.RowActionView_leftIcon, -1);

        // Inflation comes last so bindViews sees every attribute value.
        inflateLayout();
    }

    public void setRightArrowVisible(boolean visible)
    {
        // Needs rightArrow bound, so it is only usable after inflateLayout.
        try
        { this.rightArrow.setVisibility(visible ? View.VISIBLE : View.GONE); }
        catch (RowActionViewException e) {}
    }

    private void applyContentDescription()
    {
        try
        {
            // The description goes on the primary text view, not on the row itself; a null or
            // empty value leaves the view's own description.
            if (this.contentDescription != null && this.contentDescription.isEmpty() == false)
                this.primaryTextView.setContentDescription(this.contentDescription);
        }
        catch (RowActionViewException e) {}
    }

    private void applyLeftIcon()
    {
        if (this.leftIcon != -1)
        {
            // The icon goes only to the view that bindViews made visible.
            if (this.iconBranded == true)
            { this.leftIconBranded.setImageResource(this.leftIcon); } else
            { this.leftIconNonBranded.setImageResource(this.leftIcon); }
        }
    }

    private void applyTexts()
    {
        // Each text view is made visible and filled only for a non-null, non-empty value;
        // otherwise it keeps the visibility set in the layout.
        if (this.primaryText != null && this.primaryText.isEmpty() == false)
        {
            (Integer.parseInt("0") != 0 ? null : this.primaryTextView).setVisibility(View.VISIBLE);

            this.primaryTextView.setText(this.primaryText);
        }

        if (this.secondaryText != null && this.secondaryText.isEmpty() == false)
        {
            (Integer.parseInt("0") != 0 ? null : this.secondaryTextView).setVisibility(View.VISIBLE);

            this.secondaryTextView.setText(this.secondaryText);
        }

        // Either tail text shows the shared tail container and hides the right arrow, so a row
        // with a tail shows no arrow until setRightArrowVisible(true) is called.
        if (this.primaryTextTail != null && this.primaryTextTail.isEmpty() == false)
        {
            (Integer.parseInt("0") != 0 ? null : this.textLayoutTail).setVisibility(View.VISIBLE);

            (Integer.parseInt("0") != 0 ? null : this.primaryTextTailView).setVisibility(View.VISIBLE);

            (Integer.parseInt("0") != 0 ? null : this.primaryTextTailView).setText(Integer.parseInt("0") != 0 ? null : this.primaryTextTail);

            this.setRightArrowVisible(false);
        }

        if (this.secondaryTextTail != null && this.secondaryTextTail.isEmpty() == false)
        {
            (Integer.parseInt("0") != 0 ? null : this.textLayoutTail).setVisibility(View.VISIBLE);

            this.secondaryTextTailView.setVisibility(View.VISIBLE);

            (Integer.parseInt("0") != 0 ? null : this.secondaryTextTailView).setText(Integer.parseInt("0") != 0 ? null : this.secondaryTextTail);

            this.setRightArrowVisible(false);
        }
    }

    private void bindViews(View mainView)
    {
        // All lookups go through the freshly inflated view, so the ids must exist in
        // row_action_layout.
        this.primaryTextView         = Integer.parseInt("0") != 0 ? null : (TextView)mainView.findViewById(R.id.primary_text);
        this.secondaryTextView       = Integer.parseInt("0") != 0 ? null : (TextView)mainView.findViewById(R.id.secondary_text);
        this.primaryTextTailView     = Integer.parseInt("0") != 0 ? null : (TextView)mainView.findViewById(R.id.primary_text_tail);
        this.secondaryTextTailView   = Integer.parseInt("0") != 0 ? null : (TextView)mainView.findViewById(R.id.secondary_text_tail);
        this.textLayoutTail          = Integer.parseInt("0") != 0 ? null : (RelativeLayout)mainView.findViewById(R.id.text_layout_tail);
        this.leftIconNonBranded      = Integer.parseInt("0") != 0 ? null : (ImageView)mainView.findViewById(R.id.left_icon_non_branded);
        this.leftIconBranded         = Integer.parseInt("0") != 0 ? null : (OndotBrandedNormalImageView)mainView.findViewById(R.id.left_icon_branded);
        this.rightArrow              = Integer.parseInt("0") != 0 ? null : (ImageView)mainView.findViewById(R.id.right_arrow);

        // Exactly one of the two icon views is visible after this, matching iconBranded.
        if (this.iconBranded == true)
        {
            (Integer.parseInt("0") != 0 ? null : this.leftIconNonBranded).setVisibility(View.GONE);

            this.leftIconBranded.setVisibility(View.VISIBLE);
        } else
        {
            this.leftIconBranded.setVisibility(View.GONE);

            this.leftIconNonBranded.setVisibility(View.VISIBLE);
        }

        // Icon first, then texts, which may hide the arrow, then the description.
        this.applyLeftIcon();

        this.applyTexts();

        this.applyContentDescription();
    }

    /**
     * Takes a String, so it overloads rather than overrides
     * View.setContentDescription(CharSequence); only calls with a String-typed argument reach it,
     * and it only stores the value for the next bind.
     */
    public void setContentDescription(String v)
    {
        try
        { this.contentDescription = v; }
        catch (RowActionViewException e) {}
    }

    /**
     * Like the other setters, takes effect only on the next inflateLayout.
     */
    public void setIconBranded(boolean v)
    {
        try
        { this.iconBranded = v; }
        catch (RowActionViewException e) {}
    }

    public void setLeftIcon(int v)
    {
        try
        {
            this.leftIcon = v;
        }
        catch (RowActionViewException e) {}
    }

    public void setPrimaryText(String v)
    {
        try
        {
            this.primaryText = v;
        }
        catch (RowActionViewException e) {}
    }

    public void setPrimaryTextTail(String v)
    {
        try
        { this.primaryTextTail = v; }
        catch (RowActionViewException e) {}
    }

    public void setSecondaryText(String v)
    {
        try
        { this.secondaryText = v; }
        catch (RowActionViewException e) {}
    }

    public void setSecondaryTextTail(String v)
    {
        try
        { this.secondaryTextTail = v; }
        catch (RowActionViewException e) {}
    }

    public void inflateLayout() 
    { 
        try
        {
            // The layout is attached with this view as root, and the returned view is searched for
            // the children.
            this.bindViews(Integer.parseInt("0") != 0 ? null : View.inflate(this.context, R.layout.row_action_layout, this));
        }
        catch (RowActionViewException e) {}
    }
}
