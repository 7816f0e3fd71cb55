/*
 * Linear layout manager that passes child rectangle requests to TvRecyclerView when it is the
 * host, and otherwise keeps LinearLayoutManager's handling. Only the five-argument overload of
 * requestChildRectangleOnScreen is overridden here.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that hands child rectangle requests to {@link TvRecyclerView}.
 */
public class CenterFocusLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = CenterFocusLinearLayoutManager.class.getSimpleName();

    public CenterFocusLinearLayoutManager(Context context) {
        super(context);
    }

    public CenterFocusLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterFocusLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child,
            @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        Log.i(TAG, "requestChildRectangleOnScreen");
        // When delegating, focusedChildVisible is not passed on, so TvRecyclerView sees only the
        // child, rect and immediate values. Its boolean result is returned as is.
        if (parent instanceof TvRecyclerView) {
            return ((TvRecyclerView) parent).requestChildRectangleOnScreen(child, rect, immediate);
        } else {
            return super
                    .requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }
}
