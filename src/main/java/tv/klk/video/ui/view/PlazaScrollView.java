/*
 * A ScrollView that logs scroll and focus changes and forwards each scroll change to one optional
 * listener.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

public class PlazaScrollView extends ScrollView {
    private static final String TAG = PlazaScrollView.class.getSimpleName();

    /**
     * Receives the same four values that onScrollChanged gets, after the ScrollView itself has
     * handled the change.
     */
    public interface OnScrollChangeListener {
        /**
         * @param l 当前Visible的x轴距离
         * @param t Visible的顶端Y方向的位移
         * @param oldl 上一个状态的x轴距离
         * @param oldt 上一个状态的y轴距离
         */
        void onScrollChange(int l, int t, int oldl, int oldt);
    }

    /**
     * When this is null, scroll changes are only logged; setting a new listener replaces the
     * previous one.
     */
    private OnScrollChangeListener mOnScrollChangeListener;

    /** ScrollView滚动监听 */
    public void setOnScrollChangeListener(@Nullable OnScrollChangeListener listener){
        this.mOnScrollChangeListener = listener;
    }

    public PlazaScrollView(Context context) {
        super(context);
    }

    public PlazaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlazaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        Log.i(TAG, "onScrollChanged -> l : "+ l +"|t : "+ t +"|oldl : "+ oldl +"|oldt : "+ oldt);
        // The superclass runs first, so the listener is called after the base ScrollView has
        // processed the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if(mOnScrollChangeListener != null){
            mOnScrollChangeListener.onScrollChange(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Log.i(TAG, "onFocusChanged");
        // The focused child is only checked and logged here; this method changes no state.
        View child =  getFocusedChild();
        Log.i(TAG, "child == null -> "+ (child == null));
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
