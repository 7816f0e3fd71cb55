/*
 * Draws a heart either from a path built in onDraw or from the layered drawable that
 * setColorAndDrawables sets. The mode depends only on whether the view holds a drawable. setColor
 * clears it, so the path is drawn in fillPaint's colour; setColorAndDrawables sets one, so the
 * path is skipped.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * A heart: drawn in the colour given to setColor with a white outline, or made of the three
 * drawables given to setColorAndDrawables.
 */
public class HeartView extends AppCompatImageView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heartPath = new Path();

    public HeartView(Context context) {
        this(context, null);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        // The outline is 1 dp wide.
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        // Clearing the drawable is what makes onDraw fall back to the path.
        setImageDrawable(null);
        fillPaint.setColor(color);
        invalidate();
    }

    /**
     * Stacks the ring, the heart's fill and its outline; each id may name a drawable or a colour.
     */
    public void setColorAndDrawables(int heartBorderResId, int heartSolidResId, int ringSolidResId) {
        // ContextCompat.getDrawable returns a ColorDrawable for a colour resource, which is how an
        // id can name a colour.
        Drawable ring = ContextCompat.getDrawable(getContext(), ringSolidResId);
        Drawable solid = ContextCompat.getDrawable(getContext(), heartSolidResId);
        Drawable border = ContextCompat.getDrawable(getContext(), heartBorderResId);
        // LayerDrawable draws in array order, so the ring is at the back and the outline on top.
        setImageDrawable(new LayerDrawable(new Drawable[]{ring, solid, border}));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        float w = getWidth();
        float h = getHeight();
        heartPath.reset();
        // The path starts at the dip between the lobes, 30% down. It runs over the left lobe to
        // the point at 95% of the height and back over the right lobe. Every point is a fraction
        // of the view's size, so the heart fills any size.
        heartPath.moveTo(w / 2, h * 0.3f);
        heartPath.cubicTo(w / 2, h * 0.05f, w * 0.05f, h * 0.05f, w * 0.05f, h * 0.35f);
        heartPath.cubicTo(w * 0.05f, h * 0.6f, w * 0.3f, h * 0.75f, w / 2, h * 0.95f);
        heartPath.cubicTo(w * 0.7f, h * 0.75f, w * 0.95f, h * 0.6f, w * 0.95f, h * 0.35f);
        heartPath.cubicTo(w * 0.95f, h * 0.05f, w / 2, h * 0.05f, w / 2, h * 0.3f);
        heartPath.close();
        // The fill goes first so the white stroke stays visible over its edge.
        canvas.drawPath(heartPath, fillPaint);
        canvas.drawPath(heartPath, borderPaint);
    }
}
