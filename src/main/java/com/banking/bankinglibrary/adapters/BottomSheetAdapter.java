/*
 * Lists the choices of a bottom sheet used while configuring a repeating subscription and writes
 * the picked choice back into the configuring fragment. Each row shows an item's toString value,
 * and that same string is what a tap hands to the fragment. On a tap the sheet is dismissed, then
 * the fragment's current sheet type decides whether the string sets the repeat frequency, the
 * repeats-on value or the repeats-and value, updating both the visible label and the fragment's
 * repeats configuration. Picking a frequency also moves the fragment to a follow-up sheet type and
 * fills in default day values.
 */
package com.banking.bankinglibrary.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SRTCreateSubscriptionConfigurationFragment;
import com.banking.bankinglibrary.model.datacontainer.SRTRepeatsConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

public final class BottomSheetAdapter extends RecyclerView.Adapter {

    /**
     * Declares no methods; a tap casts the listener straight to
     * SRTCreateSubscriptionConfigurationFragment, so any non-null listener must be that fragment.
     */
    public interface OnBottomSheetItemListener {

    }

    public final OnBottomSheetItemListener listener;
    public final List<?> items;
    public final SRTCreateSubscriptionConfigurationFragment.BottomSheetTypes sheetType;

    public BottomSheetAdapter(List<?> items, OnBottomSheetItemListener listener, SRTCreateSubscriptionConfigurationFragment.BottomSheetTypes sheetType) {
        this.items = items;
        this.listener = listener;
        this.sheetType = sheetType;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        BottomSheetViewHolder sheetHolder = (BottomSheetViewHolder) holder;
        // The holder keeps the shown string, so onClick reads exactly what the row displays, even
        // after the row is rebound to another position.
        sheetHolder.value = items.get(position).toString();
        TextView textView = sheetHolder.textView;
        textView.setText(sheetHolder.value);
        textView.setContentDescription(sheetHolder.value);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BottomSheetViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.srt_config_bottomsheet_row, parent, false));
    }

    public final class BottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public String value;
        public final TextView textView;

        public BottomSheetViewHolder(View v) {
            super(v);
            // The whole row is clickable, not just its text.
            v.setOnClickListener(this);
            this.textView = v.findViewById(R.id.config_text);
        }

        @Override
        public void onClick(View v) {
            // With a null listener a tap does nothing and the sheet stays open.
            if (listener != null) {
                SRTCreateSubscriptionConfigurationFragment fragment = (SRTCreateSubscriptionConfigurationFragment) listener;
                if (fragment.bottomSheet != null) {
                    fragment.bottomSheet.dismiss();
                }

                // The repeats configuration is edited in place and stored back on the fragment
                // after the switch, whichever case ran.
                SRTRepeatsConfigurationData repeatsConfig = fragment.configData.getRepeatsConfig();
                // The fragment's current sheet type decides what the picked value sets; 0 is the frequency sheet.
                switch (fragment.sheetType.ordinal()) {
                    case 0:
                        // The shown string is parsed back into a frequency, so row text must be
                        // something frequencyFromValue accepts.
                        SubscriptionFrequencyCondition.RepeatFrequency repeatFrequency = SubscriptionFrequencyCondition.RepeatFrequency.frequencyFromValue(value);
                        fragment.updateRepeatRows(repeatFrequency);

                        // Frequencies with ordinal 2 to 5 move the fragment to the day-of-week
                        // sheet with a default day, ordinal 6 moves it to the day-of-month sheet
                        // with a default on-value, and ordinal 7 also resets the and-value; others
                        // leave sheet type and defaults as they were. Defaults go to both label
                        // and configuration so the two stay in step.
                        switch (repeatFrequency.ordinal()) {
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                fragment.sheetType = SRTCreateSubscriptionConfigurationFragment.BottomSheetTypes.DAYOFWEEK;
                                fragment.repeatOnValue.setText(Utils.getString(R.string.srt_default_day));
                                repeatsConfig.setRepeatsOnValue(Utils.getString(R.string.srt_default_day));
                                break;
                            case 6:
                                fragment.sheetType = SRTCreateSubscriptionConfigurationFragment.BottomSheetTypes.DAYOFMONTH;
                                fragment.repeatOnValue.setText(Utils.getString(R.string.srt_on_default_value));
                                repeatsConfig.setRepeatsOnValue(Utils.getString(R.string.srt_on_default_value));
                                break;
                            case 7:
                                fragment.sheetType = SRTCreateSubscriptionConfigurationFragment.BottomSheetTypes.DAYOFMONTH;
                                fragment.repeatOnValue.setText(Utils.getString(R.string.srt_on_default_value));
                                fragment.repeatAndValue.setText(Utils.getString(R.string.srt_and_default_value));
                                repeatsConfig.setRepeatsOnValue(Utils.getString(R.string.srt_on_default_value));
                                repeatsConfig.setRepeatsAndValue(Utils.getString(R.string.srt_and_default_value));
                                break;
                            default:
                                break;
                        }

                        // The label and stored frequency are set after the defaults, so the chosen
                        // frequency is recorded even for ordinals with no follow-up sheet.
                        fragment.repeatFrequencyValue.setText(value);
                        fragment.configData.setRepeatFrequency(repeatFrequency);

                        break;
                    case 1:
                        repeatsConfig.setRepeatsOnValue(value);
                        fragment.repeatOnValue.setText(value);
                        break;
                    case 2:
                        // With a twice-monthly frequency the pick feeds the and-value only when
                        // the fragment has flagged that request; the flag is cleared at once, so
                        // the next pick goes to the on-value unless it is flagged again.
                        if (fragment.configData.getRepeatFrequency() == SubscriptionFrequencyCondition.RepeatFrequency.MONTHLYTWICE) {

                            if (fragment.dayOfMonthRequested) {
                                fragment.dayOfMonthRequested = false;
                                repeatsConfig.setRepeatsAndValue(value);
                                fragment.repeatAndValue.setText(value);
                            } else {
                                repeatsConfig.setRepeatsOnValue(value);
                                fragment.repeatOnValue.setText(value);
                            }
                        } else {
                            repeatsConfig.setRepeatsOnValue(value);
                            fragment.repeatOnValue.setText(value);
                        }
                        break;
                    default:
                        break;
                }


                fragment.configData.setRepeatsConfig(repeatsConfig);
            }
        }
    }
}
