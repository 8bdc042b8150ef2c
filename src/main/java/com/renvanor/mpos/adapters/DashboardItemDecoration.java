/*
 * Gives every item in a RecyclerView the same spacing on all four sides, so neighbouring items end
 * up two offsets apart.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DashboardItemDecoration extends RecyclerView.ItemDecoration {
    private int mItemOffset;

    public DashboardItemDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    /**
     * Reads the offset from a dimension resource, converted to whole pixels.
     */
    public DashboardItemDecoration(Context context, int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
