/*
 * Makes an EditText show its suggestions in a modal list dialog when the user taps the dropdown
 * icon on the right. setSuggestedItemsList stores the list and shows or removes the icon. The
 * overridden setCompoundDrawablesWithIntrinsicBounds remembers the right drawable so onTouchEvent
 * can hit-test it. A tap on the icon hides the keyboard and builds the dialog. Choosing an item
 * writes it into the field; popupShowing blocks a second dialog until it is cleared.
 */
package com.beltera.mcs.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.banking.bankinglibrary.activities.fragment.MultiActionDialogListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

import java.util.List;

/**
 * This class displays the suggested values as a popup dialog instead of as a dropdown
 */
public class EditTextSuggestedValuesAsPopup extends AppCompatEditText {

    /**
     * Reference to the right-side compound drawable (the dropdown icon)
     */
    private Drawable rightDrawable;
    /**
     * Null or empty means no suggestions; hasSuggestions checks both.
     */
    List<String> suggestedItems = null;
    /**
     * Set when the dialog is shown. It is cleared in onSuggestionSelected and
     * onSuggestionDismissed, and while it is true, taps on the icon open nothing.
     */
    boolean popupShowing = false;


    /**
     * The last dialog built, kept so a dialog that is still showing can be dismissed before a new
     * one is created.
     */
    AlertDialog suggestionDialog = null;

    public EditTextSuggestedValuesAsPopup(Context context) {
        super(context);
        setupDropdownIcon();
    }

    public EditTextSuggestedValuesAsPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDropdownIcon();
    }

    public EditTextSuggestedValuesAsPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDropdownIcon();
    }

    /**
     * determine if our view has list items to suggest
     */
    private boolean hasSuggestions() {
        if (suggestedItems != null && !suggestedItems.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * add the list dropdown icon, and disable certain features that hide the dropdown icon
     */
    private void setupDropdownIcon() {
        //disable cut/paste/copy  options
        setCustomSelectionActionModeCallback(new CustomTextInputEditText.EmptyActionModeCallback());
        // Together with the empty action-mode callback, this turns off the cut, copy and paste
        // menu.
        setLongClickable(false);

        // This goes through the override below, so rightDrawable is captured even before any list
        // is set.
        setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getDrawable(R.drawable.dropdown_gray), null);
    }

    /**
     * show the suggestions list
     */
    private void showSuggestionsDialog () {
        // Closes and drops any dialog still on screen, so only one suggestion dialog exists at a
        // time.
        if (suggestionDialog != null && suggestionDialog.isShowing()) {
            suggestionDialog.dismiss();
            suggestionDialog = null;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        // Backed directly by suggestedItems; each row uses app_dropdown_text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.app_dropdown_text, this.suggestedItems);
        // The negative button's label comes from the decoded string, and its click handler is a
        // MultiActionDialogListener built with this view and 3.
        b.setNegativeButton(IntKeyXorDecoder.decryptStringWithKey(1377,"\"#-' *"),
                new MultiActionDialogListener(EditTextSuggestedValuesAsPopup.this, 3));
        b.setAdapter(adapter, (dialog, which) -> onSuggestionSelected(adapter, dialog, which));
        // Back and outside touches do not close the dialog, so it ends only through a list choice
        // or the negative button.
        b.setCancelable(false);
        suggestionDialog = b.create();
        // Button colouring is deferred to the show callback because AlertDialog creates its
        // buttons only when shown.
        suggestionDialog.setOnShowListener((dialog) -> onDialogShow(dialog));
        suggestionDialog.show();
        popupShowing = true;
    }
    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent (MotionEvent event) {
        View root = getRootView();
        // Every touch on this field turns the cursor on for all visible, enabled EditTexts in the
        // window.
        OndotCustomEditText.setCursorVisibleRecursive(root, true);
        if (event.getAction() == MotionEvent.ACTION_UP && rightDrawable != null) {
            Rect bounds = rightDrawable.getBounds();

            // Example: with width 300, drawable width 40 and right padding 10, a tap counts when x
            // is from 260 to 290.
            final int x = (int)event.getX();
            final int y = (int)event.getY();

            // Check whether the touch falls within the area of the right-hand drawable

            if (x >= (this.getWidth() - bounds.width())
                    && x <= (this.getWidth() - this.getPaddingRight())
                    && y >= this.getPaddingTop()
                    && y <= (this.getHeight() - this.getPaddingBottom())) {

                // Without suggestions, a tap on the icon opens nothing, but it is still cancelled
                // below.
                if (hasSuggestions() && !popupShowing) {
                    // The service named by the decoded string is cast to InputMethodManager so the
                    // keyboard can be hidden before the dialog opens.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(IntKeyXorDecoder.decryptStringWithKey(5,"lhw}}Ufiyf`t"));
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    }
                    showSuggestionsDialog();
                }

                // super.onTouchEvent then handles this tap as a cancelled gesture rather than an
                // ordinary tap.
                event.setAction(MotionEvent.ACTION_CANCEL); // disable other events regarding us
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds (Drawable left, Drawable top, Drawable right, Drawable bottom) {
        try {
            //save a reference for the particular right-hand drawable of ours which is visibly at the right of the edittext
            rightDrawable = right;

            // Any exception from the framework call is swallowed, but rightDrawable has already
            // been updated.
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        } catch (Exception ignored) {}
    }

    public void setSuggestedItemsList (List<String> suggestedItems) {

        this.suggestedItems = suggestedItems;
        if (this.hasSuggestions()) {
            // The icon is restored through the override, so rightDrawable is non-null again; with
            // null or an empty list it becomes null and icon taps are ignored.
            setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getDrawable(R.drawable.dropdown_gray), null);
        } else {
            // no suggestions: remove the dropdown icon
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void onSuggestionDismissed(DialogInterface dialog, int which) {
        try {
            // Cleared before dismiss, so the flag resets even if dismissing throws.
            popupShowing = false;
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
    private void onSuggestionSelected(ArrayAdapter<String> adapter, DialogInterface dialog, int which) {
        String item = adapter.getItem(which);
        // which is the tapped row's index in the adapter, so the chosen string replaces the
        // field's text.
        setText(item);
        popupShowing = false;
        dialog.dismiss();
    }
    private void onDialogShow (DialogInterface dialog) {
        AlertDialog d = (AlertDialog)dialog;
        d.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_primary_button_background));
    }

    /**
     * Public static route into the private onSuggestionDismissed, for code outside this class that
     * holds the dialog.
     */
    public static void forwardSuggestionClick (EditTextSuggestedValuesAsPopup instance, DialogInterface dialog, int which ) {
        instance.onSuggestionDismissed(dialog, which);
    }
}
