/*
 * A TVRecyclerView laid out in a single row or column by a LinearLayoutManager subclass. It tracks
 * the item holding focus and its adapter position. It reports focus entering the list from
 * requestChildFocus, and focus leaving it from a global focus listener that is active only while
 * the view is attached. Subclasses override onRecyclerViewFocusChanged to react. They can also
 * supply their own layout manager through onCreateLayoutManager, which runs during construction.
 */
package solradex.baseui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import solradex.baseui.view.TVViewUtil;

/**
 * One row (or column, android:orientation) of items that remembers its focused item and tells
 * when focus enters or leaves the list.
 */
public class SingleLineRecyclerView extends TVRecyclerView {
    /** LinearLayout/RecyclerView HORIZONTAL (0) or VERTICAL (1). */
    protected int orientation;
    /** Adapter position of the item that has, or last had, focus. */
    protected int mFocusChildPosition = 0;
    /** The item that has, or last had, focus; null before the first focus. */
    protected View mFocusedView;
    private SingleLineLayoutManager singleLineLayoutManager;

    /**
     * The loss callback fires only when focus moves from inside this list to a view outside it. It
     * passes the last focused item.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener mFocusListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    if (TVViewUtil.isViewDescendantOf(oldFocus, SingleLineRecyclerView.this)
                            && !TVViewUtil.isViewDescendantOf(newFocus, SingleLineRecyclerView.this)) {
                        onRecyclerViewFocusChanged(false, mFocusedView);
                    }
                }
            };

    public SingleLineRecyclerView(Context context, int orientation) {
        super(context);
        init(orientation);
    }

    public SingleLineRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation});
        // With no orientation attribute, the list is horizontal.
        int orientation = a.getInt(0, HORIZONTAL);
        a.recycle();
        init(orientation);
    }

    private void init(int orientation) {
        this.orientation = orientation;
        // This runs during construction, so a subclass override of onCreateLayoutManager runs
        // before that subclass's own fields are initialized.
        singleLineLayoutManager = onCreateLayoutManager(orientation);
        setLayoutManager(singleLineLayoutManager);
    }

    protected SingleLineLayoutManager onCreateLayoutManager(int orientation) {
        return new SingleLineLayoutManager(this, orientation);
    }

    public SingleLineLayoutManager getSingleLineLayoutManager() {
        return singleLineLayoutManager;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // This is read before super, because afterwards the list already has focus and an entry
        // could no longer be told from a move inside it.
        boolean hadFocus = hasFocus();
        super.requestChildFocus(child, focused);
        if (child != null) {
            mFocusedView = child;
            int position = getChildAdapterPosition(child);
            // A child with no adapter position leaves the last known position unchanged.
            if (position != NO_POSITION) {
                mFocusChildPosition = position;
            }
            // Focus moving from one item to another inside the list does not report a gain again.
            if (!hadFocus) {
                onRecyclerViewFocusChanged(true, child);
            }
        }
    }

    /** Focus has entered (gainFocus) or left the list; focusedView is the item concerned. */
    public void onRecyclerViewFocusChanged(boolean gainFocus, View focusedView) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on attach and removed on detach, so focus changes are only
        // reported while the list is in a window.
        getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusListener);
        super.onDetachedFromWindow();
    }

    public static class SingleLineLayoutManager extends LinearLayoutManager {
        public SingleLineLayoutManager(SingleLineRecyclerView recyclerView, int orientation) {
            super(recyclerView.getContext(), orientation, false);
        }
    }
}
