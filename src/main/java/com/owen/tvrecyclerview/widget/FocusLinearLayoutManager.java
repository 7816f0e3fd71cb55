/*
 * Linear layout manager that steps in on downward focus moves and picks the next focus target
 * itself from the attached children. If the next child cannot take focus, one child is skipped and
 * the one after it is returned. All other directions, and cases with too few children ahead, fall
 * through to LinearLayoutManager's handling. The focus-search-failed hook only logs before
 * deferring.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hooks focus search: when moving down, a non-focusable next child is skipped.
 */
public class FocusLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = FocusLinearLayoutManager.class.getSimpleName();

    public FocusLinearLayoutManager(Context context) {
        super(context);
    }

    public FocusLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FocusLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler,
            RecyclerView.State state) {
        // This hook only logs; the view returned by LinearLayoutManager is passed back unchanged.
        Log.v(TAG, "onFocusSearchFailed");
        return super.onFocusSearchFailed(focused, direction, recycler, state);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        Log.v(TAG, "onInterceptFocusSearch");
        if (direction == View.FOCUS_DOWN) {
            Log.v(TAG, "direction:View.FOCUS_DOWN");
            // Child index, not adapter position: the first attached child need not be item 0.
            int currentPosition = getPosition(focused) - getPosition(getChildAt(0));
            int nextPos = currentPosition + 1;
            // This guards getChildAt against running past the attached children. When the focused
            // view is the last attached child, no candidate is chosen and the call falls through
            // to super.
            if (getChildCount() > nextPos) {
                View nextView = getChildAt(nextPos);
                Log.v(TAG, "nextView.isFocusable():" + nextView.isFocusable());
                if (nextView.isFocusable()) {
                    return nextView;
                } else {
                    // Only one non-focusable child is skipped, and the child two ahead is returned
                    // as it is.
                    int nextPos1 = currentPosition + 2;
                    if (getChildCount() > nextPos1) {
                        return getChildAt(nextPos1);
                    }
                }
            }
        }
        // RecyclerView.LayoutManager returns null here by default, which lets RecyclerView's
        // normal focus search run.
        return super.onInterceptFocusSearch(focused, direction);
    }
}
