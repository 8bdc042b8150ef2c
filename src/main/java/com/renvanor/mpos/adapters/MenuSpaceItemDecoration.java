/*
 * Adds the same spacing on every side of each menu cell, except that cells at even adapter
 * positions get no left spacing.
 */
package com.renvanor.mpos.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MenuSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public MenuSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;


        // Items at even positions get no left margin
        if (position % 2 == 0) {
            outRect.left = 0;
        }
    }
}
