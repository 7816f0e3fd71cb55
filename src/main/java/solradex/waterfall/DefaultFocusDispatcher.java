/*
 * Drives D-pad focus movement across the components of a WaterfallPageView list and inside the
 * FlowLayout components it hosts. onInterceptFocusSearchInLayoutManager is the main path: it tries
 * a custom listener, then a search inside the focused component, then the next component up or
 * down, then the neighbouring component for left or right, and finally a failure step that may
 * keep focus where it is. Two pieces of state link that search to onRecyclerViewAddFocusables: a
 * pending FocusSearchInChild request and the isSkipFocusSearch flag.
 * getDyOfRequestChildRectangleOnScreenInLayoutManager computes the scroll that centres the focused
 * view vertically. The nested FlowLayoutFocusDispatcher moves focus between the rows and cells of
 * a FlowLayout.
 */
package solradex.waterfall;

import android.graphics.Rect;
import android.util.Log;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Default focus dispatcher for the Waterfall page view.
 *
 * <p>
 * It is responsible for dispatching focus search in Waterfall: find next
 * component; component to child node; Horizontal/Vertical focus search between
 * two different component; horizontal focus search in page view; focus search
 * failed prevent in page view;
 */
public class DefaultFocusDispatcher extends AbsFocusDispatcher {

	/**
	 * Marks "no component found" with -2, so it stays apart from -1 and other negative positions
	 * that onFindNextFocusInComponentChild logs as being above the top.
	 */
	private static final int NO_POSITION = -2;
	private static String TAG_FOCUS = "WaterfallFocus";
	final WaterfallPageView wv;
	private FocusSearchInChild mFocusSearchInChild;
	/**
	 * Pixels added to every dy from getDyOfRequestChildRectangleOnScreenInLayoutManager, shifting
	 * the centred position: a positive value scrolls further down.
	 */
	int scrollOffset = 0;

	public void setScrollOffset(int scrollOffset)
	{
		this.scrollOffset = scrollOffset;
	}
	/**
	 * 为true时，焦点查找失败后不再将焦点锁定在当前focused上
	 */
	public boolean disableFocusLock = false;

	/**
	 * 为true时，禁用组件间的左右焦点切换
	 */
	public boolean disableHorizontalScroll = false;
	/**
	 * Set when the layout-manager intercept found a view. onRecyclerViewAddFocusables clears it on
	 * its next call, so it affects only one call.
	 */
	boolean isSkipFocusSearch = false;

	public DefaultFocusDispatcher(WaterfallPageView pageView) {
		this.wv = pageView;

		// Default failure policy: focus stays locked on a failed search except when moving up
		// while the first visible item is at position 0 or earlier.
		setOnFocusSearchListener(new OnFocusSearchListenerAdapter() {
			@Override
			public boolean isLockFocusOnSearchFailed(View currentFocusView, View focusedView, int position,
					int direction) {
				if (direction == View.FOCUS_UP) {
					if (pageView != null && pageView.linearComponentLayoutManager != null) {
						if (pageView.linearComponentLayoutManager.findFirstVisibleItemPosition() <= 0) {
							// already at the top, do not lock the focus
							return false;
						}
					}

				}
				return true;
			}
		});
	}

	@Override
	protected boolean requestFocusInPage(int direction, Rect previouslyFocusedRect) {
		if (Waterfall.DEBUG) {
			Log.w(TAG_FOCUS, "requestFocusInPage direction : " + direction);
		}
		/**
		 * state == 2 表示当前正在滚动
		 */
		if (wv.getScrollState() == 2) {
			if (Waterfall.DEBUG) {
				Log.e(TAG_FOCUS, "requestFocusInPage state is 2 return");
			}
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * 让Focused在竖直方向上尽量居中：计算出的dy使目标View的中心与parent的中心对齐，并加上scrollOffset
	 */
	@Override
	protected int getDyOfRequestChildRectangleOnScreenInLayoutManager(RecyclerView parent, View child, Rect rect,
			boolean immediate, boolean focusedChildVisible) {
		if (mScrollToFocusCallback != null
				&& mScrollToFocusCallback.onRequestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)) {
			return 0;
		}
		// Positions are relative to the parent, so childHeadTop is the top of the requested rect
		// in parent coordinates, corrected by the child's own vertical scroll.
		final int parentTop = parent.getPaddingTop();
		final int childHeadTop = child.getTop() + rect.top - child.getScrollY();
		final int parentCenter = (int) (parentTop + (parent.getHeight() * 0.5f));

		/**
		 * 优先使用外部指定的目标View，否则使用child内的focused，最后使用child本身
		 */
		View target = null;
		// A callback that returned true above has already handled the scroll, which is why the
		// result there is 0.
		if (mScrollToFocusCallback != null) {
			target = mScrollToFocusCallback.getScrollToFocusTarget(parent, child);
		}
		if (target == null) {
			target = child.findFocus();
			if (target == null) {
				target = child;
			}
		}
		if (target != null) {
			final int height = target.getHeight();
			// Uses the child's rect top together with the target's height. For example, padding 0
			// and parent height 1000 give centre 500; a child top of 800 and a target height of
			// 200 give 900, so dy is 400 plus scrollOffset.
			final int footerTarget = childHeadTop;
			final int footerPosition = (int) (footerTarget + height * 0.5f);

			final int dy = footerPosition - parentCenter;
			return dy + scrollOffset;
		}

		return 0;
	}

	/**
	 * 获取当前在屏幕中可见的第一个组件子view
	 *
	 * @return 如果不存在返回null
	 */
	protected View findFirstVisibleComponentLayout() {
		WaterfallPageView.CustomLayoutManager layoutManager = wv.linearComponentLayoutManager;
		if (layoutManager != null) {
			final int firstPosition = layoutManager.findFirstVisibleItemPosition();
			// Walks the attached children in layout order and returns the first one at or after
			// the first visible adapter position whose wrapped item is a component, so headers or
			// other non-component rows are skipped.
			for (int i = 0; i < layoutManager.getLayoutManager().getChildCount(); i++) {
				final View childAt = layoutManager.getLayoutManager().getChildAt(i);
				if (layoutManager.getLayoutManager().getPosition(childAt) >= firstPosition) {
					final WrappedItem wrappedItem = wv.findWrappedItem(childAt);
					if (wrappedItem.isComponent()) {
						return childAt;
					}
				}
			}

		}
		return null;
	}

	@Override
	protected View onFocusSearchInPageView(int direction) {
		final View childComponent = findFirstVisibleComponentLayout();
		if (Waterfall.DEBUG) {
			Log.d(TAG_FOCUS, "onFocusSearchInPageView childComponent:" + childComponent);
		}
		if (childComponent != null) {
			// Delegates to the platform focusSearch starting from the first visible component, so
			// a search that begins with nothing focused in the page enters through that component.
			return childComponent.focusSearch(direction);
		}else
		{
			if (Waterfall.DEBUG) {
				final View focused = wv.getFocusedChild();
				int position = -1;
				if(focused != null)
				{
					position = wv.getChildAdapterPosition(focused);
				}
				Log.w(TAG_FOCUS, "onFocusSearchInPageView return null , child position is: " + position+ " focused is "+wv.findFocus());
			}
		}
		return null;
	}

	protected View onFocusInChildViewIfNeed(View focusedChild, int childPosition, View focused, int direction) {

		// FlowLayout children get no inner search here, so the pipeline goes straight to the
		// next-component step for them.
		if (focusedChild instanceof FlowLayout) {
			return null;
		}
		/**
		 * FocusFinder may throw here, so errors are caught.
		 */
		View focusedInner = null;
		if (focusedChild instanceof ViewGroup) {
			try {
				// The focused component is the search root, so any result stays inside the
				// component that already holds focus.
				focusedInner = FocusFinder.getInstance().findNextFocus((ViewGroup) focusedChild, focused, direction);
			} catch (Throwable e) {
			}

		}
		Log.d(TAG_FOCUS, "onFocusInChildViewIfNeed return :"+focusedInner);
		return focusedInner;
	}

	@Override
	protected View onInterceptFocusSearchInLayoutManager(View focused, int direction) {
		View result = null;
		if (getOnFocusSearchListener() != null) {
			result = getOnFocusSearchListener().onInterceptFocusSearch(focused, direction);

			if (result != null) {
				if (Waterfall.DEBUG) {
					Log.d(TAG_FOCUS, "onInterceptFocusSearchInLayoutManager onIntercept by custom listener");
				}
				return result;
			}
		}
		// Without the layout manager no component positions can be resolved, so the intercept
		// gives up completely.
		WaterfallPageView.CustomLayoutManager componentLayoutManager = wv.linearComponentLayoutManager;
		if (componentLayoutManager == null) {
			return null;
		}

		int vectorVertical = 0;

		if (direction == View.FOCUS_DOWN) {
			vectorVertical = 1;
		} else if (direction == View.FOCUS_UP) {
			vectorVertical = -1;
		}
		int nextPosition;
		/**
		 * 获取到当前Component索引
		 */
		final View child = wv.getFocusedChild();
		if (Waterfall.DEBUG) {
			Log.v(TAG_FOCUS, "DisPatcher :onInterceptFocusSearchInLayoutManager vector is " + vectorVertical + " child is " + child);
		}
		// Left at -1 when nothing in the page holds focus; the steps below that need a position
		// are then skipped.
		nextPosition = -1;
		int focusPosition = nextPosition;

		/**
		 * 组件内外focus search
		 */
		if (child != null) {
			focusPosition = wv.getChildAdapterPosition(child);
			result = onFocusInChildViewIfNeed(child, focusPosition, focused, direction);

		}

		/**
		 * 处理上下切换组件
		 */
		if (result == null) {
			if (vectorVertical != 0) {
				if (child != null) {
					// Vertical moves scan adapter positions in the given direction for the next
					// component, then look for a focusable view inside it.
					nextPosition = findNextComponentPosition(focusPosition, vectorVertical, componentLayoutManager);
					result = onFindNextFocusInComponentChild(nextPosition, focused, direction);
				}
			}
		}
		if (Waterfall.DEBUG) {
			Log.v(TAG_FOCUS, "DisPatcher :  onInterceptFocusSearchInLayoutManager result iis :" + result + " vector :"+vectorVertical+" child : "+child);
		}
		/**
		 * 横向处理组件间的焦点切换
		 */
		if (result == null) {
			// Horizontal moves reach this step only after the inner search failed. checkFocusable
			// drops any candidate that is not focusable.
			if (vectorVertical == 0) {
				if (child != null) {
					result = onFocusSearchFailHorizontalInComponents(focused, child, direction);
					result = checkFocusable(result);
				}
			}
		}

		/**
		 * focusSearch fail, 在交给父类的focus search之前处理
		 */
		if (result == null) {
			result = onFocusSearchFailBeforeSuperFocusSearch(focused, direction, vectorVertical);
			result = checkFocusable(result);
		}
		if (Waterfall.DEBUG) {
			if (result == null) {
				Log.e(TAG_FOCUS, "DisPatcher : onInterceptFocusSearchInLayoutManager return null  !!");
			}else {
				Log.v(TAG_FOCUS, "DisPatcher : onInterceptFocusSearchInLayoutManager return:"+result);
			}
		}
		// Records success so the next onRecyclerViewAddFocusables call returns true once.
		isSkipFocusSearch = (result != null);
		return result;

	}

	/**
	 * Turns a non-focusable or null candidate into null, so later steps in the pipeline still get
	 * their turn.
	 */
	View checkFocusable(View view) {
		if (view != null && view.isFocusable()) {
			return view;
		}
		return null;
	}

	/**
	 * 焦点查找失败时的处理：优先使用OnFocusSearchListener的结果，否则根据设置将焦点锁定在focused上
	 *
	 * @param focused
	 * @param direction
	 * @param vectorH
	 * @return null as all the option is null.
	 */
	protected View onFocusSearchFailBeforeSuperFocusSearch(View focused, int direction, int vectorH) {
		View result = null;

		// With no page there is no focused child or position to report, so neither the listener
		// nor the lock is consulted.
		if(wv == null)
		{
			return null;
		}
		/**
		 * 这里child取用WaterfallPageView的focused child，比focused更准确
		 */
		final View child = wv.getFocusedChild();
		if (Waterfall.DEBUG) {
			Log.e(TAG_FOCUS, "DisPatcher : onFocusSearchFailBeforeSuperFocusSearch focusedChild :  !!" + child +" focused:"+focused);
		}
		View customResult = null;

		AbsFocusDispatcher.onFocusSearchListener onFocusSearchListener = getOnFocusSearchListener();
		if (child != null && onFocusSearchListener != null) {
			int focusPosition = wv.getChildAdapterPosition(child);
			// The listener's result overrides the lock decision below whenever it is non-null.
			customResult = onFocusSearchListener.onFocusSearchFailedBeforeSuperCall(child, focused, focusPosition, direction);
			if (Waterfall.DEBUG) {
				Log.e(TAG_FOCUS, "DisPatcher : onFocusSearchFailBeforeSuperFocusSearch focusPosition:" + focusPosition);
			}
		}

		/**
		 * 可以通过isLockFocusOnSearchFailed取消锁定焦点
		 */
		if (customResult == null) {
			boolean isNeedLockFocusOnSearchFailed = true;
			if (onFocusSearchListener != null) {
				// The current view is not available here, so the listener receives null and
				// position -1. With the default listener, moving up at the top returns false, so
				// no lock is applied.
				isNeedLockFocusOnSearchFailed = onFocusSearchListener.isLockFocusOnSearchFailed(null, focused, -1, direction);
			}
			if (isNeedLockFocusOnSearchFailed) {
				// Returning focused makes the failed search keep focus where it is;
				// disableFocusLock turns this into null so the search fails instead.
				result = !disableFocusLock ? focused : null;
				if (result != null) {
					Log.e(TAG_FOCUS, "LockFocusOnSearchFailed，如有需要可以通过设置OnFocusSearchListener中的isLockFocusOnSearchFailed方法来取消");
				}
			}
		} else {
			result = customResult;
		}
		if (result != null) {
			if (Waterfall.DEBUG) {
				Log.e(TAG_FOCUS, "DisPatcher : onFocusSearchFailedBeforeSuperCall from custom listener return result :" + result);
			}
		}

		if (Waterfall.DEBUG) {
			if (result == null) {
				Log.e(TAG_FOCUS, "DisPatcher : onFocusSearchFailBeforeSuperFocusSearch return null  !!");
			}else {
				Log.e(TAG_FOCUS, "DisPatcher : onFocusSearchFailBeforeSuperFocusSearch return focused  ");
			}
		}
		return result;

	}

	@Override
	protected boolean onRecyclerViewAddFocusables(ArrayList<View> views, int direction, int focusableMode) {
		// While a child search request is pending, only the target component's focusables are
		// offered, which keeps FocusFinder from choosing views in other components.
		if (mFocusSearchInChild != null) {
			mFocusSearchInChild.targetChild.addFocusables(views, direction, focusableMode);
			if (Waterfall.DEBUG) {
				Log.d(TAG_FOCUS, "onRecyclerViewAddFocusables  add from FocusSearchInChild:" + mFocusSearchInChild);
			}
			return true;
		} else {
			// Consumes the flag from the last successful intercept; without the reset every later
			// call would also return true.
			if (isSkipFocusSearch) {
				isSkipFocusSearch = false;
				return true;
			}
			// With no request and no flag pending, only FOCUS_FORWARD returns true.
			return direction == View.FOCUS_FORWARD;
		}
	}

	/**
	 * 横向查找相邻组件中的焦点
	 *
	 * @param focused
	 * @param child
	 * @param direction
	 * @return
	 */
	protected View onFocusSearchFailHorizontalInComponents(View focused, View child, int direction) {
		View result = null;
		if (disableHorizontalScroll) {
			return result;
		}
		// RIGHT maps to the next adapter position and LEFT to the previous one, so a horizontal
		// move between components follows adapter order. Any other direction leaves 0, which
		// starts the backward scan at the current position.
		int componentVectorH = 0;
		if (direction == View.FOCUS_RIGHT) {
			componentVectorH = 1;
		} else if (direction == View.FOCUS_LEFT) {
			componentVectorH = -1;
		}
		int nextPosition = findNextComponentPosition(wv.getChildAdapterPosition(child), componentVectorH, wv.linearComponentLayoutManager);
		result = onFindNextFocusInComponentChild(nextPosition, focused, direction);
		return result;
	}

	private boolean isDefaultComponent(View component) {
		return component instanceof FlowLayout ||
				component instanceof FlowLayoutVertical ||
				component instanceof HorizontalListView;
	}

	/**
	 * find the next focused View in the component at nextPosition, first by {@link FocusFinder}, then by
	 * {@link Waterfall.ComponentView#onSearchFirstFocus(View, int)}.
	 *
	 * @param nextPosition next component position.
	 * @param focused      focused one.
	 * @param direction    next focused direction
	 * @return the next focusable view if exist , otherwise null.
	 */
	protected View onFindNextFocusInComponentChild(int nextPosition, View focused, int direction) {
		View result = null;
		final WaterfallPageView.CustomLayoutManager linearLayoutManager = wv.linearComponentLayoutManager;

		if (Waterfall.DEBUG) {
			Log.v(TAG_FOCUS, "DisPatcher : findNextFocusInComponentChild targetPosition is " + nextPosition);
		}
		// The three early branches all leave result null; only an index inside the item count
		// looks up a view.
		if (NO_POSITION == nextPosition) {
			if (Waterfall.DEBUG) {
				Log.v(TAG_FOCUS, "DisPatcher : findNextFocusInComponentChild NO_POSITION");
			}
		} else if (nextPosition < 0) {
			// on top
			if (Waterfall.DEBUG) {
				Log.v(TAG_FOCUS, "DisPatcher : findNextFocusInComponentChild on Top");
			}
		} else if (nextPosition > linearLayoutManager.getLayoutManager().getItemCount() - 1) {
			// on bottom
			if (Waterfall.DEBUG) {
				Log.v(TAG_FOCUS, "DisPatcher : findNextFocusInComponentChild on Bottom");
			}
		} else {
			View nextChild = linearLayoutManager.findViewByPosition(nextPosition);
			/**
			 * Attempt to find the next focused by {@link FocusFinder}, falling back to {@link Waterfall.ComponentView#onSearchFirstFocus(View, int)}
			 */
			if (nextChild instanceof ViewGroup) {

				if (focused != null) {
					Boolean isDefaultComponent = false;

					isDefaultComponent = isDefaultComponent(nextChild);
					if (isDefaultComponent) {
						/**
						 * Let addFocusables take the focusables from the next component while searching
						 */
						requestFocusSearchInChild(nextPosition, nextChild, focused, direction);
					}

					try {
						// Searches from the whole page with focused as the reference, so geometry
						// decides which view in the target component wins.
						result = FocusFinder.getInstance().findNextFocus(wv, focused, direction);
					} catch (Throwable e) {

					}
					// Runs after the empty catch as well, so the request is still cleared when
					// FocusFinder throws.
					if (isDefaultComponent) {
						removeSearchInChildRequest();
					}
					if (Waterfall.DEBUG) {
						Log.d(TAG_FOCUS, "DisPatcher :  findNextFocusInComponentChild find by FocusFinder result:" + result);
					}
				}
			}

			// The component's own onSearchFirstFocus is the fallback when FocusFinder finds
			// nothing or the view is not a ViewGroup.
			if (result == null && nextChild instanceof Waterfall.ComponentView) {
				result = ((Waterfall.ComponentView) nextChild).onSearchFirstFocus(focused, direction);
				if (Waterfall.DEBUG) {
					Log.v(TAG_FOCUS, "DisPatcher : findNextFocusInComponentChild find from ComponentView result:" + result + " nextPosition is " + nextPosition);
				}
			}

		}
		result = checkFocusable(result);
		return result;

	}

	/**
	 * 找到下一个Component的位置，找不到时返回NO_POSITION
	 *
	 * @param position
	 * @param vectorVertical
	 * @param componentLayoutManager
	 * @return
	 */
	int findNextComponentPosition(int position, int vectorVertical, WaterfallPageView.CustomLayoutManager componentLayoutManager) {
		int nextPosition;
		final int currentFocusPosition = position;
		// Example: position 3, vector 1 and item count 6 check positions 4 and 5 and return the
		// first that is a component, otherwise NO_POSITION.
		nextPosition = currentFocusPosition + vectorVertical;

		final int itemCount = componentLayoutManager.getLayoutManager().getItemCount();
		if (vectorVertical > 0) {
			for (int i = nextPosition; i < itemCount; i++) {
				View nextChild = componentLayoutManager.findViewByPosition(i);
				WrappedItem wrappedItem = wv.findWrappedItem(nextChild);
				if (wrappedItem != null && wrappedItem.isComponent()) {
					return i;
				}
			}

		} else {
			// Scans backward down to position 0. A vector of 0 also lands here and includes the
			// starting position itself.
			for (int i = nextPosition; i > -1; i--) {
				View nextChild = componentLayoutManager.findViewByPosition(i);
				WrappedItem wrappedItem = wv.findWrappedItem(nextChild);
				if (wrappedItem != null && wrappedItem.isComponent()) {
					return i;
				}
			}
		}
		return NO_POSITION;
	}

	/**
	 * Holds one pending restriction of addFocusables to targetChild; only targetChild is read by
	 * onRecyclerViewAddFocusables.
	 */
	final class FocusSearchInChild {
		public FocusSearchInChild(int firstChild, View child, View focused, int direction) {
			this.targetPosition = firstChild;
			this.targetChild = child;
			this.focused = focused;
			this.direction = direction;
		}

		@Override
		public String toString() {
			return "FocusSearchInChild{" +
					"targetPosition=" + targetPosition +
					", targetChild=" + targetChild +
					", focused=" + focused +
					", direction=" + direction +
					'}';
		}

		int targetPosition;
		View targetChild;
		View focused;
		int direction;
	}

	void requestFocusSearchInChild(int position, View child, View focused, int direction) {
		mFocusSearchInChild = new FocusSearchInChild(position, child, focused, direction);
	}

	void removeSearchInChildRequest() {
		mFocusSearchInChild = null;
	}

	/**
	 * 默认不处理，返回null
	 */
	@Override
	protected View takeWaterfallFocusSearch(View view, int direction) {
		// Always returns null, leaving the waterfall-level search unhandled here.
		return null;
	}

	static final class FlowLayoutFocusDispatcher implements FlowLayout.FocusListener {

		/**
		 * Wraps within the target row: LEFT gives its last view and RIGHT its first. Example: in a
		 * four-view row with focus at index 0, LEFT falls outside the row and returns index 3.
		 */
		View onFocusSearchFailHorizontal(int vectorHorizontal, int nextRow, int focusIndex, View focused, FlowLayout.Rows rows) {
			if (vectorHorizontal == 0) {
				return null;
			}
			final int size = rows.rowCount();
			View result = null;
			if (nextRow >= 0 && nextRow < size) {
				List<View> rowList = rows.get(nextRow);
				final int childCount = rowList.size();
				if (childCount > 0) {
					if (vectorHorizontal < 0) {
						result = rowList.get(childCount - 1);
					} else if (vectorHorizontal > 0) {
						result = rowList.get(0);
					}
				}

			}

			return result;
		}

		@Override
		public View onFlowLayoutInterceptFocusSearch(FlowLayout parent, View focused, int direction, FlowLayout.Rows rows) {
			View result = focused;

			int vectorVertical = 0;

			if (direction == View.FOCUS_UP) {
				vectorVertical = -1;
			} else if (direction == View.FOCUS_DOWN) {
				vectorVertical = 1;
			}
			final View focusedChild = parent.getFocusedChild();

			// When focus sits deeper than the direct child, the whole FlowLayout is searched by
			// FocusFinder and that result is returned as is, even when it is null.
			if (focused != focusedChild) {
				if (focusedChild instanceof ViewGroup) {
					try {
						View focusedInner;
						/**
						 * FocusFinder may throw here, so errors are caught.
						 */
						focusedInner = FocusFinder.getInstance().findNextFocus(parent, focused, direction);


						if (Waterfall.DEBUG) {
							Log.d(TAG_FOCUS, "FlowLayoutFocusDispatcher : focused != focusedChild return focusedInner :" + focusedInner);
						}
						return focusedInner;
					} catch (Throwable e) {
						if (Waterfall.DEBUG) {
							Log.e(TAG_FOCUS, "FlowLayoutFocusDispatcher : fonFlowLayoutInterceptFocusSearch focusedInner error");
						}
					}
				}
			}
			if (Waterfall.DEBUG) {
				Log.d(TAG_FOCUS, "FlowLayoutFocusDispatcher : onFlowLayoutInterceptFocusSearch focusedChild is " + focusedChild + " vectorVertical is " + vectorVertical);
			}
			int nextRow;
			if (focusedChild != null) {
				// Assumes the child's layout params are FlowLayout.LayoutParams carrying the row
				// index.
				final FlowLayout.LayoutParams layoutParams = (FlowLayout.LayoutParams) focusedChild.getLayoutParams();
				int row = layoutParams.getRow();
				nextRow = row + vectorVertical;
			} else {
				result = null;
				if (Waterfall.DEBUG) {
					Log.d(TAG_FOCUS, "FlowLayoutFocusDispatcher :  : onFlowLayoutInterceptFocusSearch  result : " + result);
				}
				return result;
			}
			final int size = rows.rowCount();


			/**
			 * 表示竖直滚动时在FlowLayout内部处理
			 */
			if (vectorVertical != 0) {
				// Moving past the first or last row returns null, so the search leaves the
				// FlowLayout.
				if (nextRow < 0 || nextRow > size - 1) {
					if (Waterfall.DEBUG) {
						Log.d(TAG_FOCUS, "FlowLayoutFocusDispatcher : onFlowLayoutInterceptFocusSearch nextRow illegal : " + nextRow + " vectorVertical is " + vectorVertical);
					}
					result = null;
				} else {
					result = null;
					try {
						result = FocusFinder.getInstance().findNextFocus(parent, focused, direction);
					}catch (Throwable e)
					{

					}

					if (Waterfall.DEBUG) {
						Log.d(TAG_FOCUS, "FlowLayoutFocusDispatcher : onFlowLayoutInterceptFocusSearch focusedInner :" + result);
					}
				}

			} else {
				/**
				 * 水平矢量
				 */
				int generalMoveFocusDirection = 0;
				if (direction == View.FOCUS_LEFT) {
					generalMoveFocusDirection = -1;
				} else if (direction == View.FOCUS_RIGHT) {
					generalMoveFocusDirection = 1;
				}

				result = null;
				// In the horizontal case nextRow equals the current row, since the vertical vector
				// is 0.
				int focusIndex = rows.findIndexOfRow(nextRow, focusedChild);
				if (focusIndex > -1) {
					int focusedIndex = focusIndex + generalMoveFocusDirection;
					int rowChildCount = rows.getChildCountOfRow(nextRow);
					if (focusedIndex >= 0 && focusedIndex < rowChildCount) {
						result = rows.get(nextRow).get(focusedIndex);

						if (Waterfall.DEBUG) {
							Log.d(TAG_FOCUS, "FlowLayoutFocusDispatcher : onFlowLayoutInterceptFocusSearch find from targetRow : " + nextRow + " result is " + result);
						}
					}

					if (result == null) {
						result = onFocusSearchFailHorizontal(generalMoveFocusDirection, nextRow, focusIndex, focused, rows);
						if (Waterfall.DEBUG) {
							Log.d(TAG_FOCUS, "FlowLayoutFocusDispatcher : onFocusSearchFailHorizontal return : " + result);
						}
					}
					// Only a FlowLayout with closedFocusActive keeps focus on the current view
					// when no neighbour exists.
					if (result == null && parent.closedFocusActive) { // locked
						result = focused;

						if (Waterfall.DEBUG) {
							Log.d(TAG_FOCUS, "FlowLayoutFocusDispatcher : onFlowLayoutInterceptFocusSearch locked, return focused");
						}
					}

				}
			}

			if (Waterfall.DEBUG) {
				Log.d(TAG_FOCUS, "FlowLayoutFocusDispatcher :  : onFlowLayoutInterceptFocusSearch  result : " + result);
			}
			return result;
		}

		@Override
		public View onFlowLayoutInterceptFocusSearch(FlowLayout parent, int direction, FlowLayout.Rows rows) {
			View result = null;
			final int rowSize = rows.rowCount();
			int rowFocus = -1;
			if (rowSize > 0) {
				// Entering with no focused child: UP picks the first view of the last row and DOWN
				// the first view of row 0. Any other direction, or an empty layout, gives null.
				if (direction == View.FOCUS_UP) {
					rowFocus = rowSize - 1;
				} else if (direction == View.FOCUS_DOWN) {
					rowFocus = 0;
				}
				if (rowFocus > -1) {
					View view = rows.getViewOfRow(rowFocus, 0);
					result = view;
				}

			}

			return result;
		}
	}

}
