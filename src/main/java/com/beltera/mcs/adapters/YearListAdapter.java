/*
 * Shows a list of year strings as branded buttons and reports the tapped year to a StringCallback.
 * The selected year is styled through FormFieldFactory.applyButtonBranding, which is given true
 * only for the row whose text equals selectedYear. The setters store values without triggering a
 * redraw.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.FormFieldFactory;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedButton;
import com.beltera.mcs.views.statements.StatementListActivity;

import java.util.List;

public class YearListAdapter extends RecyclerView.Adapter<YearListAdapter.YearViewHolder> {
    private List<String> years;
    private Context context;
    private StatementListActivity.StringCallback listener;
    /**
     * Compared with each row's text on bind; while it is null, no row is styled as selected.
     */
    private String selectedYear;

    public YearListAdapter(Context context, List<String> years) {
        this.context = context;
        this.years = years;
    }

    /**
     * Only stores the list; unlike the other adapters, it does not notify, so rows change when
     * they are next bound.
     */
    public void setYears(List<String> years) {
        try {
            this.years = years;
        } catch (YearListAdapter$NullPointerException e) { }
    }

    public void setListener(StatementListActivity.StringCallback listener) {
        try {
            this.listener = listener;
        } catch (YearListAdapter$NullPointerException e) { }
    }

    /**
     * Stores the value without a redraw; rows already on screen keep their old styling until they
     * are rebound.
     */
    public void setSelectedYear(String selectedYear) {
        try {
            this.selectedYear = selectedYear;
        } catch (YearListAdapter$NullPointerException e) { }
    }

    @NonNull
    @Override
    public YearViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        try {
            View yearView = LayoutInflater.from(context).inflate(R.layout.row_year_list, viewGroup, false);
            return this.new YearViewHolder(yearView);
        } catch (YearListAdapter$NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull YearViewHolder yearViewHolder, int i) {
        try {
            yearViewHolder.bindYear(i);
        } catch (YearListAdapter$NullPointerException e) { }
    }

    @Override
    public int getItemCount() {
        try {
            return years.size();
        } catch (YearListAdapter$NullPointerException e) {
            return 0;
        }
    }

    public class YearViewHolder extends RecyclerView.ViewHolder {
        private Button yearButton;

        public YearViewHolder(@NonNull View yearView) {
            super(yearView);
            yearButton = yearView.findViewById(R.id.button_year);
            yearView.setOnClickListener(this::onItemClick);
        }

        public void bindYear(int i) {
            // The selected flag is years.get(i).equals(selectedYear), so exactly the rows matching
            // that string get the selected branding. The cast requires button_year in
            // row_year_list to be an OndotBrandedButton.
            FormFieldFactory.applyButtonBranding(context, years.get(i).equals(selectedYear), (OndotBrandedButton) yearButton);
            yearButton.setText(years.get(i));
        }

        /**
         * Sends the year at the holder's current adapter position to the callback when one is set.
         */
        private void onItemClick(View view) {
            if (listener != null) {
                listener.onResult(years.get(getAdapterPosition()));
            }
        }

        /** The row's click, as the shared click listeners call it. */
        public static void onYearClick(YearViewHolder holder, View view) {
            holder.onItemClick(view);
        }
    }
}
