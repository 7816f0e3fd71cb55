/*
 * Grid layout manager that hands scroll-into-view requests for a child rectangle to the hosting
 * TvRecyclerView, so the view decides how far to scroll. Any other RecyclerView gets
 * GridLayoutManager's default behaviour. Both overloads of requestChildRectangleOnScreen make the
 * same choice, and each call is logged under TAG first.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager that hands child rectangle requests to {@link TvRecyclerView}.
 */
public class CenterFocusGridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager{

    private static final String TAG = CenterFocusGridLayoutManager.class.getSimpleName();

    public CenterFocusGridLayoutManager(Context context, int spanCount) {
        super(context,spanCount);
    }

    public CenterFocusGridLayoutManager(Context context, int spanCount, int
            orientation,
                               boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CenterFocusGridLayoutManager(Context context, AttributeSet attrs, int
            defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int getFreeWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getFreeHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private boolean isVertical() {
        return getOrientation() == VERTICAL;
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child,
            @NonNull Rect rect, boolean immediate) {
        Log.i(TAG,"requestChildRectangleOnScreen");
        // The type of the host is checked on every call, so the same manager can be attached to
        // either kind of RecyclerView. The TvRecyclerView result is returned directly as the
        // answer to whether a scroll happened.
        if (parent instanceof TvRecyclerView){
            return ((TvRecyclerView)parent).requestChildRectangleOnScreen(child,rect,immediate);
        }else {
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate);
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child,
            @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        Log.i(TAG,"requestChildRectangleOnScreen");
        if (parent instanceof TvRecyclerView){
            // The focusedChildVisible flag is dropped when delegating, so TvRecyclerView receives
            // the same three arguments as on the four-argument path; only the fallback to super
            // still uses the flag.
            return ((TvRecyclerView)parent).requestChildRectangleOnScreen(child,rect,immediate);
        }else {
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }
}
