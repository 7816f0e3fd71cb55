/*
 * A TextView that paints a filled right-angled trapezoid behind its text, in a color read from the
 * SubscriptShape attributes or set later. onMeasure caches the measured size, and onDraw builds
 * the shape from it each time before drawing the text on top.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import tv.klk.video.R;

public class SubscriptRightAngledTrapezoidView extends AppCompatTextView {
    private Paint paint;
    /**
     * The fill color defaults to 0, which is fully transparent, when the attribute is absent.
     */
    private int background;
    private Path path;
    private int measuredHeight;
    private int measureWidth;

    public SubscriptRightAngledTrapezoidView(Context context) {
        this(context, null);
    }

    public SubscriptRightAngledTrapezoidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscriptRightAngledTrapezoidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColor(context, attrs);
    }

    public void setRightAngledBackground(int color){
        background = color;
        // Only a redraw is needed, because onDraw reapplies this color to the paint on every draw.
        invalidate();
    }

    public void initColor(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SubscriptShape);
        background = ta.getColor(0, 0);
        ta.recycle();
        paint = new Paint();
        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is cached here for onDraw, so the shape follows the latest measurement.
        measuredHeight = getMeasuredHeight();
        measureWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(R.color.edu_tvplayer_transparent));
        paint.setAntiAlias(true);
        paint.setColor(background);
        paint.setStyle(Paint.Style.FILL);

        path.reset();
        // The top edge starts a fifth of the way in, so the left side slants and the right side
        // stays square. With a width of 100, the top runs from 20 to 100 and the bottom from 0 to
        // 100.
        path.moveTo(measureWidth/5, 0);
        path.lineTo(0,measuredHeight);
        path.lineTo(measureWidth,measuredHeight);
        path.lineTo(measureWidth,0);
        path.close();
        canvas.drawPath(path,paint);

        // The text is drawn after the trapezoid so that it sits above the fill.
        super.onDraw(canvas);
    }
}
