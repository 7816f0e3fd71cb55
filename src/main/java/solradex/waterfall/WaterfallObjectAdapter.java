/*
 * Holds the page rows in a leanback ArrayObjectAdapter and manages one loading row, a WrappedItem
 * built around the given item and kept at the end. addAllWithLoading appends new data and then
 * adds the loading row back unless the pending total says no more data is due.
 * getAdapterCountWithoutLoading and isLoadingItem let callers tell the loading row apart from real
 * data. The row is only ever added while loadingEnable is true.
 */
package solradex.waterfall;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

import solradex.baseui.FConfig;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PresenterSelector;

/**
 * @hide
 * 可以在末尾追加 loading-item 的数据适配器
 *
 * @method {@link #getAdapterCountWithoutLoading} 返回将loading过滤掉后的数目
 *
 */
final class WaterfallObjectAdapter extends ArrayObjectAdapter {
    private static final String TAG = "PendingObjectAdapter";
    static boolean DEBUG = Waterfall.DEBUG;
    //无限模式
    public static int PENDING_COUNT_INFINITY = Integer.MAX_VALUE;
    //没有更多数据
    public static int PENDING_COUNT_NONE = -1;

    //当前空间的最大可容纳的item count数目
    private int mPendingTotalCount = PENDING_COUNT_INFINITY;//default is infinity.
    /**
     * Every check for the loading row compares against this one wrapper through equals, so only
     * this wrapper or an object equal to it counts as loading.
     */
    private final Object mLoadingItem;

    /**
     * When false, addLoadingItem adds nothing, so each path that appends the loading row does
     * nothing; removing it still works.
     */
    boolean loadingEnable = true;


    public WaterfallObjectAdapter(@NotNull PresenterSelector presenterSelector, @NotNull BaseModel loadingItem) {
        super(presenterSelector);
        mLoadingItem = new WrappedItem(loadingItem);
    }

    /**
     * 设置loading item 可用
     */
    public void setLoadingEnable(boolean enable) {
        loadingEnable = enable;
    }

    public void setPendingTotalCount(int pendingTotalCount) {
        if (DEBUG) {
            Log.v(TAG, "setPendingTotalCount pendingTotalCount is " + pendingTotalCount);
        }
        // Read only by later addAllWithLoading calls; a loading row already present is left as it
        // is.
        mPendingTotalCount = pendingTotalCount;
    }

    /**
     * @return 不包含Loading item的所有数据集的总数
     */
    int getAdapterCountWithoutLoading() {
        // Example: 5 rows with the loading row last gives 4, and an empty adapter gives 0; a
        // loading row anywhere but at the end is counted.
        int curSize = size();
        int lastIndex = curSize - 1;
        if (lastIndex >= 0 && mLoadingItem.equals(get(lastIndex))) {
            return lastIndex;
        } else {
            return curSize;
        }
    }


    boolean  isLoadingItem(Object item) {
        return mLoadingItem.equals(item);
    }


    @Override
    public int size() {
        return super.size();
    }


    /**
     * 在原来列表基础上追加另一个列表
     */
    public void addAllWithLoading(int startPosition, Collection c) {


        // With the pending total at -1, the items go in at startPosition and no loading row is
        // added or removed.
        if (PENDING_COUNT_NONE  == mPendingTotalCount) {
            if (DEBUG) {
                Log.d(TAG,"addAllWithLoading PENDING_COUNT_NONE return super");
            }
            super.addAll(startPosition, c);
            return;
        }


        final int curSize = size();

        if (DEBUG) {
            Log.v(TAG," addAllWithLoading Collection size is " + c.size());
        }

        if (curSize == 0) {
            //当前空间为空
            if (DEBUG) {
                Log.v(TAG," addAllWithLoading size ==  0 ");
            }
            // With an empty adapter the items go in at index 0 and a loading row follows whatever
            // the pending total is.
            super.addAll(0, c);
            addLoadingAtEnd();
        } else {
            //当前空间不为空
            removeLoadingAtEndIfNeed();
            // update firstIndex
            final int firstIndex = size();
            // The insertion point is the size after the loading row is removed, so startPosition
            // is ignored in this branch and data always goes to the end; the items are first
            // copied into a new list.
            ArrayList<Object> lineTemp = new ArrayList<>();
            lineTemp.addAll(c);
            if (DEBUG) {
                Log.v(TAG," addAllWithLoading size > 0 replace loading at firstIndex " + firstIndex + " ");
            }

            super.addAll(firstIndex, lineTemp);

            // Example with a total of 20: after the append, 18 rows get a loading row and 20 do
            // not. With the default Integer.MAX_VALUE the row is always added back, and a total of
            // 0 or a negative other than -1 also adds it.
            if (mPendingTotalCount > 0) {
                if (DEBUG) {
                    Log.d(TAG,"addAllWithLoading mPendingTotalCount > 0  size is " + curSize + " mPendingTotalCount is " + mPendingTotalCount);
                }

                //最后总数不够补充loading.
                if (size() < mPendingTotalCount) {
                    addLoadingAtEnd();
                }
            } else {
                addLoadingAtEnd();
            }
        }
    }

    /**
     * 在当前列表最后面追加loading
     */
    public void addLoadingAtEnd() {
        int size = size();
        if (FConfig.DEBUG) {
            Log.v(TAG," addLoadingAtEnd add loading at index " + size);
        }
        addLoadingItem(size);
    }
    
    public void addLoadingItem(int pos) {
        if (loadingEnable) {
            // No check is made for an existing loading row, so each call adds another one.
            super.add(pos, mLoadingItem);
        }
    }

    /**
     * 移除最后的loading-item
     */
    public boolean removeLoadingAtEndIfNeed() {
        final int adapterCount = size();
        if (adapterCount > 0) {
            int lastIndex = adapterCount - 1;
            Object lastOne = get(lastIndex);
            // Only a loading row in the last position is removed; remove matches by equality and
            // its boolean tells whether a row was removed.
            if (mLoadingItem.equals(lastOne)) {
                Log.d(TAG,"removeLoadingAtEndIfNeed position :" +lastIndex);
                return remove(lastOne);
            }
        }
        return false;
    }

}
