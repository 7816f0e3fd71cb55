/*
 * Lays out adapter items as a grid that scrolls along one axis, and moves focus between them with
 * the D-pad. An item's position comes from its index alone: getParam and layout map an index to a
 * cell, and onSizeChanged derives rows, columns, count and coverSize from the default item size.
 * dispatchKeyEvent moves the selection by one item or one line through onFocusChange, which
 * repositions the child and scrolls it into view via scrollToByParams. When the selection nears
 * either end of the window, notifySetDataChanged shifts scrollerOffset by a line so the window
 * follows focus.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class LinearGridView extends AdapterView {

    public static final int LINEAR_TYPE_VERTICAL = 0;
    public static final int LINEAR_TYPE_HORIZONTAL = 1;
    /**
     * Horizontal fills items column by column and scrolls along x; vertical fills row by row and
     * scrolls along y.
     */
    private int linerType = LINEAR_TYPE_HORIZONTAL;//0 vertical;1 horizontal
    /**
     * Items in one line across the scroll axis (rows when horizontal, columns when vertical); it
     * is 0 until onSizeChanged sets it, and the key and paging arithmetic divides by it.
     */
    private int coverSize = 0;
    private long lastKeyDownTime = 0;


    /**
     * Not handed out by getParam, which builds a fresh instance on every call.
     */
    private final MagnetLayout.LayoutParams mFocusParams = new MagnetLayout.LayoutParams(0, 0);

    public LinearGridView(Context context) {
        super(context);
    }

    public LinearGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinerType(int linerType) {
        this.linerType = linerType;
    }

    /**
     * With 3 rows in horizontal mode, indices 0-2 form the first column, so moving one line means
     * stepping the index by 3.
     */
    public int getCoverSize() {
        switch (linerType) {
            case LINEAR_TYPE_HORIZONTAL:
                return mRows;
            case LINEAR_TYPE_VERTICAL:
                return mColumns;
            default:
                return 0;
        }
    }

    @Override
    public void onFocusChange(int selection, boolean hasFocus) {
        // Gaining focus records the index, moves that child to its computed grid cell and scrolls
        // it into view; losing focus only notifies the listener.
        if (hasFocus) {
            this.selection = selection;
            MagnetLayout.LayoutParams param = getParam(selection);
            View cur = getChildAtReal(selection);
            if(cur != null)cur.setLayoutParams(param);
            scrollToByParams(param);
        }
        // The listener is told only when the index has a cached view in keepCacheQueue.
        if (onItemFocusChangedListener != null && keepCacheQueue.containsKey(selection)) {
            onItemFocusChangedListener.onItemFocusChangedListener(hasFocus, selection, keepCacheQueue.get(selection).mView, this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Key downs within 200 ms of the last accepted one are swallowed, so a held key moves
            // at most once per 200 ms; a key up clears the timer so separate presses are not
            // throttled.
            if (System.currentTimeMillis() - lastKeyDownTime < 200) {
                return true;
            }
            lastKeyDownTime = System.currentTimeMillis();
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            lastKeyDownTime = 0;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Backward along the scroll axis (left when horizontal, up when vertical), one whole
            // line at a time.
            if (linerType == LINEAR_TYPE_HORIZONTAL ? event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT : event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (selection >= coverSize) {
                    // If the selected line starts within one line of the window start, the window
                    // steps back first: with coverSize 3, scrollerOffset 6 and selection 10, 9 <=
                    // 9, so the offset becomes 3.
                    if (selection - selection % coverSize <= (scrollerOffset + coverSize)) {
                        notifySetDataChanged(scrollerOffset - coverSize);
                    }
                    onFocusChange(selection, false);
                    onFocusChange(selection - coverSize, true);
                } else {
                    // In the first line the boundary listener gets 1 and the key is consumed;
                    // without a listener the key goes to the superclass.
                    if (onFocusChangedFromBoundaryListener != null) {
                        onFocusChangedFromBoundaryListener.onFocusChangedFromBoundary(1);
                        return true;
                    }
                }
            } else if (linerType == LINEAR_TYPE_HORIZONTAL ? event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT : event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (adapter != null) {
                    // Once the data can fill the window, the window moves forward a line when the
                    // selected line reaches the last two lines the window holds.
                    if (adapter.getCount() >= count && (selection - (selection % coverSize)) >= (scrollerOffset + count - coverSize * 2)) {
                        notifySetDataChanged(scrollerOffset + coverSize);
                    }
                    if (selection + coverSize < adapter.getCount()) {
                        onFocusChange(selection, false);
                        onFocusChange(selection + coverSize, true);
                    } else {
                        // No item a full line ahead: with 10 items, coverSize 3 and selection 7,
                        // the last line starts at 9, which is after 6, so focus jumps to item 9;
                        // already in the last line, the listener gets 2 instead.
                        int alignLast = (adapter.getCount() - 1);
                        alignLast = alignLast - (alignLast % coverSize);
                        int aligin2 = selection - (selection % coverSize);
                        if (alignLast > aligin2) {
                            onFocusChange(selection, false);
                            onFocusChange(adapter.getCount() - 1, true);
                        } else {
                            if (onFocusChangedFromBoundaryListener != null) {
                                onFocusChangedFromBoundaryListener.onFocusChangedFromBoundary(2);
                            }
                        }
                    }
                    // Forward keys are consumed whenever an adapter exists, even when focus stays
                    // put.
                    return true;
                }
            } else if (linerType == LINEAR_TYPE_HORIZONTAL ? event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP : event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Keys across the scroll axis move one item within the line and are swallowed at
                // the line's first or last slot, so focus does not wrap into the neighbouring
                // line.
                if (selection % coverSize == 0) {
                    return true;
                }
                onFocusChange(selection, false);
                onFocusChange(selection - 1, true);
                return true;
            } else if (linerType == LINEAR_TYPE_HORIZONTAL ? event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN : event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (selection % coverSize == coverSize - 1) {
                    return true;
                }
                //需要判断焦点是否在最后一个不满的行。如果在则焦点向左移动一格
                if (adapter != null) {
                    if (selection + 1 < adapter.getCount()) {
                        onFocusChange(selection, false);
                        onFocusChange(selection + 1, true);
                        return requestFocus();
                    } else {
                        // Past the end of a partial last line, focus goes to the last item of the
                        // previous line: with 8 items and coverSize 3, selection 7 gives 5.
                        int alignFirst = selection - (selection % coverSize) - 1;
                        if (alignFirst >= 0) {
                            onFocusChange(selection, false);
                            onFocusChange(alignFirst, true);
                        }
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {//remote button center
                onClick(getChildAtReal(selection));
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {//keyboard or virtual key enter button
                onClick(getChildAtReal(selection));
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void notifySetDataChanged(int offset) {
        // Offset -1 means keep the current scrollerOffset and just refresh; repeating the current
        // offset is ignored.
        if (offset == scrollerOffset) {
            //重复通知
            return;
        }
        if (offset >= 0) {
            this.scrollerOffset = offset;
        }
        // When the data exceeds the window minus two lines but the window sits so far forward that
        // its usable part runs past the data, it scrolls to the last item if needed, then steps
        // back a line and re-enters until that stops holding: with count 12, coverSize 3 and 10
        // items, offset 6 gives 10 <= 12 and steps back to 3, where 10 <= 9 fails.
        if (adapter.getCount() > (count - coverSize * 2) && adapter.getCount() <= scrollerOffset + count - coverSize * 2) {
            //如果显示数目不满count的时候，有可能不在最后一个刷新，所以把焦点值为位置挪到末尾
            int alignLast = (adapter.getCount() - 1);
            alignLast = alignLast - (alignLast % coverSize);
            if (alignLast > offset + count - coverSize * 2) {
                MagnetLayout.LayoutParams param = getParam(adapter.getCount() - 1);
                if (linerType == LINEAR_TYPE_HORIZONTAL) {
                    int xt = param.right - layoutWidth + freePlace + layoutX;
                    scrollTo(mScroller.getCurrX(), mScroller.getCurrY(), xt, mScroller.getCurrY(), duration);
                } else if (linerType == LINEAR_TYPE_VERTICAL) {
                    int yt = param.bottom - layoutHeight + freePlace + layoutY;
                    scrollTo(mScroller.getCurrX(), mScroller.getCurrY(), mScroller.getCurrX(), yt, duration);
                }
            }
            notifySetDataChanged(scrollerOffset - coverSize);
            return;
        } else if (selection > 0) {
            // Otherwise the selection is clamped to the last index and focus reapplied so the
            // selected view is repositioned after the change; selection 0 is skipped.
            if (selection >= adapter.getCount()) {
                selection = adapter.getCount() - 1;
            }
            onFocusChange(selection, this.hasFocus());
        }
        super.notifySetDataChanged(offset);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The layout size is taken only once, so later size changes keep the first width and
        // height.
        if (layoutWidth == 0) {
            layoutWidth = getWidth();
        }
        if (layoutHeight == 0) {
            layoutHeight = getHeight();
        }
        if (defaultLayoutParams != null) {
            switch (linerType) {
                case LINEAR_TYPE_HORIZONTAL:
                    if (mVisibleColumns != 0) {
                        mColumns = mVisibleColumns;
                    } else {
                        // Without a fixed column count, enough columns are built to cover the
                        // width plus spares off-screen: width 1000 and item width 300 give 3 + 1 +
                        // 1 + 2 = 7.
                        int remain = layoutWidth % defaultLayoutParams.width != 0 ? 1 : 0;
                        mColumns = (layoutWidth / defaultLayoutParams.width + 1) + remain + 2;
                    }

                    if (mVisibleRows != 0) {
                        mRows = mVisibleRows;
                    } else {
                        mRows = layoutHeight / defaultLayoutParams.height;
                    }
                    break;
                case LINEAR_TYPE_VERTICAL:
                    if (mVisibleRows != 0) {
                        mRows = mVisibleRows;
                    } else {
                        int remain = layoutHeight % defaultLayoutParams.height != 0 ? 1 : 0;
                        mRows = (layoutHeight / defaultLayoutParams.height + 1) + remain + 2;
                    }

                    if (mVisibleColumns != 0) {
                        mColumns = mVisibleColumns;
                        // A fixed column count in vertical mode also narrows the layout width to
                        // exactly those columns.
                        layoutWidth = mColumns * defaultLayoutParams.width;
                    } else {
                        mColumns = layoutWidth / defaultLayoutParams.width;
                    }
                    break;
            }
        }
        // count is the number of cells in the window; if defaultLayoutParams is null, the previous
        // mRows and mColumns are reused.
        count = mColumns * mRows;
        coverSize = getCoverSize();

        if (adapter != null) {
            notifySetDataChanged(-1);
            if (hasFocus()) {
                onFocusChange(selection, true);
            }
        }
    }

    public void setAdapter(ViewGroup.LayoutParams params, BaseAdapter adapter) {
        // The default item params go in first because getParam and onSizeChanged size every cell
        // from them.
        setDefaultLayoutParams(params);
        setAdapter(adapter);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
        paramsSize = adapter.getCount();
        notifySetDataChanged(-1);
    }

    @Override
    public void setSelection(int position) {
        // Requires an adapter; positions past the end are clamped to the last item.
        if (position >= adapter.getCount()) {
            position = adapter.getCount() - 1;
        }
        int oldSelection = selection;
        super.setSelection(position);
        if (coverSize > 0) {
            // The window is aligned to the start of the position's line: coverSize 3 and position
            // 8 give offset 6.
            scrollerOffset = position - (position % coverSize);
        }
        notifySetDataChanged(-1);
        // Focus moves to the new item only while this view holds focus.
        if (hasFocus()) {
            if (position != oldSelection) {
                onFocusChange(oldSelection, false);
                onFocusChange(position, true);
            }
            requestFocus();
        }
    }

    @Override
    public void layout(View child) {
        // The child's id is taken as its item index, and its params must be
        // MagnetLayout.LayoutParams: in horizontal mode with 3 rows, id 7 lands in column 2, row
        // 1.
        int thisId = child.getId();
        MagnetLayout.LayoutParams lp = child.getLayoutParams() instanceof MagnetLayout.LayoutParams ? (MagnetLayout.LayoutParams) child.getLayoutParams()
                : null;
        switch (linerType) {
            case LINEAR_TYPE_HORIZONTAL:
                lp.left = ((thisId / mRows) * lp.width);
                lp.top = ((thisId % mRows) * lp.height);
                break;
            case LINEAR_TYPE_VERTICAL:
                lp.left = ((thisId % mColumns) * lp.width);
                lp.top = ((thisId / mColumns) * lp.height);
                break;
        }
        lp.right = lp.left + lp.width;
        lp.bottom = lp.top + lp.height;
        child.setLayoutParams(lp);
        super.layout(child);
    }

    @Override
    public MagnetLayout.LayoutParams getParam(int thisId) {
        // Returns null until onSizeChanged has set coverSize; cells use the default item size, not
        // the child's own.
        if (coverSize == 0) {
            return null;
        }
        MagnetLayout.LayoutParams mFocusParams = new MagnetLayout.LayoutParams(0, 0);
        mFocusParams.width = defaultLayoutParams.width;
        mFocusParams.height = defaultLayoutParams.height;
        mFocusParams.thisId = thisId;

        switch (linerType) {
            case LINEAR_TYPE_HORIZONTAL:
                mFocusParams.left = ((thisId / mRows) * defaultLayoutParams.width);
                mFocusParams.top = ((thisId % mRows) * defaultLayoutParams.height);
                break;
            case LINEAR_TYPE_VERTICAL:
                mFocusParams.left = ((thisId % mColumns) * defaultLayoutParams.width);
                mFocusParams.top = ((thisId / mColumns) * defaultLayoutParams.height);
                break;
        }
        mFocusParams.right = mFocusParams.left + defaultLayoutParams.width;
        mFocusParams.bottom = mFocusParams.top + defaultLayoutParams.height;
        mFocusParams.gap = gap;
        return mFocusParams;
    }

    void scrollToByParams(MagnetLayout.LayoutParams param) {
        if (param != null) {
            switch (linerType) {
                case LINEAR_TYPE_HORIZONTAL:
                    // Edges are measured against the scroller's final value, so repeated moves
                    // during an animation aim from its target. If the right edge passes
                    // layoutWidth - freePlace, it scrolls so that edge sits freePlace from the
                    // right: width 1000, freePlace 100, layoutX 0, final x 0 and right 1200 give x
                    // 300.
                    if (param.right - mScroller.getFinalX() + layoutX > layoutWidth - freePlace) {
                        int xt = param.right - layoutWidth + freePlace + layoutX;
                        scrollTo(mScroller.getCurrX(), mScroller.getCurrY(), xt, mScroller.getCurrY(), duration);
                    } else if (param.left - mScroller.getFinalX() + layoutX < freePlace) {
                        int xt = param.left;
                        // An item starting at 0 scrolls fully to 0 rather than leaving a freePlace
                        // margin.
                        if (param.left != 0) {
                            xt = param.left - freePlace + layoutX;
                        }
                        scrollTo(mScroller.getCurrX(), mScroller.getCurrY(), xt, mScroller.getCurrY(), duration);
                    }
                    break;
                case LINEAR_TYPE_VERTICAL:
                    // Vertical mode applies the same rules on y with the bottom and top edges.
                    if (param.bottom - mScroller.getFinalY() + layoutY > layoutHeight - freePlace) {
                        int xt = param.bottom - layoutHeight + freePlace + layoutY;
                        scrollTo(mScroller.getCurrX(), mScroller.getCurrY(), mScroller.getCurrX(), xt, duration);
                    } else if (param.top - mScroller.getFinalY() + layoutY < freePlace) {
                        int yt = param.top;
                        if (param.top != 0) {
                            yt = param.top - freePlace + layoutY;
                        }
                        scrollTo(mScroller.getCurrX(), mScroller.getCurrY(), mScroller.getCurrX(), yt, duration);
                    }
                    break;
            }
        }
    }

}
