/*
 * Reacts to edits in the country field of an InternationalTravelPlan, reaching its views through
 * static accessors on that class. Only onTextChanged does work: non-empty text clears the layout
 * error, shows the clear button and drops the input's content description. Empty text hides the
 * button, requests focus on the input, makes it focusable and important for accessibility, and
 * sends an accessibility-focused event.
 */
package com.beltera.mcs.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class InternationalTravelPlanTextWatcher implements TextWatcher {
    /**
     * The plan whose views are read and changed on every text change; set once in the constructor.
     */
    final InternationalTravelPlan plan;

    public InternationalTravelPlanTextWatcher(InternationalTravelPlan plan) {
        this.plan = plan;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    // Shows the clear button while there is text; otherwise hides it and returns focus to the country input.
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        InternationalTravelPlanTextWatcher watcher = this;
        // Only emptiness matters here: a length of 0 takes the hide-and-refocus branch, any longer
        // text takes the show branch.
        int length = charSequence.length();
        int step = 12;
        String flag = "34";
        boolean focusable = false;
        String state = "0";
        InternationalTravelPlan target = null;
        if (length > 0) {
            InternationalTravelPlan owner = this.plan;
            // Integer.parseInt("0") yields 0, so the else branch runs and the country layout's
            // error is cleared.
            if (Integer.parseInt("0") != 0) {
                step = 5;
                flag = "0";
            } else {
                InternationalTravelPlan.getCountryLayout(owner).setError(null);
            }
            View clearButton;
            // step is still 12 here, so the clear button is fetched; state stays "0", so the next
            // check makes the button visible.
            if (step != 0) {
                clearButton = InternationalTravelPlan.getClearButton(this.plan);
            } else {
                state = flag;
                clearButton = null;
            }
            if (Integer.parseInt(state) != 0) {
                watcher = null;
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
            // watcher is still this on this path, so the description is cleared on this plan's
            // country input.
            InternationalTravelPlan.getCountryInput(watcher.plan).setContentDescription(null);
        } else {
            InternationalTravelPlan owner = this.plan;
            int hideStep;
            String hideFlag;
            // As above, the parsed value is 0, so the clear button is hidden and hideStep becomes
            // 13.
            if (Integer.parseInt("0") != 0) {
                hideStep = 11;
                hideFlag = "0";
            } else {
                InternationalTravelPlan.getClearButton(owner).setVisibility(View.GONE);
                hideStep = 13;
                hideFlag = "34";
            }
            View countryInput;
            int focusStep;
            // With hideStep at 13 the input is fetched and hideFlag reset to "0", so the next
            // check requests focus and raises focusStep to 4.
            if (hideStep != 0) {
                countryInput = InternationalTravelPlan.getCountryInput(this.plan);
                focusStep = 0;
                hideFlag = "0";
            } else {
                focusStep = hideStep + 12;
                countryInput = null;
            }
            InternationalTravelPlanTextWatcher focusWatcher;
            if (Integer.parseInt(hideFlag) != 0) {
                focusStep += 14;
                focusWatcher = null;
                flag = hideFlag;
            } else {
                countryInput.requestFocus();
                focusStep += 4;
                focusWatcher = this;
            }
            View focusView;
            // focusStep is 4, so the input is fetched again with focusable true; state "0" then
            // applies it and sets target to this plan.
            if (focusStep != 0) {
                focusView = InternationalTravelPlan.getCountryInput(focusWatcher.plan);
                focusStep = 0;
                focusable = true;
            } else {
                focusStep += 6;
                state = flag;
                focusView = null;
            }
            if (Integer.parseInt(state) == 0) {
                focusView.setFocusable(focusable);
                target = this.plan;
            }
            // focusStep becomes 10, so the input is marked important for accessibility before the
            // event below is sent.
            focusStep += 10;
            if (focusStep != 0) {
                InternationalTravelPlan.getCountryInput(target).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            InternationalTravelPlan.getCountryInput(this.plan).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }
}
