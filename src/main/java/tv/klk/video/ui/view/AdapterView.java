/*
 * Keeps a moving window of adapter-backed child views on top of MagnetLayout, covering positions
 * scrollerOffset up to scrollerOffset + count - 1. notifySetDataChanged moves views that leave the
 * window into a free list, rebinds or creates views for positions inside it, and posts their
 * addition to the view tree. It then calls requestLayout, which sets changed, so the next
 * onMeasure measures the cached children and runs onLayout once to place them. setAdapter must
 * come before notifySetDataChanged, add or removeParam, since they read the adapter's count, and
 * getCount reports paramsSize rather than a count of children.
 */
package tv.klk.video.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterView extends MagnetLayout {

    /**
     * Maps an adapter position to the view currently bound to it; when the position leaves the
     * window or the adapter's range, its entry is dropped and the view moves to freeCacheQueue.
     */
    protected HashMap<Integer, KeepCacheView> keepCacheQueue = new HashMap<Integer, KeepCacheView>();
    /**
     * Views removed from the tree and waiting to be handed back to adapter.getView as the
     * convertView; they are taken from the front of the list.
     */
    protected ArrayList<View> freeCacheQueue = new ArrayList<View>();

    /**
     * Size of the position window that starts at scrollerOffset; while it is zero, the binding and
     * layout loops do nothing.
     */
    protected int count = 0;

    /**
     * Set by notifySetDataChanged and requestLayout; while true, onMeasure runs onLayout and then
     * clears it, and measureChild skips its size check.
     */
    protected boolean changed = false;

    protected BaseAdapter adapter;

    /**
     * One reusable Runnable per position, so a still-pending add for a slot can be cancelled with
     * removeCallbacks before the same Runnable is posted again.
     */
    private final HashMap<Integer, ViewAddQueue> mViewAddQueueCache =
        new HashMap<Integer, ViewAddQueue>();

    /**
     * Copied into new LayoutParams for any child the adapter returns without params, so it must be
     * set before such a child is bound.
     */
    protected ViewGroup.LayoutParams defaultLayoutParams;

    /**
     * 实际有效的元素数量
     * */
    protected int paramsSize = 0;

    /**
     * Deferred add of one view, run later from the message queue through post.
     */
    class ViewAddQueue implements Runnable {

        View mView;

        ViewAddQueue setView(View re) {
            mView = re;
            return this;
        }

        @Override
        public void run() {
            // Goes straight to the superclass addView.
            AdapterView.super.addView(mView);
        }
    }

    public AdapterView(Context context) {
        super(context);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置布局所需信息
     * @see MagnetLayout#setLayout(int, int, int, int, int)
     * */
    @Override
    @Deprecated
    public void setLayout(int sx, int sy, int c, int vc, int vr) {
        super.setLayout(sx, sy, c, vc, vr);
    }

    /**
     * Only stores the three values in layoutX, layoutY and freePlace; unlike the deprecated
     * overload, it does not call the superclass.
     */
    public void setLayout(int rgap, int sy, int c) {
        this.layoutX = rgap;
        this.layoutY = sy; 
        this.freePlace = c;
    }

    /**
     * The observer rebinds every cached view (index -1) whenever the adapter reports a change;
     * invalidation is ignored.
     */
    public void setAdapter(BaseAdapter adapter_) {

        adapter = adapter_;

        adapter.registerDataSetObserver(new DataSetObserver() {

                @Override
                public void onChanged() {
                    notifySetDataChanged(-1);
                }

                @Override
                public void onInvalidated() {
                }
            });
    }

    public void setDefaultLayoutParams(ViewGroup.LayoutParams lp) {
        defaultLayoutParams = lp;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * With changedIndex -1, views already cached in the window are rebound in place; any other
     * value binds only positions that have no cached view yet. For example, with scrollerOffset 10
     * and count 5, positions 10 to 14 are visited.
     */
    public void notifySetDataChanged(int changedIndex) {

        changed = true;
        paramsSize = adapter.getCount();

        // Iterates over a copy of the keys because entries are removed from the map inside the
        // loop.
        ArrayList<Integer> tmplist = new ArrayList<Integer>(keepCacheQueue.keySet());

        for (Integer position : tmplist) {

            if (!keepCacheQueue.get(position).inScreen()) {
                View tmpchild = keepCacheQueue.remove(position).mView;
                super.removeView(tmpchild);
                freeCacheQueue.add(tmpchild);
            }
        }

        for (int i = 0; i < count; i++) {
            int position = scrollerOffset + i;

            // Positions before 0 or past the adapter's last item get no view, and any view cached
            // for them is recycled.
            if (position >= 0 && position < adapter.getCount()) {

                if (keepCacheQueue.containsKey(position)) { // 更新

                    if (changedIndex == -1) {
                        adapter.getView(position, keepCacheQueue.get(position).mView, this);
                    }
                } else { // 未曾见过

                    // Reuses the oldest free view if there is one, else passes null so the adapter
                    // inflates a new view.
                    View dropView = freeCacheQueue.size() > 0 ?
                        freeCacheQueue.remove(0) : null;

                    View child = adapter.getView(position, dropView, this);

                    KeepCacheView cacheview = new KeepCacheView(child);
                    cacheview.positon = position;

                    // Only a freshly created view needs focus and click wiring; a recycled view
                    // that comes back unchanged already has it.
                    if (dropView != child) {
                        child.setFocusable(true);
                        child.setClickable(true);
                        child.setOnClickListener(this);
                    }

                    // The child's id is set to its adapter position.
                    child.setId(position);
                    keepCacheQueue.put(position, cacheview);

                    if (child.getLayoutParams() == null) {

                        LayoutParams lp = new LayoutParams(
                            defaultLayoutParams);
                        lp.gap = this.gap;
                        child.setLayoutParams(lp);
                    }

                    ViewAddQueue re = mViewAddQueueCache.get(position);
                    if (re == null) {
                        re = new ViewAddQueue();
                        mViewAddQueueCache.put(position, re);
                    }

                    // Before the layout is attached, the pending add is queued until it is
                    // attached.
                    if (re != null) {
                        // 通过 handler 延后添加视图
                        removeCallbacks(re);
                        // The add is posted, not made at once; removing the earlier post first
                        // keeps one pending add per slot, carrying the latest view.
                        post(re.setView(child));
                    }
                }
            } else {

                if (keepCacheQueue.containsKey(position)) {
                    View tmpchild = keepCacheQueue.remove(position).mView;
                    super.removeView(tmpchild);
                    freeCacheQueue.add(tmpchild);
                }
            }
        }

        // Focus views held by the superclass are shown while there is at least one item and hidden
        // when the adapter is empty.
        for (View v : itemFocusViewCache.values()) v.setVisibility(
                           paramsSize > 0 ? View.VISIBLE : View.GONE);

        requestLayout();
    }

    /**
     * Setting changed here makes the next onMeasure lay the children out again.
     */
    @Override
    public void requestLayout() {
        changed = true;
        super.requestLayout();
    }

    /**
     * Each cached child is measured exactly to its LayoutParams size minus gap on both sides, e.g.
     * width 200 with gap 5 gives 190. If changed is set, layout then runs from inside the measure
     * pass.
     */
    @SuppressLint("WrongCall")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        ArrayList<Integer> tmplist = new ArrayList<Integer>(keepCacheQueue.keySet());

        for (Integer position : tmplist) {

            View tmpchild = keepCacheQueue.get(position).mView;
            LayoutParams lp = (LayoutParams)tmpchild.getLayoutParams();
            measureChild(tmpchild, MeasureSpec.makeMeasureSpec(
                             lp.width - gap * 2, MeasureSpec.EXACTLY),
                         MeasureSpec.makeMeasureSpec(
                             lp.height - gap * 2, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(
                                 MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                             MeasureSpec.makeMeasureSpec(
                                 MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));

        if (changed) {
            onLayout(true, getLeft(), getTop(), getRight(), getBottom());
            changed = false;
        }
    }

    /**
     * When nothing changed and the child already has the requested size, the measurement is
     * skipped. Otherwise ViewGroup children are measured first with the same specs, then the child
     * itself.
     */
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {

        if (!changed && (
                    child.getMeasuredWidth() == MeasureSpec.getSize(parentWidthMeasureSpec) &&
                    child.getMeasuredHeight() == MeasureSpec.getSize(parentHeightMeasureSpec))) {
            return;
        }

        if (child instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)child;
            int childcount = vg.getChildCount();

            for (int i = 0; i < childcount; i++) {
                measureChild(vg.getChildAt(i), parentWidthMeasureSpec, parentHeightMeasureSpec);
            }
        }

        child.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);

        // True while the scroller has not yet reached its final X; when this differs from changed,
        // the child's params are set again so that the child requests a new layout.
        boolean targetState = mScroller.getFinalX() != mScroller.getCurrX();

        if (targetState != changed) {
            child.setLayoutParams(child.getLayoutParams());
        }
    }

    /**
     * Places each cached view in the window with the superclass layout(View), and only when called
     * with changed true.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (changed) {

            for (int i = 0; i < count; i++) {
                int position = scrollerOffset + i;

                if (keepCacheQueue.containsKey(position)) {
                    View child = keepCacheQueue.get(position).mView;
                    layout(child);
                }
            }
        }
    }

    protected int mRows;
    protected int mColumns;
    protected int mVisibleRows;
    protected int mVisibleColumns;

    public void setColumns(int c) {
        mVisibleColumns = c;
    }

    public void setRows(int c) {
        mVisibleRows = c;
    }

    /**
     * The index is treated as an adapter position; positions without a cached view return null.
     */
    @Override
    public View getChildAtReal(int index) {

        if (keepCacheQueue.containsKey(index)) {
            return keepCacheQueue.get(index).mView;
        } else {
            return null;
        }
    }

    /**
     * Records a params entry only; the view argument is not added to the tree.
     */
    @Override
    public void add(View view, ViewGroup.LayoutParams lp) {
        add(new LayoutParams(lp));
    }

    @Override
    public void onClick(View v) {
        if (v != null) super.onClick(v);
    }

    /**
     * Counts the entry in paramsSize without storing lp.
     */
    @Override
    public void add(LayoutParams lp) {
        paramsSize++;
    }

    /**
     * Reads the params first, then resets paramsSize to the adapter's count instead of
     * decrementing it.
     */
    @Override
    public LayoutParams removeParam(int index) {

        LayoutParams re = getParam(index);
        paramsSize = adapter.getCount();

        return re;
    }

    @Override
    public int getCount() {
        return paramsSize;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {

        // If the selected position has a cached view and this layout is not yet focused, the int
        // focus hook is told before normal focus handling runs.
        if (keepCacheQueue.containsKey(selection) && !hasFocus()) {
            onFocusChange(selection, true);
        }

        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void unRequestFocus() {
        onFocusChange(selection, false);
    }

    protected int scrollerOffset;

    class KeepCacheView {

        View mView;
        int positon;

        KeepCacheView(View view) {
            mView = view;
        }

        /**
         * Half-open window test: with scrollerOffset 10 and count 5, positions 10 to 14 count as
         * on screen.
         */
        boolean inScreen() {
            return positon >= scrollerOffset && positon < scrollerOffset + count;
        }
    }

    @Deprecated
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The View-based callback always throws; subclasses react through onFocusChange(int,
        // boolean).
        throw new UnsupportedOperationException("该方法已经被 onFocusChange(int cursor, boolean hasFocus) 替代。");
    }

    /**
     * Empty hook for subclasses, called with the selected position as focus is gained or dropped.
     */
    public void onFocusChange(int cursor, boolean hasFocus) {
    }
}
