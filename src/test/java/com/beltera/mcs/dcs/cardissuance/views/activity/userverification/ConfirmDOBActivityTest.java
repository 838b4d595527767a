package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.beltera.mcs.R;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The date-of-birth check asks for the date under its hint, and coming back to the step starts
 * with an empty date (checking the date stops at a lost string in the date validator).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDOBActivityTest {

    @Test
    public void dateOfBirthStepAsksForTheDateAndForgetsItOnReturn() {
        ActivityController<ConfirmDOBActivity> step = Robolectric.buildActivity(ConfirmDOBActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmDOBActivity.class)).setup();
        ConfirmDOBActivity screen = step.get();
        View field = screen.findViewById(R.id.text_input_dob);
        TextInputLayout label = field.findViewById(R.id.dynamicFormLabel);
        assertEquals(screen.getString(R.string.dcs_confirm_dob_hint_text), label.getHint().toString());
        assertEquals(View.GONE, field.findViewById(R.id.dynamicErrorMessage).getVisibility());

        EditText date = field.findViewById(R.id.dynamicFormTextEdit);
        date.setText("0415");
        step.pause().resume();
        assertEquals("", date.getText().toString());
    }
}
