package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import com.beltera.mcs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The card's amount alert, as the controls screen opens it (its extras' keys are lost strings, so
 * the screen reads its defaults): the switch enables the amount, which must be a positive amount.
 */
@RunWith(RobolectricTestRunner.class)
public class ThresholdAlertActivityTest {

    @Test
    public void amountAlertTakesOnlyAPositiveAmount() {
        ThresholdAlertActivity screen = Robolectric.buildActivity(ThresholdAlertActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThresholdAlertActivity.class)).setup().get();
        CompoundButton alertSwitch = screen.findViewById(R.id.threshold_switch);
        EditText amount = screen.findViewById(R.id.threshold_amount);
        assertFalse(amount.isEnabled());

        screen.findViewById(R.id.threshold_row).performClick();
        assertTrue(alertSwitch.isChecked());
        assertTrue(amount.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.threshold_detail).getVisibility());

        amount.setText("-5");
        screen.actionButton.performClick();
        assertEquals(screen.getString(R.string.mcs_threshold_invalid_amount), String.valueOf(amount.getError()));

        amount.setText("12.5");
        amount.getOnFocusChangeListener().onFocusChange(amount, false);
        assertEquals("12.50", amount.getText().toString());
        // storing it goes to the card server, whose connector stops at a lost string (HttpConnector.run)
    }
}
