package com.beltera.mcs.views;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.ActivityApiController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * The card's amount alert (card controls and alerts): with the switch on, the card holder is alerted
 * of every purchase above the amount set here. The controls screen opens it for a card, and gets
 * RESULT_OK back once the setting is stored.
 */
public class ThresholdAlertActivity extends BaseActivity {

    /** The action of the card server that stores a card's amount alert. */
    static final String ACTION_SET_THRESHOLD = "setThresholdAlert";

    private SwitchCompat alertSwitch;
    private EditText amountInput;
    private TextView detailText;
    private String cardId;
    private String groupId;
    private int alertMode;

    /** The row of the switch: a tap anywhere on it flips the switch. */
    public static void onThresholdRowClick(ThresholdAlertActivity activity, View view) {
        activity.alertSwitch.toggle();
    }

    /** The save button: the amount is checked and stored. */
    public static void onThresholdClick(ThresholdAlertActivity activity, View view) {
        activity.save();
    }

    /** The amount field's keyboard button: the amount field takes the focus. */
    public static void onViewClick(ThresholdAlertActivity activity, View view) {
        activity.amountInput.requestFocus();
    }

    /** The switch: the amount can be edited only while the alert is on. */
    public static void onToggleChanged(ThresholdAlertActivity activity, CompoundButton button, boolean checked) {
        activity.amountInput.setEnabled(checked);
        activity.detailText.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /** The amount field lost the focus: its amount is shown with two decimals. */
    public static void onThresholdFocusChanged(ThresholdAlertActivity activity, View view, boolean hasFocus) {
        if (!hasFocus) {
            BigDecimal amount = activity.readAmount();
            if (amount != null) {
                activity.amountInput.setText(amount.toPlainString());
            }
        }
    }

    /** The amount field got the focus: its text is selected, to be typed over. */
    public static void onThresholdInputFocus(ThresholdAlertActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.amountInput.selectAll();
        }
    }

    /** The explanation got the accessibility focus: it is read out. */
    public static void onThresholdDetailFocus(ThresholdAlertActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            view.announceForAccessibility(activity.detailText.getText());
        }
    }

    /** The setting is stored: the screen closes and the controls screen reloads its alerts. */
    public static void releaseThreshold(ThresholdAlertActivity activity) {
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    @Override
    public void setupViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_threshold_alert, null);
        setContentLayout(view);
        setupTitleBar(true, false, false, getString(R.string.mcs_threshold_title));
        alertSwitch = (SwitchCompat) view.findViewById(R.id.threshold_switch);
        amountInput = (EditText) view.findViewById(R.id.threshold_amount);
        detailText = (TextView) view.findViewById(R.id.threshold_detail);
        view.findViewById(R.id.threshold_row).setOnClickListener(new ScreenNavClickListener(this, 6));
        alertSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        amountInput.setOnFocusChangeListener(new FocusChangeRouter(this, 2));
        detailText.setOnFocusChangeListener(new ContactFocusListener(this, 1));
        view.findViewById(R.id.threshold_amount_label).setOnClickListener(v -> onViewClick(this, v));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new SectionClickListener(this, 4));
        onToggleChanged(this, alertSwitch, false);
    }

    @Override
    public void initialize() {
        // the same extras as the controls screen puts them (see ControlsAlertsActivity.startThresholdAlert)
        alertMode = getIntent().getIntExtra(XorStringDecoder.a("", 6), 5);
        cardId = getIntent().getStringExtra(XorStringDecoder.a("", -100));
        groupId = getIntent().getStringExtra(XorStringDecoder.a("", -67));
    }

    /** The amount typed, rounded to cents, or null when it is no positive amount. */
    private BigDecimal readAmount() {
        String text = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            BigDecimal amount = new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void save() {
        BigDecimal amount = readAmount();
        if (alertSwitch.isChecked() && amount == null) {
            amountInput.setError(getString(R.string.mcs_threshold_invalid_amount));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        params.put("groupId", groupId);
        params.put("alertMode", alertMode);
        params.put("enabled", alertSwitch.isChecked());
        params.put("amount", amount == null ? null : amount.toPlainString());
        if (controller == null) {
            controller = new ActivityApiController(this, this);
        }
        showProgress(false);
        controller.sendRequest(ACTION_SET_THRESHOLD, params);
    }

    @Override
    public void onData(Map<String, Object> data) {
        hideProgress();
        if (data != null) {
            new Handler(Looper.getMainLooper()).post(new ReleaseRunnable(this, 2));
        }
    }
}
