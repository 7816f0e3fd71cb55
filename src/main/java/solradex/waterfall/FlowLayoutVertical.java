/*
 * Lays out presenter-built item views top to bottom in columns, opening a new column to the right
 * when the next item would pass the view's height, so content grows sideways. setAdapter or clear
 * drives updateAdapter, which recycles current holders into the optional HolderPool, then pops or
 * creates one holder per adapter item, binds it and adds its view at a scaled size. onMeasure sums
 * the column widths, and onLayout places the children and records each column's views in mColumns,
 * which onSearchFirstFocus reads to pick an entry view. The focused child is drawn after the
 * others so it sits on top.
 */
package solradex.waterfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

public class FlowLayoutVertical extends ViewGroup implements Waterfall.ComponentView {

    public static final String TAG_FOCUS = "WaterfallFocus";
    private static final String TAG = "FlowLayoutVertical";
    /**
     * Read once when the class loads; besides logging, it makes a missing presenter throw in
     * updateAdapter instead of being skipped.
     */
    static boolean DEBUG = Waterfall.DEBUG;
    ArrayObjectAdapter mAdapter;
    /**
     * Maps a column index to the views in that column, rebuilt by every layout pass that has a
     * measured size; null until setAdapter runs.
     */
    Columns mColumns;
    /**
     * Optional; without a pool, recycled holders are dropped and every item gets a newly created
     * holder.
     */
    HolderPool mHolderPool;
    /**
     * Holders of the bound items in adapter order, one per child view added by updateAdapter.
     */
    List<Presenter.ViewHolder> mChildrenHolders;
    /**
     * Spacing in unscaled units; onMeasure turns it into pixels with the scale factors, e.g.
     * rowSpace 10 with scaleVertical 1.5 gives rowSpacePX 15.
     */
    int columnSpace = 0;
    int rowSpace = 0;
    boolean closedFocusActive = false;
    int rowSpacePX = 0;
    int columnSpacePX = 0;
    View.OnClickListener onItemClickListener;
    /**
     * Multiply item sizes in updateAdapter and spacing in onMeasure, so changes apply only from
     * the next pass.
     */
    private float scaleHoriz = 1.5f;
    private float scaleVertical = 1.5f;

    public FlowLayoutVertical(Context context) {
        super(context);
        // Children may draw past their layout box without being cut at this view's edge.
        setClipChildren(false);
    }

    public void setAdapter(ArrayObjectAdapter adapter) {
        this.mAdapter = adapter;
        updateAdapter();
        // The fresh Columns stays empty until the next layout pass. Until then
        // onSearchFirstFocus finds zero columns and returns null.
        mColumns = new Columns();
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * Compares with equals over all children and returns the last match, or -1 when the view is
     * not a child.
     */
    public int childIndexOf(View view) {
        int i = -1;
        for (int index = 0; index < this.getChildCount(); index++) {
            if (view.equals(getChildAt(index))) {
                i = index;
            }
        }
        return i;
    }

    private View onInterceptFocusSearch(View focused, int direction) {
        return null;
    }

    @Override
    public View focusSearch(View focused, int direction) {

        if (DEBUG) Log.v(TAG_FOCUS, "FlowLayoutVertical : focusSearch direction is " + direction);

        // onInterceptFocusSearch returns null, so the search always falls through to the default
        // ViewGroup search.
        View view = onInterceptFocusSearch(focused, direction);
        if (view == null) {
            if (DEBUG) Log.v(TAG_FOCUS, "FlowLayoutVertical  : focusSearch from super  ========= ");
            return super.focusSearch(focused, direction);
        } else {
            return view;
        }

    }

    @Override
    public View focusSearch(int direction) {
        if (DEBUG)
            Log.v(TAG_FOCUS, "FlowLayoutVertical : focusSearch without focused from focusListener :");
        return super.focusSearch(direction);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction) {
        super.addFocusables(views, direction);
    }

    /**
     * 列间距
     */
    public void setSpanColumnSpace(int space) {
        this.columnSpace = space;
    }

    /**
     * 设置行间距
     */
    public void setSpanRowSpace(int space) {
        this.rowSpace = space;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {

        if (DEBUG) Log.d(TAG_FOCUS, "FlowLayout : requestFocus direction  :" + direction);

        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestLayout() {
        if (DEBUG) Log.d(TAG, "FlowLayoutRequestLayout");

        super.requestLayout();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures only while no width is known; after that the earlier measured
        // size is kept and only the pixel spacing is recomputed.
        if (getMeasuredWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (getMeasuredWidth() > 0) {
            columnSpacePX = (int) (columnSpace * scaleHoriz);
            rowSpacePX = (int) (rowSpace * scaleVertical);
            if (DEBUG)
                Log.v(TAG, "onMeasure getMeasuredWidth() is " + getMeasuredWidth() + " height is " + getMeasuredHeight());
        }

        // Runs on every pass, including one with width 0, and sets the final width.
        measureHorizontal();
    }

    /**
     * Applies the same column-break rule as layoutHorizontal to get the width: column widths plus
     * columnSpacePX between columns, with the height left as measured. Each child is measured
     * exactly at its LayoutParams size. Example: height 300, rowSpacePX 20, columnSpacePX 30 and
     * three 200x100 children: columnHeight reaches 120 and then 240, the third child's 240 + 100 >
     * 300 closes the column and adds 230, and the last child adds 200, for a width of 430.
     */
    private void measureHorizontal() {

        int measuredHeight = getMeasuredHeight();
        int measureWidth = 0;

        int maxChildWidth = -1;

        int columnHeight = 0;

        int lastChildIndex = getChildCount() - 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int childWidth = lp.width;
            int childHeight = lp.height;

            if (maxChildWidth < 0) {
                //以第一个ITEM的高度作为初始最宽值
                maxChildWidth = childHeight;
            }

            // The columnHeight > 0 test keeps a child taller than the view in the current empty
            // column instead of opening an empty one before it.
            if (columnHeight > 0 && columnHeight + childHeight > measuredHeight) {
                /**换行*/
                measureWidth += (columnSpacePX + maxChildWidth);
                maxChildWidth = 0;
                columnHeight = 0;
            }

            //确定子view的列宽度
            if (childWidth > maxChildWidth)
                maxChildWidth = childWidth;

            //如果当前是最后一个child
            if (i == lastChildIndex) {
                // Only here is the last column's width added, since a break adds only the column
                // it closes.
                measureWidth += maxChildWidth;
            }

            if (DEBUG)
                Log.v(TAG, "childHeight is " + childHeight + " childMaxWidth is " + maxChildWidth + " measuredWidth " + measureWidth);
            //累加 行高 高度
            columnHeight = columnHeight + (rowSpacePX + childHeight);
            int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);

            int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);

        }

        setMeasuredDimension(measureWidth, getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (DEBUG) Log.d(TAG, "onLayout called : change:" + changed);

        layoutHorizontal(changed, l, t, r, b);
    }

    /**
     * Places each child at its LayoutParams size from the local origin, ignoring l and t, and
     * stacks children down within b - t. When the next child would pass the bottom, it shifts
     * right by the widest child in the column plus columnSpacePX. Example: height 300, rowSpacePX
     * 20, columnSpacePX 30 and 200x100 children: tops are 0 and 120, then the third child goes to
     * left 230, top 0.
     */
    private void layoutHorizontal(boolean changed, int l, int t, int r, int b) {


        // Positions are recomputed only when a size has been measured.
        // Otherwise children keep their old positions and mColumns keeps its old content.
        if (getMeasuredHeight() > 0 && getMeasuredWidth() > 0) {
            if (DEBUG)
                Log.v(TAG, "onLayout getMeasuredWidth:" + getMeasuredWidth() + " getMeasuredHeight is " + getMeasuredHeight() + " childCount is :" + getChildCount());
            if (DEBUG) Log.d(TAG, "layoutHorizontal rowSpacePX is " + rowSpacePX);
            // mColumns is null if layout runs before setAdapter.
            if (mColumns != null)
                mColumns.clear();
            int height = b - t;

            int line = 0;
            int childTop = 0;

            int layoutLeft = 0;

            int childMaxWidth = 0;
            List<View> columnViews = new ArrayList<>();//存一个列View的集合，方便索引
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams childLp = (LayoutParams) child.getLayoutParams();

                int lWidth = childLp.width;
                int lHeight = childLp.height;

                //如果本列已放不下当前元素
                if (!columnViews.isEmpty() && (childTop + lHeight) > height) {
                    //另外换列
                    mColumns.put(line++, columnViews);

                    layoutLeft += columnSpacePX + childMaxWidth;
                    columnViews = new ArrayList<>();
                    childTop = 0;
                    childMaxWidth = 0;
                    if (DEBUG)
                        Log.v(TAG, "onLayout line breaking");
                }
                // The last column is stored before the last child is added, but as the same list
                // object, so the stored list still receives that child; if the last child opened a
                // new column, that new list is the one stored.
                if (i == getChildCount() - 1) {//最后一个
                    mColumns.put(line, columnViews);
                }
                if (lWidth > childMaxWidth) {
                    childMaxWidth = lWidth;
                }
                child.layout(layoutLeft, childTop, layoutLeft + lWidth, childTop + lHeight);
                //记录列的序号在ITEM的LP中，方便查询时使用。
                childLp.setRow(line);

                columnViews.add(child);
                childTop = childTop + lHeight + rowSpacePX;
            }
            if (DEBUG)
                Log.v(TAG, "layout complete mColumns:" + mColumns);

        }
    }

    /**
     * Empties the adapter, then rebuilds, which recycles every current holder; does nothing when
     * no adapter is set.
     */
    public void clear() {
        if (mAdapter != null) {
            mAdapter.clear();
            updateAdapter();
        }
    }

    /**
     * Recycles all children first, then binds one holder per adapter item that has a presenter and
     * adds its view sized by the scale factors, e.g. item width 200 with scaleHoriz 1.5 gives 300.
     * The facet position keeps the adapter index, so a skipped item leaves a gap: binding items 0
     * and 2 gives positions 0 and 2.
     */
    void updateAdapter() {

        boolean requireUpdate = false;
        final ArrayObjectAdapter adapter = mAdapter;
        recycleAllChild();
        if (adapter != null) {
            mChildrenHolders = new ArrayList<>();
            for (int i = 0; i < adapter.size(); i++) {

                BaseModel item = (BaseModel) adapter.get(i);
                Presenter presenter = adapter.getPresenter(item);
                if (presenter == null) {
                    if (DEBUG)
                        throw new IllegalArgumentException("FlowLayout addItem发生错误，没有匹配item的Presenter, item:" + item);
                    Log.e(TAG, "FlowLayout发生错误，没有找到匹配的Presenter, item:" + item);
                    continue;
                }
                requireUpdate = true;
                Presenter.ViewHolder ViewHolder = createAndBindHolder(presenter, item);
                mChildrenHolders.add(ViewHolder);

                // Tag the index to the holder for later use.
                final ItemFacet cachedHolder = (ItemFacet) ViewHolder
                        .getFacet(ItemFacet.class);
                cachedHolder.position = i;
                final View childView = ViewHolder.view;

                int w = (int) (item.getWidth() * scaleHoriz);
                int h = (int) (item.getHeight() * scaleVertical);

                LayoutParams flowLP = new LayoutParams(w, h);
                addView(childView, flowLP);

            }
        }

        // A layout is requested only when at least one holder was added.
        if (requireUpdate)
            requestLayout();
    }

    /**
     * Each holder is unbound, detached and pushed onto the pool under its facet's presenter;
     * without a pool the holders are just dropped. removeAllViews runs even when no holders exist.
     */
    void recycleAllChild() {
        if (mChildrenHolders != null) {
            if (mHolderPool != null) {
                for (Presenter.ViewHolder holder : mChildrenHolders) {

                    Presenter p = ((ItemFacet) holder.getFacet(ItemFacet.class)).presenter;
                    p.onUnbindViewHolder(holder);
                    p.onViewDetachedFromWindow(holder);
                    mHolderPool.pushHolder(holder, p);
                }
            }
            mChildrenHolders.clear();
        }
        removeAllViews();
    }

    /**
     * A pooled holder keeps whatever click listener it got when it was created; only a newly
     * created holder receives the current onItemClickListener. Every call attaches a new
     * ItemFacet, then binds, then reports attachment, in that order.
     */
    Presenter.ViewHolder createAndBindHolder(Presenter presenter, Object item) {

        //1 create ViewHolder
        //2 set facet info
        //3 bind holder;
        //4 onViewAttachedToWindow

        Presenter.ViewHolder holder = null;
        if (mHolderPool != null) {
            holder = mHolderPool.popHolder(presenter);
        }
        if (holder == null) {
            holder = presenter.onCreateViewHolder(this);
            if (onItemClickListener != null) {
                holder.view.setOnClickListener(onItemClickListener);
            }
            Log.d(TAG, "createHolder onCreateViewHolder");
        } else {
            if (DEBUG) Log.v(TAG, "createHolder from cache");
        }
        //设置item信息
        final ItemFacet itemInfo = new FlowLayoutVertical.ItemFacet();
        itemInfo.presenter = presenter;
        itemInfo.item = item;

        holder.setFacet(ItemFacet.class, itemInfo);
        presenter.onBindViewHolder(holder, item);
        presenter.onViewAttachedToWindow(holder);
        return holder;
    }

    public void setHolderPool(HolderPool pool) {
        this.mHolderPool = pool;
    }


    /**
     * UP and LEFT target the last column, UP taking its first view and LEFT its last view; DOWN
     * and RIGHT take the first view of column 0. Any other direction, or no columns yet, returns
     * null. Example: with three columns, FOCUS_LEFT returns the bottom view of column 2.
     */
    @Override
    public View onSearchFirstFocus(View focused,
                                   int direction) {
        View result = null;
        int row = -1;
        int rowCount = mColumns.rowCount();
        int backupRow = -1;
        if (rowCount > 0) {

            switch (direction) {
                case View.FOCUS_UP:
                case View.FOCUS_LEFT:
                    row = rowCount - 1;
                    backupRow = -1;
                    break;
                case View.FOCUS_DOWN:
                case View.FOCUS_RIGHT:
                    row = 0;
                    backupRow = 1;
                    break;
            }
            if (row > -1) {
                List<View> columnItems = mColumns.get(row);
                result = columnItems.get(0);
                if (backupRow == -1 && direction == View.FOCUS_LEFT) {
                    result = columnItems.get(columnItems.size() - 1);
                }
            }
        }

        if (DEBUG)
            Log.d("FocusDispatcher", "FlowLayout : onSearchFirstFocus return ：" + result + " rowCount : " + rowCount + " targetRow : " + row);
        return result;
    }

    /**
     * drawChild skips the focused child in the normal pass; calling super.drawChild here bypasses
     * that skip, so the focused child is drawn last, above its neighbors.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getFocusedChild() != null) {
            super.drawChild(canvas, getFocusedChild(), getDrawingTime());
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Returning true without drawing defers the focused child to the end of dispatchDraw.
        if (child == getFocusedChild()) {
            return true;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * New factors affect item sizes at the next updateAdapter and spacing at the next measure.
     */
    public void setScaleValue(float horiz, float vertical) {
        this.scaleHoriz = horiz;
        this.scaleVertical = vertical;
    }

    /**
     * Appends to the given list without clearing it.
     */
    void getChildren(List<View> children) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            children.add(getChildAt(i));
        }
    }

    List<Presenter.ViewHolder> getChildrenHolders() {
        return mChildrenHolders;
    }

    /**
     * The size is the scaled item size set in updateAdapter; row holds the column index written by
     * layoutHorizontal.
     */
    static final class LayoutParams extends ViewGroup.LayoutParams {

        int row;

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * 存放Item信息
     */
    public static class ItemFacet {
        /**
         * position is the adapter index; recycleAllChild reads presenter to unbind the holder and
         * pick its pool stack.
         */
        public int position;
        public Presenter presenter;

        int rowNumber;
        public Object item;

        @Override
        public String toString() {
            return "ItemFacet{" +
                    "position=" + position +
                    ", presenter=" + presenter +
                    ", item=" + item +

                    '}';
        }
    }

    /**
     * 存放元素下标
     */
    public static final class Columns {

        /**
         * Keys run from 0 to the column count minus 1 when filled by layoutHorizontal.
         */
        Map<Integer, List<View>> viewMap;

        Columns() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                viewMap = new ArrayMap<>();
            } else {
                viewMap = new HashMap<>();
            }
        }

        void put(int row, List<View> columnViews) {
            viewMap.put(row, columnViews);
        }

        public List<View> get(int row) {
            return viewMap.get(row);
        }

        /**
         * Returns null when columnOfRow is outside that column's list.
         */
        public View getViewOfRow(int row, int columnOfRow) {
            List<View> viewsOfRow = get(row);
            if (viewsOfRow.size() > columnOfRow && columnOfRow >= 0) {
                return viewsOfRow.get(columnOfRow);
            }
            return null;
        }

        /**
         * Matches by equals; -1 when the column is unknown or the view is not in it.
         */
        public int findIndexOfRow(int row, View toFind) {
            List<View> viewsOfRow = get(row);
            if (viewsOfRow != null) {
                for (int i = 0; i < viewsOfRow.size(); i++) {
                    View viewOfRow = viewsOfRow.get(i);
                    if (viewOfRow.equals(toFind)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * Scans columns in map iteration order and returns the first column holding v, or -1.
         */
        public int findRowNumberByView(View v) {

            Iterator<Integer> iterator = viewMap.keySet().iterator();

            while (iterator.hasNext()) {
                Integer rowNumber = iterator.next();
                int col = findIndexOfRow(rowNumber, v);
                if (col > -1) {
                    return rowNumber;
                }
            }

            return -1;
        }

        public int getChildCountOfRow(int row) {
            return get(row).size();
        }

        void clear() {
            viewMap.clear();
        }

        public int rowCount() {
            return viewMap.size();
        }


        @Override
        public String toString() {
            return "Columns{" +
                    "viewMap=" + viewMap +
                    "} rowCount is " + rowCount();
        }
    }


    public static class HolderPool {
        /**
         * Created on first use; one stack per presenter, so popHolder returns the most recently
         * pushed holder for that presenter.
         */
        HashMap<Presenter, Stack<Presenter.ViewHolder>> cachedMap;

        public HashMap<Presenter, Stack<Presenter.ViewHolder>> getCachedMap() {
            if (cachedMap == null) {
                cachedMap = new HashMap<>();
            }
            return cachedMap;
        }

        /**
         * Stores an empty stack for p on first use, so callers never get null.
         */
        public Stack<Presenter.ViewHolder> getCachedHolders(Presenter p) {
            Stack<Presenter.ViewHolder> cached = getCachedMap().get(p);
            if (cached == null) {
                cached = new Stack<>();
                getCachedMap().put(p, cached);
            }
            return getCachedMap().get(p);
        }

        void pushHolder(Presenter.ViewHolder holder, Presenter p) {
            if (DEBUG) Log.d(TAG, "FlowRecycle pushHolder holder is " + holder);
            getCachedHolders(p).push(holder);
        }

        /**
         * Returns null when p's stack is empty, which makes createAndBindHolder create a new
         * holder.
         */
        Presenter.ViewHolder popHolder(Presenter p) {
            if (getCachedHolders(p).size() > 0) {
                if (DEBUG) Log.d(TAG, "FlowRecycle popHolder from cache p is " + p);
                return getCachedHolders(p).pop();
            }
            return null;
        }
    }

}
