/*
 * A TextView that paints a filled five-point polygon behind its text, in a color read from the
 * SubscriptShape attributes or set later. onMeasure caches the measured size, and onDraw builds
 * the path from it before drawing the text on top.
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

public class SubscriptPolygonView extends AppCompatTextView {
    private Paint paint;
    /**
     * The fill color defaults to 0, which is fully transparent, when the attribute is absent.
     */
    private int background;
    private Path path;
    private int measuredHeight;
    private int measureWidth;

    public SubscriptPolygonView(Context context) {
        this(context, null);
    }

    public SubscriptPolygonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscriptPolygonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColor(context, attrs);
    }

    public void setPolygonBackground(int color){
        background = color;
        // Only a redraw is needed, because onDraw sets the paint color from this field each time
        // it runs.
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
        // The size is cached so that onDraw can build the path without measuring again.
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
        path.moveTo(0, 0);
        path.lineTo(0,measuredHeight);
        // The tip's y position comes from the width, not the height. With a width of 100 and a
        // height of 60, the tip is at about 90.9, below the bottom edge, so it points down. With a
        // width of 40 and a height of 60, it is at about 36.4, so it cuts a notch upward.
        path.lineTo(measureWidth/2, (float) (measureWidth/1.1));
        path.lineTo(measureWidth,measuredHeight);
        path.lineTo(measureWidth,0);
        path.close();
        canvas.drawPath(path,paint);

        // The text is drawn after the polygon so that it appears over the fill.
        super.onDraw(canvas);
    }
}
