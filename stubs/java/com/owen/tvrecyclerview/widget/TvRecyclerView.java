// Stand-in for com.owen:tv-recyclerview's TvRecyclerView (no registry serves it), written from the app's calls.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView for the remote control: reports which item gains and loses focus, clicks and keys,
 * returns focus to the last selected item, keeps the focused item centred or at an offset from
 * the edges, and asks for more data when the end of the list shows.
 */
public class TvRecyclerView extends RecyclerView {

    private OnItemListener mOnItemListener;
    private OnItemKeyListener mOnItemKeyListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadingMore;
    private boolean mHasMore = true;
    /** Bumped by setLoadingMore, so a listener that settles the state itself is not overridden. */
    private int mLoadingMoreVersion;
    private boolean mSelectedItemCentered;
    private int mSelectedItemOffsetStart;
    private int mSelectedItemOffsetEnd;
    private boolean mIsMenu;
    private int mPreSelectedPosition = -1;
    private int mActivatedPosition = -1;
    private int mPendingSelection = -1;
    /** The item last reported selected, until it is reported pre-selected. */
    private View mSelectedItem;
    private int mSelectedPosition = -1;
    private ItemDecoration mSpacingDecoration;

    private final ViewTreeObserver.OnGlobalFocusChangeListener mFocusListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    onItemFocusChanged(findItemView(oldFocus), findItemView(newFocus));
                }
            };

    private final OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View itemView) {
            performItemClick(itemView);
        }
    };

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads none of the library's own XML attributes, such as centring, selection offsets, menu
     * mode, spacing or layout manager, so here they take effect only through the setters.
     */
    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setOnItemKeyListener(OnItemKeyListener listener) {
        mOnItemKeyListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
        mLoadingMoreVersion++;
    }

    public boolean getHasMore() {
        return mHasMore;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public boolean isSelectedItemAtCentered() {
        return mSelectedItemCentered;
    }

    public void setSelectedItemAtCentered(boolean centered) {
        mSelectedItemCentered = centered;
    }

    /**
     * Keeps the focused item at least offsetStart px from the start edge and offsetEnd px from the
     * end edge when it comes into view.
     */
    public void setSelectedItemOffset(int offsetStart, int offsetEnd) {
        mSelectedItemOffsetStart = offsetStart;
        mSelectedItemOffsetEnd = offsetEnd;
    }

    /** A menu keeps its selected item activated after focus has left the list. */
    public void setMenu(boolean isMenu) {
        mIsMenu = isMenu;
    }

    public int getPreSelectedPosition() {
        return mPreSelectedPosition;
    }

    /** The item that focus returns to when it enters the list. */
    public void setPreSelectedPosition(int position) {
        mPreSelectedPosition = position;
    }

    /** The item that focus enters at; the same position that focus later returns to. */
    public void setFirstFocusItem(int position) {
        mPreSelectedPosition = position;
    }

    /** Scrolls the item to the start edge, or to the selected item start offset from it. */
    public void scrollToPositionWithOffsetStart(int position) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, mSelectedItemOffsetStart);
        } else {
            scrollToPosition(position);
        }
    }

    public void setItemActivated(int position) {
        mActivatedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setActivated(getChildAdapterPosition(child) == position);
        }
    }

    /** Vertical and horizontal gaps between the items. */
    public void setSpacingWithMargins(final int verticalSpacing, final int horizontalSpacing) {
        if (mSpacingDecoration != null) {
            removeItemDecoration(mSpacingDecoration);
        }
        mSpacingDecoration = new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull State state) {
                outRect.set(horizontalSpacing / 2, verticalSpacing / 2,
                        horizontalSpacing - horizontalSpacing / 2, verticalSpacing - verticalSpacing / 2);
            }
        };
        addItemDecoration(mSpacingDecoration);
    }

    /** Scrolls to the item and gives it focus. */
    public void setSelection(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        mPreSelectedPosition = position;
        View item = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        if (item != null && !isLayoutRequested()) {
            item.requestFocus();
        } else {
            mPendingSelection = position;
            scrollToPosition(position);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPendingSelection >= 0 && getLayoutManager() != null) {
            View item = getLayoutManager().findViewByPosition(mPendingSelection);
            mPendingSelection = -1;
            if (item != null) {
                item.requestFocus();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener(mItemClickListener);
        }
        if (mActivatedPosition >= 0) {
            child.setActivated(getChildAdapterPosition(child) == mActivatedPosition);
        }
    }

    /** The direct child that holds the view, or null when the view is outside this list. */
    private View findItemView(View view) {
        View v = view;
        while (v != null) {
            ViewParent parent = v.getParent();
            if (parent == this) {
                return v;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    private void onItemFocusChanged(View oldItem, View newItem) {
        if (oldItem == newItem) {
            return;
        }
        // An item recycled while focused loses focus unseen; it is reported when the next comes.
        if (mSelectedItem != null && (oldItem == mSelectedItem || newItem != null)) {
            View item = mSelectedItem;
            mSelectedItem = null;
            if (mOnItemListener != null) {
                mOnItemListener.onItemPreSelected(this, item, mSelectedPosition);
            }
        }
        if (newItem != null) {
            int position = getChildAdapterPosition(newItem);
            mSelectedItem = newItem;
            mSelectedPosition = position;
            if (position != NO_POSITION) {
                mPreSelectedPosition = position;
            }
            if (mIsMenu) {
                setItemActivated(position);
            }
            if (mOnItemListener != null) {
                mOnItemListener.onItemSelected(this, newItem, position);
            }
            checkLoadMore();
        }
    }

    private void performItemClick(View itemView) {
        if (mOnItemListener != null) {
            mOnItemListener.onItemClick(this, itemView, getChildAdapterPosition(itemView));
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // From outside, focus enters at the remembered item while it is laid out.
        if (!hasFocus() && mPreSelectedPosition >= 0 && getLayoutManager() != null) {
            View item = getLayoutManager().findViewByPosition(mPreSelectedPosition);
            if (item != null && item.hasFocusable()) {
                item.addFocusables(views, direction, focusableMode);
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (mPreSelectedPosition >= 0 && getLayoutManager() != null) {
            View item = getLayoutManager().findViewByPosition(mPreSelectedPosition);
            if (item != null && item.requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mOnItemKeyListener != null) {
            mOnItemKeyListener.onKeyEvent(event);
        }
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        // A confirm key on an item whose focused view does not click itself is the item's click.
        if (event.getAction() == KeyEvent.ACTION_UP && KeyEvent.isConfirmKey(event.getKeyCode())) {
            View item = getFocusedChild();
            if (item != null) {
                performItemClick(item);
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // The layout manager has just scrolled the item into view its own way; with a centred or
        // offset selection that scroll is replaced by this list's. A focused item that the list
        // re-attaches while laying itself out is no new focus (RecyclerView leaves it too).
        if (child != null && focused != null && !isComputingLayout()
                && (mSelectedItemCentered || mSelectedItemOffsetStart != 0 || mSelectedItemOffsetEnd != 0)) {
            Rect rect = new Rect();
            focused.getDrawingRect(rect);
            offsetDescendantRectToMyCoords(focused, rect);
            offsetRectIntoDescendantCoords(child, rect);
            stopScroll();
            requestChildRectangleOnScreen(child, rect, false);
        }
    }

    /**
     * Scrolls so that rect (in child's coordinates) is centred, or sits within the selected item
     * offsets of the edges. The project's layout managers hand their requests here.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        LayoutManager lm = getLayoutManager();
        if (lm == null) {
            return false;
        }
        int left = child.getLeft() + rect.left - child.getScrollX();
        int top = child.getTop() + rect.top - child.getScrollY();
        int dx = lm.canScrollHorizontally()
                ? scrollAmount(left, left + rect.width(), getPaddingLeft(), getWidth() - getPaddingRight()) : 0;
        int dy = lm.canScrollVertically()
                ? scrollAmount(top, top + rect.height(), getPaddingTop(), getHeight() - getPaddingBottom()) : 0;
        if (dx == 0 && dy == 0) {
            return false;
        }
        if (immediate) {
            scrollBy(dx, dy);
        } else {
            smoothScrollBy(dx, dy);
        }
        return true;
    }

    private int scrollAmount(int start, int end, int parentStart, int parentEnd) {
        if (mSelectedItemCentered) {
            return (start + end) / 2 - (parentStart + parentEnd) / 2;
        }
        int wantedStart = start - mSelectedItemOffsetStart;
        int wantedEnd = end + mSelectedItemOffsetEnd;
        if (wantedStart < parentStart) {
            return wantedStart - parentStart;
        }
        if (wantedEnd > parentEnd) {
            return Math.min(wantedEnd - parentEnd, wantedStart - parentStart);
        }
        return 0;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dx > 0 || dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View item = getFocusedChild();
        if (state == SCROLL_STATE_IDLE && item != null && mOnItemListener != null) {
            mOnItemListener.onReviseFocusFollow(this, item, getChildAdapterPosition(item));
        }
    }

    /** Asks for the next page once the last item is laid out. */
    private void checkLoadMore() {
        Adapter<?> adapter = getAdapter();
        if (mOnLoadMoreListener == null || !mHasMore || mLoadingMore || adapter == null
                || adapter.getItemCount() == 0) {
            return;
        }
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        if (last >= adapter.getItemCount() - 1) {
            int version = mLoadingMoreVersion;
            if (mOnLoadMoreListener.onLoadMore() && version == mLoadingMoreVersion) {
                mLoadingMore = true;
            }
        }
    }

    public interface OnItemListener {
        /** The item loses focus. */
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        /** The item gains focus. */
        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        /** A scroll has ended with the item focused. */
        void onReviseFocusFollow(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public interface OnItemKeyListener {
        /** Every key event that reaches the list while focus is inside it. */
        void onKeyEvent(KeyEvent event);
    }

    public interface OnLoadMoreListener {
        /** @return true when a page is now being loaded */
        boolean onLoadMore();
    }
}
