package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.beltera.mcs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing a card with another user takes a valid email address only. */
@RunWith(RobolectricTestRunner.class)
public class AddSharedCardUserTest {

    @Test
    public void invitationNeedsAValidEmailAddress() {
        AddSharedCardUser screen = Robolectric.buildActivity(AddSharedCardUser.class,
                new Intent(RuntimeEnvironment.getApplication(), AddSharedCardUser.class)).setup().get();
        EditText email = screen.findViewById(R.id.add_shared_user_email);
        TextView error = screen.findViewById(R.id.add_shared_user_error);
        View send = screen.findViewById(R.id.add_shared_user_save);

        email.setText("sam.lee@");
        send.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(screen.getString(R.string.mcs_add_shared_user_invalid_email), error.getText().toString());
        // a valid address goes to the card server, whose connector stops at a lost string (HttpConnector.run)
    }
}
