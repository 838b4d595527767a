package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import com.beltera.mcs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Recovering the card app's login id, as the sign-in screen's "forgot" menu opens it: the card number
 * is typed in groups of four, and the card number and email are required (the request itself goes to the
 * card server, whose request path stops at a lost string).
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotLoginIdTest {

    @Test
    public void cardNumberIsGroupedAndBothFieldsAreRequired() {
        ForgotLoginId screen = Robolectric.buildActivity(ForgotLoginId.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgotLoginId.class)).setup().get();
        EditText card = screen.findViewById(R.id.user_card_no);
        EditText email = screen.findViewById(R.id.user_email);

        screen.findViewById(R.id.action_button).performClick();
        assertEquals(screen.getString(R.string.required_fields) + " " + card.getHint(), String.valueOf(card.getError()));

        for (char c : "4111x111111111111111".toCharArray()) {
            card.append(String.valueOf(c));
        }
        assertEquals("4111 1111 1111 1111", card.getText().toString());

        screen.findViewById(R.id.action_button).performClick();
        assertEquals(screen.getString(R.string.required_fields) + " " + email.getHint(), String.valueOf(email.getError()));
    }
}
