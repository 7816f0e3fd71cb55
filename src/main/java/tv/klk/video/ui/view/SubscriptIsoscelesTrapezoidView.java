/*
 * Paints a trapezoid tag behind its text on every draw, rebuilding the shape from the current
 * size. The fill colour is held in background, set once from attributes and replaceable with
 * setTipBackgroundColor.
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

/**
 * Text view drawn over a filled isosceles trapezoid, wide at the bottom, whose colour comes from
 * the SubscriptShape attribute or setTipBackgroundColor.
 */
public class SubscriptIsoscelesTrapezoidView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int background;

    public SubscriptIsoscelesTrapezoidView(Context context) {
        this(context, null);
    }

    public SubscriptIsoscelesTrapezoidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscriptIsoscelesTrapezoidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SubscriptShape);
        // Index 0 is the first attribute of SubscriptShape. Without that attribute the colour is
        // 0, fully transparent, so no shape shows.
        background = ta.getColor(0, 0);
        ta.recycle();
        paint.setStyle(Paint.Style.FILL);
    }

    public void setTipBackgroundColor(int color) {
        background = color;
        invalidate();
    }

    public void setTipContent(String content) {
        setText(content);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Both top corners are inset by a fifth of the width.
        path.reset();
        // Integer division rounds the inset down: a 101 px wide view has its top corners at 20 and
        // 81.
        path.moveTo(width / 5, 0);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width - width / 5, 0);
        path.close();
        paint.setColor(background);
        canvas.drawPath(path, paint);
        // The text is drawn after the shape so it sits on top.
        super.onDraw(canvas);
    }
}
