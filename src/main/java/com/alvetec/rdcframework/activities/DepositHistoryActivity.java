/*
 * Lists the current account's deposits, opens a deposit when its row is tapped, and lets held
 * deposits be deleted with an undo window. onCreate builds the themed toolbar and list, then
 * observes the DepositViewModel's LiveData. The first list it receives is assigned directly; later
 * lists are diffed into the adapter. DepositAdapter holds the list and a row count that includes
 * one footer row, DepositViewHolder renders a row and forwards taps, and SwipeCallback paints the
 * swipe background and sends swipes to deleteItem. deleteItem removes the row at once but queues
 * the delete request only after the undo snackbar's time has passed; the adapter's undoPending
 * flag blocks further swipes in the meantime.
 */
package com.alvetec.rdcframework.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.network.DeleteDepositTask;
import com.alvetec.rdcframework.network.LoadDepositTask;
import com.alvetec.rdcframework.network.NetworkService2;
import com.alvetec.rdcframework.utility.EventManager;

import androidx.core.content.ContextCompat;
import deposit.db.DepositAccount;
import deposit.db.DepositItem2;
import dialog.ProgressDialog;
import tasks.ServiceCleanupTask;
import settings.AppSettings;
import ui.DrawableUtils;
import ui.FooterViewHolder;
import ui.RowClickListener;
import viewmodel.DepositViewModel;

import java.util.List;

public class DepositHistoryActivity extends AppCompatActivity
{
//region Classes

    public final class DepositAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * Null until the first LiveData emission; refresh treats null as still loading.
         */
        public List<DepositItem2> items;
        /**
         * Row count reported to RecyclerView: items.size() plus one footer row when the list is
         * non-empty, otherwise zero. Only refresh sets it.
         */
        public int itemCount = 0;
        /**
         * True while the delete snackbar is on screen; SwipeCallback reads it to refuse new
         * swipes.
         */
        public boolean undoPending = false;

        public DepositAdapter()
        {
            // items is still null at this point, so this shows the loading label and sets a count
            // of zero. emptyLabel must already be assigned, which onCreate does before building
            // the adapter.
            refresh();
        }

        @Override
        public final int getItemCount()
        {
            return itemCount;
        }

        @Override
        public final int getItemViewType(int position)
        {
            // The last row is always the footer, type 3. Example: 3 deposits give itemCount 4, so
            // position 3 is the footer and positions 0-2 are typed by status.
            if (position == itemCount - 1)
                return 3;

            String itemStatus = items.get(position).status;

            switch(itemStatus)
            {
                case "Accepted":
                    return 0;
                case "Held for Review":
                    return 1;
                case "Deleted":
                    return 2;
                // An unrecognised status yields -1, which onCreateViewHolder rejects with
                // IllegalArgumentException.
                default:
                    return -1;
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            switch (viewType)
            {
                case 0:
                case 1:
                case 2:
                {
                    View itemView = LayoutInflater.from(parent.getContext())
                                                  .inflate(R.layout.rdc_list_deposit_history_item,
                                                           parent, false);
                    // All three deposit types share one layout. The click handler looks up the row
                    // in the items list as it is at click time.
                    return new DepositViewHolder(itemView, new RowClickListener()
                    {
                        @Override
                        public void onRowClicked(int row)
                        {
                            // Ignores a click that arrives while the list is empty or the row has no position.
                            if (row == RecyclerView.NO_POSITION || (row == 0 && items.size() == 0))
                                return;

                            final DepositItem2 item = items.get(row);
                            // The dialog is shown before the load is queued on the network
                            // executor. LoadCallback receives the adapter and a
                            // ProgressLoadCallback that wraps this dialog.
                            final ProgressDialog progressDialog = new ProgressDialog(outer().host,
                                                                                     outer().getResources()
                                                                                            .getString(R.string.rdc_loading));
                            progressDialog.show();

                            NetworkService2 service = NetworkService2.getInstance();
                            LoadCallback callback = new LoadCallback(DepositAdapter.this,
                                                                     new ProgressLoadCallback(progressDialog));
                            service.executors.network.execute(
                                    new LoadDepositTask(item.depositId, item.status, callback));
                        }
                    });
                }

                case 3:
                {
                    View itemView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.rdc_list_footer, parent, false);
                    return new FooterViewHolder(itemView);
                }

                default:
                    throw new IllegalArgumentException(
                            "unexpected viewType: " + viewType);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            if (holder instanceof DepositViewHolder)
            {
                final DepositViewHolder itemHolder = (DepositViewHolder) holder;

                try
                {
                    final DepositItem2 item = items.get(position);

                    itemHolder.bind(item);

                    // Holders are recycled, so rows with other statuses explicitly clear the
                    // long-click listener; otherwise a reused holder would keep offering delete.
                    if (item.status.equals("Held for Review"))
                        itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                        {
                            @Override
                            public boolean onLongClick(View v)
                            {
                                PopupMenu popup = new PopupMenu(outer().host, v);
                                popup.getMenuInflater()
                                        .inflate(R.menu.menu_context_delete, popup.getMenu());

                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem menuItem)
                                    {
                                        // The position is read when the menu item is chosen, not
                                        // when the row was bound, so it reflects removals made
                                        // since then. deleteItem ignores NO_POSITION.
                                        deleteItem(itemHolder, itemHolder.getBindingAdapterPosition());
                                        return true;
                                    }
                                });

                                // show the popup at the long-pressed row
                                popup.show();
                                return true;
                            }
                        });

                    else
                        itemHolder.itemView.setOnLongClickListener(null);
                }
                catch (Exception e)
                {
                    // An exception while binding one row is printed and that row is skipped
                    // instead of stopping the list.
                    e.printStackTrace();
                }
            }
        }

        public final void deleteItem(final RecyclerView.ViewHolder holder, final int position)
        {
            final DepositAdapter adapter = outer().adapter;
            // A one-element array so the anonymous undo listener can set it. True means undo was
            // pressed, so the delayed delete must not be sent.
            final boolean[] deleted = new boolean[] {false};
            if (position == RecyclerView.NO_POSITION)
                return;
            final DepositItem2 item = adapter.items.get(position);

            // The snackbar stays up for 4000 ms. The delete request below is scheduled for 4250
            // ms, just after the undo action can no longer be tapped.
            final Snackbar snackbar = Snackbar
                    .make(holder.itemView, outer().host.getResources()
                                                                                            .getString(R.string.rdc_deposit_deleted), 4000);
            snackbar.setAction(outer().host.getResources().getString(R.string.rdc_undo),
                                   new View.OnClickListener()
                                   {
                                       @Override
                                       public void onClick(View view)
                                       {
                                           EventManager.logEvent(
                                                   EventManager.RDCUserEvents.deleteUndoHistoryItem);
                                           // undo is selected, restore the deleted item
                                           deleted[0] = true;
                                           DepositAdapter adapter = DepositAdapter.this;
                                           // Reinserts the item at its original index and adds one
                                           // back to the shared deposit count.
                                           adapter.items.add(position, item);
                                           DepositModel.getInstance().depositCount.postValue(
                                                   DepositModel.getInstance().depositCount.getValue() + 1);
                                           adapter.refresh();

                                           // With one item the list goes from zero rows to two
                                           // (the item plus the footer), so a full refresh is used
                                           // instead of a single insert.
                                           if (adapter.items.size() == 1)
                                               adapter.notifyDataSetChanged();
                                           else
                                               adapter.notifyItemInserted(position);

                                           adapter.outer().recyclerView.scrollToPosition(position);
                                       }
                                   });
            // undoPending is set when the snackbar appears and cleared on any dismissal, whether
            // by timeout, swipe-away or the undo tap.
            snackbar.addCallback(new Snackbar.Callback()
            {
                public final void markUndoPending()
                {
                    DepositAdapter.this.undoPending = true;
                }

                @Override
                public final void onDismissed(Snackbar transientBottomBar, int event)
                {
                    DepositAdapter.this.undoPending = false;
                }

                @Override
                public final void onShown(Snackbar transientBottomBar)
                {
                    markUndoPending();
                }
            });

            snackbar.show();

            final Handler handler = new Handler(Looper.getMainLooper());
            // The account is captured now, so the delete is sent for the account that was current
            // when the row was removed.
            final DepositAccount acct = DepositModel.getInstance().currentAccount.getValue();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // execute deleteItem only when user does not press undo
                    if (!deleted[0])
                    {
                        NetworkService2 service = NetworkService2.getInstance();
                        service.executors.network.execute(new DeleteDepositTask(acct, item.depositId));
                    }
                    // Pull-to-refresh stays disabled from the removal until this runs, so the list
                    // is not reloaded while the removal is only local.
                    outer().swipeRefresh.setEnabled(true);
                }
            }, 4250);

            swipeRefresh.setEnabled(false);

            EventManager.logEvent(EventManager.RDCUserEvents.deleteHistoryItem);

            // The row is removed locally at once, the shared count drops by one, and refresh
            // recomputes itemCount.
            if (position < items.size())
            {
                items.remove(position);
                DepositModel.getInstance().depositCount.postValue(
                        DepositModel.getInstance().depositCount.getValue() - 1);
                refresh();

                // When the last deposit goes, the footer disappears too (two rows become zero). A
                // single removal notice does not describe that, so the whole set is refreshed.
                if (items.size() > 0)
                    notifyItemRemoved(position);

                else
                    notifyDataSetChanged();
            }
        }

        public final void refresh()
        {
            // Null items means no data has arrived yet, so this shows the loading text and reports
            // zero rows.
            if (items == null)
            {
                emptyLabel.setText(outer().host
                                   .getResources().getString(R.string.rdc_loading));
                emptyLabel.setVisibility(View.VISIBLE);
                this.itemCount = 0;
                return;
            }

            this.itemCount = items.size();

            if (emptyLabel != null)
            {
                if (itemCount == 0)
                {
                    emptyLabel.setText(outer().host
                                    .getResources().getString(R.string.rdc_list_empty_deposit_history));
                    emptyLabel.setVisibility(View.VISIBLE);
                }
                else
                    emptyLabel.setVisibility(View.GONE);
            }

            // one extra row for the footer
            if (this.itemCount > 0)
                this.itemCount += 1;
        }

        private DepositHistoryActivity outer()
        {
            return DepositHistoryActivity.this;
        }
    }

    public final class DepositViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public final AppCompatTextView labelText;
        public final AppCompatTextView valueText;
        public final AppCompatTextView subtitleText;
        public final AppCompatTextView subtitleValue;
        public final ImageView icon;
        public final RowClickListener rowListener;

        public DepositViewHolder(View itemView, RowClickListener listener)
        {
            super(itemView);
            icon = itemView.findViewById(R.id.iconRow);
            labelText = itemView.findViewById(R.id.textLabel);
            valueText = itemView.findViewById(R.id.valueLabel);
            subtitleText = itemView.findViewById(R.id.textSubtitle);
            subtitleValue = itemView.findViewById(R.id.valueSubtitle);
            rowListener = listener;
            // The holder is its own click listener and passes taps on to rowListener.
            itemView.setOnClickListener(this);

            AppSettings appTheme = AppSettings.Holder.INSTANCE;

            labelText.setTextColor(appTheme.getPrimaryTextColor(itemView.getContext()));
            valueText.setTextColor(appTheme.getPrimaryTextColor(itemView.getContext()));
            subtitleText.setTextColor(appTheme.getSecondaryTextColor(itemView.getContext()));
            subtitleValue.setTextColor(appTheme.getSecondaryTextColor(itemView.getContext()));
        }

        public final void bind(final DepositItem2 item)
        {
            // Example: status "Accepted" and id 42 produce the label "Accepted #42".
            labelText.setText(String.format("%s #%s", item.status, item.depositId));
            subtitleText.setText(String.format(outer().host.getResources().getString(R.string.rdc_submitted), item.submittedDate));
            // appTheme is the activity field, assigned in onCreate before any holder exists.
            valueText.setText(appTheme.amountFormat.format(item.amount));
            // getQuantityString chooses the plural form from itemCount and also inserts the number
            // into the text.
            subtitleValue.setText(outer().getResources().getQuantityString(R.plurals.rdc_items, item.itemCount, item.itemCount));

            switch (item.status)
            {
                case "Accepted":
                    ImageView accept = icon;
                    accept.setImageDrawable(
                            DrawableUtils.getTintedDrawable(
                                    outer().host,
                                    R.drawable.rdc_accept,
                                    appTheme.getAcceptColor(outer().host)));
                    break;
                case "Held for Review":
                    ImageView review = icon;
                    review.setImageDrawable(
                            DrawableUtils.getTintedDrawable(
                                    outer().host,
                                    R.drawable.rdc_review,
                                    appTheme.getReviewColor(outer().host)));
                    break;
                case "Deleted":
                    ImageView delete = icon;
                    delete.setImageDrawable(
                            DrawableUtils.getTintedDrawable(
                                    outer().host,
                                    R.drawable.rdc_delete,
                                    appTheme.getDeleteColor(outer().host)));
                    // Deleted deposits show no item count.
                    subtitleValue.setText("");
                    break;
            }
        }

        @Override
        public void onClick(View v)
        {
            if (rowListener != null)
            {
                EventManager.logEvent(EventManager.RDCUserEvents.viewHistoryItem);
                // getAdapterPosition can return NO_POSITION, and onRowClicked ignores that value.
                rowListener.onRowClicked(getAdapterPosition());
            }
        }

        private DepositHistoryActivity outer()
        {
            return DepositHistoryActivity.this;
        }
    }

    public final class SwipeCallback extends ItemTouchHelper.SimpleCallback
    {
        public final DepositAdapter adapter;
        public final Context context;
        /**
         * These geometry fields are recomputed on every onChildDraw call and are only meaningful
         * within one draw.
         */
        public Rect bounds;
        public int top;
        public int bottom;
        public int left;
        public int right;
        public int iconTop;
        public int iconBottom;
        public int iconLeft;
        public int iconRight;

        public SwipeCallback(DepositAdapter adapter, Context context)
        {
            // The constructor sets no drag and swipes in both directions; getMovementFlags narrows
            // this for each row.
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            this.adapter = adapter;
            this.context = context;
        }

        @Override
        public final int getMovementFlags(RecyclerView recyclerView,
                                          RecyclerView.ViewHolder viewHolder)
        {
            final int pos = viewHolder.getAdapterPosition();
            final DepositAdapter adapter = this.adapter;

            // return 0 if undo is pending
            final int dragFlags = 0;
            // Only type-1 rows ("Held for Review") can be swiped, and none while undoPending is
            // true. The footer and other statuses get 0.
            final int swipeFlags =
                            (!adapter.undoPending && adapter.getItemViewType(pos) == 1
                            ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                                    : 0);

            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target)
        {
            // Drag is never enabled, so every move is refused.
            return false;
        }

        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
        {
            // deleteItem returns early if the holder has no binding position.
            final int pos = viewHolder.getBindingAdapterPosition();
            adapter.deleteItem(viewHolder, pos);
        }

        @Override
        public final void onChildDraw(Canvas c,
                                      RecyclerView recyclerView,
                                      RecyclerView.ViewHolder viewHolder,
                                      float dX,
                                      float dY,
                                      int actionState,
                                      boolean isCurrentlyActive)
        {
            // The default implementation moves the row first; the background and icon are then
            // painted in the gap it uncovers.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            // A dX of exactly zero counts as a left swipe.
            final int swipeDir = (dX > 0 ? ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT);
            final Paint pnt = new Paint();
            // A colour resource id of 0 means the raw colour value is used instead of a resource.
            pnt.setColor(appTheme.swipeColorRes == 0 ? appTheme.swipeColor : ContextCompat.getColor(context, appTheme.swipeColorRes));
            final Drawable icon = DrawableUtils.getTintedDrawable(context, R.drawable.rdc_delete,
                                                  appTheme.swipeIconColorRes == 0 ? appTheme.swipeIconColor : ContextCompat.getColor(context, appTheme.swipeIconColorRes));

            top = viewHolder.itemView.getTop();
            bottom = viewHolder.itemView.getBottom();

            if (swipeDir == ItemTouchHelper.RIGHT)
            {
                left = viewHolder.itemView.getLeft();
                // For a right swipe the strip runs from the row's left edge to dX.
                right = (int) dX;
            }
            else
            {
                // For a left swipe dX is negative, so the strip spans from right + dX to the right
                // edge.
                left = viewHolder.itemView.getRight() + (int) dX;
                right = viewHolder.itemView.getRight();
            }

            bounds = new Rect(left, top, right, bottom);
            c.drawRect(bounds, pnt);
            // margin centres an icon about 74 px tall. Example: a 200 px row gives margin 63, so
            // the icon runs from top + 63 to bottom - 63.
            int margin = bounds.height() / 2 - 37;
            iconTop = bounds.top + margin;
            iconBottom = bounds.bottom - margin;
            iconLeft = bounds.left + margin;
            iconRight = bounds.right - margin;

            if (swipeDir == ItemTouchHelper.RIGHT)
            {
                // Once the strip is wider than the icon plus both margins, iconRight is fixed at
                // margin + 75. Example: margin 63 and dX 300 give iconLeft 63, and 300 > 201, so
                // iconRight becomes 138. With dX 150 there is no cap and iconRight is 87, giving a
                // narrower icon.
                if (bounds.right > iconLeft + 75 + margin)
                    iconRight = margin + 75;
            }
            else
            {
                // Mirror case for left swipes: once the strip is wide enough, iconLeft is held 75
                // px left of iconRight.
                if (bounds.left < iconRight - 75 - margin)
                    iconLeft = iconRight - 75;
            }

            icon.setBounds(new Rect(iconLeft, iconTop, iconRight, iconBottom));

            // A narrow strip can give zero or negative width, for example when |dX| is below twice
            // the margin. Such bounds are not drawn.
            if (icon.getBounds().width() > 0 && icon.getBounds().height() > 0)
                icon.draw(c);
        }
    }

//endregion

//region Fields

    public DepositViewModel viewModel;
    public RecyclerView recyclerView;
    public DepositAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set to this before super.onCreate; the inner classes use it as their Context.
     */
    public DepositHistoryActivity host;
    public AppCompatTextView emptyLabel;
    /**
     * Read by the holders and by SwipeCallback; assigned in onCreate before the adapter is built.
     */
    public AppSettings appTheme;

//endregion

//region Lifecycle

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        host = this;
        super.onCreate(savedInstanceState);

        // Initialised before the DepositModel singleton is read below for the account and the
        // repository.
        DepositModel.init(this);

        appTheme = AppSettings.Holder.INSTANCE;

        if (appTheme.themeId > 0)
            setTheme(appTheme.themeId);

        setContentView(R.layout.rdc_activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        DrawableUtils.styleToolbar(this, toolbar);

        host.setTitle(host.getResources().getString(R.string.rdc_deposit_history));

        // emptyLabel must be assigned before new DepositAdapter(), because its constructor calls
        // refresh, which writes to the label.
        emptyLabel = findViewById(R.id.labelEmpty);
        emptyLabel.setTextColor(appTheme.getSecondaryTextColor(host));

        recyclerView = findViewById(R.id.listDeposits);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        adapter = new DepositAdapter();
        recyclerView.setAdapter(adapter);

        // The ViewModel survives configuration changes, so deposits is null only on first
        // creation; after that the existing LiveData is reused.
        DepositViewModel model = new ViewModelProvider(this).get(DepositViewModel.class);
        this.viewModel = model;

        if (model.deposits == null)
        {
            DepositModel model2 = DepositModel.getInstance();
            DepositAccount acct = model2.currentAccount.getValue();
            // With no current account, the repository is queried with a null id.
            String id = acct == null ? null : acct.accountNumber;

            model.deposits = model2.depositRepository.getDeposits(id);
            // Passes null because no swipe layout is refreshing during the initial load.
            DepositViewModel.reload(null);
        }

        model.deposits.observe(this, new Observer<List<DepositItem2>>()
        {
            @Override
            public void onChanged(List<DepositItem2> items)
            {
                adapter.notifyDataSetChanged();

                // The first emission is assigned directly. Later emissions are diffed by
                // ListDiffTask against the adapter's current list before items is replaced, so
                // only the changed rows are updated.
                if (adapter.items == null)
                {
                    adapter.items = items;
                    adapter.refresh();
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    DiffUtil.DiffResult diff = DiffUtil
                            .calculateDiff(new ListDiffTask(adapter, items));
                    // items and itemCount are swapped in before the updates are dispatched, so the
                    // adapter reports the new size when RecyclerView applies them.
                    adapter.items = items;
                    adapter.refresh();
                    diff.dispatchUpdatesTo(adapter);
                }
            }
        });

        // Attaches swipe-to-delete; the application context is used only to resolve colours and
        // the icon.
        new ItemTouchHelper(new SwipeCallback(adapter,
                getApplicationContext()))
                .attachToRecyclerView(recyclerView);

        swipeRefresh = findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeColors(appTheme.getButtonColor(host));
        swipeRefresh.setProgressBackgroundColorSchemeColor(appTheme.getBackgroundColor(host));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public final void onRefresh()
            {
                // Pull-to-refresh passes the layout itself, unlike the null passed on the initial
                // load.
                DepositViewModel.reload(swipeRefresh);
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        // Items other than home return false without calling super.
        return false;
    }

    @Override
    public final void onDestroy()
    {
        NetworkService2 service = NetworkService2.getInstance();
        // Queues ServiceCleanupTask on the background executor before the activity is torn down.
        service.executors.background.execute(new ServiceCleanupTask(service));
        super.onDestroy();
    }

//endregion
}
