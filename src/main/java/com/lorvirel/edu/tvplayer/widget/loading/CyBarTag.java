/*
 * Draws a solid block of the size given by setSize at the view's own top-left corner. It moves
 * that block by scrolling the view's content, so the view's bounds never change. The owner sets
 * the size first, then calls toScroll as the position changes.
 */
package com.lorvirel.edu.tvplayer.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvirel.edu.tvplayer.R;

/**
 * The tag that rides on a CyProgressBar: a block of the set size, drawn at the left and moved
 * along with toScroll.
 */
public class CyBarTag extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tagWidth;
    private int tagHeight;

    public CyBarTag(Context context) {
        super(context);
        paint.setColor(ContextCompat.getColor(context, R.color.color_279CFE));
    }

    /**
     * Size of the tag in px; takes effect at the next measure.
     */
    public void setSize(int width, int height) {
        tagWidth = width;
        tagHeight = height;
    }

    /**
     * Moves the tag so that its left edge is x px (and its top y px) from the view's.
     */
    public void toScroll(int x, int y) {
        // Negative scroll offsets move the drawn content right and down. For example, toScroll(30,
        // 0) sets scrollX to -30, so the rect drawn at x 0 appears 30 px from the left edge.
        scrollTo(-x, -y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fills what the parent's spec gives, so the tag has room to travel across it.
        // Height is tagHeight, capped by an AT_MOST spec or replaced by an EXACTLY spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(tagHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, tagWidth, tagHeight, paint);
    }
}
