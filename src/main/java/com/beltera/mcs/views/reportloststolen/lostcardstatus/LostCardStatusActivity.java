package com.beltera.mcs.views.reportloststolen.lostcardstatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.views.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The status of a card reported lost or stolen: whether the report is still being handled, its
 * reference, and the contact details left with it. The manage-card screen, the card's push message
 * and the report workflow open it for a card; the status comes from the card server.
 */
public class LostCardStatusActivity extends BaseActivity {

    private final LostCardStatusModel status = new LostCardStatusModel();
    private TextView cardText;
    private TextView statusText;
    private TextView referenceText;
    private TextView contactText;
    private String cardId;

    @Override
    public void setupViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_lost_card_status, null);
        setContentLayout(view);
        setupTitleBar(true, false, false, getString(R.string.mcs_lost_card_status_title));
        cardText = (TextView) view.findViewById(R.id.lost_card_number);
        statusText = (TextView) view.findViewById(R.id.lost_card_status);
        referenceText = (TextView) view.findViewById(R.id.lost_card_reference);
        contactText = (TextView) view.findViewById(R.id.lost_card_contact);
    }

    @Override
    public void initialize() {
        // the card as the manage-card screen and the push message put it (the same extra names)
        cardId = getIntent().getStringExtra(StringDecoder.decode(161, ""));
        if (cardId == null) {
            cardId = getIntent().getStringExtra(StringDecoder.decode("", 5));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (controller == null) {
            controller = new LostCardStatusController(this, this);
        }
        Map<String, Object> params = new HashMap<>();
        params.put(XorStringDecoder.decryptString("", 6), cardId);
        controller.dispatchRequest(XorStringDecoder.decryptString("", 35), params);
    }

    /** The report's status as the card server gives it. */
    @Override
    public void onData(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        status.setCardNumber(text(data, "cardNumber"));
        status.setLost(Boolean.parseBoolean(text(data, "lost")));
        status.setStolen(Boolean.parseBoolean(text(data, "stolen")));
        status.setPending(Boolean.parseBoolean(text(data, "pending")));
        status.setReference(text(data, "reference"));
        status.setZipCode(text(data, "zipCode"));
        status.setPhone(text(data, "phone"));
        status.setEmail(text(data, "email"));
        status.setComment(text(data, "comment"));
        showStatus();
    }

    private static String text(Map<String, Object> data, String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    private void showStatus() {
        cardText.setText(status.getCardNumber());
        int state = status.isPending() ? R.string.mcs_lost_card_status_pending
                : status.isStolen() ? R.string.mcs_lost_card_status_stolen
                : R.string.mcs_lost_card_status_lost;
        statusText.setText(getString(state));
        referenceText.setText(status.getReference() == null ? ""
                : getString(R.string.mcs_lost_card_reference, status.getReference()));
        contactText.setVisibility(status.hasContactDetails() ? View.VISIBLE : View.GONE);
        contactText.setText(status.buildSummary());
    }
}
