/*
 * Lays out one child view per adapter item in left-to-right rows that wrap when the next child
 * would pass the container width, and steers directional focus through those rows. updateAdapter
 * binds each item through its leanback Presenter, reuses holders from an optional HolderPool, and
 * sizes each child from the item's model width and height times the scale factors. onMeasure
 * totals the row heights by wrapping child widths in child order. onLayout places the children and
 * rebuilds the Rows map from row number to views, so focusSearch and onSearchFirstFocus reflect
 * the last completed layout. The focused child is drawn after all the others so it stays on top.
 */
package solradex.waterfall;

import android.annotation.SuppressLint;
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
import java.util.List;
import java.util.Map;
import java.util.Stack;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

public class FlowLayout extends ViewGroup implements Waterfall.ComponentView {
    private static final String TAG = "FlowLayout";
    public static final String TAG_FOCUS = "WaterfallFocus";
    /**
     * Per-holder record attached with setFacet under the ItemFacet.class key; recycleAllChild
     * reads its presenter back to unbind the holder and return it to the pool.
     */
    public static class ItemFacet {
        public int position;
        public Presenter presenter;
        public Object item;
        // row number
        int rowNumber;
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
     * The first variant is used when no focused view is passed in, the second when focus leaves a
     * known child; returning null from either falls back to the normal ViewGroup search.
     */
    public interface FocusListener {
        /**
         * 不指定currentSelectedItem
         */
        View onFlowLayoutInterceptFocusSearch(FlowLayout flowLayout, int direction,Rows rows);
        /**
         * 指定currentSelectedItem
         */
        View onFlowLayoutInterceptFocusSearch(FlowLayout flowLayout,View currentSelectedVIew,int direction,Rows rows);

    }
    FocusListener focusListener;

    public FlowLayout(Context context) {
        super(context);
        // Disabling clipping lets children draw outside their own bounds, which matters because
        // the focused child is drawn over its neighbours.
        setClipChildren(false);
        DefaultFocusDispatcher.FlowLayoutFocusDispatcher flowLayoutFocusDispatcher = new DefaultFocusDispatcher.FlowLayoutFocusDispatcher();
        setFocusListener(flowLayoutFocusDispatcher);
    }


    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }
    ArrayObjectAdapter mAdapter;
    /**
     * mRows is replaced after the children are rebuilt; updateAdapter only requests layout, so
     * onLayout runs later and fills the new Rows.
     */
    public void setAdapter(ArrayObjectAdapter adapter) {
        this.mAdapter = adapter;
        updateAdapter();
        mRows = new Rows();

    }
    public void setOnItemClickListener(OnClickListener l) {
        onItemClickListener = l;
    }
    /**
     * Scans every child without stopping early, so a view present twice reports its last index;
     * returns -1 when the view is not a child.
     */
    public int childIndexOf(View view) {
        int index = -1;
        for (int i=0;i<getChildCount();i++) {
            if (view.equals(getChildAt(i))) {
                index = i;
            }
        }
        return index;
    }

    /**
     * 返回的结果需要使用childIndexOf(view)确定该view在adapter中的位置
     */
    @Override
    public void addFocusables(ArrayList<View> views, int focusableMode) {
        super.addFocusables(views, focusableMode);
    }

    public void setSpanColumnSpace(int space) {
        columnSpace = space;
    }
    public void setSpanRowSpace(int space) {
        rowSpace = space;
    }
    static boolean DEBUG = Waterfall.DEBUG;

    @SuppressLint("NewApi")
    public final static class Rows {
        /**
         * Keys are row numbers from 0 upwards in layout order, and each value holds that row's
         * views from left to right.
         */
        Map<Integer,List<View>> viewMap;
        Rows() {
            // ArrayMap is only available from API 19, so older devices fall back to HashMap.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                viewMap = new ArrayMap<>();
            } else {
                viewMap = new HashMap<>();
            }
        }
        void put(int desc, List<View> views) {
            viewMap.put(desc, views);
        }
        public List<View> get(int desc) {
            return viewMap.get(desc);
        }
        public View getViewOfRow(int row, int index) {
            List<View> views = get(row);
            if (views.size() > index && index >= 0) {
                return views.get(index);
            }
            return null;
        }
        public int findIndexOfRow(int row, View view) {
            List<View> views = get(row);
            int result = -1;
            if (views != null) {
                for (int i=0; i< views.size();i++) {
                    if (views.get(i).equals(view)) {
                        result = i; break;
                    }
                }
            }
            return result;
        }

        /**
         * Returns the first key whose list contains the view, or -1 if the view was not in the
         * last layout.
         */
        public int findRowNumberByView(View view) {
            int result = -1;
            for (int desc : viewMap.keySet())  {
                if (findIndexOfRow(desc, view) > -1) {
                    result = desc;
                    break;
                }
            }
            return result;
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
            return "Rows{" +
                    "viewMap=" + viewMap +
                    "} rowCount is " + rowCount();
        }
    }
    /**
     * row is written by onLayout for each child, so it is only meaningful after a layout pass.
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
    int columnSpace = 0;
    int rowSpace = 0;
    /**
     * The listener gets the current view and the row map first; a null answer defers to ViewGroup,
     * which passes the search up to the parent.
     */
    public View focusSearch(View focused, int direction) {
        if (DEBUG) Log.v(TAG_FOCUS, "FlowLayout : focusSearch direction is " + direction);
        View result = onInterceptFocusSearch(focused, direction);
        if (result == null) {
            if (DEBUG) Log.v(TAG_FOCUS, "FlowLayout  : focusSearch from super  ========= ");
            return super.focusSearch(focused,direction);
        }
        return result;
    }

    @Override
    public View focusSearch(int direction) {
        View result = null;
        if (focusListener != null) {
            result = focusListener.onFlowLayoutInterceptFocusSearch(this, direction, mRows);
            if (DEBUG) Log.v(TAG_FOCUS, "FlowLayout : focusSearch without focused from focusListener :" + result);
            if (result != null) return result;
        }
        return super.focusSearch(direction);
    }

    boolean closedFocusActive = false;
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
        // Redraws so that the newly focused child is painted last by dispatchDraw.
        invalidate();
    }

    int rowSpacePX = 0;
    int columnSpacePX = 0;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a pass with no measured width yet asks super for one; later passes keep the width
        // already measured.
        if (getMeasuredWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (getMeasuredWidth() > 0) {
            // Spacing is scaled on every pass, so setScaleValue affects gaps at the next measure,
            // while child sizes only change when the adapter is rebuilt.
            columnSpacePX = (int) (columnSpace * scaleHoriz);
            rowSpacePX = (int) (rowSpace * scaleVertical);
            if (DEBUG) Log.v(TAG, "onMeasure getMeasuredWidth() is " + getMeasuredWidth() + " height is " + getMeasuredHeight() );
        }
        int wMaxWidth = getMeasuredWidth();
        int childCount = getChildCount();
        int childLast = childCount - 1;
        int childMaxHeight = -1;
        int wWidthSUM = 0;
        // 测量的高度
        int measuredHeight = 0;
        for (int i=0; i<childCount;i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int childWidth = params.width;
            int childHeight = params.height;
            if (childMaxHeight < 0) childMaxHeight = childHeight;
            // Width sizes come from LayoutParams, not from the children's own measurement. Example
            // with width 1000, column gap 20 and widths 400, 400, 400: the sums are 400, then 820,
            // then 1240, so the third child wraps and the sum restarts at 400.
            if ((wWidthSUM += (childWidth)) > wMaxWidth ) {
                wWidthSUM = 0;
                // Closes the finished row by adding its tallest child plus the row gap; with
                // heights 100 and 150 in row one, 120 in row two and a row gap of 30, this gives
                // 180, then 300 after the last child.
                measuredHeight += (childMaxHeight + rowSpacePX);
                childMaxHeight = 0;
                wWidthSUM += (childWidth);
            }
            childMaxHeight = childHeight > childMaxHeight? childHeight : childMaxHeight;
            if (i == childLast) {
                measuredHeight += childMaxHeight;
            }

            if (DEBUG) Log.v(TAG, "childHeight is " + childHeight + " childMaxHeight is " + childMaxHeight + " measuredHeightis " + measuredHeight);
            // The column gap is added after each child, so a wrap test only counts gaps between
            // children already placed.
            wWidthSUM += columnSpacePX;
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
                    , MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        // The width is kept and only the height is set from the rows; with no children the height
        // is 0, which makes onLayout skip.
        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }

    Rows mRows;
    protected View onInterceptFocusSearch(View currentSelectedVIew, int direction) {
        if (focusListener != null) {
            View result = focusListener.onFlowLayoutInterceptFocusSearch(this, currentSelectedVIew, direction, mRows);
            if (result != null) return result;
        }
        return null;
    }
    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {
        if (DEBUG) Log.d(TAG, "onLayout called : change:" + b);
        // Skipping here leaves mRows as it was, so focus searches keep using the previous rows
        // until a layout with a real size happens.
        if (getMeasuredHeight() <=0 || getMeasuredWidth() <=0 ) return;
        if (DEBUG) Log.v(TAG, "onLayout getMeasuredWidth:"  + getMeasuredWidth() + " getMeasuredHeight is " + getMeasuredHeight() );
        if (mRows != null) {
            mRows.clear();
        }
        int itemWidth, itemHeight;
        int layoutedTop = 0;
        int layoutedLeft = 0;
        // Children are placed from 0,0 relative to this view, and r - l is its width in the
        // parent.
        int containerWith = r - l;
        int childMaxHeight = 0;
        List<View> rowViews = new ArrayList<>();
        int rowDesc = 0;
        for (int i=0; i<getChildCount();i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            itemWidth = params.width;
            itemHeight = params.height;
            if (DEBUG) Log.v(TAG, "onLayout child width is " + itemWidth + " height is " + itemHeight + " " +
                    "totalWidth is " + containerWith + " layoutedRight is " + layoutedLeft);
            // The non-empty check keeps a child wider than the container on its own row instead of
            // leaving an empty row before it.
            if (!rowViews.isEmpty() && layoutedLeft + itemWidth > containerWith) {
                mRows.put(rowDesc ++, rowViews);
                // 重新开始一行
                layoutedTop += (childMaxHeight + rowSpacePX);
                rowViews = new ArrayList<>();
                layoutedLeft = 0; childMaxHeight = 0;

                if (DEBUG) Log.v(TAG, "onLayout line breaking");

            }
            childMaxHeight = itemHeight > childMaxHeight ? itemHeight : childMaxHeight;
            child.layout(layoutedLeft, layoutedTop, layoutedLeft + itemWidth, layoutedTop + itemHeight);
            // Stores the row number on the child's params so the row can be read later without
            // searching mRows.
            params.setRow(rowDesc);
            rowViews.add(child);
            // Rows are stored only when the next row starts or at the last child, so the final row
            // needs this explicit put.
            if (i == getChildCount() -1) {
                mRows.put(rowDesc, rowViews);
            }
            layoutedLeft += columnSpacePX + itemWidth;
        }
        if (DEBUG) Log.v(TAG, "layout complete rows:" + mRows);

    }

    /**
     * Empties the backing adapter and then rebuilds, which recycles every current child.
     */
    public void clear() {
        if (mAdapter != null) {
            mAdapter.clear();
            updateAdapter();
        }
    }

    List<Presenter.ViewHolder> mChildrenHolders;
    void updateAdapter() {
        ArrayObjectAdapter adapter = mAdapter;
        recycleAllChild();
        boolean hasChange = false;
        if (adapter != null) {
            mChildrenHolders = new ArrayList<>();
            for (int i=0; i<adapter.size(); i++) {
                // Every adapter entry must be a BaseModel, since its width and height size the
                // child; any other type fails this cast.
                BaseModel item = (BaseModel) adapter.get(i);
                Presenter presenter = adapter.getPresenter(item);
                if (presenter == null) {
                    // Debug builds fail fast, while release builds log and skip the item, so child
                    // indexes can fall behind adapter positions.
                    if (DEBUG) throw new IllegalArgumentException("FlowLayout addItem发生错误，没有匹配item的Presenter, item:" + item);
                    Log.e(TAG, "FlowLayout发生错误，没有找到匹配的Presenter, item:" + item );
                }else {
                    Presenter.ViewHolder holder = createAndBindHolder(presenter, item);
                    mChildrenHolders.add(holder);
                    ItemFacet itemFacet = (ItemFacet) holder.getFacet(ItemFacet.class);
                    // Stores the adapter index because skipped items make the child index differ
                    // from the item's position.
                    itemFacet.position = i;
                    addView(holder.view, new LayoutParams((int) (item.getWidth() * scaleHoriz), (int) (item.getHeight() * scaleVertical)));
                    hasChange = true;
                }
            }
        }
        if (hasChange) requestLayout();
    }
    /**
     * Holders go back to the pool only when one is set; either way the holder list is emptied and
     * all child views are removed.
     */
    void recycleAllChild() {
        if (mChildrenHolders == null) return;
        if (mHolderPool != null) {
            for (Presenter.ViewHolder holder : mChildrenHolders) {
                ItemFacet itemFacet = (ItemFacet) holder.getFacet(ItemFacet.class);
                Presenter p = itemFacet.presenter;
                // Unbinding and detaching before pushing makes each pooled holder leave this
                // layout with no bound item.
                p.onUnbindViewHolder(holder);
                p.onViewDetachedFromWindow(holder);
                mHolderPool.pushHolder(holder, p);
            }
        }
        mChildrenHolders.clear();
        removeAllViews();

    }
    /**
     * Pops a holder for the same Presenter when possible, otherwise creates one. The click
     * listener is set only on newly created views, so pooled views keep the listener from when
     * they were made.
     */
    Presenter.ViewHolder createAndBindHolder(Presenter presenter, Object data) {
        HolderPool pool = mHolderPool;
        Presenter.ViewHolder holder = null;
        if (pool != null) {
           holder = pool.popHolder(presenter);
        }
        if (holder == null) {
            holder = presenter.onCreateViewHolder(this);
            if (onItemClickListener != null) {
                holder.view.setOnClickListener(onItemClickListener);
            }
            Log.d(TAG, "createHolder onCreateViewHolder");
        } else {
            if (DEBUG)
            Log.v(TAG, "createHolder from cache");
        }
        // A fresh ItemFacet is attached on every bind, replacing the facet from any earlier use of
        // a pooled holder.
        ItemFacet itemFacet = new ItemFacet();
        itemFacet.presenter = presenter;
        itemFacet.item = data;
        holder.setFacet(ItemFacet.class, itemFacet);
        presenter.onBindViewHolder(holder, data);
        // Called here by hand, matched by onViewDetachedFromWindow in recycleAllChild, because
        // these holders are not managed by a leanback row adapter.
        presenter.onViewAttachedToWindow(holder);
        return holder;
    }
    HolderPool mHolderPool;
    public void setHolderPool(HolderPool pool) {
        this.mHolderPool = pool;
    }

    OnClickListener onItemClickListener;

   /**
    * Keeps one stack per Presenter instance, so a holder is only handed back to the presenter that
    * made it, most recently pushed first.
    */
   public static class HolderPool {
       HashMap<Presenter, Stack<Presenter.ViewHolder>> cachedMap;

       public HashMap<Presenter, Stack<Presenter.ViewHolder>> getCachedMap() {
           if (cachedMap == null) {
               cachedMap = new HashMap<>();
           }
           return cachedMap;
       }
       public Stack<Presenter.ViewHolder> getCachedHolders(Presenter presenter) {
           if (getCachedMap().get(presenter) == null) {
               Stack<Presenter.ViewHolder> cachedHolders = new Stack<>();
               getCachedMap().put(presenter, cachedHolders);
               return cachedHolders;
           }
           return getCachedMap().get(presenter);
       }
       void pushHolder(Presenter.ViewHolder holder, Presenter presenter) {
           if (DEBUG) Log.d(TAG, "FlowRecycle pushHolder holder is " + holder);
           getCachedHolders(presenter).push(holder);
       }
       /**
        * Returns null for an empty stack, which tells createAndBindHolder to create a new holder.
        */
       Presenter.ViewHolder popHolder(Presenter p) {
           if (getCachedHolders(p).size() > 0) {
             if (DEBUG) Log.d(TAG, "FlowRecycle popHolder from cache p is " + p );
             return getCachedHolders(p).pop();
           }
           return null;
       }

   }

    /**
     * Picks an entry view when focus arrives from outside: UP goes to the first view of the last
     * row, LEFT to the last view of the last row, and DOWN or RIGHT to the first view of row 0.
     */
    @Override
    public View onSearchFirstFocus(View currentSelectedView, int direction) {
        View toFocus = null;

        int row = mRows.rowCount();
        int locate = -1;
        int speed = 0;
        if (row > 0) {
            // entering from below or from the right starts at the last row
            if (direction == FOCUS_UP || direction == FOCUS_LEFT) {
                locate = row - 1;
                speed = -1;
            }else if (direction == FOCUS_DOWN || direction == FOCUS_RIGHT) {
                locate = 0;
                speed = 1;
            }
            if (locate > -1) {
                List<View> viewInId = mRows.get(locate);
                // speed is -1 only for UP and LEFT, so this branch is LEFT alone, which enters at
                // the right end of the last row.
                if (speed == -1 && direction == FOCUS_LEFT) {
                    toFocus = viewInId.get(viewInId.size() - 1);
                } else
                    toFocus =  viewInId.get(0);
            }
        }
        if (DEBUG) Log.d("FocusDispatcher", "FlowLayout : onSearchFirstFocus return ：" + toFocus + " rowCount : " + row + " targetRow : " + locate);

        // Other directions, an empty layout or a non-focusable target all return null, leaving the
        // caller to search on its own.
        if (toFocus != null && toFocus.isFocusable()) {
            return toFocus;
        }
        return null;
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getFocusedChild() != null) {
            // super.drawChild is called directly because this class's drawChild skips the focused
            // child.
            super.drawChild(canvas, getFocusedChild(), getDrawingTime());
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // the focused child is drawn last in dispatchDraw so it stays on top
        if (child == getFocusedChild()) return true;
        return super.drawChild(canvas, child, drawingTime);
    }

    // Scale factors applied to model sizes and spacing
    private float scaleHoriz = 1.5f;
    private float scaleVertical = 1.5f;

    /**
     * New factors size children only on the next updateAdapter; spacing uses them from the next
     * measure.
     */
    public void setScaleValue(float horizontal, float vertical) {
        scaleHoriz = horizontal;
        scaleVertical = vertical;
    }
    /**
     * Appends the children in child order to the caller's list without clearing it first.
     */
    void getChildren(List<View> mView) {
        for (int i=0;i < getChildCount(); i++) {
            mView.add(getChildAt(i));
        }
    }
    /**
     * Returns the live list, which recycleAllChild clears and updateAdapter replaces on each
     * rebuild.
     */
    List<Presenter.ViewHolder> getChildrenHolders() {
        return mChildrenHolders;
    }


}
