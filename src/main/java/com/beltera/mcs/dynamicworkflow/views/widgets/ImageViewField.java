/*
 * Shows an icon chosen by a state parameter. setValue reads the key from a StateParameterModel and
 * maps it to a StateParameterName. For a known name it sets a circular background and then an icon
 * and padding for that name; names without their own case get the null_selector drawable. getValue
 * always returns null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedNormalImageView;

public class ImageViewField extends OndotBrandedNormalImageView implements ValueWidget {

    public ImageViewField(Context context) {
        super(context);
    }

    public ImageViewField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageViewField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Object getValue() {
        return null;
    }

    /**
     * The value must be a StateParameterModel; any other type throws ClassCastException at the
     * cast below.
     */
    @Override
    public void setValue(Object value) {
        if (value == null) {
            return;
        }
        StateParameterName name = StateParameterName.get(((StateParameterModel) value).getStateParamKey());
        // When the lookup yields null, nothing changes, not even the background.
        if (name == null) {
            return;
        }

        Drawable bitmapImage;
        Resources res = getResources();
        // getDimension returns pixels for the current density as a float; the cast truncates any
        // fraction.
        int smallPadding = (int) res.getDimension(R.dimen.dim_16dp);
        int largePadding = (int) res.getDimension(R.dimen.dim_25dp);

        // Set for every recognized name, including the default case.
        setBackgroundResource(R.drawable.location_permission_circle_background);

        switch (name) {
            case PAYMENT_PAY_ICON:
                bitmapImage = ContextCompat.getDrawable(getContext(), R.drawable.payment_payoff_onetime_icon);
                setImageDrawable(bitmapImage);
                // The small padding goes on the sides and the large padding on top and bottom.
                setPadding(smallPadding, largePadding, smallPadding, largePadding);
                break;
            case PAYMENT_AUTO_PAY_ICON:
                setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.payment_payoff_autopay_icon));
                break;
            case ENROLLMENT_ICON:
                // Only the right side gets the large padding.
                setPadding(smallPadding, smallPadding, largePadding, smallPadding);
                setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.enrollment_icon));
                break;
            default:
                // Names without their own case still keep the circular background set above.
                setImageResource(R.drawable.null_selector);
                break;
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
