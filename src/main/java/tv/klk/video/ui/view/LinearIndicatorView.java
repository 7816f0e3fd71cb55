/*
 * Draws a thin horizontal track with a thicker segment that marks the current page among mSize
 * equal slots, and slides the segment between slots. The view's size-change callback stores the
 * view's on-screen rectangle, and drawing and animation both compute slot positions from that
 * rectangle. Callers set the slot count with setSize, then move the segment with toPosition.
 * toPosition chooses between an instant jump and a ValueAnimator slide, which writes drawStart and
 * drawEnd for onDraw to read. The current position is kept across instance-state save and restore.
 */
package tv.klk.video.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

public class LinearIndicatorView extends View {
    private static final String TAG = "LinearIndicatorView";
    /**
     * Upper bound accepted by setSize.
     */
    private final int MAX_SIZE = 100;
    private int mSize;
    private int indicatorHeight = 8;
    private int mPosition = 0;
    private Paint mPaint;
    private Paint mIndicatorPaint;
    @ColorRes
    private int indicatorResId;
    @ColorRes
    private int lineResId;
    /**
     * Chooses the segment source in onDraw: 0 draws the segment from mPosition, while -1 or 1
     * draws it from drawStart and drawEnd, which the slide animation writes.
     */
    private int direction = 0;
    private int drawStart;
    private int drawEnd;
    /**
     * The view's global visible rectangle in screen coordinates, captured in onSizeChanged; it
     * stays null until the first size change.
     */
    Rect rect;

    public LinearIndicatorView(Context context) {
        this(context, null);
    }

    public LinearIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both paints use round-capped strokes, so line ends are rounded. At construction the two
     * colour resource fields are still 0, so both paints start white until the setters change
     * them.
     */
    private void init(Context context) {
        mPaint = new Paint();
        if (lineResId != 0) {
            mPaint.setColor(context.getResources().getColor(lineResId));
        } else {
            mPaint.setColor(context.getResources().getColor(android.R.color.white));
        }

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mIndicatorPaint = new Paint();
        if (indicatorResId != 0) {
            mIndicatorPaint.setColor(context.getResources().getColor(indicatorResId));
        } else {
            mIndicatorPaint.setColor(context.getResources().getColor(android.R.color.white));
        }

        mIndicatorPaint.setAntiAlias(true);
        mIndicatorPaint.setStyle(Paint.Style.STROKE);
        mIndicatorPaint.setStrokeWidth(indicatorHeight);
        mIndicatorPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, and the height is tied to the indicator thickness.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMax = getDefaultSize(indicatorHeight, heightMeasureSpec);
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT && heightMode == MeasureSpec.AT_MOST) {
            Log.e(TAG, "onMeasure: ");
            // result is not used; the measured height is always based on indicatorHeight
            Math.min(heightMax, heightSize);
        }
        setMeasuredDimension(width, MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle is recomputed on each size change so that onDraw and doAnimation use the
        // current on-screen bounds.
        rect = new Rect();
        this.getGlobalVisibleRect(rect);
        this.invalidate();
    }

    /**
     * Carries only the indicator position across save and restore.
     */
    static class SavedState extends BaseSavedState {
        int state;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.state);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            state = in.readInt();
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.state = this.mPosition;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // toPosition returns early while mSize is below 2, so the restored position only takes
        // effect if setSize ran before restore.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(state);
        if (state != null) {
            this.toPosition(ss.state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With fewer than two slots there is nothing to choose between, so nothing is drawn.
        if (mSize < 2) {
            return;
        }
        Log.e(TAG, "onDraw: 在屏幕上的位置 :" + rect.left + " : " + rect.right);
        Log.e(TAG, "onDraw: 在屏幕上的位置 :" + rect.top + " : " + rect.bottom);
        int start = rect.left + getPaddingLeft();
        int end = rect.right - getPaddingRight();
        Log.e(TAG, "onDraw: 当前 view 的位置 :" + start + " : " + end);
        int y = rect.bottom - (rect.bottom - rect.top) / 2;
        Log.e(TAG, "onDraw: start:" + start + "  end:" + end + "  y:" + y);
        // The rectangle is in screen coordinates, so this translate shifts drawing back into view
        // space. For example, with rect.left 100 and no padding, start is 100 and the track begins
        // at x 0. Vertically, the lines end up at indicatorHeight / 2, which is 4 by default.
        canvas.translate(-start, -y);
        Path path = new Path();
        path.moveTo(start, y + indicatorHeight / 2);
        path.lineTo(end, y + indicatorHeight / 2);
        canvas.drawPath(path, mPaint);

        // Slot width, truncated by integer division. For example, a span of 300 with mSize 3 gives
        // del 100, and position 1 covers 200 to 300 before the translate.
        int del = (end - start) / mSize;
        final Path path1 = new Path();
        int indStartX = mPosition * del + start;
        int indEndX = indStartX + del;
        path1.moveTo(direction == 0 ? indStartX : drawStart, y + indicatorHeight / 2);
        path1.lineTo(direction == 0 ? indEndX : drawEnd, y + indicatorHeight / 2);
        canvas.drawPath(path1, mIndicatorPaint);
        Log.e(TAG, "onDraw: 当前绘制 position : " + mPosition + " indStartX :" + indStartX + " indEndX : " + indEndX);
    }

    private void doAnimation(int start, int end, long duration) {
        Log.e(TAG, "-----> doAnimation : startPosition : " + start + " | endPosition : " + end);
        // mPosition is set to the target at once, so state saving and later toPosition calls
        // already see the destination while the slide is still running.
        this.mPosition = end;
        // Before the first size change there are no bounds to animate across, so the segment is
        // redrawn statically at the new position.
        if (rect == null) {
            direction = 0;
            invalidate();
            return;
        }
        int start1 = rect.left + getPaddingLeft();
        int end1 = rect.right - getPaddingRight();
        int y = rect.bottom;
        int y1 = (rect.bottom - rect.top) / 2;
        final int del = (end1 - start1) / mSize;
        // Animates the left edge of the segment in screen coordinates. For example, with start1
        // 100 and del 100, moving from 1 to 2 runs from 200 to 300, and each frame keeps the
        // segment exactly one slot wide.
        ValueAnimator slide = ValueAnimator.ofInt(start1 + start * del, start1 + end * del);
        slide.setInterpolator(new AccelerateDecelerateInterpolator());
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawStart = (int) animation.getAnimatedValue();
                drawEnd = drawStart + del;
                invalidate();
            }
        });
        slide.setDuration(duration);
        slide.start();
    }

    public void setSize(int size) {
        if (size > MAX_SIZE) {
            throw new IllegalArgumentException("must not set size more than 50");
        }
        // mPosition is not checked against the new size.
        this.mSize = size;
    }

    public void setIndicatorResId(@ColorRes int indicatorResId) {
        this.indicatorResId = indicatorResId;
        if (mIndicatorPaint != null) {
            // A resource id of 0 falls back to white, matching the default chosen in init.
            mIndicatorPaint.setColor(getResources().getColor(indicatorResId != 0 ? indicatorResId : android.R.color.white));
            invalidate();
        }
    }

    public void setLineResId(@ColorRes int lineResId) {
        this.lineResId = lineResId;
        if (mPaint != null) {
            mPaint.setColor(getResources().getColor(lineResId != 0 ? lineResId : android.R.color.white));
            invalidate();
        }
    }

    public void toPosition(int position) {
        if (mSize < 2) {
            return;
        }
        // A wrap between the last slot and slot 0 in either direction is a jump, not a slide. For
        // example, with mSize 4, going from 3 to 0 sets direction 0.
        if (mPosition == mSize - 1 && position == 0) {
            direction = 0;
        } else if (mPosition == 0 && position == mSize - 1) {
            direction = 0;
        } else if (position < mPosition) {
            // -
            direction = -1;
        } else if (position > mPosition) {
            // +
            direction = 1;
        } else {
            direction = 0;
        }

        // Only a move to a different, non-wrapping slot animates, using a fixed 500 ms duration.
        if (direction != 0) {
            doAnimation(mPosition, position, 500);
        } else {
            mPosition = position;
            invalidate();
        }
    }

    public void onDestroy() {
        mPaint = null;
        mIndicatorPaint = null;
    }
}
