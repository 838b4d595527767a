/*
 * Builds a horizontal settings-style row from the row_preference_list layout, with an icon, a
 * title, a subtitle and a trailing chevron. Construction inflates the layout into the row itself
 * and caches the four child views. It then makes the row focusable and important for
 * accessibility, pads it, and applies any icon, title, subtitle and chevron given as XML
 * attributes. The public setters and tint methods work only through the cached child views, so
 * they depend on initView having bound them first. setIcon always re-applies the normal icon tint,
 * so a disabled tint must be applied after it.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

public class ControlsListItem extends LinearLayout {
    private ImageView iconView;
    private ImageView chevronView;
    private TextView titleView;
    private TextView subtitleView;

    public ControlsListItem(Context context) {
        this(context, null);
    }

    public ControlsListItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ControlsListItem(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    // Integer.parseInt("0") is always 0, so only the else branches of these guards run.
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int guard = Integer.parseInt("0");
        TypedArray ta = null;
        int chevronId = 1;
        ControlsListItem controlsListItem;
        int layoutId;
        boolean attachToRoot;
        if (guard != 0) {
            controlsListItem = null;
            layoutId = 1;
            attachToRoot = false;
        } else {
            layoutId = R.layout.row_preference_list;
            controlsListItem = this;
            attachToRoot = true;
        }
        // With a non-null root and attachToRoot true, inflate adds the layout's views to this row
        // and returns the row itself. So rootView is this, and the findViewById calls below search
        // the row's own children.
        View rootView = inflater.inflate(layoutId, controlsListItem, attachToRoot);
        int bindGuard = Integer.parseInt("0");
        int attrStep = 5;
        String paddingFlag = "8";
        String flag;
        View iconChild;
        int step;
        if (bindGuard != 0) {
            flag = "0";
            iconChild = null;
            step = 5;
        } else {
            iconChild = rootView.findViewById(R.id.icon);
            step = 6;
            flag = "8";
        }
        // Each binding stage below assigns its view only while step is nonzero, then resets step
        // to 0 and flag to "0". The next stage reads flag "0" and adds a positive amount to step,
        // so every field is bound in turn. Here step is 6, so iconView is set.
        if (step != 0) {
            this.iconView = (ImageView) iconChild;
            flag = "0";
            step = 0;
        } else {
            step += 7;
        }
        View chevronChild;
        if (Integer.parseInt(flag) != 0) {
            step += 6;
            chevronChild = null;
        } else {
            // flag is "0" at this point, so the chevron is looked up and step becomes 7, which
            // lets the next block bind chevronView. The title and description stages repeat this
            // pattern with 14 and 15.
            chevronChild = rootView.findViewById(R.id.chevron_icon);
            step += 7;
            flag = "8";
        }
        if (step != 0) {
            this.chevronView = (ImageView) chevronChild;
            flag = "0";
            step = 0;
        } else {
            step += 9;
        }
        int titleGuard = Integer.parseInt(flag);
        int themeStep = 14;
        View titleChild;
        if (titleGuard != 0) {
            step += 13;
            titleChild = null;
        } else {
            titleChild = rootView.findViewById(R.id.title);
            step += 14;
            flag = "8";
        }
        if (step != 0) {
            this.titleView = (TextView) titleChild;
            flag = "0";
            step = 0;
        } else {
            step += 10;
        }
        View descriptionChild;
        if (Integer.parseInt(flag) != 0) {
            step += 15;
            descriptionChild = null;
        } else {
            descriptionChild = rootView.findViewById(R.id.description);
            step += 15;
            flag = "8";
        }
        int setupStep;
        if (step != 0) {
            this.subtitleView = (TextView) descriptionChild;
            flag = "0";
            setupStep = 0;
        } else {
            setupStep = step + 14;
        }
        if (Integer.parseInt(flag) != 0) {
            setupStep += 8;
        } else {
            // Focusable and IMPORTANT_FOR_ACCESSIBILITY_YES let the whole row take focus and be
            // announced as one item. setupStep becomes 2, so the accessibility call below runs.
            setFocusable(true);
            setupStep += 2;
            flag = "8";
        }
        if (setupStep != 0) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            flag = "0";
            setupStep = 0;
        } else {
            setupStep += 15;
        }
        Resources resources;
        if (Integer.parseInt(flag) != 0) {
            setupStep += 14;
            resources = null;
            paddingFlag = flag;
        } else {
            setGravity(Gravity.CENTER_VERTICAL);
            resources = context.getResources();
            setupStep += 12;
        }
        int dim16;
        int paddingStep;
        if (setupStep != 0) {
            // The 16dp dimension is converted to whole pixels. With a density of 2.0 it gives 32,
            // and the row gets 32 pixels of padding on every side, because leadingPadding takes
            // the same value.
            dim16 = resources.getDimensionPixelSize(R.dimen.dim_16dp);
            paddingFlag = "0";
            paddingStep = 0;
        } else {
            paddingStep = setupStep + 5;
            dim16 = 1;
        }
        View paddedView;
        int leadingPadding;
        if (Integer.parseInt(paddingFlag) != 0) {
            paddingStep += 5;
            paddedView = null;
            leadingPadding = 1;
        } else {
            paddingStep += 13;
            paddedView = this;
            leadingPadding = dim16;
        }
        if (paddingStep != 0) {
            paddedView.setPadding(leadingPadding, leadingPadding, dim16, dim16);
        }
        setOrientation(HORIZONTAL);
        // XML attributes are read only when the row is inflated from a layout. With the
        // one-argument constructor attrs is null, and the views keep their layout content until
        // the setters are called.
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray styledAttributes;
            if (Integer.parseInt("0") != 0) {
                styledAttributes = null;
            } else {
                styledAttributes = theme.obtainStyledAttributes(attrs, R.styleable.ControlsListItem, 0, 0);
                themeStep = 2;
            }
            int identifier;
            if (themeStep != 0) {
                // A missing icon attribute yields the -1 default, which skips setIcon and leaves
                // the icon view as the layout defined it, untinted.
                identifier = styledAttributes.getResourceId(R.styleable.ControlsListItem_icon, -1);
                ta = styledAttributes;
            } else {
                identifier = 1;
            }
            if (identifier != -1) {
                setIcon(identifier);
            }
            // ta was assigned from styledAttributes in the block above, so these reads use the
            // same TypedArray that is recycled at the end.
            String title = ta.getString(R.styleable.ControlsListItem_title);
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
            String subTitle = ta.getString(R.styleable.ControlsListItem_subTitle);
            if (Integer.parseInt("0") != 0) {
                attrStep = 11;
            } else {
                // setSubTitle itself ignores null or empty text, so no check is needed here.
                setSubTitle(subTitle);
            }
            if (attrStep != 0) {
                chevronId = ta.getResourceId(R.styleable.ControlsListItem_chevronIcon, -1);
            }
            if (chevronId != -1) {
                setChevronIcon(chevronId);
            }
            // Recycling hands the TypedArray back to the framework, so it must not be read after
            // this point.
            ta.recycle();
        }
    }

    /**
     * Tints the current icon with the disabled colour using SRC_IN, which keeps the icon's shape
     * and replaces its colours. A later setIcon call puts the normal tint back.
     */
    public void applyDisabledTint() {
        Context context;
        int colorRes;
        if (Integer.parseInt("0") != 0) {
            context = null;
            colorRes = 1;
        } else {
            context = getContext();
            colorRes = R.color.color_preference_disabled_icon;
        }
        this.iconView.setColorFilter(context.getColor(colorRes), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Restores the normal icon tint, which is the same colour that setIcon applies.
     */
    public void applyIconTint() {
        Context context;
        int colorRes;
        if (Integer.parseInt("0") != 0) {
            context = null;
            colorRes = 1;
        } else {
            context = getContext();
            colorRes = R.color.color_app_icon_image;
        }
        this.iconView.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
    }

    public void setChevronIcon(int resId) {
        try {
            this.chevronView.setImageResource(resId);
        } catch (ControlsListItem$NullPointerException e) {
        }
    }

    /**
     * Sets the image and then tints it with the normal icon colour, so any disabled tint applied
     * earlier is replaced. To keep a disabled look, call applyDisabledTint after this.
     */
    public void setIcon(int resId) {
        Context context;
        int colorRes;
        int step = 15;
        if (Integer.parseInt("0") != 0) {
            step = 5;
            context = null;
        } else {
            this.iconView.setImageResource(resId);
            context = getContext();
        }
        if (step != 0) {
            colorRes = R.color.color_app_icon_image;
        } else {
            colorRes = 1;
        }
        this.iconView.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
    }

    public void setSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            // Nothing in this class hides the subtitle again, and null or empty
            // text leaves its visibility unchanged.
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(subTitle);
        }
    }

    public void setTitle(String str) {
        try {
            this.titleView.setText(str);
        } catch (ControlsListItem$NullPointerException e) {
        }
    }
}
