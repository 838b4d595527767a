/*
 * Binds a list of Tip objects into item_tell_me_more_tip rows: it sets each row's title and
 * description, and hides the description when it has no text.
 */
package com.beltera.mcs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.Tip;

import java.util.List;

/**
 * The tips about a screen, one row each: the tip's title over its description.
 */
public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.TipViewHolder> {

    private final List<Tip> tips;

    /** The list is kept by reference; no list shows no rows. */
    public TipsAdapter(List<Tip> tips) {
        this.tips = tips;
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView adds the view to the
        // parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tell_me_more_tip, parent, false);
        return new TipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TipViewHolder holder, int position) {
        Tip tip = tips.get(position);
        holder.title.setText(tip.getTitle());
        holder.description.setText(tip.getDescription());
        // Holders are recycled, so visibility is set on every bind. Without the VISIBLE branch, a
        // row that once hid an empty description would stay hidden for a tip that has one. GONE
        // also removes the empty description's space.
        holder.description.setVisibility(tip.getDescription() == null || tip.getDescription().isEmpty()
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads it.
        return tips == null ? 0 : tips.size();
    }

    static class TipViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        TipViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tip_title);
            description = (TextView) itemView.findViewById(R.id.tip_description);
        }
    }
}
