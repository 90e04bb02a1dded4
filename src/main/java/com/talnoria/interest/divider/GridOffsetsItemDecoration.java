package com.talnoria.interest.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the rows of a grid (orientation 1, vertical) or between the items of a column
 * (orientation 0, horizontal).
 */
public class GridOffsetsItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only GridLayoutManager.VERTICAL selects the row rule; any other value uses the column rule.
     */
    private final int mOrientation;
    /**
     * Pixels added above each item. It stays 0, so no gap, until set.
     */
    private int mVerticalItemOffsets;

    public GridOffsetsItemDecoration(int orientation) {
        this.mOrientation = orientation;
    }

    public void setVerticalItemOffsets(int verticalItemOffsets) {
        this.mVerticalItemOffsets = verticalItemOffsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as those being removed, get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Other layout managers count as one span. Vertical then spaces every item but position 0,
        // and horizontal spaces none, since position % 1 is always 0.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // Every item but those of the first row (vertical) or at the top of a column (horizontal).
        boolean first = mOrientation == GridLayoutManager.VERTICAL ? position < spanCount : position % spanCount == 0;
        // Vertical with 3 spans: positions 0 to 2 get no gap. Horizontal with 3 spans: 0, 3 and 6
        // get none. Only the top side is set.
        if (!first) {
            outRect.top = mVerticalItemOffsets;
        }
    }
}
