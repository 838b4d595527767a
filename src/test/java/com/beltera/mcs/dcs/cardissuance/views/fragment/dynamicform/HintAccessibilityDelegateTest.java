/*
 * Attaches a HintAccessibilityDelegate built from a form field to an EditText that already has a
 * visible hint, then reads the accessibility node the view creates.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform;

import static org.junit.Assert.assertEquals;

import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A form field read by a screen reader is told the field name as its hint, while the placeholder
 * stays on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HintAccessibilityDelegateTest {

    @Test
    public void screenReaderGetsTheFieldNameAndThePlaceholderStays() {
        // Gson fills only fieldName; every other field of the input is left unset.
        DynamicFormResponse.InputField field = new Gson().fromJson("{\"fieldName\":\"First name\"}", DynamicFormResponse.InputField.class);
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setHint("Jane");
        editText.setAccessibilityDelegate(new HintAccessibilityDelegate(field));

        // Creating the node passes it through the delegate, which is where the hint text gets set.
        AccessibilityNodeInfo info = editText.createAccessibilityNodeInfo();

        // String.valueOf turns a null hint into the text null, so a missing hint fails the
        // comparison rather than throwing.
        assertEquals("First name", String.valueOf(info.getHintText()));
        // The view's own hint is unchanged; only the node carries the field name.
        assertEquals("Jane", editText.getHint().toString());
    }
}
