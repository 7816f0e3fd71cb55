/*
 * Lays out fixed-size items for a horizontally scrolling D-pad grid. Each new item is stacked
 * below the previous one while it fits within layoutHeight; otherwise it is attached to the right
 * of an earlier item that still has room beside it. Records in PARAMS hold each item's rectangle
 * and the ids of its left, right, upper and lower neighbours, which dispatchKeyEvent uses to move
 * focus. View ids equal item positions, so getChildAtReal and the click and focus callbacks
 * identify items by id. setLayout must run before items are added, and focus changes scroll the
 * content through a Scroller so the selected item keeps freePlace pixels from the viewport edges.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import tv.huan.userlibrary.util.LogUtil;

public class MagnetLayout extends ViewGroup implements View.OnFocusChangeListener, View.OnClickListener,
		View.OnLongClickListener {

	public static final String TAG = MagnetLayout.class.getSimpleName();

	public static final int NONE = 0;
	public static final int BOUNDARY_LEFT = 1;
	public static final int BOUNDARY_RIGHT = 2;
	public static final int BOUNDARY_TOP = 3;
	public static final int BOUNDARY_BOTTOM = 4;

	/**
	 * Animation length in milliseconds that Scroller uses for focus-driven scrolls.
	 */
	protected int duration = 200;
	/**
	 * Position, and also view id, of the item that last gained focus; key handling and
	 * requestFocus start from it.
	 */
	protected int selection;

	protected int layoutX;
	protected int layoutY;
	protected int layoutWidth;
	protected int layoutHeight;

	/**
	 * Margin in pixels kept between a focused item and the left and right viewport edges before
	 * scrolling starts.
	 */
	protected int freePlace;

	protected Scroller mScroller;

	protected boolean mChildrenContentHasChanged = false;

	/**
	 * Inset applied on every side of each item; it is copied into each LayoutParams when that item
	 * is added, so a later change affects only items added afterwards.
	 */
	public int gap = 0;

	public MagnetLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context, new LinearInterpolator());
	}

	public MagnetLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MagnetLayout(Context context) {
		this(context, null);
	}

	/**
	 * 算法代码
	 */
	public void add(LayoutParams param) {
		// thisId is the position in PARAMS and matches the view id assigned in add(View, ...).
		param.gap = this.gap;
		param.thisId = PARAMS.size();
		if (PARAMS.size() > 0) {
			LayoutParams top = PARAMS.get(PARAMS.size() - 1);
			// First try the spot directly below the last item; the height check alone does not
			// rule out overlap, so measure() confirms it.
			if (top.bottom + param.height <= layoutHeight) {
				param.left = top.left;
				param.top = top.bottom;

				param.reset();

				if (!measure(param)) {
					LayoutParams magnet = GetInsetLayoutParams(param);
					// The returned object is a copy that carries no magnetHeight, so the live
					// entry is fetched by thisId to read and grow its stacked height.
					magnet = PARAMS.get(magnet.thisId);
					// Items beside a magnet stack downward: each goes at magnet.top plus the
					// height already stacked there, and that height then grows by this item's
					// height.
					param.left = magnet.right;
					param.top = magnet.top + magnet.magnetHeight;
					magnet.magnetHeight += param.height;
					param.reset();
				} else {
					LayoutParams magnet = GetInsetLayoutParams(param);
					magnet = PARAMS.get(magnet.thisId);
					// Even when the spot below fits, a spot further left beside an earlier item
					// wins, so gaps in earlier columns are filled first.
					if (magnet.right < param.left) {
						param.left = magnet.right;
						param.top = magnet.top + magnet.magnetHeight;
						magnet.magnetHeight += param.height;
						param.reset();
					}
				}
			} else {
				// Example with layoutHeight 400 and 200x200 items: item 0 sits at (0,0) and item 1
				// below it at (0,200); item 2 would end at 600, so it lands here beside item 0 at
				// (200,0), and item 0's magnetHeight becomes 200.
				LayoutParams magnet = GetInsetLayoutParams(param);
				magnet = PARAMS.get(magnet.thisId);
				param.left = magnet.right;
				param.top = magnet.top + magnet.magnetHeight;
				magnet.magnetHeight += param.height;
				param.reset();
			}
			// Links the new item to its neighbours before it joins PARAMS, so it is never compared
			// with itself.
			setSealoff(param);
		} else {
			// The first item keeps the left and top it arrived with, which is (0,0) for fresh
			// params.
			param.reset();
		}
		PARAMS.add(param);
	}

	/**
	 * 根据传参， 找一个相对XY(左边界/线与上边界/线确定点), 最近的相连最优方位，
	 *
	 * @param param
	 * @return
	 */
	LayoutParams GetInsetLayoutParams(LayoutParams param) {
		// Only unsealed items are candidates; a candidate spot sits at the item's right edge below
		// whatever is already stacked there, and it is kept only if measure() accepts it.
		LayoutParams ret = new LayoutParams(param);
		LayoutParams temp = new LayoutParams(param);
		// Starting from the largest coordinates lets any acceptable candidate replace ret.
		ret.left = Integer.MAX_VALUE;
		ret.top = Integer.MAX_VALUE;
		for (LayoutParams l : PARAMS) {
			if (l.sealoff)
				continue;
			if (l.right < ret.left) {
				temp.left = l.right;
				temp.top = l.top + l.magnetHeight;
				temp.reset();
				if (measure(temp)) {
					ret = new LayoutParams(temp);
					// The copy constructor does not carry thisId, so it is set here to tell the
					// caller which item owns the spot.
					ret.thisId = l.thisId;
				}
			}

			// Tie-break among spots at the same x: an item whose top is above the current best top
			// replaces it.
			if (l.right == ret.left && l.top < ret.top) {
				temp.left = l.right;
				temp.top = l.top + l.magnetHeight;
				temp.reset();
				if (measure(temp)) {
					ret = new LayoutParams(temp);
					ret.thisId = l.thisId;
				}
			}

		}
		return ret;
	}

	/**
	 * 记录子项间范围的相邻关系
	 */
	protected void setSealoff(LayoutParams param) {
		// Each existing item checks whether the new item touches it and records the link on both
		// sides.
		for (LayoutParams l : PARAMS) {
			l.setSealoff(param);
		}
	}

	/**
	 * 测算子项是否存在下超出边界线，及与已有子项覆盖重叠
	 */
	boolean measure(LayoutParams param) {
		// Returns false if the item would extend below layoutHeight or share area with a placed
		// item; Rect.intersects does not count touching edges, so items can sit edge to edge.
		if (param.bottom > layoutHeight)
			return false;
		for (LayoutParams l : PARAMS) {
			if (Rect.intersects(param.getRect(), l.getRect()))
				return false;
		}
		return true;
	}

	/**
	 * 子项布局参数队列，加入时记录所属队列，移除时清除
	 */
	protected LinkedList<LayoutParams> PARAMS = new LinkedList<LayoutParams>() {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean add(LayoutParams object) {
			boolean flag = super.add(object);
			object.queue = this;
			return flag;
		}

		@Override
		public LayoutParams remove(int index) {
			LayoutParams object = super.remove(index);
			object.queue = null;
			return object;
		}
	};

	public void add(View view, ViewGroup.LayoutParams params) {
		// The id equals the position before insertion, matching the thisId set in add(param), so
		// findViewById(index) finds this item.
		view.setId(PARAMS.size());
		view.setOnClickListener(this);
		view.setOnFocusChangeListener(this);
		// Wrapping the params keeps width and height; the placement fields are computed by
		// add(param).
		LayoutParams param = new LayoutParams(params);
		add(param);
		super.addView(view, param);
	}

	/**
	 * 测量所有不为itemfocusview的子项
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = this.getChildCount();
		for (int index = 0; index < count; index++) {
			View view = getChildAt(index);
			// Views in itemFocusViewCache are left unmeasured here.
			if (itemFocusViewCache.containsValue(view)) continue;
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// Example: a 200x200 slot with gap 5 measures the child at exactly 190x190.
			int childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width - gap * 2,
					MeasureSpec.EXACTLY);
			int childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height - gap * 2,
					MeasureSpec.EXACTLY);
			view.measure(childWidthSpec, childHeightSpec);
		}
		int widthSpec = MeasureSpec.makeMeasureSpec(layoutWidth,
				MeasureSpec.EXACTLY);
		setMeasuredDimension(widthSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		LogUtil.i(TAG, "onLayout...");
		// Items are visited by position and found by view id, which is why ids must stay equal to
		// positions.
		final int count = this.getCount();
		for (int index = 0; index < count; index++) {
			View view = getChildAtReal(index);
			layout(view);
		}
	}

	@Override
	public void addView(View view, int index,
			android.view.ViewGroup.LayoutParams params) {
		try {
			super.addView(view, index, params);
			// The standard addView overloads end up here, so views added through them route their
			// clicks and long clicks to this layout.
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
		} catch (Exception e) {
			// A failure while adding is printed and swallowed, so the caller gets no failure
			// signal.
			e.printStackTrace();
		}
	}

	/**
	 * 布局一个子项
	 *
	 * @param view
	 */
	public void layout(View view) {
		// Views that do not carry this class's LayoutParams are skipped.
		if (view == null || view.getLayoutParams() == null || !(view.getLayoutParams() instanceof LayoutParams))
			return;
		LayoutParams param = (LayoutParams) view.getLayoutParams();
		// Example: left 200, top 0, width and height 200, gap 5, layoutX 40, layoutY 0 gives
		// bounds (245, 5, 435, 195).
		view.layout(layoutX + param.left + param.gap, layoutY + param.top + param.gap,
				layoutX + param.right - param.gap, layoutY + param.bottom - param.gap);
		onLayoutView(view);
	}

	/**
	 * Hook called after each item is positioned; empty here so subclasses can override it.
	 */
	protected void onLayoutView(View view){}

	/**
	 * 设置初始坐标点SCROLLX,SCROLLY,VIEWPORT
	 *
	 * @param x
	 *            实际OFFSET 坐标
	 * @param y
	 *            实际OFFSET 坐标
	 * @param viewWidth
	 *            右端口坐标
	 * @param viewHeight
	 *            底端口坐标
	 * @param freePlace
	 *            FOCUS 在端口X 轴0 坐标可偏移
	 */
	public void setLayout(int x, int y, int viewWidth, int viewHeight, int freePlace) {
		// add() reads layoutHeight to decide stacking, so these values must be set before items
		// are added.
		this.layoutX = x;
		this.layoutY = y;
		this.layoutWidth = viewWidth;
		this.layoutHeight = viewHeight;
		this.freePlace = freePlace;
	}

	/**
	 * item 点击事件，授权APP 互动
	 */
	public interface OnItemClickListener {
		void onItemClicked(int position, View view, ViewGroup parent);
	}

	protected OnItemClickListener onItemClickListener;

	@Override
	public void onClick(View v) {
		// The position handed to the listener is the view id, that is, the item's index in PARAMS.
		if (onItemClickListener != null)
			onItemClickListener.onItemClicked(v.getId(), v, this);
	}


	/**
	 * item 长点击事件，授权APP 互动
	 */
	public interface OnItemLongClickListener {
		boolean onItemLongClicked(int position, View view, ViewGroup parent);
	}

	protected OnItemLongClickListener onItemLongClickListener;

	@Override
	public boolean onLongClick(View v) {
		if (onItemLongClickListener != null) {
			// The listener's return value is ignored; when a listener exists, the long click is
			// reported as consumed.
			onItemLongClickListener.onItemLongClicked(v.getId(), v, this);
			return true;
		}
		return false;
	}

	/**
	 * 当前点选条目选中变化事件，授权APP 互动
	 */
	public interface OnItemFocusChangedListener {
		void onItemFocusChangedListener(boolean hasFocus, int position, View view, ViewGroup parent);
	}

	protected OnItemFocusChangedListener onItemFocusChangedListener;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			selection = v.getId();
			LayoutParams param = getParam(selection);
			// The scroller's final X is the scroll target, so the check uses where the content
			// will end up rather than where it is mid-animation. Example: layoutWidth 1000,
			// freePlace 100, layoutX 0, final X 0 and item right 1200 gives 1200 > 900, so the
			// target 300 puts the right edge at 900.
			if ((param.right - mScroller.getFinalX() + layoutX) > (layoutWidth - freePlace)) {

                int scrollX = param.right - layoutWidth + freePlace + layoutX;
				scrollTo(mScroller.getCurrX(), mScroller.getCurrY(),
						scrollX, mScroller.getCurrY());
			} else if ((param.left - mScroller.getFinalX() + layoutX) < freePlace) {
				int scrollX = param.left;
				// An item at left 0 scrolls back to exactly 0 instead of leaving freePlace empty
				// before it.
				if (param.left != 0) {
                    scrollX = param.left - freePlace + layoutX;
				}
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY(), scrollX,
                        mScroller.getCurrY());
			}
		}
		// Called for losing focus as well as gaining it; only gaining it moves the scroll.
		if (onItemFocusChangedListener != null){
			onItemFocusChangedListener.onItemFocusChangedListener(hasFocus, selection, v,
					this);
		}
	}


	protected void scrollTo(int curX, int curY, int finX, int finY) {
		scrollTo(curX, curY, finX, finY, this.duration);
	}

	protected void scrollTo(int curX, int curY, int finX, int finY, int duration) {
		// A zero-distance startScroll resets the start point and timing; setFinalX and setFinalY
		// then move the target, so the scroller interpolates from the current X to finX and finY.
		mScroller.startScroll(mScroller.getCurrX(), curY, 0, 0, duration);
		mScroller.setFinalX(finX);
		mScroller.setFinalY(finY);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame applies its current offset through View.scrollTo and
		// asks for another frame.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public int getSelection() {
		return selection;
	}

	public void setSelection(int selection) {
		this.selection = selection;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getLayoutX() {
		return layoutX;
	}

	public void setLayoutX(int layoutX) {
		this.layoutX = layoutX;
	}

	public int getLayoutY() {
		return layoutY;
	}

	public void setLayoutY(int layoutY) {
		this.layoutY = layoutY;
	}

	public int getLayoutWidth() {
		return layoutWidth;
	}

	public void setLayoutWidth(int layoutWidth) {
		this.layoutWidth = layoutWidth;
	}

	public int getLayoutHeight() {
		return layoutHeight;
	}

	public void setLayoutHeight(int layoutHeight) {
		this.layoutHeight = layoutHeight;
	}

	public int getFreePlace() {
		return freePlace;
	}

	public void setFreePlace(int freePlace) {
		this.freePlace = freePlace;
	}

	public Scroller getScroller() {
		return mScroller;
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public List<LayoutParams> getParams() {
		// Returns a new list, but the LayoutParams in it are the live records.
		return new ArrayList<LayoutParams>(PARAMS);
	}

	public LayoutParams getParam(int index) {
		if (index >= 0 && index < PARAMS.size())
			return PARAMS.get(index);
		return null;
	}

	public LayoutParams removeParam(int index) {
		// Removes only the record; later records keep their thisId and view ids.
		LayoutParams param = PARAMS.remove(index);
		return param;
	}

	public int getCount() {
		return PARAMS.size();
	}

	public View getChildAtReal(int index) {
		// Lookup is by view id rather than child index, so focus views and child order do not
		// shift positions.
		return this.findViewById(index);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down events are intercepted; key-up events and other keys go to the normal
		// dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					LayoutParams param = getParam(selection);
					// An item at x 0 is on the left edge; with a listener set, the press is
					// reported as the left boundary instead of moving focus.
					if (param.left == 0 && onFocusChangedFromBoundaryListener != null) {
						onFocusChangedFromBoundaryListener.onFocusChangedFromBoundary(MagnetLayout.BOUNDARY_LEFT);
						return true;
					}

					// leftId defaults to 0, so an item with no recorded left neighbour targets the
					// first item.
					View view = getChildAtReal(param.leftId);
					if (view != null) {
						return view.requestFocus();
					} else if (onFocusChangedFromBoundaryListener != null) {
						onFocusChangedFromBoundaryListener.onFocusChangedFromBoundary(MagnetLayout.BOUNDARY_LEFT);
						return true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					param = getParam(selection);
					// An unsealed item has nothing attached at its right edge, so with a listener
					// set, right presses are reported as the right boundary.
					if (!param.sealoff && onFocusChangedFromBoundaryListener != null) {
						onFocusChangedFromBoundaryListener.onFocusChangedFromBoundary(MagnetLayout.BOUNDARY_RIGHT);
						return true;
					}

					// NONE is 0, the same as the first item's id, so a link to item 0 is treated
					// as absent.
					if (param.rightId != MagnetLayout.NONE) {
						view = getChildAtReal(param.rightId);
						if (view != null) {
							return view.requestFocus();
						} else if (onFocusChangedFromBoundaryListener != null) {
							onFocusChangedFromBoundaryListener.onFocusChangedFromBoundary(MagnetLayout.BOUNDARY_RIGHT);
							return true;
						}
					}
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					param = getParam(selection);
					// Returns false without calling super when there is no item above, so this
					// layout's default handling never runs for up.
					if (param.top > 0) {
						view = getChildAtReal(param.topId);
						if (view != null) {
							return view.requestFocus();
						}
					}
					return false;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					param = getParam(selection);
					// Down likewise returns false without calling super when a link exists but its
					// view is not found.
					if (param.bottomId != MagnetLayout.NONE) {
						view = getChildAtReal(param.bottomId);

						if (view != null) {
							return view.requestFocus();
						} else {
							return false;
						}
					}
					break;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	protected OnFocusChangedFromBoundaryListener onFocusChangedFromBoundaryListener;

	public interface OnFocusChangedFromBoundaryListener {
		void onFocusChangedFromBoundary(int direction);
	}

	public void setOnFocusChangedFromBoundaryListener(OnFocusChangedFromBoundaryListener listener){
		this.onFocusChangedFromBoundaryListener = listener;
	}


	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	public void setOnItemFocusChangedListener(
			OnItemFocusChangedListener onItemFocusChangedListener) {
		this.onItemFocusChangedListener = onItemFocusChangedListener;
	}

	public interface OnFastFocusListener {
		int TO_FIRST = 0;
		int TO_LAST = 1;
		void onFastFocus(int direction);
	}

	protected OnFastFocusListener onFastFocusListener;

	public void setOnFastFocusListener(OnFastFocusListener listener){
		this.onFastFocusListener = listener;
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		// Focus entering the layout goes to the last selected item, falling back to default
		// handling when no view has that id.
		View view = getChildAtReal(selection);
		if (view != null){
			return view.requestFocus();
		} else {
			return super.requestFocus(direction, previouslyFocusedRect);
		}
	}

	public void unRequestFocus(){
		View view = getChildAtReal(selection);
		// Reports loss of focus for the selected item to the focus listener without changing any
		// view's focus.
		onFocusChange(view, false);
	}

	@Override
	public void clearFocus() {
		super.clearFocus();
		unRequestFocus();
	}

	/**
	 * cache ItemFocusView, key-value
	 */
	protected final HashMap<String, View> itemFocusViewCache = new HashMap<String, View>();

	public View getItemFocusView(String key) {
		return itemFocusViewCache.get(key);
	}

	public void addItemFocusView(String key, View view) {
		// Disabled before caching; this variant also adds the view as a child, while the callback
		// variant leaves attaching to the callback with JOINT_TYPE_ADD.
		view.setEnabled(false);
		itemFocusViewCache.put(key, view);
		addView(view);
	}

	public void addItemFocusView(String key, View view, JointCallback callback) {
		view.setEnabled(false);
		itemFocusViewCache.put(key, view);
		callback.onJoint(JointCallback.JOINT_TYPE_ADD, this, view);
	}

	public void removeItemFocusView(View view) {
		if (view != null)
			removeView(view);
	}

	public void removeItemFocusView(View view, JointCallback callback) {
		callback.onJoint(JointCallback.JOINT_TYPE_REMOVE, this, view);
	}

	public void removeItemFocusView(String key) {
		// Only the key overloads drop the cache entry; the view overloads leave it cached.
		removeItemFocusView(itemFocusViewCache.remove(key));
	}

	public void removeItemFocusView(String key, JointCallback callback) {
		removeItemFocusView(itemFocusViewCache.remove(key), callback);
	}

	/**
	 * ItemFocusView Joint Callback
	 */
	public interface JointCallback {
		int JOINT_TYPE_ADD = 0;
		int JOINT_TYPE_REMOVE = 1;
		void onJoint(int jointType, ViewGroup parent, View view);
	}

	@Override
	public void removeAllViews() {
		// Clearing PARAMS first restarts positions and view ids at 0 for the next add.
		PARAMS.clear();
		super.removeAllViews();
	}

	public void fastToFirst(){
		setSelection(0);
		// Setting the final X before abortAnimation makes the scroller's current and final X both
		// 0, so later focus checks start from the jump target.
		mScroller.setFinalX(0);
		mScroller.abortAnimation();
		scrollTo(0, mScroller.getFinalY());
		if (onFastFocusListener != null)
			onFastFocusListener.onFastFocus(OnFastFocusListener.TO_FIRST);
	}

	public void fastToLast(){
		setSelection(getCount() - 1);
		LayoutParams param = getParam(getCount() - 1);
		if (param != null) {
			// Same margin test and formula as onFocusChange, but the jump has no animation and
			// focus is not requested.
			if ((param.right - mScroller.getFinalX() + layoutX) > (layoutWidth - freePlace)) {
				int scrollX = param.right - layoutWidth + freePlace + layoutX;
				mScroller.setFinalX(scrollX);
				mScroller.abortAnimation();
				scrollTo(scrollX, mScroller.getFinalY());
			}
		}
		if (onFastFocusListener != null)
			onFastFocusListener.onFastFocus(OnFastFocusListener.TO_LAST);
	}

	/**
	 * 获取子项实布图坐标参数
	 * @param param
	 * @return
     */
	public LayoutParams getRealParams(LayoutParams param){
		// Uses the same offsets as layout(View): the slot is moved by the layout origin and shrunk
		// by gap on each side.
		LayoutParams newParams = new LayoutParams(param);
		newParams.left = param.left + param.gap + this.getLayoutX();
		newParams.top = param.top + param.gap + this.getLayoutY();
		newParams.width = param.width - param.gap * 2;
		newParams.height = param.height - param.gap * 2;
		newParams.reset();
		return newParams;
	}

	public static class LayoutParams extends
			ViewGroup.LayoutParams {
		/** rectangle */
		public int left, top, right, bottom;

		public int gap = 0;

		/**
		 * thisId is the item's position; the other ids name neighbouring positions and stay 0 when
		 * unset.
		 */
		public int thisId;
		public int topId;
		public int bottomId;
		public int leftId;
		public int rightId;

		/**
		 * Set when a later item is attached at this item's right edge; sealed items are no longer
		 * offered as magnets and are not reported as the right boundary.
		 */
		public boolean sealoff;

		int min = Integer.MAX_VALUE;

		/**
		 * Height already stacked at this item's right edge; the next item attached there starts at
		 * top plus this value.
		 */
		int magnetHeight; // 磁极高度通项围护

		public boolean changed; // 标记LAYOUTPARAMS参数复位与否

		public int getRealWidth() {
			return width - gap * 2;
		}

		public int getRealHeight() {
			return height - gap * 2;
		}

		/**
		 * Must be called after left, top, width or height change, or the rectangle that measure()
		 * checks goes stale.
		 */
		public void reset() {
			right = left + width;
			bottom = top + height;
		}

		public void setChanged() {
			changed = true;
		}

		Rect convertRect(LayoutParams p) {
			return new Rect(p.left, p.top, p.right, p.bottom);
		}

		Rect getRect() {
			return convertRect(this);
		}

		protected void setSealoff(LayoutParams f) {

			// Horizontal contact: f starts at this item's right edge. Example: item 0 at
			// (0,0,200,200) and f at (200,0,400,200) give f.leftId 0, seal item 0 and set item 0's
			// rightId to f.
			if (f.left == right) {
				if (f.top >= top && f.bottom <= bottom) {
					f.leftId = thisId;
					sealoff = true;
				} else if (f.top >= top && f.bottom >= bottom) {
					f.leftId = thisId;
					sealoff = true;
				} else if (f.top <= top && f.bottom >= bottom) {
					sealoff = true;
				}

				if (f.top == top) {
					f.leftId = thisId;

					rightId = f.thisId;
				} else if (f.bottom == bottom) {
					f.leftId = thisId;
				}

			}

			// Vertical contact sharing a left or right edge, with f either directly below or
			// directly above this item.
			if (f.top == bottom) {
				if (f.right == right) {
					f.topId = thisId;
				}
				if (f.left == left) {
					f.topId = thisId;
					bottomId = f.thisId;
				}
			} else if (f.bottom == top) {
				if (f.right == right) {
					topId = Math.min(topId, f.thisId);
					f.bottomId = thisId;
				}

				if (f.left == left) {
					topId = f.thisId;
					f.bottomId = thisId;
				}
			}

		}

		List<LayoutParams> queue;

		public LayoutParams(int w, int h) {
			super(w, h);
		}

		/**
		 * Width and height are always copied; the rectangle and gap are copied only from this
		 * class's params, and ids, sealoff and magnetHeight never are.
		 */
		public LayoutParams(android.view.ViewGroup.LayoutParams params) {
			super(params);
			if(params instanceof LayoutParams) {
				LayoutParams param = (LayoutParams) params;
				this.left = param.left;
				this.top = param.top;
				this.right = param.right;
				this.bottom = param.bottom;
				this.gap = param.gap;
				this.reset();
			}
		}

	}
}
