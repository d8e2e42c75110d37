/*
 * Sets item offsets for a grid so that column gaps split evenly and each row after the first gets
 * top spacing.
 */
package com.zalsalix.appzs.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述:网格布局间距，每列宽度相同，首行上方不留间距
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int rowSpacing;
    private int columnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position alone, which matches the layout only when
        // each item spans one column.
        int column = position % spanCount;
        // 列间距平分到左右两侧，各列占去的间距相同
        outRect.left = column * columnSpacing / spanCount;
        // With 3 columns and spacing 30, column 0 gets 0 and 20, column 1 gets 10 and 10, and
        // column 2 gets 20 and 0. Each item gives up 20, and neighbours add up to 30.
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
