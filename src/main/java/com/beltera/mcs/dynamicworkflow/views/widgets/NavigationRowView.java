/*
 * Clickable row that shows a label inflated from a layout. Taps on the inner parent layout go to a
 * navigation listener along with the row's navigation type. That type starts as the
 * manage-funding-account constant and is never reassigned in this class. setValue writes only
 * non-empty strings to the label, and getValue always returns null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.NavigationType;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.ItemClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.NavigationListener;

import util.StringUtils;

public class NavigationRowView extends LinearLayout implements ItemClickableView, View.OnClickListener {


    private NavigationType navigationType = NavigationType.NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT;
    private TextView labelView;
    private NavigationListener itemClickListener;


    public NavigationRowView(Context context) {
        super(context);
        initView(context);
    }

    public NavigationRowView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }


    public NavigationRowView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    /**
     * The click listener is attached to the inflated layout_parent child, not to this view, so
     * only touches that land on that child reach onClick.
     */
    private void initView(Context context) {
        int i;
        View parent;
        View root = View.inflate(context, R.layout.row_navigation_item, this);
        if (Integer.parseInt("0") != 0) {
            parent = null;
            i = 9;
            root = null;
        } else {
            parent = this;
            i = 4;
        }
        if (i != 0) {
            parent.findViewById(R.id.layout_parent).setOnClickListener(this);
        }
        this.labelView = (TextView) root.findViewById(R.id.labe1);
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Does nothing until a listener is set; the third argument is always null.
     */
    @Override
    public void onClick(View view) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onNavigationClick(this, this.navigationType, null);
        }
    }

    @Override
    public void setItemClickListener(NavigationListener onItemClick) {
        try {
            this.itemClickListener = onItemClick;
        } catch (NavigationRowViewIOException ignored) {
        }
    }

    /**
     * A non-string or empty value leaves the previous label text in place.
     */
    @Override
    public void setValue(Object value) {

        try {
            if (value instanceof String) {
                String v = (String) value;
                if (!StringUtils.isEmpty(v)) {
                    labelView.setText(v);
                }
            }
        } catch (NavigationRowViewIOException ignored) {
        }

    }
}
