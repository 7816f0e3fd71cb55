/*
 * Draws a focus highlight as one extra child of this RelativeLayout. After bindToActivity
 * registers a listener on the window's decor view, each focus change moves the highlight over the
 * newly focused view. The target's global visible rect is shifted into this layout's coordinates
 * and widened by the highlight's padding. bindToActivity casts the context to Activity, so the
 * layout must be built with an Activity context.
 */
package tv.klk.video.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import tv.klk.video.R;

public class CommFocusLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private View                    mFocusView;
    private LayoutParams            layoutParams;
    @DrawableRes
    private int                     resId = 0;

    private Context mContext;

    public CommFocusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    public CommFocusLayout(Context context) {
        this(context,null);
    }

    public CommFocusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // Starts at zero size; setFocusLocation fills in size and margins on each focus change.
        layoutParams = new LayoutParams(0, 0);
        mFocusView = new View(context);
        // init runs inside the constructor, before setBgResId can be called, so the default
        // drawable is applied here.
        if (resId == 0) {
            mFocusView.setBackgroundResource(R.drawable.setting_focus);
        } else {
            mFocusView.setBackgroundResource(resId);
        }
        addView(mFocusView,layoutParams);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // When focus leaves every view, the highlight stays where it was.
        if (newFocus == null) { return; }
        Rect rect = new Rect();
        newFocus.getGlobalVisibleRect(rect);
        correctLocation(rect);
        // Padding grows the highlight outward, e.g. a focused left edge at 100 with left padding 8
        // puts the highlight's left edge at 92.
        setFocusLocation(rect.left-mFocusView.getPaddingLeft(),
                         rect.top-mFocusView.getPaddingTop(),
                         rect.right +mFocusView.getPaddingRight(),
                         rect.bottom+mFocusView.getPaddingBottom());
    }

    /**
     * Subtracts this layout's own global origin, e.g. a rect left of 150 inside a layout whose
     * left is 50 becomes 100.
     */
    private void correctLocation(Rect rect) {
        Rect parentRect = new Rect();
        getGlobalVisibleRect(parentRect);
        rect.left -= parentRect.left;
        rect.right -= parentRect.left;
        rect.top -= parentRect.top;
        rect.bottom -= parentRect.top;
    }

    /**
     * Calls layout directly so the highlight moves at once, and updates the params so a later
     * layout pass keeps it in the same place.
     */
    private void setFocusLocation(int left, int top, int right, int bottom){
        layoutParams.width = right - left;
        layoutParams.height = bottom - top;
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        mFocusView.layout(left, top, right, bottom);
    }

    /**
     * A resId of 0 restores the default focus drawable.
     */
    public void setBgResId(@DrawableRes int resId) {
        this.resId = resId;
        mFocusView.setBackgroundResource(resId == 0 ? R.drawable.setting_focus : resId);
    }

    public void bindToActivity() {
        if (mContext == null) {
            throw new IllegalArgumentException("can not bind FocusLayout to instance that is null");
        }
        ((Activity)mContext).getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }
}
