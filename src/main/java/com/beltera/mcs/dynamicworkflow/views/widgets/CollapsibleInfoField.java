/*
 * Shows a label that can expand to reveal a sub-label, built from XML attributes or from values
 * passed to setValue. Each constructor reads attributes first, then inflates the layout and
 * applies text, alignment and the starting collapsed state. Tapping the arrow flips viewCollapsed
 * through setViewCollapsed, which swaps the arrow icon and hides or shows the sub-label row. The
 * stored label and sub-label strings are shared state: setValue changes them and then redraws from
 * them.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.ToggleClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;

import android.text.Html;

public class CollapsibleInfoField extends LinearLayout implements ValueWidget {
    TextView labelView;
    TextView subLabelView;
    ImageView arrowView;
    LinearLayout subLabelLayout;

    private String labelText;
    private String subLabelText;
    /**
     * When true, both label and sub-label are parsed with Html.fromHtml (flag 0) instead of shown
     * as plain text.
     */
    private boolean html = false;
    /**
     * 0 maps to start gravity, 1 to center, 2 to end; any other value leaves the layout's own
     * gravity.
     */
    private int textAlignment = 0;
    /**
     * Starts true, so the sub-label row is hidden until the user expands it.
     */
    private boolean viewCollapsed = true;

    public CollapsibleInfoField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because initView draws from the fields they
        // fill.
        readAttributes(attrs);
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.custom_collapsible, this);
        labelView = view.findViewById(R.id.label1);
        subLabelView = view.findViewById(R.id.label2);
        arrowView = view.findViewById(R.id.meatball_icon);
        subLabelLayout = (LinearLayout)view.findViewById(R.id.layout_info_sub_label);


        // Empty or null text skips the update, so the layout's default text stays.
        if (!TextUtils.isEmpty(this.labelText)) {
            updateLabel();
        }

        if (!TextUtils.isEmpty(this.subLabelText)) {
            updateSubLabel();
        }

        if (this.textAlignment == 0) {
            labelView.setGravity(Gravity.START);
        } else if (this.textAlignment == 1) {
            labelView.setGravity(Gravity.CENTER);
        }else if (this.textAlignment == 2) {
            labelView.setGravity(Gravity.END);
        }

        arrowView.setOnClickListener(new ToggleClickListener(this, 8));
        // Applies the starting state; this also hides the arrow when there is no sub-label text.
        this.setViewCollapsed(viewCollapsed);
    }

    public CollapsibleInfoField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initView(context);
    }

    private void toggleCollapsed(View collapsibleTextField) {
        // XOR with true negates the flag: true becomes false and false becomes true.
        boolean viewCollapsedBool = (this.viewCollapsed ^ true);
        this.setViewCollapsed(viewCollapsedBool);
    }

    private void readAttributes(AttributeSet attrs) {
        // With no attributes, the field defaults stay: no text, plain text, start alignment.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CollapsibleInfoField);
        labelText = typedArray.getString(R.styleable.CollapsibleInfoField_info_label_text);
        subLabelText = typedArray.getString(R.styleable.CollapsibleInfoField_info_sub_label_text);
        html = typedArray.getBoolean(R.styleable.CollapsibleInfoField_info_is_html, false);
        textAlignment = typedArray.getInt(R.styleable.CollapsibleInfoField_info_text_alignment, 0);
        typedArray.recycle();
    }


    /**
     * Static entry point that forwards to the private toggle, so code outside the class can flip
     * the state.
     */
    public static void onToggleClicked(CollapsibleInfoField field, View view) {
        field.toggleCollapsed(view);
    }

    private void updateSubLabel() {
        try {
            // Empty sub-label text leaves whatever the view already shows.
            if (!TextUtils.isEmpty(subLabelText)) {
                if (html) {
                    subLabelView.setText(Html.fromHtml(subLabelText, 0));
                } else {
                    subLabelView.setText(subLabelText);
                }
            }
        }catch (ArrayIndexOutOfBoundsException e){

        }
    }

    private void updateLabel() {
        if (!TextUtils.isEmpty(this.labelText)) {
            CharSequence labelSequence;
            if (html) {
                // Line breaks are replaced before the label is parsed as HTML
                labelSequence = Html.fromHtml(labelText.replace("\n", ( IntKeyXorDecoder.decryptStringWithKey((42-62), "p/<`n"))), 0);
            } else {
                labelSequence = labelText;
            }
            labelView.setText(labelSequence);
        }
    }
    private void updateArrowVisibility() {
        try {
            // With no sub-label text there is nothing to expand, so the arrow is removed from the
            // layout.
            if (TextUtils.isEmpty(subLabelText)) {
                arrowView.setVisibility(View.GONE);
            } else {
                arrowView.setVisibility(View.VISIBLE);
            }
        }catch (ArrayIndexOutOfBoundsException e){

        }
    }
    public CharSequence getLabelText() {
        try
        {
            // Returns the displayed text, so in HTML mode this is the parsed form, not the raw
            // labelText.
            return this.labelView.getText();
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return null;
        }
    }

    @Override
    public Object getValue() {
        // Always null; the widget hands no value back to its caller.
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object o) {
        // A null argument changes no fields and only redraws from the current ones.
        if (o != null) {
            if (o instanceof StateParameterModel)
            {
                StateParameterModel model = (StateParameterModel)o;
                // A null display label or empty help text keeps the previous value, so a model can
                // update one part only.
                if (model.getDisplayLabel() != null)
                {
                    this.labelText = model.getDisplayLabel();
                }
                if (!TextUtils.isEmpty(model.getHelpText()))
                {
                    this.subLabelText = model.getHelpText();
                }
            }
            else if (o instanceof CharSequence)
            {
                this.labelText = o.toString();
                this.subLabelText = null;
            }
            else
            {
                // updateLabel skips null text, so the label view keeps the text it showed before.
                this.labelText = null;
                this.subLabelText = null;
            }
        }
        updateLabel();
        updateSubLabel();
        // Reapplies the current state so the arrow's visibility follows the new sub-label text.
        setViewCollapsed(this.viewCollapsed);
    }

    /**
     * true shows the down arrow and hides the sub-label row; false shows the up arrow and the row.
     * The arrow's visibility is set last, so an empty sub-label hides it in either state.
     */
    public void setViewCollapsed(boolean expand ){
        try {
            this.viewCollapsed = expand;
            if (expand) {
                arrowView.setImageResource(R.drawable.ic_collapsible_info_down_arrow);
                subLabelLayout.setVisibility(View.GONE);
            } else {
                arrowView.setImageResource(R.drawable.ic_collapsible_info_upper_arrow);
                subLabelLayout.setVisibility(View.VISIBLE);
            }

            updateArrowVisibility();
        }catch (ArrayIndexOutOfBoundsException e){

        }
    }
}
