/*
 * Shows an account-deletion screen: a thank-you line with a message from the asset config, plus
 * buttons whose behaviour depends on whether a contact number is found. initialize inflates the
 * layout, sets the title bar and then calls setupViews2. setupViews2 reads the config, stores the
 * contact number in contactAddress and wires both buttons to onClick. Submit opens the contact
 * intent when a number exists and otherwise returns home, while Cancel always returns home; both
 * close this activity afterwards.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.p_2;
import androidx.activity.result.c_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AccountDeletionActivity extends CardDetailBaseActivity {
    /**
     * Empty until setupViews2 fills it; hasContactAddress and openContact both read it, so clicks
     * rely on setupViews2 having run.
     */
    private String contactAddress = "";

    // Falls back to the bundled contact number when the asset config has none.
    private String fetchContactNumber() {
        String number = getString(R.string.contact_no);
        String groupId = getString(R.string.app_default_group_id);
        // Looks up the config map for the app's default group id; a null result skips straight to
        // the bundled number.
        Map<String, Object> groups = AssetStore.getInstance().getMap(this, IntKeyXorDecoder.decryptStringWithKey(19 * 7, ""), IntKeyXorDecoder.decryptStringWithKey(290 / 75, ""), groupId);
        if (groups != null && groups.containsKey(IntKeyXorDecoder.decryptStringWithKey(307 - 276, "")) && groups.get(IntKeyXorDecoder.decryptStringWithKey(447 - 42, "")) != null) {
            // The list entries are raw maps; the loop returns the number from the first entry that
            // is non-null, has the key and yields a non-empty string.
            ArrayList<HashMap> items = (ArrayList) groups.get(IntKeyXorDecoder.decryptStringWithKey(297 - 150, ""));
            for (HashMap item : items) {
                if (item != null && item.containsKey(IntKeyXorDecoder.decryptStringWithKey(537 + 228, "")) && item.get(IntKeyXorDecoder.decryptStringWithKey(482 - 494, "")) != null) {
                    String itemNumber = c_2.f(6, "", item);
                    if (!TextUtils.isEmpty(itemNumber)) {
                        return itemNumber;
                    }
                }
            }
        }
        // Reached when the map, the list or every entry lacks a usable number.
        return number;
    }

    private String fetchAccountMessage() {
        Context ctx = getApplicationContext();
        // Returned when the config has no message, so the thank-you text is then formatted with an
        // empty insert.
        String defMessage = "";
        String groupId = ctx.getString(R.string.app_default_group_id);
        Map<String, Object> messages = AssetStore.getInstance().getMap(getApplicationContext(), XorStringDecoder.decryptString("", 794 / 195), XorStringDecoder.decryptString("", 50 - 33), groupId);
        if (messages != null && messages.containsKey(XorStringDecoder.decryptString("", 79)) && messages.get(XorStringDecoder.decryptString("", 7)) != null) {
            return p_2.f("", 103, messages);
        }
        return defMessage;
    }

    private boolean hasContactAddress() {
        try {
            if (!TextUtils.isEmpty(this.contactAddress)) {
                return true;
            }
            return false;
        } catch (AccountDeletionActivity$NullPointerException e) {
            return false;
        }
    }

    private void setupViews2() {
        TextView txtMsg = (TextView) findViewById(R.id.account_status_title);
        String format = getString(R.string.account_deletion_thank);
        // The format string from resources takes one argument, the config message.
        String message = String.format(format, new Object[]{fetchAccountMessage()});
        txtMsg.setText(message);
        Button buttonSubmit = (Button) findViewById(R.id.buttonSubmit);
        Button buttonCancel = (Button) this.findViewById(R.id.buttonCancel);
        // Must be set before hasContactAddress is checked on the next lines and before any click.
        this.contactAddress = fetchContactNumber();
        buttonSubmit.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        // Without a number, Submit is relabelled Done and Cancel is hidden, so the only way out
        // leads home.
        if (!hasContactAddress()) {
            buttonSubmit.setText(getString(R.string.app_text_done));
            buttonCancel.setVisibility(View.GONE);
            return;
        }
        buttonCancel.setVisibility(View.VISIBLE);
    }

    private void openContact() {
        // The URI is a decoded prefix followed by the raw contact number, sent with a decoded
        // action string.
        Intent call = new Intent(XorStringDecoder.decryptString("", 131), Uri.parse(XorStringDecoder.decryptString("", 113) + this.contactAddress));
        // NEW_TASK lets the external handler start in its own task, since this activity finishes
        // right after.
        call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OnDotAppUtils.startIntent(this, call);
    }

    private void openHome() {
        Intent home = OnDotAppUtils.getHomeIntent(this);
        // CLEAR_TOP brings an existing home activity forward and removes the activities above it.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (AccountDeletionActivity$NullPointerException e) {
            // Do nothing
        }
    }

    @Override
    public void initialize() {
        Object systemService = getSystemService(XorStringDecoder.decryptString("", 27));
        // Fails early with a clear exception instead of at the cast when the service lookup
        // returns null.
        Objects.requireNonNull(systemService);
        View contentView = ((LayoutInflater) systemService).inflate(R.layout.activity_account_deletion, null);
        this.replaceContent(contentView);
        this.setupTitleBar(true, true, true, getString(R.string.delete_account));
        setupViews2();
    }

    @Override
    public void onClick(View view) {
        // Both buttons call finish after starting the next screen, so this activity never stays on
        // the back stack.
        if (view.getId() == R.id.buttonSubmit) {
            if (hasContactAddress()) {
                openContact();
            } else {
                openHome();
            }
            finish();
        } else if (view.getId() == R.id.buttonCancel) {
            openHome();
            finish();
        }
    }
}
