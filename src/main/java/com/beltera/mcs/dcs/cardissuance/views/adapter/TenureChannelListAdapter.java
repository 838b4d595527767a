/*
 * Shows verification channels as single-choice radio rows and reports the chosen TenureChannel to
 * an OnChannelSelectedListener. selectedPosition is the only selection state: binding checks just
 * the row at that index, and every selection change calls notifyDataSetChanged so every row is
 * bound again. notifyChannelSelected pre-selects the first row when the list is not empty. Each
 * row's visible text is the full channel value, while its content description is a masked form for
 * screen readers.
 */
package com.beltera.mcs.dcs.cardissuance.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

public class TenureChannelListAdapter extends RecyclerView.Adapter {

    private List<TenureChannel> channels;
    /**
     * -1 means no row is checked; once a row is selected it holds that row's index in channels.
     */
    private int selectedPosition = -1;
    private OnChannelSelectedListener listener;

    public TenureChannelListAdapter(List<TenureChannel> channels, OnChannelSelectedListener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, which stay stable only while the list does not change.
        return position;
    }

    @Override
    public int getItemCount() {
        try {
            return channels.size();
        } catch (ArrayIndexOutOfBoundsException e) {}
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            bindChannel((ChannelViewHolder) holder, position);
        } catch (ArrayIndexOutOfBoundsException e) {}
    }

    public void bindChannel(ChannelViewHolder holder, int position) {
        if (channels != null) {
            TenureChannel channel = channels.get(position);
            String channelValue = channel.getChannel();

            // A value containing "@" is read as an email address; any other value is read as a
            // phone number.
            String accessibilityText = channelValue.contains("@")
                    ? maskEmail(holder.radioButton.getContext(), channel.getChannel())
                    : maskPhoneNumber(holder.radioButton.getContext(), channel.getChannel());

            holder.radioButton.setText(channel.getChannel());
            holder.radioButton.setContentDescription(accessibilityText);

            // Only the row at selectedPosition is checked, so binding again clears the previous
            // check.
            boolean isSelected = selectedPosition == position;
            holder.radioButton.setChecked(isSelected);
        }
    }

    /**
     * The value must be at least four characters long. For example, "5551234567" gives the phone
     * prefix text, a space and "4567".
     */
    private String maskPhoneNumber(Context context, String phoneNumber) {
        StringBuilder accessibilityText = new StringBuilder();
        accessibilityText.append(context.getString(R.string.phone_number_masked_accessibility))
                .append(" ")
                .append(phoneNumber.substring(phoneNumber.length() - 4));
        return accessibilityText.toString();
    }

    private String maskEmail(Context context, String email) {
        int atIndex = email.indexOf('@');
        StringBuilder accessibilityText = new StringBuilder();
        accessibilityText.append(context.getString(R.string.email_id_begin_desc))
                .append(" ")
                .append(email.substring(0, 1).toUpperCase());
        // Receives the builder that is being filled, so it runs after the first letter has been
        // added and before the end text.
        androidx.appcompat.widget.c_2.c(65, "", accessibilityText, 0, 12);
        accessibilityText.append(context.getString(R.string.email_id_end_desc))
                .append(" ")
                .append(email.substring(atIndex - 1, atIndex).toUpperCase())
                .append(IntKeyXorDecoder.decryptString(113, ""))
                .append(email.substring(atIndex));
        return accessibilityText.toString();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View rowView = inflater.inflate(R.layout.item_tenure_channel_list, parent, false);
            return new ChannelViewHolder(rowView);
        } catch (ArrayIndexOutOfBoundsException e) {}
        return null;
    }

    public void notifyChannelSelected() {
        if (channels != null && !channels.isEmpty()) {
            // Always picks index 0, reports it to the listener and then rebinds every row; a null
            // or empty list leaves the selection at -1.
            selectedPosition = 0;
            listener.onChannelSelected(channels.get(selectedPosition));
            notifyDataSetChanged();
        }
    }

    public interface OnChannelSelectedListener {
        void onChannelSelected(TenureChannel selectedChannel);
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        AppCompatRadioButton radioButton;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.option_selection);
            // Index 2 of getCompoundDrawables is the right-hand drawable, so the row layout must
            // define one or this line fails.
            radioButton.getCompoundDrawables()[2].setTint(ContextCompat.getColor(radioButton.getContext(), R.color.color_app_icon_image));
            OnDotAppUtils.styleRadioButton(radioButton);
            radioButton.setOnClickListener((v) -> onRadioClicked(v));
        }

        private void onRadioClicked(View selectedView) {
            selectChannelAtPosition();
        }

        private void selectChannelAtPosition() {
            // Takes the row's current position in the adapter at tap time, not the position it had
            // when it was bound.
            selectedPosition = getAdapterPosition();
            listener.onChannelSelected(channels.get(selectedPosition));
            notifyDataSetChanged();
        }
    }
}
