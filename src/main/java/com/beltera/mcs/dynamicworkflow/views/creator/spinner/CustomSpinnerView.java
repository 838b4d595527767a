/*
 * A LinearLayout that wraps a CustomSpinner with a title label and an error label, inflated from
 * the custom_spinner layout, and exposes them as a ValidatableWidget. setValue takes a
 * StateParameterModel, fills the spinner from its valid possible values and selects the flagged
 * item; a SpinnerSelectionListener owned by each view reads the items, model and context back
 * through package-private getters. getValue and isValid both go through getSelectedKey, which
 * reads the model from the spinner's tag and reveals the error label when no key can be found.
 * setValue has to run before any selection or read, since the adapter and tag are only set there.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.spinner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.adapters.ValueItemAdapter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValidatableWidget;
import com.beltera.mcs.views.CustomSpinner;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerView extends LinearLayout implements ValidatableWidget {

    /**
     * Written by setOptional and returned by isReadOnly; nothing else in this class reads it.
     */
    private boolean optional;
    private TextView errorLabel, label;
    private CustomSpinner spinner;
    private Context context;
    private StateParameterModel model;
    /**
     * The same list that was handed to the adapter, kept so the selection listener can map a
     * position to its item.
     */
    private List<ValueItem> items;

    public CustomSpinnerView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * All three constructors end here, so the child views exist before any setter runs; with a
     * non-null root, View.inflate attaches to and returns this layout, so the lookups search its
     * children.
     */
    private void initViews(Context context) {
        this.context = context;
        View view = Integer.parseInt("0") != 0 ? null : View.inflate(context, R.layout.custom_spinner, this);
        spinner = Integer.parseInt("0") != 0 ? null : (CustomSpinner) view.findViewById(R.id.spinner);
        if (Integer.parseInt("0") == 0) {
            spinner.setFocusable(true);
        }
        label = Integer.parseInt("0") != 0 ? null : (TextView) view.findViewById(R.id.label);
        // The error label is not shown here; getSelectedKey makes it visible and the selection
        // listener hides it again.
        errorLabel = (TextView) view.findViewById(R.id.error_label);
    }

    @Override
    public void setValue(Object value) {
        // A null value leaves the view untouched, so model, items and the adapter stay unset for
        // later reads.
        if (value==null){
            return;
        }

        // Any non-null value that is not a StateParameterModel throws ClassCastException here.
        StateParameterModel stateParameterModel = (StateParameterModel) value;
        model = Integer.parseInt("0") != 0 ? null : stateParameterModel;

        if (Integer.parseInt("0") == 0){
            // The spinner's tag holds the model that getSelectedKey later reads back.
            spinner.setTag(value);
        }
        // With an empty or null display label the title keeps the visibility it has in the
        // inflated layout.
        if (!TextUtils.isEmpty(model.getDisplayLabel())) {
            if (Integer.parseInt("0") == 0){
                label.setVisibility(View.VISIBLE);
            }
            if (Integer.parseInt("0") == 0) {
                label.setText(model.getDisplayLabel());
            }
        }

        List<ValueItem> valueItems = new ArrayList<>();

        if (model.getValidPossibleValues() != null) {
            // The unchecked cast assumes the model holds ValueItem objects; when possible values
            // are null an empty list feeds the adapter instead.
            valueItems = (List<ValueItem>) model.getValidPossibleValues();
        }
        ValueItemAdapter valueItemAdapter = new ValueItemAdapter(context, valueItems);
        if (Integer.parseInt("0") == 0) {
            spinner.setAdapter(valueItemAdapter);
        }

        if (Integer.parseInt("0") == 0) {
            spinner.setDropDownGravity(Gravity.LEFT);
        }
        items = valueItems;

        // The listener is only attached when there are items, so an empty spinner never runs
        // listener code that indexes into items.
        if (valueItems != null && !valueItems.isEmpty()) {
            spinner.setOnItemSelectedListener(itemSelectedListener);
        }
        // The last item flagged as selected wins; defaults to the first item
        int selectedIndex = 0;
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if ((Integer.parseInt("0") != 0 ? null : items.get(i)).isSelected()) {
                    selectedIndex = i;
                }
            }
        }

        spinner.setSelection(selectedIndex);

    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {
    }

    public void setFieldError(String error) {
    }

    public void setOptional(boolean optional) {
        try {
            this.optional = optional;
        } catch (CustomSpinnerView$ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public boolean isReadOnly() {
        return optional;
    }

    /**
     * Valid only when getSelectedKey yields a non-empty key; calling it can also make the error
     * label visible as a side effect.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getSelectedKey());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Object getValue() {
        return getSelectedKey();
    }

    /**
     * Returns null when the view is GONE (leaving the error label alone), when nothing is
     * selected, or when the model's list is empty or shorter than the adapter, and each of the
     * latter cases shows the error label. For example, with three items in both the list and the
     * adapter and position 1 selected, item 1's key is returned.
     */
    private String getSelectedKey() {
        if (getVisibility() == GONE) {
            return null;
        }
        String selection = null;
        if (spinner != null && spinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION){
            // This local model shadows the field and is read from the tag that setValue stored on
            // the spinner.
            StateParameterModel model = (StateParameterModel) spinner.getTag();
            List<ValueItem> valueItems = Integer.parseInt("0") != 0 ? null : new ArrayList<>();
            if (model.getValidPossibleValues() != null) {
                valueItems = (List<ValueItem>) model.getValidPossibleValues();
            }
            // The size check keeps valueItems.get from indexing past the list's end when the
            // adapter holds more entries than the model.
            if (!valueItems.isEmpty() && valueItems.size() >= spinner.getAdapter().getCount()) {
                selection = valueItems.get(spinner.getSelectedItemPosition()).getKey();
            }
        }
        if (selection == null) {
            errorLabel.setVisibility(View.VISIBLE);
        }
        return selection;
    }

    /**
     * Field initializers run before the constructor body calls initViews, so the listener already
     * exists when setValue attaches it.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new SpinnerSelectionListener(this);

    public CustomSpinner getSpinnerView() {
        return spinner;
    }

    /**
     * These package-private accessors are how SpinnerSelectionListener reaches the view's state.
     */
    TextView getErrorLabel() {
        return errorLabel;
    }

    List<ValueItem> getItems() {
        return items;
    }

    Context getViewContext() {
        return context;
    }

    StateParameterModel getModel() {
        return model;
    }
}
