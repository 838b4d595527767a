/*
 * Menu row built from the layout_menu_item layout, showing an icon and a text label. Construction
 * inflates the layout into this ConstraintLayout, binds the label and icon views, and applies
 * menu_icon and menu_label from XML when attributes are given. It then sets full-width,
 * wrap-content layout params. setIcon and setLabel work on the bound views, so they rely on
 * bindViews having run first.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltera.mcs.R;

public class CustomMenuItemView extends ConstraintLayout {
    private ImageView iconView;
    private TextView labelView;

    public CustomMenuItemView(Context context) {
        this(context, null);
    }

    public CustomMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    // Integer.parseInt("0") is always 0, so only the else branches of these guards run.
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int step = 9;
        CustomMenuItemView customMenuItemView = null;
        if (Integer.parseInt("0") != 0) {
            step = 4;
        } else {
            customMenuItemView = this;
        }
        if (step != 0) {
            // attachToRoot is true, so the inflated children are added to this view and
            // findViewById in bindViews can find them.
            inflater.inflate(R.layout.layout_menu_item, customMenuItemView, true);
            customMenuItemView = this;
        }
        if (Integer.parseInt("0") == 0) {
            customMenuItemView.bindViews();
            readAttributes(attrs);
        }
        // Runs after the attributes are read, with or without attrs, giving the row the parent's
        // full width and the height of its content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void bindViews() {
        TextView textView;
        int step = 12;
        if (Integer.parseInt("0") != 0) {
            step = 5;
            textView = null;
        } else {
            textView = (TextView) findViewById(R.id.card_options_text);
        }
        if (step != 0) {
            this.labelView = textView;
        }
        this.iconView = (ImageView) findViewById(R.id.ondotBrandedNormalImageView);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        Context context = getContext();
        String flag = "0";
        String label = null;
        String pendingFlag;
        TypedArray typedArray;
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 13;
            pendingFlag = "0";
            typedArray = null;
        } else {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomMenuItemView);
            pendingFlag = "25";
            step = 5;
        }
        Drawable drawable;
        // step is 5, so the drawable is read and step is reset to 0. flag stays "0", so the label
        // is read next and step becomes 15, which lets the block below apply both values.
        if (step != 0) {
            drawable = typedArray.getDrawable(R.styleable.CustomMenuItemView_menu_icon);
            step = 0;
        } else {
            step += 14;
            flag = pendingFlag;
            typedArray = null;
            drawable = null;
        }
        String menuLabel;
        if (Integer.parseInt(flag) != 0) {
            step += 15;
            drawable = null;
            menuLabel = null;
        } else {
            menuLabel = typedArray.getString(R.styleable.CustomMenuItemView_menu_label);
            step += 15;
        }
        if (step != 0) {
            // setIcon runs even when menu_icon is absent, and a null drawable clears the image
            // view. setLabel instead returns on null, so a missing menu_label keeps whatever text
            // the layout defined.
            setIcon(drawable);
            label = menuLabel;
        }
        setLabel(label);
        // Recycled only after both values have been read and applied.
        typedArray.recycle();
    }

    public void setIcon(Drawable drawable) {
        try {
            this.iconView.setImageDrawable(drawable);
        } catch (CustomMenuItemView$ParseException e) {
        }
    }

    public void setLabel(String text) {
        if (text == null) {
            return;
        }
        try {
            this.labelView.setText(text);
        } catch (CustomMenuItemView$ParseException e) {
        }
    }
}
