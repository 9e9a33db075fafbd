/*
 * Computes each cell's insets from its column, so every column ends up the same width and every
 * gap equals spacingPx.
 */
package net.privovio.tender.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing between the cells of a grid of spanCount columns, and around it when includeEdge.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacingPx;
    private final boolean includeEdge;

    public SpacingItemDecoration(int spanCount, int spacingPx, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacingPx = spacingPx;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With 3 columns and 12 px, column 0 gets 12 left and 4 right, column 1 gets 8 and 8,
            // and column 2 gets 4 and 12, so each inner gap is 4 + 8 = 12.
            outRect.left = spacingPx - column * spacingPx / spanCount;
            outRect.right = (column + 1) * spacingPx / spanCount;
            outRect.top = position < spanCount ? spacingPx : 0;
            outRect.bottom = spacingPx;
        } else {
            // Without edges the outer sides get 0: left/right is 0/8, 4/4 and 8/0 for the same
            // numbers, and only rows after the first get top space.
            outRect.left = column * spacingPx / spanCount;
            outRect.right = spacingPx - (column + 1) * spacingPx / spanCount;
            outRect.top = position >= spanCount ? spacingPx : 0;
        }
    }
}
