/*
 * Supplies the rows of the quick balance widget's list. Each bind gets a factory that copies the
 * balances stored in AppSession when it is created and again on every data change. The factory
 * builds one row per copied balance, showing the name and the available balance, or the current
 * balance when the available one is empty. Each row's fill-in Intent is empty, so a tap adds
 * nothing to the template intent.
 */
package com.banking.bankinglibrary.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.QuickBalanceWidgetDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import di.com.commonmodule.datacontainers.WearBalance;
import events.AppSession;

/**
 * Fills the account list of the quick balance widget from the balances the provider stored in the
 * session: a row per account with its name and balance. Tapping a row opens the app through the
 * provider's pending intent template.
 */
public class QuickBalanceWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Only the application context is kept, and it is used for the package name of each
        // RemoteViews.
        return new BalanceRowsFactory(getApplicationContext());
    }

    static final class BalanceRowsFactory implements RemoteViewsFactory {

        private final Context context;
        /**
         * A private copy read by getCount and getViewAt, so the session's list is not touched
         * while rows are built.
         */
        private final List<WearBalance> balances = new ArrayList<>();

        BalanceRowsFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
            // Loads right away so that the first getCount already sees the stored balances.
            onDataSetChanged();
        }

        /** Called when the provider reports new data: reads the stored balances again. */
        @Override
        public void onDataSetChanged() {
            // Clearing first means that a missing container leaves an empty list instead of stale
            // rows.
            balances.clear();
            QuickBalanceWidgetDataContainer data = (QuickBalanceWidgetDataContainer) AppSession.getInstance()
                    .getData(QuickBalanceWidgetDataContainer.class.getName());
            if (data != null) {
                balances.addAll(data.getBalances());
            }
        }

        @Override
        public void onDestroy() {
            balances.clear();
        }

        @Override
        public int getCount() {
            return balances.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.quick_balance_widget_item);
            // A position outside the copied list gets an empty row instead of an exception.
            if (position < 0 || position >= balances.size()) {
                return row;
            }
            WearBalance balance = balances.get(position);
            row.setTextViewText(R.id.qb_widget_item_name, balance.getDisplayName());
            // The available balance is preferred; a null or empty one falls back to the current
            // balance.
            String amount = !TextUtils.isEmpty(balance.getAvailableBalance()) ? balance.getAvailableBalance()
                    : balance.getCurrentBalance();
            row.setTextViewText(R.id.qb_widget_item_balance, Utils.formatAmount(amount));
            row.setOnClickFillInIntent(R.id.qb_widget_item, new Intent());
            return row;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the widget host show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, which suits hasStableIds being false.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
