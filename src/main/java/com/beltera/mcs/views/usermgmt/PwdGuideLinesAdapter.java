/*
 * Lists GuideLine rows in a RecyclerView and shows each row's check state. setItems only stores
 * the list reference and calls no notify method. Each row shows a tick or a cross only once its
 * item is met.
 */
package com.beltera.mcs.views.usermgmt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;

import java.util.List;

public class PwdGuideLinesAdapter extends RecyclerView.Adapter {
    private List<GuideLine> items;
    Context context;

    public static class GuidelineViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final View bottomLine;

        public GuidelineViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.guideline_text);
            bottomLine = itemView.findViewById(R.id.guideline_bottom_line);
        }

        public void bind(GuideLine item) {
            // Holders are recycled, so the unmet branch clears any icon and hides the line that an
            // earlier met row may have left behind.
            if (!item.isMet()) {
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                bottomLine.setVisibility(View.GONE);
            }
            if (item.isMet()) {
                bottomLine.setVisibility(View.VISIBLE);
                if (item.isValid()) {
                    text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_tick, 0, 0, 0);
                } else {
                    text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_wrong, 0, 0, 0);
                }
            }
            text.setText(item.getText());
        }
    }

    public PwdGuideLinesAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<GuideLine> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGuidelineViewHolder(parent, viewType);
    }

    public GuidelineViewHolder createGuidelineViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching to the RecyclerView, while the parent
        // still supplies layout params.
        final View v = LayoutInflater.from(context).inflate(R.layout.item_pwd_guideline, parent, false);
        return new GuidelineViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createGuidelineViewHolder, whatever the
        // viewType.
        bindItem((GuidelineViewHolder) holder, position);
    }

    public void bindItem(GuidelineViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Before setItems the list is null, so the count is 0 and bindItem never reads a null
        // list.
        return items == null ? 0 : items.size();
    }
}
