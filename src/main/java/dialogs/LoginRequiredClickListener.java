package dialogs;

import android.content.DialogInterface;

import com.banking.bankinglibrary.wearplugin.activities.AndroidWearSettingsFragment;

/**
 * Closes a wear quick balance message that refused the switch change, and sets the switch back
 * to the stored state.
 */
public final class LoginRequiredClickListener implements DialogInterface.OnClickListener {

    public final AndroidWearSettingsFragment fragment;

    public LoginRequiredClickListener(AndroidWearSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.updateSwitchState();
    }
}
