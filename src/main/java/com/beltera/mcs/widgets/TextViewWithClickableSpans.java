/*
 * Makes the clickable spans in a text view reachable for touch-exploration users. Touch releases,
 * the accessibility click action and focus passed in through forwardAccessibilityFocus all lead to
 * performSpanClick. That method clicks a lone span directly, or opens a popup menu that lists each
 * span's text when there are several. The popup is kept in a field while it shows and cleared on
 * dismiss, so only one menu is open at a time. Every constructor runs initAccessibility, because
 * the touch and focus paths read the accessibility manager it stores.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatTextView;

import com.banking.bankinglibrary.activities.fragment.MultiClickListener;
import com.beltera.mcs.IntKeyXorDecoder;

public class TextViewWithClickableSpans extends AppCompatTextView {
    /**
     * Set in initAccessibility and checked on each touch release and focus forward to see whether
     * touch exploration is on.
     */
    private AccessibilityManager accessibilityManager;
    /**
     * Non-null only while the span choice menu is showing, and showSpanChoiceMenu does nothing
     * while it is set.
     */
    private PopupMenu popupMenu;

    private void handleAccessibilityFocus(View view) {
        try {
            AccessibilityManager accessibilityManager2 = this.accessibilityManager;
            // Focus only clicks a span when touch exploration is enabled.
            if (accessibilityManager2.isTouchExplorationEnabled()) {
                performSpanClick();
            }
        } catch (TextViewWithClickableSpans$NullPointerException unused) {
        }
    }

    private void initAccessibility() {
        this.accessibilityManager = (AccessibilityManager) getContext().getSystemService(IntKeyXorDecoder.decryptStringWithKey(-14 - -57, ""));
        setOnClickListener(new MultiClickListener(this, 25));
    }

    public TextViewWithClickableSpans(Context context) {
        super(context);
        initAccessibility();
    }

    public TextViewWithClickableSpans(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAccessibility();
    }

    public TextViewWithClickableSpans(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAccessibility();
    }

    /**
     * Static bridge that lets other code reach the private focus handling. The view argument is
     * passed along but the handler does not use it.
     */
    public static void forwardAccessibilityFocus(TextViewWithClickableSpans textViewWithClickableSpans, View view) {
        textViewWithClickableSpans.handleAccessibilityFocus(view);
    }

    private void performSpanClick() {
        try {
            ClickableSpan[] spans = getClickableSpans();
            // Nothing happens when the text has no spans or is not a SpannableString.
            if (!(spans == null || spans.length == 0)) {
                if (spans.length == 1) {
                    spans[0].onClick(this);
                } else {
                    showSpanChoiceMenu();
                }
            }
        } catch (TextViewWithClickableSpans$NullPointerException unused) {
        }
    }

    private ClickableSpan[] getClickableSpans() {
        CharSequence text = getText();
        if (text instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) text;
            // Collects every ClickableSpan across the whole text. Other text types, including
            // SpannedString, give null, so callers must check for null.
            return (ClickableSpan[]) spannableString.getSpans(0, spannableString.length(), ClickableSpan.class);
        }
        return null;
    }

    // Lets the user pick one of several clickable spans from a popup menu.
    private void showSpanChoiceMenu() {
        if (this.popupMenu == null) {
            ClickableSpan[] spans = getClickableSpans();
            if (!(spans == null || spans.length == 0)) {
                SpannableString spannableString = (SpannableString) getText();
                PopupMenu popupMenu2 = new PopupMenu(getContext(), this);

                popupMenu = popupMenu2;
                Menu menu = popupMenu2.getMenu();
                for (ClickableSpan clickableSpan : spans) {
                    // Each item is titled with the text its span covers, so a span over "Terms" in
                    // "Read Terms" gives an item "Terms". Choosing the item clicks that span.
                    menu.add(spannableString.subSequence(spannableString.getSpanStart(clickableSpan), spannableString.getSpanEnd(clickableSpan))).setOnMenuItemClickListener(menuItem -> onSpanMenuItemClicked(clickableSpan, menuItem));
                }
                // Clearing the field on dismiss lets the next click open a new menu.
                popupMenu.setOnDismissListener(popupMenu3 -> onPopupDismissed(popupMenu3));
                popupMenu.show();
            }
        }
    }

    private boolean onSpanMenuItemClicked(ClickableSpan clickableSpan, MenuItem menuItem) {
        try {
            clickableSpan.onClick(this);
            return true;
        } catch (TextViewWithClickableSpans$NullPointerException unused) {
            return false;
        }
    }

    private void onPopupDismissed(PopupMenu popupMenu2) {
        try {
            this.popupMenu = null;
        } catch (TextViewWithClickableSpans$NullPointerException unused) {
        }
    }

    // Checks whether the touch position lies on a clickable span of the text.
    private boolean hasClickableSpanAt(MotionEvent motionEvent) {
        CharSequence text = getText();
        if (!(text instanceof SpannableString)) {
            return false;
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Turns view coordinates into layout coordinates by taking away the total padding and then
        // adding the scroll offset. For example, x 120 with 20 px of left padding and no scroll is
        // 100 px into the line.
        int totalPaddingLeft = x - getTotalPaddingLeft();
        int totalPaddingTop = y - getTotalPaddingTop();
        int scrollX = totalPaddingLeft + getScrollX();
        int scrollY = totalPaddingTop + getScrollY();
        Layout layout = getLayout();
        int lineForVertical = layout.getLineForVertical(scrollY);
        int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, (float) scrollX);
        // An empty range at that offset returns the spans that cover that character.
        if (((ClickableSpan[]) ((SpannableString) text).getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class)).length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // The superclass handles the event first, and its result is returned whenever this
            // view does not take over.
            boolean onTouchEvent = super.onTouchEvent(motionEvent);
            // Map hover events from touch exploration to the matching touch actions.
            switch (motionEvent.getAction()) {
                // The hover move, enter and exit codes (7, 9, 10) become move, down and up (2, 0,
                // 1).
                case 7:
                    motionEvent.setAction(2);
                    break;
                case 9:
                    motionEvent.setAction(0);
                    break;
                case 10:
                    motionEvent.setAction(1);
                    break;
            }
            // A span click happens only on an up action, with touch exploration enabled, at a spot
            // that is not on a span. A release on a span returns the superclass result, so the
            // normal handling applies.
            if (motionEvent.getAction() != 1 || !this.accessibilityManager.isTouchExplorationEnabled() || hasClickableSpanAt(motionEvent)) {
                return onTouchEvent;
            }
            performSpanClick();
            return true;
        } catch (TextViewWithClickableSpans$NullPointerException unused) {
            return false;
        }
    }

    @Override
    public boolean performAccessibilityAction(int i, Bundle bundle) {
        try {
            // 16 is the standard accessibility click action. It is consumed here and sent to the
            // span click instead of the regular click.
            if (i == 16) {
                performSpanClick();
                return true;
            }
            return super.performAccessibilityAction(i, bundle);
        } catch (TextViewWithClickableSpans$NullPointerException unused) {
            return false;
        }
    }
}
