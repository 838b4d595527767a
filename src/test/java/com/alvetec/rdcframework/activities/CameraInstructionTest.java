/*
 * A Robolectric test that opens the instruction screen for the front of a check. It ticks the
 * do-not-show box, then checks that the choice is written to the RDCSettings shared preferences
 * and that Continue finishes the screen.
 */
package com.alvetec.rdcframework.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The framework's instructions for the picture of the front of a check; the user can ask
 * not to see them again, which the framework keeps, and Continue closes them.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraInstructionTest {

    @Test
    public void frontInstructionsCanBeTurnedOff() {
        Application app = RuntimeEnvironment.getApplication();
        // The deposit model is set up with the application before the screen is built.
        DepositModel.init(app);
        Activity screen = Robolectric.buildActivity(CameraInstructionActivity.class,
                new Intent(app, CameraInstructionActivity.class)
                        .putExtra("com.alvetec.deposit.instructionKind", "FRONT")).setup().get();
        CheckBox doNotShow = screen.findViewById(R.id.checkDoNotShow);

        assertFalse(doNotShow.isChecked());
        doNotShow.performClick();
        // The read defaults to true, so false can only come from the click writing it.
        assertFalse(app.getSharedPreferences("RDCSettings", Context.MODE_PRIVATE)
                .getBoolean("settings.deposit.showFrontInstruction", true));
        screen.findViewById(R.id.buttonContinue).performClick();
        // isFinishing is true once finish has been called, even though the activity has not been
        // destroyed.
        assertTrue(screen.isFinishing());
    }
}
