package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.beltera.mcs.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The passcode authorisation dialog, as the instant-access screen opens it: an empty passcode keeps
 * it open, Cancel closes it. (A typed passcode is checked after an input-method lookup by a hidden name.)
 */
@RunWith(RobolectricTestRunner.class)
public class InstantAccessAuthorizationDialogActivityTest {

    @Test
    public void emptyPasscodeIsNotAuthorisedAndCancelCloses() {
        InstantAccessAuthorizationDialogActivity dialog = Robolectric.buildActivity(InstantAccessAuthorizationDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InstantAccessAuthorizationDialogActivity.class)).setup().get();
        assertEquals(dialog.getString(R.string.app_passcode_enterPasscode_text),
                ((TextView) dialog.findViewById(R.id.text_instant_access_dialog_title)).getText().toString());

        dialog.findViewById(R.id.button_instant_access_dialog_authorize).performClick();
        assertFalse(dialog.isFinishing());
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());

        dialog.findViewById(R.id.button_instant_access_dialog_cancel).performClick();
        assertTrue(dialog.isFinishing());
    }
}
