// Stand-in for com.owen:tv-recyclerview's StaggeredGridLayoutManager (no registry serves it), written from the app's calls.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical grid of spanCount equal columns (app:spanCount in XML) in which each item covers
 * LayoutParams.span columns and keeps its own height; an item goes to the first columns whose
 * content ends highest. Every item is laid out, since the home plates it shows are short.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    private final int mSpanCount;
    private int mScrollOffset;
    private int mContentHeight;

    public StaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mSpanCount = Math.max(1, getProperties(context, attrs, defStyleAttr, defStyleRes).spanCount);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int laneWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / mSpanCount;
        int[] laneEnds = new int[mSpanCount];
        Rect insets = new Rect();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int span = Math.min(Math.max(lp.span, 1), mSpanCount);
            int lane = 0;
            int top = Integer.MAX_VALUE;
            for (int l = 0; l + span <= mSpanCount; l++) {
                int laneTop = 0;
                for (int k = l; k < l + span; k++) {
                    laneTop = Math.max(laneTop, laneEnds[k]);
                }
                if (laneTop < top) {
                    top = laneTop;
                    lane = l;
                }
            }
            calculateItemDecorationsForChild(child, insets);
            int width = laneWidth * span;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width - insets.left - insets.right
                    - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY);
            int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom()
                    + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin, lp.height, true);
            child.measure(widthSpec, heightSpec);
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            int left = getPaddingLeft() + lane * laneWidth;
            int y = getPaddingTop() + top - mScrollOffset;
            layoutDecoratedWithMargins(child, left, y, left + width, y + height);
            for (int k = lane; k < lane + span; k++) {
                laneEnds[k] = top + height;
            }
        }
        mContentHeight = 0;
        for (int end : laneEnds) {
            mContentHeight = Math.max(mContentHeight, end);
        }
        int max = maxScrollOffset();
        if (mScrollOffset > max) {
            offsetChildrenVertical(mScrollOffset - max);
            mScrollOffset = max;
        }
    }

    private int maxScrollOffset() {
        return Math.max(0, mContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Only views already laid out are shifted; scrollToPosition and smoothScrollToPosition keep
     * RecyclerView.LayoutManager's defaults, which do not scroll, whereas the library's manager
     * scrolls to the position.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int delta = Math.max(-mScrollOffset, Math.min(dy, maxScrollOffset() - mScrollOffset));
        mScrollOffset += delta;
        offsetChildrenVertical(-delta);
        return delta;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** How many columns the item covers. */
        public int span = 1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
