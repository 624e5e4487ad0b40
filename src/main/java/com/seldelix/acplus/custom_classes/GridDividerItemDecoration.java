/*
 * Gives every cell a bottom gap as tall as the horizontal drawable and, unless the cell ends a
 * row, a right gap as wide as the vertical one, then paints the drawables into those gaps. Both
 * methods find the last column the same way, from the adapter position modulo numColumns, so the
 * reserved space and the painting agree.
 */
package com.seldelix.acplus.custom_classes;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws dividers between the cells of a grid of numColumns columns: the horizontal drawable under
 * each cell, the vertical drawable right of each cell but those in the last column.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable horizontalDivider;
    private final Drawable verticalDivider;
    /**
     * Must be positive; zero makes the modulo in lastColumn throw ArithmeticException.
     */
    private final int numColumns;

    public GridDividerItemDecoration(Drawable horizontalDivider, Drawable verticalDivider, int numColumns) {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;
        this.numColumns = numColumns;
    }

    private boolean lastColumn(View view, RecyclerView parent) {
        // The position modulo numColumns gives the column; with 3 columns, positions 2, 5 and 8
        // end their rows.
        return parent.getChildAdapterPosition(view) % numColumns == numColumns - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell, the last row included, gets the bottom gap.
        outRect.bottom = horizontalDivider.getIntrinsicHeight();
        outRect.right = lastColumn(view, parent) ? 0 : verticalDivider.getIntrinsicWidth();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The horizontal line spans only the cell's own width, directly below it.
            horizontalDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + horizontalDivider.getIntrinsicHeight());
            horizontalDivider.draw(canvas);
            if (!lastColumn(child, parent)) {
                // The vertical line runs the cell's full height in the gap to its right.
                verticalDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + verticalDivider.getIntrinsicWidth(), child.getBottom());
                verticalDivider.draw(canvas);
            }
        }
    }
}
