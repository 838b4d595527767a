/*
 * Lists statement titles in a RecyclerView and passes the tapped StatementList item to a
 * StatementCallback. The holder binds each row from the adapter's current list and looks up the
 * clicked item at tap time.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.data.model.StatementList;
import com.beltera.mcs.views.statements.StatementListActivity;

import java.util.List;

public class StatementListAdapter extends RecyclerView.Adapter<StatementListAdapter.StatementViewHolder> {
    private List<StatementList> statements;
    /**
     * Stays null until setListener is called; taps before then do nothing.
     */
    private StatementListActivity.StatementCallback listener;
    Context context;

    public StatementListAdapter(Context context, List<StatementList> statements) {
        this.context = context;
        this.statements = statements;
    }

    /**
     * Swaps in the new list and redraws every row.
     */
    public void setStatements(List<StatementList> statements) {
        try {
            this.statements = statements;
            notifyDataSetChanged();
        } catch (StatementListAdapter$NullPointerException e) { }
    }

    public void setListener(StatementListActivity.StatementCallback listener) {
        try {
            this.listener = listener;
        } catch (StatementListAdapter$NullPointerException e) { }
    }

    @NonNull
    @Override
    public StatementViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        try {
            // Inflates from the context given to the constructor, not from the parent view group.
            View view = LayoutInflater.from(context).inflate(R.layout.row_statement_list, viewGroup, false);
            return new StatementViewHolder(view);
        } catch (StatementListAdapter$NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StatementViewHolder statementViewHolder, int i) {
        try {
            statementViewHolder.bindStatement(i);
        } catch (StatementListAdapter$NullPointerException e) {
        }
    }

    @Override
    public int getItemCount() {
        try {
            return statements.size();
        } catch (StatementListAdapter$NullPointerException e) {
            return 0;
        }
    }

    public class StatementViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;

        public StatementViewHolder(View statementView) {
            super(statementView);
            dateText = statementView.findViewById(R.id.statement_date);
            statementView.setOnClickListener(this::onItemClick);
        }

        /**
         * Reads the title from the adapter's current statements list at index i, so it reflects
         * the latest setStatements call.
         */
        public void bindStatement(int i) {
            try {
                dateText.setText(statements.get(i).getStatementTitle());
            } catch (StatementListAdapter$NullPointerException e) { }
        }

        /**
         * The position is read at click time through getAdapterPosition rather than taken from the
         * bind index.
         */
        private void onItemClick(View view) {
            if (listener != null) {
                listener.onStatementList(statements.get(getAdapterPosition()));
            }
        }

        /**
         * Static entry point that forwards to the holder's private click handler.
         */
        public static void onItemClick(StatementViewHolder holder, View view) {
            holder.onItemClick(view);
        }
    }
}
