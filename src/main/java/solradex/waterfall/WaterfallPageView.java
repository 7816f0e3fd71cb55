/*
 * Shows a vertical, focus-driven page of waterfall items (section titles and components wrapped as
 * WrappedItem) that a WaterfallObjectAdapter supplies through a leanback ItemBridgeAdapter. Focus
 * search, focusable gathering, pre-IME key handling and scroll-into-view each go first to a
 * swappable AbsFocusDispatcher and fall back to RecyclerView defaults when it declines. onCreate
 * must run before layout, because the inner LinearComponentLayoutManager, the margin decoration,
 * the bridge adapter and the PageScroller all read the Builder. The view and its inner layout
 * manager share mScrolledY, a running vertical scroll counter that scrolls add to and that
 * top-jumps, detach and empty layouts reset. Page-down either snaps through PageScroller or shakes
 * the list when the last item already fits on screen.
 */
package solradex.waterfall;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import solradex.baseui.widget.TVRecyclerView;
import androidx.leanback.widget.ItemBridgeAdapter;

public final class WaterfallPageView extends TVRecyclerView implements Waterfall.IPageRecyclerView {

    public static final String TAG_FOCUS = "FocusDispatcher";
    private static final String TAG = "WaterfallViewPage";
    /**
     * Copied from Waterfall.DEBUG when the class loads; it gates the diagnostic logs in this view
     * and its inner classes.
     */
    static boolean DEBUG = Waterfall.DEBUG;
    Interpolator interpolator;
    CustomLayoutManager linearComponentLayoutManager;
    Waterfall.IPageDataManager mPageDao;
    /**
     * Sum of the dy values passed to onScrolled, kept at 0 or above; scroll-to-top calls,
     * layout-manager detach and a finished layout with no items set it back to 0.
     */
    int mScrolledY = 0;
    private WaterfallObjectAdapter mArrayObjectAdapter;
    private Waterfall.Builder mBuilder;
    private PageScroller mPageScroller;
    private RecycleViewFlinger mFlinger;
    private AbsFocusDispatcher mFocusDispatcher;
    private Waterfall.FocusEventListener mFocusEventListener;
    private int mPendingPageCount = -1;
    private ItemBridgeAdapter mItemBridgeAdapter;
    /**
     * Kept so that an adapter handed over later in onSetAdapter gets the flag that was set before
     * that adapter existed.
     */
    private boolean loadingEnable = true;

    public WaterfallPageView(Context context) {
        super(context);
        onInit();
    }

    public WaterfallPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onInit();
    }

    public WaterfallPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInit();
    }

    /**
     * Each constructor calls this, so focus hooks have a DefaultFocusDispatcher from the start;
     * mFlinger is still null here, so setFocusDispatcher only stores the dispatcher.
     */
    void onInit() {
        setFocusDispatcher(new DefaultFocusDispatcher(this));
        setShakeEndEnable(true);
    }

    @Override
    public Waterfall.IPageDataManager getPageDao() {
        return mPageDao;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mScrolledY += dy;
        // Clamping stops overscroll from pushing the counter negative: after +120 then -200 the
        // raw sum is -80, which is stored as 0.
        mScrolledY = Math.max(0, mScrolledY);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // A true result from the dispatcher means it placed focus inside the page itself, so the
        // RecyclerView default is skipped.
        if (mFocusDispatcher != null && mFocusDispatcher.requestFocusInPage(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setFocusDispatcher(AbsFocusDispatcher dispatcher) {
        // The flinger is created lazily with the dispatcher current at that time, so a later
        // change is forwarded here to keep both in step.
        this.mFocusDispatcher = dispatcher;
        if (mFlinger != null) {
            mFlinger.setFocusDispatcher(dispatcher);
        }
    }

    @Override
    public AbsFocusDispatcher getFocusDispatcher() {
        return this.mFocusDispatcher;
    }

    @Override
    public void findChildrenComponentView(List<View> componentViews) {
        // Walks only the children attached to the layout manager, not all adapter items, and
        // appends to the caller's list without clearing it; with no layout manager bound nothing
        // is added.
        if (linearComponentLayoutManager != null) {
            RecyclerView.LayoutManager layoutManager = linearComponentLayoutManager.getLayoutManager();
            int childCount = layoutManager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = layoutManager.getChildAt(i);
                WrappedItem wrappedItem = findWrappedItem(child);
                if (wrappedItem != null) {
                    // Section titles and children whose item cannot be resolved are skipped, so
                    // only component rows are reported.
                    if (wrappedItem.isComponent()) {
                        componentViews.add(child);
                    }
                }
            }
        }

    }

    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        super.addOnScrollListener(listener);
    }

    @Override
    public int getScrolledY() {
        return mScrolledY;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Resolution order is subclass hook, then the dispatcher, then RecyclerView's default
        // search; before a layout manager is bound only the hook is consulted and the result may
        // be null.
        View r = onInterceptFocusSearch(focused, direction);
        if (r == null && linearComponentLayoutManager != null) {
            if (mFocusDispatcher != null) {
                r = mFocusDispatcher.takeWaterfallFocusSearch(focused, direction);
            }
            if (r == null) {
                r = super.focusSearch(focused, direction);
            }
        }

        if (DEBUG) {
            if (r == null) {
                Log.e(TAG_FOCUS, "WaterfallPageView : focusSearch with focused result is null !!! ");
            } else {
                Log.v(TAG_FOCUS, "WaterfallPageView : focusSearch return : " + r);
            }
        }
        return r;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // A true return means the dispatcher filled the list itself; otherwise the default
        // collection of focusable descendants runs.
        if (mFocusDispatcher == null || !mFocusDispatcher.onRecyclerViewAddFocusables(views, direction, focusableMode)) {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
    }

    @Override
    public View focusSearch(int direction) {
        View r = null;
        if (mFocusDispatcher != null) {
            // The dispatcher may choose a target for a search started from this view itself; null
            // falls back to the default search.
            r = mFocusDispatcher.onFocusSearchInPageView(direction);
        }
        if (r == null) {
            r = super.focusSearch(direction);
        }

        if (DEBUG) {
            Log.e(TAG_FOCUS, "WaterfallPageView : focusSearch : " + direction + "  result :" + r);
        }
        return r;
    }


    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The flinger is created on the first key event and bound to the dispatcher current then;
        // setFocusDispatcher keeps it updated afterwards.
        if (mFlinger == null) {
            mFlinger = new NegativeLongKeyFlinger(this, mFocusDispatcher);
        }
        // A consumed event never reaches the default pre-IME dispatch.
        if (mFlinger != null && mFlinger.dispatchKeyEventPreIme(event)) {
            return true;
        }

        return super.dispatchKeyEventPreIme(event);
    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);


    }

    /**
     * Relies on mBuilder, so it must run after the builder is stored; the builder's
     * scrollAlignOffset goes to the layout manager and the decoration takes its margins from the
     * data items.
     */
    protected void onBindLayoutManager() {

        linearComponentLayoutManager = new LinearComponentLayoutManager(getContext(), mBuilder.scrollAlignOffset);

        addItemDecoration(new DefaultItemDecoration());

        setLayoutManager(linearComponentLayoutManager.getLayoutManager());

        setShakeEndEnable(true);
    }

    /**
     * Swaps in another layout manager; scrollToNextPage and scrollToPositionWithOffset then
     * delegate to it, while the decoration added earlier stays attached.
     */
    public void setCustomLayoutManager(CustomLayoutManager layoutManager) {
        this.linearComponentLayoutManager = layoutManager;
        setLayoutManager(linearComponentLayoutManager.getLayoutManager());
    }

    @Override
    public void onSetAdapter(WaterfallObjectAdapter adapter) {
        this.mArrayObjectAdapter = adapter;
        // The remembered flag is pushed before setObjectAdapter so the adapter starts in the
        // requested loading state.
        if (mArrayObjectAdapter != null) {
            mArrayObjectAdapter.setLoadingEnable(loadingEnable);
        }
        setObjectAdapter(adapter);
    }

    WaterfallObjectAdapter getArrayObjectAdapter() {
        return mArrayObjectAdapter;
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        super.setOnScrollChangeListener(listener);

    }

    @Override
    public void onCreate(Waterfall.Builder builder, Waterfall.IPageDataManager pageDataHolder) {
        // Both fields are stored before the layout manager is bound, because onBindLayoutManager
        // and the decoration's constructor read the builder.
        this.mBuilder = builder;
        this.mPageDao = pageDataHolder;

        onBindLayoutManager();
    }


    @Override
    public void setLoadingEnable(boolean enable) {
        // Stored for adapters set later and forwarded to the current one if present.
        loadingEnable = enable;
        if (mArrayObjectAdapter != null) {
            mArrayObjectAdapter.setLoadingEnable(enable);
        }
    }

    @Override
    public void addLoadingAtEnd() {
        if (mArrayObjectAdapter != null) {
            mArrayObjectAdapter.addLoadingAtEnd();
        }
    }

    @Override
    public void removeLoadingAtEndIfNeed() {
        if (mArrayObjectAdapter != null) {
            mArrayObjectAdapter.removeLoadingAtEndIfNeed();
        }
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setRecycledViewPool(RecycledViewPool pool) {
        super.setRecycledViewPool(pool);
    }

    @Override
    public void setFocusEventListener(Waterfall.FocusEventListener listener) {
        this.mFocusEventListener = listener;
    }

    @Override
    public void scrollBackToTop() {
        scrollBackToTopWithOffset(0);
        // The counter is reset here instead of being rebuilt from onScrolled deltas after the
        // jump.
        mScrolledY = 0;
    }

    @Override
    public void scrollBackToTopWithOffset(int offset) {
        scrollToPositionWithOffset(0, offset);
        mScrolledY = 0;
    }

    @Override
    public void scrollToPositionWithOffset(int positionStart, int offset) {
        // Stopping any running fling or smooth scroll first keeps it from carrying on after the
        // jump; without a layout manager only the stop happens.
        stopScroll();
        if (linearComponentLayoutManager != null) {
            linearComponentLayoutManager.scrollToPositionWithOffset(positionStart, offset);
        }
    }


    @Override
    public void smoothScrollBackToTop() {
        stopScroll();
        smoothScrollToPosition(0);
        // The counter is zeroed at once while the animation is still running; the negative deltas
        // that follow are clamped, so 0 minus 300 stays 0.
        mScrolledY = 0;
    }

    /**
     * Created on first use from the builder's vertical scale; the int cast binds before the
     * multiplication, so a scale of 1.5 gives 1 * 10 = 10 for both arguments.
     */
    PageScroller pageScroller() {
        if (mPageScroller == null) {
            mPageScroller = new PageScroller((int) mBuilder.displayScaledY * 10, (int) mBuilder.displayScaledY * 10);
        }
        return mPageScroller;
    }


    @Override
    public boolean scrollToNextPage() {
        // Page-down goes through the layout manager so it can shake at the list end; page-up goes
        // straight to the scroller with the backward flag.
        return linearComponentLayoutManager.scrollToNextPage();
    }

    @Override
    public boolean scrollToPreviousPage() {
        return pageScroller().snapToNextPage(this, false);
    }

    @Nullable
    Object findItem(View child) {
        if (mArrayObjectAdapter == null) {
            if (DEBUG) {
                Log.e(TAG, "findItem return null : mArrayObjectAdapter == null");
            }
            return null;
        }
        // A view that is being removed or is not laid out yet gives a negative position, which the
        // range check turns into null, as it does a position past the adapter size.
        int childPosition = getChildAdapterPosition(child);
        if (mArrayObjectAdapter.size() > childPosition && childPosition >= 0) {
            return mArrayObjectAdapter.get(childPosition);
        } else {
            if (DEBUG) {
                Log.e(TAG, "findItem error position is :" + childPosition + " itemCount is " + mArrayObjectAdapter.size()
                        + " mArrayObjectAdapter is " + mArrayObjectAdapter);
            }
        }
        return null;
    }

    @Nullable
    WrappedItem findWrappedItem(View child) {
        Object o = findItem(child);
        if (DEBUG) {
            Log.v(TAG, "findWrappedItem item is " + o);
        }
        // Assumes every adapter item is a WrappedItem; any other item type makes this cast throw
        // ClassCastException.
        return (WrappedItem) o;
    }

    void requestNextPageDataIfNeed() {

        InternalDataPager dataPager = mBuilder.mDataPager;
    }

    @Override
    public void addOnLayoutChangeListener(OnLayoutChangeListener listener) {
        super.addOnLayoutChangeListener(listener);
    }

    @Override
    protected boolean isShakeWhenReachListEnd(View focused, View focusSearched, int direction) {
        // The dispatcher can veto the shake; only downward moves are checked after that.
        if (mFocusDispatcher != null
                && mFocusDispatcher.onInterceptShakeListEnd(focused, focusSearched, direction)) {
            return false;
        }
        if (direction == View.FOCUS_DOWN) {
            if (DEBUG) {
                Log.e(TAG, "onInterceptShakeListEnd focused:" + focused + " focusSearched : " + focusSearched);
            }

            // The shake fires only when the search found nothing or came back to the same view and
            // the focused child sits at the last adapter position: with 12 items, position 11
            // gives 11 >= 11, so it shakes.
            if (focusSearched == null || focusSearched == focused) {
                int adapterCount = getAdapter().getItemCount();
                View viewThatReq = getFocusedChild();
                if (viewThatReq != null) {
                    int childPosition = getChildAdapterPosition(viewThatReq);
                    if (DEBUG) {
                        Log.e(TAG, "onInterceptShakeListEnd adapterCount:" + adapterCount + " position:" + childPosition);
                    }
                    if (childPosition >= adapterCount - 1) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    protected ItemBridgeAdapter onCreateBridgeAdapter() {
        // Reads mArrayObjectAdapter and the builder's presenter selector when it runs, so both
        // must be set by then.
        mItemBridgeAdapter = new ItemBridgeAdapter(mArrayObjectAdapter,
                mBuilder.mWaterfallPresenterSelector) {

            @Override
            protected void onCreate(ViewHolder viewHolder) {
                super.onCreate(viewHolder);
            }

            @Override
            protected void onBind(ViewHolder viewHolder) {
                // On every bind, recycled views included, the item's LayoutParams are replaced by
                // WaterfallLayoutParams, copied from the existing ones or defaulting to full width
                // and wrapped height.
                super.onBind(viewHolder);
                View child = viewHolder.itemView;
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                WaterfallLayoutParams newParams = null;
                Object item = viewHolder.getItem();
                if (lp == null) {
                    newParams = new WaterfallLayoutParams(WaterfallLayoutParams.MATCH_PARENT, WaterfallLayoutParams.WRAP_CONTENT);
                } else {
                    newParams = new WaterfallLayoutParams(lp);
                }
                if (DEBUG) {
                    Log.d(TAG, " onCreateBridgeAdapter bind newParams is " + newParams + " item is " + item);
                }
                child.setLayoutParams(newParams);

            }


        };

        return mItemBridgeAdapter;
    }

    @Override
    public void addItemDecoration(@NonNull ItemDecoration decor) {
        super.addItemDecoration(decor);
    }

    @Override
    public void addItemDecoration(@NonNull ItemDecoration decor, int index) {
        super.addItemDecoration(decor, index);
    }

    /**
     * Reads the section straight from the wrapped item, so it also works for section-title rows.
     */
    PageDataManagerImpl.MySectionData findSection(View child) {
        WrappedItem wrappedItem = findWrappedItem(child);
        return (wrappedItem != null ? wrappedItem.mAttachedSection : null);
    }

    /**
     * Gives null when the view has no component holder or its raw data is not a ComponentModel.
     */
    @Override
    public ComponentModel findAttachedComponent(View child) {
        PageDataManagerImpl.MyComponentData myComponentData = findComponent(child);
        if (myComponentData != null) {
            if (!(myComponentData.mRaw instanceof ComponentModel)) {
                if (DEBUG) {
                    Log.e(TAG, "findAttachedComponent error myComponentData.mRaw is not a owner ,it is : " + myComponentData.mRaw);
                }
            } else {
                return (ComponentModel) myComponentData.mRaw;
            }
        }

        if (DEBUG) {
            Log.e(TAG, " findAttachedComponent error myComponentData is : " + myComponentData);
        }

        return null;
    }

    /**
     * Goes through the component holder, not the item's own section as findSection does, and casts
     * the holder's section data to SectionModel.
     */
    @Override
    public SectionModel findAttachedSection(View child) {
        PageDataManagerImpl.MyComponentData myComponentData = findComponent(child);
        return myComponentData != null ? (SectionModel) myComponentData.attachSection.mRaw : null;
    }

    PageDataManagerImpl.MyComponentData findComponent(View child) {
        WrappedItem wrappedItem = findWrappedItem(child);
        if (wrappedItem != null) {
            return wrappedItem.mAttachedComponent;
        } else {
            if (DEBUG) {
                Log.e(TAG, "findComponent error , item is " + wrappedItem);
            }
        }
        return null;
    }

    /**
     * Uses the last attached child in child order; with no children getChildAt returns null and
     * the result is -1.
     */
    int findLastVisiblePosition() {
        View view = getChildAt(getChildCount() - 1);
        return view != null ? getChildAdapterPosition(view) : -1;
    }

    <T extends RecyclerView.LayoutManager> T getInnerLayoutManager() {
        return (T) getLayoutManager();
    }


    @Override
    public void requestChildFocus(View child, View focused) {
        if (DEBUG) {
            Log.v(TAG, "requestChildFocus getScrollState is " + getScrollState()
                    + " isSmoothScrolling: " + linearComponentLayoutManager.getLayoutManager().isSmoothScrolling());
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public RecyclerView getRecyclerView() {
        return this;
    }

    /**
     * Returns null so focusSearch moves on to the dispatcher and the default search.
     */
    protected View onInterceptFocusSearch(View focused, int direction) {
        return null;
    }

    /**
     * Abstraction over the page's layout manager so it can be replaced; getLayoutManager returns
     * the real RecyclerView.LayoutManager that this view installs.
     */
    public interface CustomLayoutManager {

        int findFirstCompletelyVisibleItemPosition();

        int findFirstVisibleItemPosition();

        int findLastVisibleItemPosition();

        int findLastCompletelyVisibleItemPosition();

        boolean scrollToNextPage();

        void scrollToPositionWithOffset(int previousFocusPosition, int staticScrollOffset);

        void addOnLayoutListener(OnLayoutListener listener);

        void removeLayoutListener(OnLayoutListener listener);

        View findViewByPosition(int previousFocusPosition);

        RecyclerView.LayoutManager getLayoutManager();
    }

    /**
     * Called once for each child placed, with its adapter position and the adapter's total item
     * count.
     */
    public interface OnLayoutListener {
        void onLayoutChild(View child, int position, int size);
    }

    private final class DefaultItemDecoration extends RecyclerView.ItemDecoration {
        int sectionSpace = 87;
        int spaceBelowSectionTitle = 45;

        public DefaultItemDecoration() {
            sectionSpace *= mBuilder.displayScaledY;
            spaceBelowSectionTitle *= mBuilder.displayScaledY;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            float displayScaledY = mBuilder.displayScaledY;
            WrappedItem item = findWrappedItem(view);
            if (item == null) {
                return;
            }
            PageDataManagerImpl.MySectionData section = item.mAttachedSection;
            if (section == null) {
                return;
            }

            // Assumes the section's raw data is a SectionModel.
            SectionModel owner = (SectionModel) section.mRaw;
            int spaceTop = 0, spaceBottom = 0;
            // A title row takes the section's top margin above it and the title spacing below it,
            // so components under a title do not add the section's top margin again.
            if (item.isSectionTitle()) {
                spaceTop += owner.getMarginTop();
                spaceBottom += owner.getTitleVerticalSpacing();
            } else if (item.isComponent()) {
                PageDataManagerImpl.MyComponentData componentHolder = item.mAttachedComponent;
                ComponentModel component = (ComponentModel) componentHolder.mRaw;

                // Only the first component of an untitled section takes the section's top margin,
                // and only the last component takes its bottom margin.
                if (!owner.hasTitle() && componentHolder.getIndexOfSection() == 0) {
                    spaceTop += owner.getMarginTop();
                }
                if (componentHolder.getIndexOfSection() == section.getComponentCount() - 1) {
                    spaceBottom += owner.getMarinBottom();
                }

                spaceTop += component.getMarginTop();
                spaceBottom += component.getMarinBottom();
            }
            outRect.top = (int) (spaceTop * displayScaledY);
            outRect.bottom = (int) (spaceBottom * displayScaledY);

            if (DEBUG) {
                Log.v(TAG, "getItemOffsets top is " + spaceTop + " bottom : " + spaceBottom + " view is " + view + " scale is " + displayScaledY);
            }
        }
    }


    /**
     * Vertical, non-reversed linear layout; as an inner class it reads the outer view's
     * dispatcher, focus listener, flinger and scroll counter.
     */
    final class LinearComponentLayoutManager extends LinearLayoutManager implements CustomLayoutManager {


        List<OnLayoutListener> layoutListeners;
        int scrollOffset = 0;

        public LinearComponentLayoutManager(Context context, int offset) {
            super(context, VERTICAL, false);
            this.scrollOffset = offset;
        }

        @Override

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
            super.onDetachedFromWindow(view, recycler);
            // Clears all layout listeners, so they must be added again after the view is attached
            // again, and resets the shared counter.
            if (layoutListeners != null) {
                layoutListeners.clear();
            }
            mScrolledY = 0;
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            // Only a real layout pass that ends with no items resets the counter; measuring passes
            // are ignored.
            if (!state.isMeasuring() && state.getItemCount() <= 0) {
                mScrolledY = 0;
                Log.d(TAG, "onLayoutCompleted  mScrolledY : " + mScrolledY);
            }


        }

        @Override
        public void onLayoutChildren(Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            AbsFocusDispatcher dispatcher = mFocusDispatcher;
            if (mFocusDispatcher != null) {


                int dy = 0;
                // The dispatcher decides the vertical distance; the focus listener may then
                // override it with its own dx and dy, receiving dy > 0 as a hint that the move is
                // downward.
                dy = dispatcher.getDyOfRequestChildRectangleOnScreenInLayoutManager(parent, child, rect, immediate, focusedChildVisible);
                if (mFocusEventListener != null && mFocusEventListener.requestChildRectangleOnScreen(child, rect, immediate, focusedChildVisible)) {
                    int[] result = mFocusEventListener.getChildRectangleOnScreenScrollAmount(child, rect, immediate, focusedChildVisible, dy > 0);
                    int dx = result[0];
                    dy = result[1];
                    // A listener result of zero in both axes means the default handling is skipped
                    // and nothing scrolls.
                    if (dx == 0 && dy == 0) {
                        return false;
                    } else {
                        exeScrollRecyclerView(parent, child, dx, dy, immediate);
                        return true;
                    }
                } else if (dy != 0) {
                    exeScrollRecyclerView(parent, child, 0, dy, immediate);
                }


                // Without a listener override, the return value reports whether the dispatcher's
                // dy caused a scroll.
                return dy != 0;
            }
            // With no dispatcher the stock LinearLayoutManager behaviour applies.
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }

        private void exeScrollRecyclerView(RecyclerView parent, View child, int dx, int dy, boolean immediate) {
            // Immediate requests jump at once; otherwise the flinger, present once a key event has
            // arrived, animates the scroll, and smoothScrollBy is used before that.
            if (immediate) {
                parent.scrollBy(dx, dy);
            } else {
                if (mFlinger != null) {
                    mFlinger.scrollByToMakeChildVisible(parent, child, dx, dy);
                } else {
                    parent.smoothScrollBy(dx, dy);
                }
            }
        }

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            if (mFocusDispatcher != null) {
                // A non-null view from the dispatcher ends the search here; null lets
                // LinearLayoutManager continue.
                View v = mFocusDispatcher.onInterceptFocusSearchInLayoutManager(focused, direction);
                if (DEBUG) {
                    Log.v(TAG_FOCUS, " layoutManager : onInterceptFocusSearchInLayoutManager return:" + v);
                }
                if (v != null) {
                    return v;
                }
            }
            return super.onInterceptFocusSearch(focused, direction);
        }

        @Override
        public View onFocusSearchFailed(View focused, int focusDirection, Recycler recycler, RecyclerView.State state) {
            View r = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
            if (DEBUG) {
                Log.v(TAG_FOCUS, "layoutManager : onFocusSearchFailed super return:" + r);
            }
            return r;
        }

        @Override
        public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            super.layoutDecoratedWithMargins(child, left, top, right, bottom);


            // After each child is placed, its current adapter position is recorded on the wrapped
            // item, then listeners get that position and the outer adapter's item count.
            WrappedItem item = findWrappedItem(child);
            if (item != null) {
                item.updateAdapterPosition(getChildAdapterPosition(child));
            }

            if (layoutListeners != null) {
                for (OnLayoutListener layoutListener : layoutListeners) {
                    layoutListener.onLayoutChild(child, getChildAdapterPosition(child), getAdapter().getItemCount());
                }
            }
            if (DEBUG) {
                Log.d(TAG, "layoutDecoratedWithMargins position is " + getChildAdapterPosition(child));
            }
        }

        @Override
        public boolean scrollToNextPage() {
            // With 20 items, a last completely visible position of 19, a child bottom at 1040 and
            // a page bottom at 1080, the list end is already on screen, so it shakes and returns
            // false.
            int lastVisiblePosition = findLastCompletelyVisibleItemPosition();
            int adapterCount = getItemCount();
            if (DEBUG) {
                Log.e(TAG, "voiceToNextPage lastVisible : " + lastVisiblePosition + " adapterCount : " + adapterCount);
            }
            boolean shake = false;
            // When no item is completely visible the position is negative, the lookup gives null
            // and the code goes on to snap.
            View lastCompleteVisibleView = findViewByPosition(lastVisiblePosition);
            if (lastVisiblePosition >= adapterCount - 1 && lastCompleteVisibleView != null) {
                int[] location = new int[2];
                WaterfallPageView.this.getLocationInWindow(location);
                int waterfallBottom = location[1] + getHeight();
                lastCompleteVisibleView.getLocationInWindow(location);
                int lastViewBottom = location[1] + getDecoratedMeasuredHeight(lastCompleteVisibleView);

                if (DEBUG) {
                    Log.e(TAG, "voiceToNextPage waterfallBottom : " + waterfallBottom + " childBottom : "
                            + lastViewBottom);

                }
                if (lastViewBottom <= waterfallBottom) {
                    shake = true;
                }

            }


            if (shake) {
                WaterfallPageView.this.shakeRecycleView();
                return false;
            }
            // Any other case snaps forward one page through the shared PageScroller and returns
            // its result.
            return WaterfallPageView.this.pageScroller().snapToNextPage(WaterfallPageView.this, true);
        }

        @Override
        public void addOnLayoutListener(OnLayoutListener listener) {
            // The list is created on first use; duplicates are kept, so a listener added twice is
            // called twice, and removal takes out one occurrence.
            if (layoutListeners == null) {
                layoutListeners = new ArrayList<>();
            }
            layoutListeners.add(listener);
        }

        @Override
        public void removeLayoutListener(OnLayoutListener listener) {
            if (layoutListeners != null) {
                layoutListeners.remove(listener);
            }
        }

        @Override
        public LayoutManager getLayoutManager() {
            // The manager is its own RecyclerView.LayoutManager, so this is what setLayoutManager
            // receives.
            return this;
        }
    }

}
