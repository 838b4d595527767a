/*
 * ItemTouchHelper drives these methods: the movement flags allow dragging up or down and swiping
 * towards start or end, each move or swipe goes to the adapter, each frame's horizontal offset
 * goes to the listener before the default drawing, and a row whose holder is an
 * ItemTouchViewHolder is told when it is picked up and when it is let go. A null adapter or
 * listener is tolerated.
 */
package com.banking.bankinglibrary.components;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import itemtouch.ItemTouchAdapter;
import itemtouch.ItemTouchViewHolder;

/**
 * Hands a list's drags and swipes on to its adapter, and the swipe's progress to a listener.
 * Dragging needs a long press and swiping goes either way; each may be turned off.
 */
public class SwipeActionCallback extends ItemTouchHelper.Callback {

    /** Told how far a row has been moved while it is swiped or dragged. */
    public interface Listener {
        /**
         * Empty by default, so a listener may ignore the progress.
         */
        default void onSwipeProgress(RecyclerView.ViewHolder viewHolder, float dX, int actionState) {
        }
    }

    /** Told of a swipe's progress as dX and the action state (swipe or drag). */
    public interface SwipeListener extends Listener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, float dX, int direction);

        @Override
        default void onSwipeProgress(RecyclerView.ViewHolder viewHolder, float dX, int actionState) {
            // Passes the action state where onSwiped's direction parameter sits, so implementers
            // get ACTION_STATE_SWIPE or ACTION_STATE_DRAG there, not a direction.
            onSwiped(viewHolder, dX, actionState);
        }
    }

    public final ItemTouchAdapter adapter;
    public final Listener listener;
    public boolean swipeEnabled = true;
    public boolean dragEnabled = true;
    public boolean itemViewSwipeEnabled = true;
    public boolean longPressDragEnabled = true;

    public SwipeActionCallback(ItemTouchAdapter adapter, Listener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Both flags must be true; turning off dragEnabled stops long-press drags whatever
        // longPressDragEnabled holds.
        return dragEnabled && longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled && itemViewSwipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Without an adapter the move is refused, so the row stays where it was.
        return adapter != null && adapter.onItemMove(viewHolder, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (adapter != null) {
            adapter.onItemSwiped(viewHolder, direction);
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (listener != null) {
            listener.onSwipeProgress(viewHolder, dX, actionState);
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state is skipped because ItemTouchHelper reports the release with a null
        // holder; clearView restores the row instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The default clearView first resets the row's translation and elevation; only then does
        // the holder restore its own look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }
}
