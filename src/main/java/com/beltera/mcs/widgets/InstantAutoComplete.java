/*
 * Makes an AutoCompleteTextView open its full suggestion list as soon as it gains focus, with no
 * typing required. enoughToFilter always returns true, so even empty text is filtered.
 * onFocusChanged starts filtering with the current text when an adapter is present. init turns off
 * the text-selection menu and long press, and isSuggestionsEnabled turns off keyboard spelling
 * suggestions.
 */
package com.beltera.mcs.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

/**
 * A customize AutoCompleteTextView that displays all of the auto complete suggestions on focus instead of one
 * character inserted into the field.
 */
@SuppressLint("AppCompatCustomView")
public class InstantAutoComplete extends AutoCompleteTextView {
    public InstantAutoComplete(Context context) {
        super(context);
        init();
    }

    public InstantAutoComplete(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    public InstantAutoComplete(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    @Override
    public boolean enoughToFilter() {
        // With a threshold of zero characters, empty text also matches and the whole list can
        // appear.
        return true;
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    private void init() {
        try {
            // Exceptions while disabling the selection menu are ignored, and the view is still
            // created.
            setCustomSelectionActionModeCallback(new CustomTextInputEditText.EmptyActionModeCallback());
            setLongClickable(false);
        } catch (Exception ignored) {}
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Filtering runs only on gaining focus and only when an adapter is set; losing focus does
        // nothing here.
        if (focused && this.getAdapter() != null) {
            this.performFiltering(this.getText(), 0);
        }
    }
}
