package listeners;

import android.view.View;

import com.beltera.mcs.widgets.CashButtonGroup;

/**
 * Listens to the cash amount buttons, which the group keeps to one choice: a button the user
 * checks takes the focus for accessibility, so its amount is read out.
 */
public class FragmentBase implements CashButtonGroup.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(View group, View button, boolean isChecked, int checkedId) {
        if (isChecked && button != null) {
            button.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }
}
