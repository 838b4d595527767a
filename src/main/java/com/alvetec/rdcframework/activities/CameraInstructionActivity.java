/*
 * Displays a full-screen instruction page for one capture step and closes when the user taps
 * Continue or the home button. onCreate reads the kind from the intent and applies the shared
 * AppSettings colours. On first creation it adds the matching instruction fragment. For the first
 * two kinds it binds the "do not show" checkbox to a per-kind boolean in the RDCSettings
 * preferences. The checkbox is hidden for the third kind, or when DepositModel requires
 * instructions to always be shown.
 */
package com.alvetec.rdcframework.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.utility.EventManager;

import instructions.BackInstructionFragment;
import instructions.FrontInstructionFragment;
import instructions.OtherInstructionFragment;
import settings.AppSettings;

/**
 * Shows the instruction screen for one RDCInstructionKind, passed in the
 * "com.alvetec.deposit.instructionKind" intent extra. For front and back it also lets the user opt
 * out of seeing that screen again.
 */
public class CameraInstructionActivity extends AppCompatActivity
{
//region Fields

    public RDCInstructionKind instructionKind;

//endregion

//region Lifecycle

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        // Fullscreen is requested before super.onCreate and setContentView, so the window is set
        // up before any content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // valueOf needs the extra to hold the exact name of a constant. A missing extra or an
        // unknown name throws, and the activity fails to start.
        instructionKind = RDCInstructionKind.valueOf(getIntent().getExtras().getString(
                "com.alvetec.deposit.instructionKind"));
        AppSettings appTheme = AppSettings.Holder.INSTANCE;

        // A themeId of zero or less keeps the manifest theme. setTheme runs before setContentView
        // so that the inflated views pick it up.
        if (appTheme.themeId > 0)
            setTheme(appTheme.themeId);

        setContentView(R.layout.rdc_activity_camera_instruction);
        ConstraintLayout cameraInstructions = findViewById(R.id.cameraInstructions);
        LinearLayout footer = cameraInstructions.findViewById(R.id.footer);
        footer.setBackgroundColor(appTheme.getBackgroundColor(this));

        Button buttonContinue = cameraInstructions.findViewById(R.id.buttonContinue);
        CheckBox cbShowInstruction = cameraInstructions.findViewById(R.id.checkDoNotShow);
        cbShowInstruction.setTextColor(appTheme.getControlColor(this));

        // On recreation the fragment manager restores the fragment already in the container, so
        // adding another here would stack a second copy.
        if (savedInstanceState == null)
        {
            FragmentManager fragMgr = getSupportFragmentManager();
            FragmentTransaction fragTran = fragMgr.beginTransaction();

            switch (instructionKind.ordinal())
            {
                case 0: fragTran.add(R.id.fragmentContainer, new FrontInstructionFragment(), null);
                    break;
                case 1: fragTran.add(R.id.fragmentContainer, new BackInstructionFragment(), null);
                    break;
                case 2: fragTran
                        .add(R.id.fragmentContainer, new OtherInstructionFragment(), null);
                    break;
            }
            // For an ordinal outside 0-2 nothing is added, and the empty transaction is still
            // committed.
            fragTran.commit();
        }

        // ColorStateList uses the first entry whose states match. The empty array matches every
        // state, so it must stay last or the checked tint would never apply.
        int[][] states = new int[][] { new int[] { android.R.attr.state_checked }, // checked
                new int[] { } // unchecked
        };
        int[] colors = new int[]
                { appTheme.getAccentColor(this), appTheme.getControlColor(this) };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(cbShowInstruction, colorStateList);

        switch (instructionKind.ordinal())
        {
            case 0: // front and back both show the same checkbox.
            case 1: {
                final SharedPreferences prefs = getSharedPreferences("RDCSettings",
                        Context.MODE_PRIVATE);

                // The preference records whether to show the screen and defaults to true. A
                // checked box means "do not show", hence the inversion: a stored false checks the
                // box.
                boolean showInstruction = prefs.getBoolean(instructionKind == RDCInstructionKind.FRONT
                                ? "settings.deposit.showFrontInstruction"
                                : "settings.deposit.showBackInstruction",
                        true);
                cbShowInstruction.setChecked(!showInstruction);
                // The listener is attached after setChecked, so restoring the initial state
                // neither logs an event nor rewrites the preference.
                cbShowInstruction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                            EventManager.logEvent(instructionKind == RDCInstructionKind.FRONT ?
                                    EventManager.RDCUserEvents.setFrontInstructionDoNotShowOn :
                                    EventManager.RDCUserEvents.setBackInstructionDoNotShowOn);
                        else
                            EventManager.logEvent(instructionKind == RDCInstructionKind.FRONT ?
                                    EventManager.RDCUserEvents.setFrontInstructionDoNotShowOff :
                                    EventManager.RDCUserEvents.setBackInstructionDoNotShowOff);

                        SharedPreferences.Editor editor = prefs.edit();
                        // Saves the inverse of the box. For example, ticking it on the back screen
                        // writes showBackInstruction = false. apply() writes asynchronously.
                        editor.putBoolean(instructionKind == RDCInstructionKind.FRONT
                                ? "settings.deposit.showFrontInstruction"
                                : "settings.deposit.showBackInstruction", !isChecked);
                        editor.apply();
                    }
                });
            }
            break;

            case 2:
                // INVISIBLE rather than GONE keeps the checkbox's space in the footer layout.
                cbShowInstruction.setVisibility(View.INVISIBLE);
                break;
        }

        // This runs after the per-kind setup above, so it hides the box even when a preference was
        // loaded into it.
        if(DepositModel.getInstance().alwaysShowInstructions)
            cbShowInstruction.setVisibility(View.INVISIBLE);
        buttonContinue.setTextColor(appTheme.getButtonColor(this));

        buttonContinue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without inflating any items, so the activity adds no menu entries of its
        // own.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

//endregion
}
