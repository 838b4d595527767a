package com.banking.bankinglibrary.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import java.lang.ref.WeakReference;

import listeners.OnAccountSelectedListener;

/**
 * The account picker of the purchase rewards screens. Its drop-down rows (from
 * AccountOfferRedemptionAdapter) report the chosen account to the selection listener themselves
 * and then click the popup's list, which selects the row here and closes the popup.
 * It opens only while selectable and while its activity is set and not finishing.
 */
public class PRSpinner extends AppCompatSpinner {

    /** False keeps the picker closed (a single account, or a request running). */
    public boolean selectable = true;

    private WeakReference<Activity> activityRef;
    private OnAccountSelectedListener spinnerSelectionListener;

    public PRSpinner(Context context) {
        super(context);
    }

    public PRSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PRSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The activity the popup belongs to; null detaches it (the fragment does so in onDestroy). */
    public void setActivity(Activity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public void setSpinnerSelectionListener(OnAccountSelectedListener listener) {
        spinnerSelectionListener = listener;
    }

    public OnAccountSelectedListener getSpinnerSelectionListener() {
        return spinnerSelectionListener;
    }

    @Override
    public boolean performClick() {
        final Activity activity = getActivity();
        if (!selectable || activity == null || activity.isFinishing()) {
            return false;
        }
        return super.performClick();
    }
}
