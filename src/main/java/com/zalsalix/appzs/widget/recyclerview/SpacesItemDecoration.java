/*
 * Adds the given spacing below every RecyclerView item and above the first one only. With spacing
 * 10, item 0 gets 10 above and 10 below, and each later item gets 10 below.
 */
package com.zalsalix.appzs.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述:RecyclerView布局间距
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        // Only layout position 0 gets a top offset, so items are separated by one spacing rather
        // than two.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
