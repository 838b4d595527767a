/*
 * Signs in, opens settings and follows the account preferences row to its screen, then waits until
 * two account rows are shown. In edit mode the second row is tapped, and tapping edit again saves
 * the change. The test then waits for the saving dialog's completion text. A fresh accounts
 * request must then report that account as a favorite, so the check reaches past the screen to
 * what the bank returns.
 */
package com.banking.settings.accountpreferences.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.banking.bankinglibrary.activities.SettingsActivity;
import com.banking.bankinglibrary.activities.SignIn;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.dialogs.SavingDialogFragment;
import com.banking.bankinglibrary.R;
import com.banking.core.commands.CacheManager;
import com.banking.core.commands.GetAccountsCommand;
import com.banking.core.models.response.AccountsResponseModel;
import com.banking.core.models.response.ErrorResponse;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings' account preferences row opens the user's accounts; an account marked a
 * favorite in edit mode is saved at the bank when the user is done.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPreferencesControllerTest {

    @Test
    public void accountMarkedAFavoriteIsSavedAtTheBank() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.signIn("noel.price", "Cedar#81");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.account_preferences_row).performClick();
        // The row's click only starts the next screen; the same intent is used to build that
        // screen, so it gets whatever extras settings put in.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountPreferencesController.class.getName(), opened.getComponent().getClassName());

        AccountPreferencesController screen = Robolectric.buildActivity(AccountPreferencesController.class, opened).setup().get();
        List<View> rows = new ArrayList<>();
        // The condition may run more than once, so it clears the list first; otherwise each run
        // would append the same rows again and the count of two would be judged on a padded list.
        SignIn.run(() -> { rows.clear(); return rows(screen.getWindow().getDecorView(), rows).size() == 2; });
        assertEquals("Noel Savings ...3121", ((TextView) rows.get(1).findViewById(R.id.account_preferences_title)).getText().toString());
        TextView edit = screen.findViewById(R.id.edit_button);
        // The first tap turns on edit mode, the tap on the second row marks it, and the second tap
        // on edit ends edit mode and starts the save.
        edit.performClick();
        rows.get(1).performClick();
        edit.performClick();
        // the saving dialog tells that the preferences are saved
        String complete = screen.getString(R.string.account_preferences_save_complete);
        String[] shown = new String[1];
        SignIn.run(() -> {
            Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("Saving_Dialog");
            // shown[0] stays null until the dialog is a SavingDialogFragment whose view exists;
            // equals on a null argument is false, so the wait goes on until the text is there.
            if (dialog instanceof SavingDialogFragment && dialog.getView() != null) {
                shown[0] = ((SavingDialogFragment) dialog).textView.getText().toString();
            }
            return complete.equals(shown[0]);
        });
        assertEquals(complete, shown[0]);

        // the bank lists the account as a favorite now
        CacheManager.INSTANCE.clear();
        // got[0] takes either the model or the error, and the wait stops at whichever arrives; an
        // error would fail the cast below with a ClassCastException.
        Object[] got = new Object[1];
        new GetAccountsCommand(app, false, false, new GetAccountsCommand.GetAccountsListener() {
            public void onAccountsSuccess(AccountsResponseModel accounts) { got[0] = accounts; }
            public void onAccountsError(ErrorResponse error) { got[0] = error; }
        }).execute();
        SignIn.run(() -> got[0] != null);
        // Index 1 matches the second row, the one tapped above.
        assertTrue(((AccountsResponseModel) got[0]).getAccounts().get(1).isFavorite());
    }

    /**
     * Walks the tree depth first and collects the parent of each shown title view, so each account
     * row counts once. isShown is false when the view or any ancestor is not visible, which leaves
     * out hidden rows. It returns the list it was given, now filled.
     */
    private static List<View> rows(View v, List<View> rows) {
        if (v.getId() == R.id.account_preferences_title && v.isShown()) rows.add((View) v.getParent());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) rows(((ViewGroup) v).getChildAt(i), rows);
        }
        return rows;
    }
}
