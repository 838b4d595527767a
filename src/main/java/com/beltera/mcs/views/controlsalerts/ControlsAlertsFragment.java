package com.beltera.mcs.views.controlsalerts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.R;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertData;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertRow;

/**
 * One page of the controls and alerts screen: the card's controls (what is declined) or its alerts
 * (what is notified), one row for each kind (location, merchant, transaction type, spend limits),
 * built from the card's preference data. The alerts page also lets the user choose to be alerted
 * always, never, or as the rows set. A row's click and the chosen alert preference go to the
 * activity, which is the {@link ControlsAlertsListener}.
 */
public class ControlsAlertsFragment extends Fragment {

    /** Which page: the card's controls or its alerts. */
    public enum Type {
        CONTROLS, ALERTS
    }

    /** The row that the user clicked. */
    public enum PreferenceRowType {
        CONTROL_LOCATION, CONTROL_MERCHANT, CONTROL_TRANSACTION, CONTROL_THRESHOLD,
        ALERT_LOCATION, ALERT_MERCHANT, ALERT_TRANSACTION, ALERT_THRESHOLD, ADDITIONAL_ALERTS
    }

    /** When the card's alerts are sent: always, never, or as the preference rows set (custom). */
    public enum AlertPreference {
        ALWAYS, NEVER, CUSTOM
    }

    /** The host of the pages. */
    public interface ControlsAlertsListener {
        void onAlertPreferenceChanged(AlertPreference alertPreference);

        void onPreferenceRowClicked(Type type, PreferenceRowType preferenceRowType);
    }

    private static final String ARG_TYPE = "type";
    private static final String ARG_CARD_ID = "cardId";
    private static final String ARG_DATA = "data";

    private Type type;
    private String cardId;
    private ControlAlertData data;
    private LinearLayout rowContainer;

    public static ControlsAlertsFragment newInstance(Type type, String cardId, ControlAlertData data) {
        ControlsAlertsFragment fragment = new ControlsAlertsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putString(ARG_CARD_ID, cardId);
        args.putSerializable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = (Type) args.getSerializable(ARG_TYPE);
            cardId = args.getString(ARG_CARD_ID);
            data = (ControlAlertData) args.getSerializable(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_controls_alerts, container, false);
        rowContainer = (LinearLayout) view.findViewById(R.id.controls_alerts_rows);
        showRows();
        return view;
    }

    public String getCardId() {
        return cardId;
    }

    /** The card's preferences changed: the rows show the new data. */
    public void updateData(ControlAlertData newData) {
        this.data = newData;
        if (getArguments() != null) {
            getArguments().putSerializable(ARG_DATA, newData);
        }
        showRows();
    }

    private ControlsAlertsListener getListener() {
        return getActivity() instanceof ControlsAlertsListener ? (ControlsAlertsListener) getActivity() : null;
    }

    private void showRows() {
        if (rowContainer == null || data == null || data.getControlAlertBitmap() == null) {
            return;
        }
        rowContainer.removeAllViews();
        Context context = requireContext();
        if (type == Type.ALERTS) {
            addAlertPreferenceChoice(context);
            addRow(context, ControlAlertRowBuilder.buildLocationAlertRow(context, data), PreferenceRowType.ALERT_LOCATION);
            addRow(context, ControlAlertRowBuilder.buildMerchantAlertRow(context, data, null), PreferenceRowType.ALERT_MERCHANT);
            addRow(context, ControlAlertRowBuilder.buildTransactionAlertRow(context, data, null), PreferenceRowType.ALERT_TRANSACTION);
            addRow(context, ControlAlertRowBuilder.buildThresholdAlertRow(context, data, true), PreferenceRowType.ALERT_THRESHOLD);
            addRow(context, new ControlAlertRow(R.drawable.transactions_preference_icon,
                    context.getString(R.string.controls_alerts_additional_alerts), additionalAlertLabel()), PreferenceRowType.ADDITIONAL_ALERTS);
        } else {
            addRow(context, ControlAlertRowBuilder.buildLocationAuthRow(context, data), PreferenceRowType.CONTROL_LOCATION);
            addRow(context, ControlAlertRowBuilder.buildMerchantAuthRow(context, data, null), PreferenceRowType.CONTROL_MERCHANT);
            addRow(context, ControlAlertRowBuilder.buildTransactionAuthRow(context, data, null), PreferenceRowType.CONTROL_TRANSACTION);
            addRow(context, ControlAlertRowBuilder.buildThresholdAuthRow(context, data, true), PreferenceRowType.CONTROL_THRESHOLD);
        }
    }

    private void addAlertPreferenceChoice(Context context) {
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        final AlertPreference[] choices = {AlertPreference.ALWAYS, AlertPreference.CUSTOM, AlertPreference.NEVER};
        int[] labels = {R.string.controls_alerts_always, R.string.controls_alerts_custom, R.string.controls_alerts_never};
        AlertPreference current = data.isAlertAlways() ? AlertPreference.ALWAYS
                : data.isAlertNone() ? AlertPreference.NEVER : AlertPreference.CUSTOM;
        for (int i = 0; i < choices.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(labels[i]);
            group.addView(button);
            if (choices[i] == current) {
                group.check(button.getId());
            }
            final AlertPreference choice = choices[i];
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlsAlertsListener listener = getListener();
                    if (listener != null) {
                        listener.onAlertPreferenceChanged(choice);
                    }
                }
            });
        }
        rowContainer.addView(group);
    }

    private void addRow(Context context, ControlAlertRow row, final PreferenceRowType rowType) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_control_alert_row, rowContainer, false);
        ((ImageView) rowView.findViewById(R.id.control_alert_row_icon)).setImageResource(row.getIcon());
        ((TextView) rowView.findViewById(R.id.control_alert_row_title)).setText(row.getTitle());
        TextView description = (TextView) rowView.findViewById(R.id.control_alert_row_description);
        description.setText(row.getDescription());
        description.setVisibility(TextUtils.isEmpty(row.getDescription()) ? View.GONE : View.VISIBLE);
        rowView.setContentDescription(row.getTitle() + " " + row.getDescription());
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlsAlertsListener listener = getListener();
                if (listener != null) {
                    listener.onPreferenceRowClicked(type, rowType);
                }
            }
        });
        rowContainer.addView(rowView);
    }

    /** The card's additional alert status, once it arrived (handleAlertStatus). */
    private com.beltera.mcs.views.additionalalerts.model.AdditionalAlertStatus additionalAlertStatus;

    private String additionalAlertLabel() {
        return additionalAlertStatus == null || additionalAlertStatus.getLabel() == null ? "" : additionalAlertStatus.getLabel();
    }

    /** The card's additional alert status arrived: the additional alerts row shows its label. */
    public static void handleAlertStatus(ControlsAlertsFragment fragment,
            com.beltera.mcs.views.additionalalerts.model.AdditionalAlertStatus status) {
        fragment.additionalAlertStatus = status;
        fragment.showRows();
    }

    /** The additional alerts row's click, as the shared click listeners call it: the host opens the additional alerts. */
    public static void onAdditionalAlertsClick(ControlsAlertsFragment fragment, View view) {
        ControlsAlertsListener listener = fragment.getListener();
        if (listener != null) {
            listener.onPreferenceRowClicked(fragment.type, PreferenceRowType.ADDITIONAL_ALERTS);
        }
    }

    /** The reason the user chose in a reason list shown on the page. */
    private com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonItem selectedReason;

    /** A reason of the list was chosen: the page keeps it. */
    public static void onReasonSelected(ControlsAlertsFragment fragment,
            com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonItem reason) {
        fragment.selectedReason = reason;
    }
}
