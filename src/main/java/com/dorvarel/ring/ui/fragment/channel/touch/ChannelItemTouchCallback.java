/*
 * Drives drag-only reordering of channel items in a RecyclerView through ItemTouchHelper and
 * forwards each accepted move to a ChannelDragListener. Drags never start from a long press and
 * swiping is off, so the owner has to start each drag itself, for example with
 * ItemTouchHelper.startDrag. getMovementFlags picks the allowed directions from the layout
 * manager, and onMove passes the source and target adapter positions to the listener.
 */
package com.dorvarel.ring.ui.fragment.channel.touch;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ChannelItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * May be null or replaced through setListener at any time; onMove checks for null before each
     * call.
     */
    private ChannelDragListener listener;

    public void setListener(ChannelDragListener listener) {
        this.listener = listener;
    }

    public ChannelItemTouchCallback(ChannelDragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // grids drag in all four directions, plain lists only up and down
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager ||
                recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Holders whose getItemViewType() values differ may not trade places, and the listener is not told.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // onItemMoved is the only listener method this class calls; onMove still returns true with
        // no listener attached, so ItemTouchHelper treats the holder as moved either way.
        if(listener != null){
            listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

}
