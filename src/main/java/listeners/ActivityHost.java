package listeners;

import android.os.Bundle;

/**
 * The activity that hosts the app's fragments and shows dialogs on their behalf. The args carry
 * the calling fragment's class under "Caller Fragment", so the dialog's result reaches it.
 */
public interface ActivityHost {

    void showDialogFragment(int id, Bundle args);
}
