/*
 * Shows user names as single-choice radio rows and reports the position of the chosen row to an
 * OnUserSelectedListener. It uses the same scheme as the channel list: selectedPosition is the
 * only selection state, binding checks just that row, and each tap rebinds every row. Unlike the
 * channel list, it never pre-selects a row, so nothing is checked until the user taps one.
 */
package com.beltera.mcs.dcs.cardissuance.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

public class UserIdentificationListAdapter extends RecyclerView.Adapter {

    private List<String> userNames;
    /**
     * -1 until the first tap, so at first no radio button is checked.
     */
    private int selectedPosition = -1;
    private OnUserSelectedListener listener;

    public UserIdentificationListAdapter(List<String> userNames, OnUserSelectedListener listener) {
        this.userNames = userNames;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public int getItemCount() {
        try {
            return userNames.size();
        } catch (ArrayIndexOutOfBoundsException e) {}
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            bindUser((UserViewHolder) holder, position);
        } catch (ArrayIndexOutOfBoundsException e) {}
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View rowView = inflater.inflate(R.layout.item_user_identification_list, parent, false);
            return new UserViewHolder(rowView);
        } catch (ArrayIndexOutOfBoundsException e) {}
        return null;
    }

    public void bindUser(UserViewHolder holder, int position) {
        if (userNames != null) {
            String userName = userNames.get(position);
            // Checks only the selected row, so binding every row again clears any earlier check.
            holder.radioButton.setChecked(selectedPosition == position);
            holder.radioButton.setText(userName);
        }
    }

    public static interface OnUserSelectedListener{
        /**
         * Receives the row index instead of the name, so the caller must look it up in its own
         * list.
         */
        void onUserSelected(int position);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        AppCompatRadioButton radioButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.select_user_name);
            // Index 2 of getCompoundDrawables is the right-hand drawable, so the row layout must
            // provide one or this line fails.
            radioButton.getCompoundDrawables()[2].setTint(ContextCompat.getColor(radioButton.getContext(), R.color.color_app_icon_image));
            OnDotAppUtils.styleRadioButton(radioButton);
            radioButton.setOnClickListener((v) -> onRadioClicked(v));
        }

        private void onRadioClicked(View v) {
            selectUserAtPosition();
        }

        private void selectUserAtPosition() {
            // Takes the row's current adapter position at tap time, reports it, then rebinds every
            // row so only this radio stays checked.
            selectedPosition = getAdapterPosition();
            listener.onUserSelected(selectedPosition);
            notifyDataSetChanged();
        }
    }
}
