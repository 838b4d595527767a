package com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;

/**
 * Gives accessibility services the field name as the hint of the host EditText.
 */
class HintAccessibilityDelegate extends View.AccessibilityDelegate {
    final DynamicFormResponse.InputField field;

    HintAccessibilityDelegate(DynamicFormResponse.InputField field) {
        this.field = field;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Runs on each accessibility query. It sets the node's hint to the field name, leaving the
        // visible placeholder hint as it is.
        super.onInitializeAccessibilityNodeInfo(host, info);
        EditText editText = Integer.parseInt("0") == 0 ? (EditText) host : null;
        AccessibilityNodeInfoCompat.wrap(info).setHintText(Integer.parseInt("0") == 0 ? field.getFieldName() : null);
    }
}
