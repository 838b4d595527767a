/*
 * Fills a ListView with description lines, each shown with a bullet and exposed to accessibility
 * services as plain, non-interactive text. The base ArrayAdapter is given no items; getCount and
 * getView work only from the descriptions field, which setDescriptions can swap at any time. Rows
 * are reused through a ViewHolder stored as the view tag.
 */
package com.beltera.mcs.dcs.cardissuance.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

import java.util.List;

public class CardChoiceDescriptionAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private int layoutResId;
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<String> descriptions;

    public CardChoiceDescriptionAdapter(Context context, int resource, List<String> descriptions) {
        super(context, resource);
        String serviceKey = XorStringDecoder.decryptString("", 16);
        // The service name comes from the decoder; the inflater is kept for every later getView
        // call.
        inflater = (LayoutInflater) context.getSystemService(serviceKey);
        layoutResId = resource;
        this.descriptions = descriptions;
    }

    public void setDescriptions(List<String> descriptions) {
        try {
            this.descriptions = descriptions;
            // Makes the list view ask getCount and getView again for the new list.
            notifyDataSetChanged();
        } catch (NullPointerException e) {}
    }

    @Override
    public int getCount() {
        try {
            if (descriptions != null) return descriptions.size();
        } catch (NullPointerException e) {
            return 0;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // child views are cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutResId, null);
            holder.bulletView = convertView.findViewById(R.id.bullet_view);
            holder.descriptionView = convertView.findViewById(R.id.text_card_choice_description_row);
            convertView.setTag(holder);
            convertView.setClickable(false);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (descriptions != null) {
            String description = descriptions.get(position);
            // For a null or empty description the row's text, bullet and content description are
            // not touched.
            if (!TextUtils.isEmpty(description) && holder != null) {
                holder.descriptionView.setText(description);
                holder.bulletView.setVisibility(View.VISIBLE);
                holder.descriptionView.setContentDescription(description);
            }
        }

        // Listeners and click flags are cleared on every bind, so recycled rows also stay
        // non-interactive.
        convertView.setOnClickListener(null);
        convertView.setOnLongClickListener(null);
        convertView.setClickable(false);
        convertView.setLongClickable(false);
        // Each time an accessibility event is filled in for the row, it marks the row
        // non-clickable again.
        ViewCompat.setAccessibilityDelegate(convertView, new AccessibilityDelegateCompat() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                try {
                    host.setClickable(false);
                } catch (NullPointerException e) {
                }

            }
        });
        return convertView;
    }

    public class ViewHolder {
        View bulletView;
        TextView descriptionView;
    }
}
