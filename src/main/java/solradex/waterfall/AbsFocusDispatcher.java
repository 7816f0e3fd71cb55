/*
 * Holds the focus and scroll hooks of a page view. Each protected method has a declining default,
 * and the class declares nothing abstract, so a subclass overrides only the decisions it wants to
 * take. The two public slots, a focus-search listener and a scroll-to-focus callback, are plain
 * fields that are set from outside and stay null until then.
 */
package solradex.waterfall;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Decides focus moves and scrolling in a WaterfallPageView. The page view asks it first and falls
 * back to RecyclerView's own behaviour when a method declines (null, false or 0).
 */
public abstract class AbsFocusDispatcher {
    private onFocusSearchListener mOnFocusSearchListener;
    /**
     * Protected so that subclasses can consult it; it stays null until setScrollToFocusCallback is
     * called, so every read must check for null.
     */
    protected ScrollToFocusCallback mScrollToFocusCallback;

    /**
     * Replaces any earlier listener; passing null removes it.
     */
    public void setOnFocusSearchListener(onFocusSearchListener listener) {
        this.mOnFocusSearchListener = listener;
    }

    public onFocusSearchListener getOnFocusSearchListener() {
        return mOnFocusSearchListener;
    }

    public void setScrollToFocusCallback(ScrollToFocusCallback callback) {
        this.mScrollToFocusCallback = callback;
    }

    /**
     * @return true when the page view's requestFocus is handled here
     */
    protected boolean requestFocusInPage(int direction, Rect previouslyFocusedRect) {
        // Default false, so focus requests follow the page view's normal path.
        return false;
    }

    /**
     * @return the vertical scroll that brings child on screen, 0 for none
     */
    protected int getDyOfRequestChildRectangleOnScreenInLayoutManager(RecyclerView parent, View child, Rect rect,
            boolean immediate, boolean focusedChildVisible) {
        return 0;
    }

    /**
     * Focus search from the page view itself, when no child has focus.
     */
    protected View onFocusSearchInPageView(int direction) {
        return null;
    }

    /**
     * Null, the default, leaves the layout manager's own search alone.
     */
    protected View onInterceptFocusSearchInLayoutManager(View focused, int direction) {
        return null;
    }

    /**
     * @return true when views has been filled here and the default collection must be skipped
     */
    protected boolean onRecyclerViewAddFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // The default false leaves views untouched, so RecyclerView collects its focusables as
        // usual.
        return false;
    }

    /**
     * @return true to keep the page view from shaking at the end of the list
     */
    protected boolean onInterceptShakeListEnd(View focused, View focusSearched, int direction) {
        // Default false, so the end-of-list shake stays on.
        return false;
    }

    protected View takeWaterfallFocusSearch(View focused, int direction) {
        return null;
    }

    /**
     * Installed through setOnFocusSearchListener. OnFocusSearchListenerAdapter offers an
     * implementation whose failed searches lock focus, for callers that override only one method.
     */
    public interface onFocusSearchListener {
        View onInterceptFocusSearch(View focused, int direction);

        /**
         * Called when no view was found, before the page view's own search.
         */
        View onFocusSearchFailedBeforeSuperCall(View focusedChild, View focused, int position, int direction);

        /**
         * @return true to keep focus on the focused view when the search failed
         */
        boolean isLockFocusOnSearchFailed(View focusedChild, View focused, int position, int direction);
    }

    /**
     * Lets the caller take over the scroll that brings a focused child on screen.
     */
    public interface ScrollToFocusCallback {
        /**
         * @return true when the scroll was handled here
         */
        boolean onRequestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                boolean focusedChildVisible);

        /**
         * @return the view to centre, or null for the focused view
         */
        View getScrollToFocusTarget(RecyclerView parent, View child);
    }
}
