package com.beltera.mcs.views;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.controller.ActivityApiController;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares a card with another user: the owner gives the user's email address and the card server
 * invites the user to the card. Opened for a user already invited, the screen changes the
 * invitation. The list of the card's users reloads once the server took the request.
 */
public class AddSharedCardUser extends BaseActivity {

    /** The card server's action that invites a user to a card (its text is not in the code). */
    private static final String SHARE_CARD_ACTION = "";

    private EditText emailInput;
    private TextView errorText;
    private String cardReferenceId;
    private String accountId;
    private String sharedCardReferenceId;
    private ActivityApiController requestController;

    @Override
    public void setupViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_shared_card_user, null);
        setContentLayout(view);
        setupTitleBar(true, false, false, getString(R.string.mcs_add_shared_user_title));
        emailInput = (EditText) view.findViewById(R.id.add_shared_user_email);
        errorText = (TextView) view.findViewById(R.id.add_shared_user_error);
        view.findViewById(R.id.add_shared_user_save).setOnClickListener(new ToolbarClickListener(this, 1));
    }

    @Override
    public void initialize() {
        // the same extras as the list of the card's users puts them
        cardReferenceId = getIntent().getStringExtra(StringDecoder.decode("", 4));
        accountId = getIntent().getStringExtra(StringDecoder.decode("", 60));
        sharedCardReferenceId = getIntent().getStringExtra(StringDecoder.decode("", 53));
        String email = getIntent().getStringExtra(StringDecoder.decode("", 114));
        if (!TextUtils.isEmpty(email)) {
            emailInput.setText(email);
        }
    }

    /** Save: a valid address goes to the card server. */
    private void onSaveClicked(View view) {
        String email = emailInput.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorText.setText(R.string.mcs_add_shared_user_invalid_email);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        errorText.setVisibility(View.GONE);
        hideKeyboard();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cardReferenceId", cardReferenceId);
        params.put("accountId", accountId);
        params.put("emailAddress", email);
        if (sharedCardReferenceId != null) {
            params.put("sharedCardReferenceId", sharedCardReferenceId);
        }
        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
        }
        showProgress(false);
        requestController.sendRequest(SHARE_CARD_ACTION, params);
    }

    /** The server took the invitation: the list of the card's users reloads. */
    @Override
    public void onData(Map<String, Object> data) {
        hideProgress();
        if (data == null) {
            return;
        }
        if (getResultStatus(data) == 0) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            String message = getErrorMessage(data);
            errorText.setText(TextUtils.isEmpty(message) ? getString(R.string.mcs_add_shared_user_failed) : message);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /** The save button's click, as the shared click listener calls it. */
    public static void onAddUserClick(AddSharedCardUser activity, View view) {
        activity.onSaveClicked(view);
    }
}
