/*
 * Moves a view by stepping a Scroller through a Handler instead of a property animation.
 * animation() makes the scroller run from its current point to the requested coordinates and posts
 * this Runnable; each run() pushes the scroller's current X and Y into the AnimatorTarget and
 * re-posts, and once the scroller is finished it calls set() on the target and stops. run() and
 * layout() use the target, which only the two-argument constructor creates.
 */
package tv.klk.video.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Scroller;

import tv.huan.userlibrary.util.LogUtil;
import tv.klk.video.ui.scroller.AnimatorTarget;
import tv.klk.video.ui.scroller.SelfInterpolator;

/**
 * Scroller滚动替代属性动画
 */
public class DnsScrollerAnimatorUtil implements Runnable {
    /**
     * Scroller
     */
    private Scroller scrollerXY;

    /**
     * 适配器
     */
    private AnimatorTarget mTarget;

    /**
     * new Handler() binds to the looper of the constructing thread, so every run() step executes
     * there and that thread must have a Looper.
     */
    private Handler mHandler = new Handler();


    /**
     * 默认构造方法
     *
     * @param mContext
     */
    public DnsScrollerAnimatorUtil(Context mContext) {
        super();
        scrollerXY = new Scroller(mContext, new SelfInterpolator(1.0f / 10));
    }

    /**
     * 构造方法
     *
     * @param target   动画目标
     * @param mContext
     */
    public DnsScrollerAnimatorUtil(View target, Context mContext) {
        this(mContext);
        mTarget = new AnimatorTarget();
        mTarget.setTarget(target);
    }


    /**
     * 消息循环
     */
    @Override
    public void run() {
        // Drops any pending post first, so calling animation() while a step is queued does not
        // leave two loops advancing the same scroller.
        mHandler.removeCallbacks(this);
        if (scrollerXY.isFinished()) {
            mTarget.set();
            return;
        }

        if (scrollerXY.computeScrollOffset()) {
            int currX = scrollerXY.getCurrX();
            int currY = scrollerXY.getCurrY();
            mTarget.setX(currX);
            mTarget.setY(currY);
            mHandler.post(this);
        }
    }


    /**
     * 开启动画
     *
     * @param finalX
     * @param finalY
     * @param desWidth
     * @param desHeight
     * @param duration
     */
    public DnsScrollerAnimatorUtil animation(int finalX, int finalY, int desWidth, int desHeight, int duration) {
        scrollTo(this.scrollerXY, finalX, finalY, duration);

        mHandler.post(this);
        return this;
    }

    /***
     * 直接到点
     *
     * @param x
     * @param y
     * @param desWidth
     * @param desHeight
     */
    public void layoutNotDraw(int x, int y, int desWidth, int desHeight) {
        this.scrollerXY.setFinalX(x);
        this.scrollerXY.setFinalY(y);
        // abortAnimation moves the current position to the final point just set, so the next
        // animation() starts from there.
        this.scrollerXY.abortAnimation();
        this.scrollerXY.computeScrollOffset();
    }


    /**
     * 直接到点 且执行
     *
     * @param x
     * @param y
     * @param desWidth
     * @param desHeight
     */
    public void layout(int x, int y, int desWidth, int desHeight) {
        layoutNotDraw(x, y, desWidth, desHeight);
        mTarget.setX(x);
        mTarget.setY(y);
        mTarget.setWidth(desWidth);
        mTarget.setHeight(desHeight);

        LogUtil.i("animation", "layout:x=" + x + ", y=" + y);
    }


    /**
     * 开始滚动
     *
     * @param scroller
     * @param dx
     * @param dy
     * @param duration
     */
    protected void scrollTo(Scroller scroller, int dx, int dy, int duration) {
        final int oldX = scroller.getCurrX();
        final int oldY = scroller.getCurrY();
        final int x, y;
        x = dx;
        y = dy;
        // dx and dy act as absolute end coordinates: startScroll with zero delta records the
        // start, then setFinalX/Y moves the end, so from currX 100 a dx of 300 ends at 300, not
        // 400.
        scroller.startScroll(oldX, oldY, 0, 0, duration);
        scroller.setFinalX(x);
        scroller.setFinalY(y);
    }

    /**
     * 获取动画适配器
     *
     * @return
     */
    public AnimatorTarget getTarget() {
        return mTarget;
    }

}
