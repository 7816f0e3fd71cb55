/*
 * A RecyclerView that takes a leanback ObjectAdapter and wraps it in an ItemBridgeAdapter. The
 * bridge is made once, and later adapters are swapped into it. focusSearch is intercepted: when
 * shaking is enabled and a forward key would leave the last item with no other target, the focused
 * item shakes and keeps focus. Subclasses can change the bridge and the end test through the
 * protected hooks.
 */
package solradex.baseui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.recyclerview.widget.RecyclerView;

import solradex.baseui.view.TVViewUtil;

/**
 * RecyclerView fed by a leanback ObjectAdapter through an ItemBridgeAdapter. When enabled, a key
 * that would move focus past the end of the list shakes the focused item instead.
 */
public class TVRecyclerView extends RecyclerView {
    private ObjectAdapter mObjectAdapter;
    private ItemBridgeAdapter mBridgeAdapter;
    private boolean mShakeEndEnable;

    public TVRecyclerView(Context context) {
        super(context);
    }

    public TVRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TVRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The first adapter creates the bridge (onCreateBridgeAdapter) and installs it; later ones
     * are handed to that bridge.
     */
    public void setObjectAdapter(ObjectAdapter adapter) {
        mObjectAdapter = adapter;
        // A null adapter set before any bridge exists creates nothing. Once the bridge exists,
        // every adapter, null included, is handed to it.
        if (mBridgeAdapter == null) {
            if (adapter != null) {
                mBridgeAdapter = onCreateBridgeAdapter();
                setAdapter(mBridgeAdapter);
            }
        } else {
            mBridgeAdapter.setAdapter(adapter);
        }
    }

    public ObjectAdapter getObjectAdapter() {
        return mObjectAdapter;
    }

    protected ItemBridgeAdapter onCreateBridgeAdapter() {
        // This reads mObjectAdapter, which setObjectAdapter assigns before calling this method.
        return new ItemBridgeAdapter(mObjectAdapter);
    }

    public void setShakeEndEnable(boolean enable) {
        mShakeEndEnable = enable;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View found = super.focusSearch(focused, direction);
        // Returning the focused view keeps focus where it is, so the key press only produces the
        // shake.
        if (mShakeEndEnable && focused != null && isShakeWhenReachListEnd(focused, found, direction)) {
            shake(focused, direction);
            return focused;
        }
        return found;
    }

    /**
     * True when the key moves forward along the list (down, or right in a horizontal list) from
     * its last item and no other view takes focus.
     */
    protected boolean isShakeWhenReachListEnd(View focused, View focusSearched, int direction) {
        // Any other view that search found, inside or outside the list, takes focus as usual.
        if (focusSearched != null && focusSearched != focused) {
            return false;
        }
        LayoutManager lm = getLayoutManager();
        View item = getFocusedChild();
        if (lm == null || item == null || getAdapter() == null || !TVViewUtil.isViewDescendantOf(focused, this)) {
            return false;
        }
        int forward = lm.canScrollHorizontally() ? View.FOCUS_RIGHT : View.FOCUS_DOWN;
        // For example, with 10 items in a horizontal list and item 9 focused, RIGHT returns true.
        // LEFT, UP and DOWN never do there.
        return direction == forward && getChildAdapterPosition(item) >= getAdapter().getItemCount() - 1;
    }

    /** Shakes the focused item, as at the end of the list (WaterfallPageView, on paging past the end). */
    public void shakeRecycleView() {
        View focused = getFocusedChild();
        if (focused != null) {
            // The direction is always FOCUS_DOWN here, so this shake is always vertical.
            shake(focused, View.FOCUS_DOWN);
        }
    }

    private void shake(View view, int direction) {
        // Amplitude is 8 dp. At density 2 the offsets run 0, 16, -8, 8, 0 px over 300 ms, and the
        // view ends back at its place.
        float d = 8 * getResources().getDisplayMetrics().density;
        boolean horizontal = direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
        ObjectAnimator.ofFloat(view, horizontal ? View.TRANSLATION_X : View.TRANSLATION_Y, 0, d, -d / 2, d / 2, 0)
                .setDuration(300).start();
    }
}
