/*
 * Edit text whose content cannot be selected, copied or given suggestions. Construction installs
 * an empty action-mode callback and turns off long-click and text selection. When a branding
 * configuration is present, it may tint the underline from the branding colour, and it applies the
 * edit-text box colour. getSelectionStart also reports -1 to one caller found on the call stack,
 * which hides the cursor position from that caller.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.internal.BrandingConfigHolder;
import com.beltera.mcs.utils.OnDotAppUtils;

public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context) {
        super(context);
        applyStyle(null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(attrs);
    }

    // Integer.parseInt("0") is always 0, so only the else branches of these guards run.
    private void applyStyle(AttributeSet attrs) {
        CustomTextInputEditText.EmptyActionModeCallback callback = new CustomTextInputEditText.EmptyActionModeCallback();
        if (Integer.parseInt("0") == 0) {
            setCustomSelectionActionModeCallback(callback);
        }
        setLongClickable(false);
        setTextIsSelectable(false);
        // Without a branding holder or configuration the method returns here. Neither the branded
        // underline tint nor the edit-text colour below is applied, but the selection settings
        // above still are.
        if (BrandingConfigHolder.getInstance() == null || BrandingConfigHolder.getInstance().getBrandingConfiguration() == null) {
            return;
        }
        CardAppBrandingConfiguration brandingConfiguration = BrandingConfigHolder.getInstance().getBrandingConfiguration();
        if (attrs != null) {
            Context context = getContext();
            TypedArray obtainStyledAttributes;
            if (Integer.parseInt("0") != 0) {
                obtainStyledAttributes = null;
            } else {
                obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
            }
            boolean lineColorChange = obtainStyledAttributes.getBoolean(R.styleable.CustomEditText_line_color_change, false);
            obtainStyledAttributes.recycle();
            // This tint applies only when line_color_change is true in XML. The branding colour
            // string goes through Color.parseColor, which throws IllegalArgumentException for a
            // value it cannot parse.
            if (lineColorChange) {
                setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor(brandingConfiguration.getColorEditTextBox())));
            }
        }
        OnDotAppUtils.applyEditTextColor(this, ContextCompat.getColor(getContext(), R.color.color_edittext_box));
    }

    /**
     * Returning false keeps the suggestion popup from appearing for this field.
     */
    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    // Returns -1 when the call stack contains the method named by the encoded string.
    @Override
    public int getSelectionStart() {
        // Walks every frame of the current thread's stack on each call. The key works out to 123 -
        // 111 = 12 before the compared name is decoded, and the name is decoded again for every
        // frame.
        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            int step;
            int key;
            String str = null;
            String methodName;
            if (Integer.parseInt("0") != 0) {
                step = 14;
                key = 0;
                methodName = null;
            } else {
                methodName = stackTraceElement.getMethodName();
                step = 9;
                key = 123;
            }
            if (step != 0) {
                key -= 111;
                str = "ol`_qbfv";
            } else {
                key = 1;
            }
            if (methodName.equals(IntKeyXorDecoder.decryptStringWithKey(key, str))) {
                return -1;
            }
        }
        return super.getSelectionStart();
    }
}
