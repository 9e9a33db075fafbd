/*
 * Tracks how far the toolbar is pushed out, clamped between 0 and the toolbar height, and snaps it
 * fully in or out when scrolling stops. Subclasses move the toolbar in onMoved, onShow and onHide.
 */
package net.privovio.tender.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports how far the toolbar should move while the list scrolls (onMoved), and when a scroll
 * ends whether it should show or hide whole.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private final int toolbarHeight;
    private int toolbarOffset = 0;

    public HidingScrollListener(Context context) {
        toolbarHeight = Tools.getToolbarHeight(context);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is positive when scrolling down. With a 168 px toolbar at 0, dy 50 gives 50, then dy
        // -80 gives 0, not -30.
        toolbarOffset = Math.max(0, Math.min(toolbarHeight, toolbarOffset + dy));
        onMoved(toolbarOffset);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Past half the height the toolbar hides: at 100 of 168 the offset becomes 168 and
            // onHide runs. The snapped offset is where the next scroll starts.
            if (toolbarOffset > toolbarHeight / 2) {
                toolbarOffset = toolbarHeight;
                onHide();
            } else {
                toolbarOffset = 0;
                onShow();
            }
        }
    }

    public abstract void onMoved(int distance);

    public abstract void onShow();

    public abstract void onHide();
}
