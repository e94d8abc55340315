/*
 * Measures and places children in rows: each visible child goes after the previous one plus the
 * column gap, and starts a new row below the tallest child of the current row plus the row gap
 * when it would pass the content width. onMeasure and onLayout run the same walk, so they must be
 * changed together. The layout-params overrides make every child carry MarginLayoutParams, which
 * both passes cast to.
 */
package com.melbelia.lighthouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout: children are placed left to right and wrap to a new row when the next one does not
 * fit. Column margin is the gap between children of a row, row margin the gap between rows (px).
 */
public class WordWrapLayout extends ViewGroup {
    private int mRowMargin;
    private int mColumnMargin;

    public WordWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRowmargin(int rowMargin) {
        mRowMargin = rowMargin;
        requestLayout();
    }

    public void setColumnMargin(int columnMargin) {
        mColumnMargin = columnMargin;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width means no limit, so children never wrap and stay in one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row's first child starts at 0; each later one starts after the previous child plus
            // the column gap.
            int start = x == 0 ? 0 : x + mColumnMargin;
            // The x > 0 test lets a child wider than the row take a row of its own instead of
            // leaving an empty row. Example: maxWidth 300, gap 10, widths of 120 each: the third
            // would span 260 to 380, so it wraps.
            if (x > 0 && start + cw > maxWidth) {
                // 换行
                y += rowHeight + mRowMargin;
                start = 0;
                rowHeight = 0;
            }
            x = start + cw;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, ch);
        }
        // Height is the rows above plus the last row. With no visible child, both are 0 and only
        // the padding remains.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The walk here must match onMeasure step for step (same margins, same GONE skipping), or
        // children land outside the measured size. Here the width comes from the actual bounds.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int start = x == 0 ? 0 : x + mColumnMargin;
            if (x > 0 && start + cw > maxWidth) {
                y += rowHeight + mRowMargin;
                start = 0;
                rowHeight = 0;
            }
            // Margins are applied inside the slot that cw and ch reserved.
            int left = getPaddingLeft() + start + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x = start + cw;
            rowHeight = Math.max(rowHeight, ch);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // checkLayoutParams rejects other types, so they are converted here, and the
        // MarginLayoutParams casts in onMeasure and onLayout succeed.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
