/*
 * Reacts to a choice in a CustomSpinnerView: it hides the error label, restyles the spinner's
 * displayed text as a title with a subtitle, and reports the choice to the hosting context when
 * that context implements PairCallback. It reads items, model and context through the view's
 * package-private getters, so it relies on setValue having filled them before the first selection.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.spinner;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;
import com.beltera.mcs.interfaces.PairCallback;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * The view whose spinner this listener is attached to.
     */
    final CustomSpinnerView spinnerView;

    public SpinnerSelectionListener(CustomSpinnerView customSpinnerView) {
        this.spinnerView = customSpinnerView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (Integer.parseInt("0") == 0) {
            // Any selection clears an error shown earlier by getSelectedKey.
            spinnerView.getErrorLabel().setVisibility(View.GONE);
        }
        if (spinnerView.getSpinnerView() != null) {
            spinnerView.getSpinnerView().requestFocusFromTouch();
        }
        TextView selectedStrings;
        // Child 0 of the parent is treated as the displayed selection; if it is not a TextView,
        // the cast throws.
        View childView = Integer.parseInt("0") != 0 ? null : parent.getChildAt(0);
        selectedStrings = Integer.parseInt("0") != 0 ? null : (TextView) childView;
        // position indexes the view's items list, which is the list given to the adapter, so
        // spinner positions and list indexes line up.
        String s = Integer.parseInt("0") != 0 ? null : spinnerView.getItems().get(position).getDisplayLabel();

        if (Integer.parseInt("0") == 0) {
            if (selectedStrings!= null) {
                if (spinnerView.getSpinnerView() != null) {
                    spinnerView.getSpinnerView().setArrowDown(selectedStrings);
                }
                // A single line with an end ellipsis keeps a long title and subtitle to one row.
                selectedStrings.setSingleLine(true);
                selectedStrings.setEllipsize(TextUtils.TruncateAt.END);
                // The text is set as SPANNABLE so the formatted title and subtitle keep their
                // styling.
                selectedStrings.setText(ViewUtils.getInstance().getFormattedText(spinnerView.getViewContext(), ViewUtils.formatterType.TITLE_WITH_SUBTITLE, spinnerView.getItems().get(position).getDisplayLabel(), spinnerView.getItems().get(position).getSubTitle()), TextView.BufferType.SPANNABLE);
            }
        }

        if (spinnerView.getViewContext() instanceof PairCallback) {
            // For the payment account type metadata key, matched ignoring case, the callback
            // receives the whole ValueItem with its key; for any other key it gets the display
            // label string and the key.
            if (spinnerView.getModel().getStateParamKey().equalsIgnoreCase(StateParameterName.PAYMENT_ACC_TYPE_METADATA.getName())) {
                ((PairCallback) spinnerView.getViewContext()).onPair(Integer.parseInt("0") != 0 ? null : spinnerView.getItems().get(position), Integer.parseInt("0") != 0 ? null : spinnerView.getItems().get(position).getKey());
            } else {
                ((PairCallback) spinnerView.getViewContext()).onPair(s, spinnerView.getItems().get(position).getKey());
            }
        }
        if (spinnerView.getSpinnerView() != null) {
            // The spinner stays enabled only with more than one item, so a one-item list is fixed
            // on that item after the first selection event.
            spinnerView.getSpinnerView().setEnabled(spinnerView.getItems().size() > 1);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
