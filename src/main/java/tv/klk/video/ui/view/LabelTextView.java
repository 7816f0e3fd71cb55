/*
 * Draws a rounded badge in a settable color with up to two characters of white text centered on
 * it. Corner radius and text size are read once at construction, onMeasure caches the measured
 * size, and onDraw paints from those cached values on each invalidate.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import tv.klk.video.R;

public class LabelTextView extends View{


    /* 设置圆角（弧形）大小 */
    private int bgRadius;
    private int textSize;
    // 文本颜色
    private int textColor;
    /* 背景颜色 */
    private int backgroundColor;
    /* 标签显示的文字 */
    private String text;
    /**
     * Cached by onMeasure so onDraw fills the whole view; both are 0 before the first measure
     * pass.
     */
    private int measuredHeight;
    private int measureWidth;

    /**
     * Builds the view from code, using the default corner radius and text size.
     */
    public LabelTextView(Context context) {
        super(context);
        // Text color is fixed to opaque white in every constructor and has no setter.
        textColor = 0xffffffff;
        init(context,null,0);
    }

    public LabelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textColor = 0xffffffff;
        init(context,attrs,0);
    }

    public LabelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        textColor = 0xffffffff;
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray array = context.getTheme().obtainStyledAttributes( attrs, R.styleable.LabelTextView, defStyleAttr, 0);
        // index 1: corner radius, index 2: text size
        bgRadius = array.getDimensionPixelSize(1, (int) dip2px(5));
        textSize = array.getDimensionPixelSize(2, (int) dip2px(20));

    }

    public void setText(String text) {
        // A null or empty string is ignored, leaving the previous label showing; longer text is
        // cut to two characters, so "ABCD" becomes "AB".
        if ( TextUtils.isEmpty(text) ) return;

        this.text = text;
        if ( this.text.length() > 2 ) {
            this.text = text.substring(0,2);
        }

        invalidate();
    }

    public String getText() {
        return text;
    }



    public void setBgColor(int color ) {
        backgroundColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measureWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without text nothing is drawn, not even the background.
        if( TextUtils.isEmpty(text) ) return;

        Paint backPaint = new Paint();
        backPaint.setAntiAlias(true); // 抗锯齿属性
        backPaint.setDither(true); // 防抖动
        backPaint.setColor(backgroundColor);
        RectF rectF = new RectF();
        rectF.left = 0;//起始位置
        rectF.right = measureWidth;
        rectF.top = 0;
        rectF.bottom = measuredHeight; // top bottom就是要画出的方块的高度

        canvas.drawRoundRect(rectF, bgRadius, bgRadius, backPaint);

        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        //解决文字偏移
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centers the glyph box on the view: with top -20 and bottom 5, dy = 25/2 - 5 = 7.5, so
        // the baseline sits 7.5 px below the center.
        float dy = ((fontMetrics.bottom - fontMetrics.top) / 2) - fontMetrics.bottom;
        float baseLine = rectF.centerY()+dy;

        canvas.drawText(text, rectF.centerX(), baseLine, textPaint);
    }

    private float dip2px(float dpValue){
        // Uses the system density rather than the view's context; the added 0.5 rounds to nearest
        // after the int cast, e.g. 5dp at density 1.5 gives 8.0, hence 8.
        return dpValue * Resources.getSystem().getDisplayMetrics().density+ 0.5f;
    }


}
