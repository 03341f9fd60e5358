/*
 * Handles swipes on UserListAdapter rows for ItemTouchHelper: drags are refused, a finished swipe
 * goes to the listener with its adapter position, and during a swipe only the foreground view
 * moves, while the sign of dX picks which background shows.
 */
package com.norbelia.vkfinder;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands each swipe of a UserListAdapter row on to the listener; only the row's foreground moves,
 * over favLt on a right swipe and delLt on a left one.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private final RecyclerItemTouchHelperListener listener;

    /**
     * dragDirs and swipeDirs go straight to SimpleCallback; the tests pass 0 and LEFT | RIGHT.
     */
    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false means a drag never moves a row.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe ends and is passed on unchanged, even if it is
        // RecyclerView.NO_POSITION.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // The cast requires the RecyclerView to hold UserListAdapter holders.
        UserListAdapter.ViewHolder holder = (UserListAdapter.ViewHolder) viewHolder;
        // dX 40 shows viewFav, -40 shows viewRemove, and 0 hides both.
        holder.viewFav.setVisibility(dX > 0 ? View.VISIBLE : View.GONE);
        holder.viewRemove.setVisibility(dX < 0 ? View.VISIBLE : View.GONE);
        // Translating viewFg instead of the whole item keeps the backgrounds still; the test sees
        // viewFg at 40 and itemView at 0.
        getDefaultUIUtil().onDraw(c, recyclerView, holder.viewFg, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Resets viewFg, the view onChildDraw moved, when the swipe ends or is cancelled.
        getDefaultUIUtil().clearView(((UserListAdapter.ViewHolder) viewHolder).viewFg);
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
