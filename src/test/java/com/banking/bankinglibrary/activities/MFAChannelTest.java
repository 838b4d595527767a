/*
 * Checks the can't-access path for a user who has done the second factor before: from the confirm
 * screen it leads to the security info screen, and tapping the bank number there starts a dial
 * intent. Telephony and the call permission are switched on first. The number appears formatted on
 * screen, while the dial intent carries BankServer's raw phoneNumber behind a tel: scheme.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;
import cache.DataCache;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BankServer;

/** A user who can't reach the phone on file learns whom to call. */
@RunWith(RobolectricTestRunner.class)
public class MFAChannelTest {

    @Test
    public void cantAccessThePhoneShowsTheBankNumberWhichOpensTheDialer() throws Exception {
        // a phone: the bank's number can be tapped
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // With CALL_PHONE granted the app's permission checks pass under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // riley.chen has a phone on file, so the sign-in stops at the confirm screen.
        Intent next = SignIn.signIn("riley.chen", "Willow#88");
        assertEquals(MFAConfirmIdActivity.class.getName(), next.getComponent().getClassName());
        Activity confirm = Robolectric.buildActivity(MFAConfirmIdActivity.class, next).setup().get();

        // riley has done the second factor before: the security info, not a new number
        assertFalse(((MFADataContainer) DataCache.Companion.getInstance().getDataContainer(MFADataContainer.class.getName())).isFirstTimeOOBUser());
        TextView cantAccess = confirm.findViewById(R.id.btn_cant_access); // one number, and her authenticator
        // For a returning user the button reads the can't-access-method text.
        assertEquals(confirm.getString(R.string.mfa_cant_access_method), cantAccess.getText().toString());
        cantAccess.performClick();
        Intent info = SignIn.nextScreen(confirm);
        assertEquals(MFASecurityInfoActivity.class.getName(), info.getComponent().getClassName());

        Activity security = Robolectric.buildActivity(MFASecurityInfoActivity.class, info).setup().get();
        TextView number = security.findViewById(R.id.txt_phnum);
        assertEquals("(800) 555-0123", number.getText().toString()); // the bank's phone in its configuration
        // Tapping the formatted number starts an activity, which nextScreen then returns.
        number.performClick();
        Intent dial = SignIn.nextScreen(security);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial data holds the bank's number unformatted, prefixed with tel:.
        assertEquals("tel:" + BankServer.data().phoneNumber, dial.getData().toString());
    }
}
