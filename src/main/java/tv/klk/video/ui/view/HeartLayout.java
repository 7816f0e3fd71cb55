/*
 * Creates heart views on request and hands each one, with this layout, to a path animator. The
 * animator is built from the HeartLayout styled attributes when the layout is constructed and can
 * be swapped later, which first stops and removes every child view.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import tv.klk.video.R;

/**
 * Layout that adds hearts to itself and animates them along a path.
 */
public class HeartLayout extends RelativeLayout {
    private AbstractPathAnimator mAnimator;

    public HeartLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Every constructor ends here; the one-argument constructor passes null attrs, so only
     * defStyle and theme values reach Config.fromTypeArray.
     */
    private void init(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HeartLayout, defStyle, 0);
        mAnimator = new PathAnimator(AbstractPathAnimator.Config.fromTypeArray(typedArray));
        // Recycled right after the Config has been read from it; the TypedArray must not be used
        // after this.
        typedArray.recycle();
    }

    /**
     * Get Path Animator
     *
     * @return The Animator
     */
    public AbstractPathAnimator getAnimator() {
        return mAnimator;
    }

    /**
     * Set Path Animator, this will reset the Animator and clear added heart
     *
     * @param animator New Animator
     */
    public void setAnimator(AbstractPathAnimator animator) {
        // Runs the override below, so hearts started by the old animator are removed.
        clearAnimation();
        mAnimator = animator;
    }

    @Override
    public void clearAnimation() {
        // Each child's animation is stopped before the views are detached.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    /**
     * Add a heart and perform animation defined by its Animator
     *
     * @param color Heart Color
     */
    public void addHeart(int color) {
        // A new HeartView is made on every call; this layout is given to the animator as the
        // parent.
        HeartView heartView = new HeartView(getContext());
        heartView.setColor(color);
        mAnimator.start(heartView, this);
    }

    /**
     * Add a heart and perform animation defined by its Animator
     *
     * @param heartBorderResId Heart Border
     * @param heartSolidResId Heart Solid
     * @param ringSolidResId Ring Solid
     */
    public void addHeart(int heartBorderResId, int heartSolidResId, int ringSolidResId) {
        HeartView heartView = new HeartView(getContext());
        heartView.setColorAndDrawables(heartBorderResId, heartSolidResId, ringSolidResId);
        mAnimator.start(heartView, this);
    }
}
