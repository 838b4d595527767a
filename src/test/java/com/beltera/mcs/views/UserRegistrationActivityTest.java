package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import com.beltera.mcs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding a card, as the unmanaged-cards screen opens it: the terms must be accepted, and the card's
 * number and expiry date are checked before anything goes to the card server (whose connector stops at a
 * lost string, HttpConnector.run).
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegistrationActivityTest {

    @Test
    public void cardIsCheckedBeforeItIsAdded() {
        UserRegistrationActivity screen = Robolectric.buildActivity(UserRegistrationActivity.class,
                UserRegistrationActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        Button add = screen.findViewById(R.id.registration_submit);
        assertFalse(add.isEnabled());
        ((CheckBox) screen.findViewById(R.id.registration_terms)).setChecked(true);
        assertTrue(add.isEnabled());

        EditText number = screen.findViewById(R.id.registration_card_number);
        EditText expiry = screen.findViewById(R.id.registration_expiry);
        number.setText("4111 1111");
        add.performClick();
        assertEquals(screen.getString(R.string.mcs_registration_invalid_card), String.valueOf(number.getError()));

        number.setText("4111 1111 1111 1111");
        number.setError(null);
        expiry.setText("13/27");
        add.performClick();
        assertNull(number.getError());
        assertEquals(screen.getString(R.string.mcs_registration_invalid_expiry), String.valueOf(expiry.getError()));
    }
}
