/*
 * RecyclerView row that hosts one component's items. It stores a click listener and applies it to
 * each child as the child attaches, and it steers focus entering the row to the first child or to
 * the last focused one. It also adds an item decoration for the gap between items. Leaving the
 * window scrolls back to the start and forgets the remembered focus, so a reused row starts fresh.
 */
package solradex.waterfall;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import solradex.baseui.widget.SingleLineRecyclerView;
import androidx.leanback.widget.ObjectAdapter;

class HorizontalListView extends SingleLineRecyclerView {
    Waterfall.IPageInterface waterfallInterface;
    ItemDecoration itemDecoration;
    OnClickListener onClickListener;
    static boolean DEBUG = Waterfall.DEBUG;

    public HorizontalListView(Context context) {
        super(context, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        // setOnClickListener is overridden to store the listener instead of setting it on the
        // list, so it reaches the children here; children attached before it is set do not get it.
        if(onClickListener != null) {
            child.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        int childCount = getChildCount();
        boolean hasFocus = this.hasFocus();
        // When focus comes from outside the row, only one child is offered as a target, so focus
        // lands on the first or remembered item rather than the nearest one; with no children,
        // nothing is added.
        if(!hasFocus) {
            if(childCount > 0) {
                if(mFocusedView == null) {
                    View first = getChildAt(0);
                    if(first != null) {
                        if(DEBUG) {
                            Log.d("HorizontalListView", "没有过焦点的列表，焦点给第一个view：" + first);
                        }
                        first.addFocusables(views, direction, focusableMode);
                    }
                } else {
                    if(DEBUG) {
                        Log.d("HorizontalListView", "有过焦点的列表，焦点给曾经有过焦点的View：mLastFocusedChild：" + mFocusedView);
                    }
                    mFocusedView.addFocusables(views, direction, focusableMode);
                }
            }
        }else {
            // Once the row holds focus, the normal search over all children handles moves inside
            // it.
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollToPosition(0);
        mFocusedView = null;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setWaterfallInterface(Waterfall.IPageInterface waterfallInterface) {
        this.waterfallInterface = waterfallInterface;
    }

    public void setItemBetweenSpacing(final int itemBetweenSpace) {
        // Removing the old decoration first keeps repeated binds from stacking gaps.
        if (itemDecoration != null) removeItemDecoration(itemDecoration);
        itemDecoration = new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view
                    , @NonNull RecyclerView parent, @NonNull State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // orientation is inherited, and only the trailing side gets the gap; for example,
                // 20 gives every item, the last one included, 20 px on its right in a horizontal
                // row.
                if (orientation == LinearLayout.HORIZONTAL) {
                    outRect.right = itemBetweenSpace;
                } else {
                    outRect.bottom = itemBetweenSpace;
                }
            }
        };
        addItemDecoration(itemDecoration);
    }

    @Override
    public void setObjectAdapter(ObjectAdapter adapter) {
       super.setObjectAdapter(adapter);
    }


}
