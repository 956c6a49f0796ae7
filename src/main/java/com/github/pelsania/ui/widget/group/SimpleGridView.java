/*
 * Lays out children left to right and wraps to a new row when the next child would pass the right
 * edge, with xSpace and ySpace gaps between cells and, when outer is set, the same gaps around the
 * edges. When column is positive, every child gets one shared computed width. onMeasure and
 * onLayout repeat the same wrapping walk. Measuring sums the tallest child of each row into the
 * view's height. Layout records each cell's rectangle and then moves it vertically inside its row
 * according to align. Clicks report the child's id, which setOnItemListener sets to the child's
 * index.
 */
package com.github.pelsania.ui.widget.group;

import app.common.MapUtils;
import androidx.collection.SimpleArrayMap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.logging.PopLayoutAttrs;

public class SimpleGridView extends ViewGroup implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds one child's computed bounds and its row, kept between the two passes of onLayout.
     */
    public static class CellInfo {
        public int left;
        public int right;
        public int top;
        public int bottom;
        public int row;
    }


    public int xSpace;
    public int ySpace;
    /**
     * When true, xSpace is added at the left and right edges and ySpace at the top and bottom.
     */
    public boolean outer = true;
    /**
     * 1 centres each child vertically within its row's tallest height, 2 aligns it to the row's
     * bottom, and any other value leaves it at the row top.
     */
    public int align;
    public int column;
    public OnItemClickListener listener;

    public SimpleGridView(Context context) {
        this(context, null);
    }

    public SimpleGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, PopLayoutAttrs.SimpleGridView, 0, 0);
        xSpace = typedArray.getDimensionPixelSize(PopLayoutAttrs.SimpleGridView_xspace, 0);
        ySpace = typedArray.getDimensionPixelSize(PopLayoutAttrs.SimpleGridView_yspace, 0);
        outer = typedArray.getBoolean(PopLayoutAttrs.SimpleGridView_outter, true);
        align = typedArray.getInt(PopLayoutAttrs.SimpleGridView_sgv_align, 0);
        column = typedArray.getInt(PopLayoutAttrs.SimpleGridView_sgv_column, 0);
        typedArray.recycle();
    }

    /**
     * For example, width 320, no padding, 3 columns and xSpace 10 with outer set give
     * 320-20-20=280 and 280/3=93; integer division drops the remainder, and a column of 0 or less
     * returns 0.
     */
    public final int computeColumnWidth(int width) {
        int cw = 0;
        if (column > 0) {
            cw = width - getPaddingLeft() - getPaddingRight();
            cw = cw - (column - 1) * xSpace;
            cw = outer ? cw - 2 * xSpace : cw;
            cw = cw / column;
        }
        return cw;
    }

    @Override
    public void onClick(View v) {
        // The position is the id assigned by setOnItemListener, which is the child's index.
        listener.onItemClick(v.getId());
    }

    @Override
    public void onLayout(boolean change, int left, int top, int right, int bottom) {
        int pl = outer ? xSpace + getPaddingLeft() : getPaddingLeft();
        int pr = outer ? (right - left) - getPaddingRight() - xSpace : (right - left) - getPaddingRight();
        int pt = outer ? getPaddingTop() + ySpace : getPaddingTop();
        // curWidth holds the right edge of the last placed cell; it starts one xSpace left of pl
        // so the first cell's left edge lands exactly on pl.
        int curWidth = pl - xSpace;
        int curHeight = pt;
        SimpleArrayMap<Integer, Integer> rowHeights = new SimpleArrayMap<>();
        int row = 0;
        SimpleArrayMap<Integer, CellInfo> cellInfos = new SimpleArrayMap<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (column > 0) {
                // In column mode the shared column width replaces the child's measured width for
                // placement.
                width = computeColumnWidth(right - left);
            }
            CellInfo cellInfo = new CellInfo();
            if (curWidth + width > (pr - xSpace)) {
                curWidth = pl + width;
                row++;
                // This is skipped when the previous row is empty, for example when the first
                // visible child alone is wider than the space and wraps out of an empty row 0, so
                // no gap is added above it.
                if (rowHeights.containsKey(row - 1)) {
                    if (i < getChildCount()) {
                        curHeight += rowHeights.get(row - 1) + ySpace;
                    }
                }
            } else {
                curWidth += width + xSpace;
            }
            MapUtils.putMax(rowHeights, row, height);
            cellInfo.row = row;
            cellInfo.left = curWidth - width;
            cellInfo.right = cellInfo.left + width;
            cellInfo.top = curHeight;
            cellInfo.bottom = cellInfo.top + height;
            cellInfos.put(i, cellInfo);
        }
        // A second pass is needed because a row's height is only known once every cell in it has
        // been placed.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            CellInfo cellInfo = cellInfos.get(i);
            if (align == 1) {
                int cellHeight = cellInfo.bottom - cellInfo.top;
                // For example, with a row height of 60 and a cell of 40, the cell moves down by
                // 10.
                cellInfo.top = cellInfo.top + (rowHeights.get(cellInfo.row) - cellHeight) / 2;
                cellInfo.bottom = cellInfo.top + cellHeight;
            } else if (align == 2) {
                int offset = rowHeights.get(cellInfo.row) - (cellInfo.bottom - cellInfo.top);
                cellInfo.top = cellInfo.top + offset;
                cellInfo.bottom = cellInfo.bottom + offset;
            }
            child.layout(cellInfo.left, cellInfo.top, cellInfo.right, cellInfo.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int pl = outer ? xSpace + getPaddingLeft() : getPaddingLeft();
        int pr = outer ? MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - xSpace : MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int pt = outer ? getPaddingTop() + ySpace : getPaddingTop();
        // Starts one xSpace left of pl, as onLayout does, so both wrap at the same cell.
        int curWidth = pl - xSpace;
        int curHeight = pt;
        int columnWidth = computeColumnWidth(MeasureSpec.getSize(widthMeasureSpec));
        SimpleArrayMap<Integer, Integer> rowHeights = new SimpleArrayMap<>();
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            LayoutParams lp = child.getLayoutParams();
            if (column > 0) {
                // This overwrites the child's own LayoutParams, so the column width stays on the
                // child after measuring.
                lp.width = columnWidth;
            }
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, child.getPaddingLeft() + child.getPaddingRight(), lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, child.getPaddingTop() + child.getPaddingBottom(), lp.height);
            child.measure(childWidthSpec, childHeightSpec);

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            if (curWidth + width > (pr - xSpace)) {//换行
                curWidth = pl + width;
                row++;
                if (rowHeights.containsKey(row - 1)) {
                    if (i < getChildCount()) {
                        curHeight += rowHeights.get(row - 1) + ySpace;
                    }
                }
            } else {//不换行
                curWidth += width + xSpace;
            }
            MapUtils.putMax(rowHeights, row, height);
        }

        // Earlier rows were added on wrapping, so only the last row's height is still missing
        // here.
        if (rowHeights.containsKey(row)) {
            curHeight += rowHeights.get(row);
        }

        curHeight = outer ? curHeight + ySpace : curHeight;
        // curHeight started at pt, so it already holds the top padding.
        int minHeight = getPaddingBottom() + curHeight;
        int height = Math.max(minHeight, getSuggestedMinimumHeight());
        height = resolveSizeAndState(height, heightMeasureSpec, 0);

        // The children's widths do not count here: the wanted width comes only from padding and
        // the suggested minimum, resolved against the parent's spec.
        int minWidth = getPaddingLeft() + getPaddingRight();
        int width = Math.max(minWidth, getSuggestedMinimumWidth());
        width = resolveSizeAndState(width, widthMeasureSpec, 0);
        setMeasuredDimension(width, height);
    }

    /**
     * Only stores the value, which is used on the next measure and layout pass.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Only children attached at the time of this call get ids and the click listener.
     */
    public void setOnItemListener(final OnItemClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The id is the raw child index, so GONE children still take up a position number.
            child.setId(i);
            child.setOnClickListener(this);
        }
    }

    /**
     * Only stores the gap, which is used on the next measure and layout pass.
     */
    public void setXSpace(int xSpace) {
        this.xSpace = xSpace;
    }

    public void setYSpace(int ySpace) {
        this.ySpace = ySpace;
    }

}
