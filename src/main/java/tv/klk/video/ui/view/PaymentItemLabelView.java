/*
 * Draws a square corner label: a filled band cut across the top-left corner, with a text string
 * rotated -45 degrees to run along it. The constructor reads the text color, text size, background
 * color, top distance and text from styled attributes, then builds the two paints that onDraw
 * uses. onMeasure forces the view into a square, and onDraw reads that measured size to place both
 * the band and the text. setBgColor updates the fill paint directly, while setText only stores the
 * string, which onDraw reads on every draw.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import tv.huan.userlibrary.util.StringUtil;
import tv.klk.video.R;

public class PaymentItemLabelView extends View {
    //文字颜色值
    private int textColor = 0xFFFFFFFF;
    //文字大小
    private int textSize = 13;
    //文字内容
    private String text = "推荐";
    //背景颜色值
    private int bgColor = 0xFFFF0000;
    //顶部距离
    private int topDistance = 10;

    private Paint textPaint;
    private Paint bgPaint;

    public PaymentItemLabelView(Context context) {
        this(context, null);
    }

    public PaymentItemLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentItemLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read by position in the styleable array. The fallback values are the
        // field initializers converted to pixels, so 13 sp for the text size and 10 dp for the top
        // distance.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PaymentItemLabelView);
        textColor = typedArray.getColor(2, textColor);
        textSize = typedArray.getDimensionPixelSize(3, sp2px(textSize));
        bgColor = typedArray.getColor(0, bgColor);
        topDistance = (int) typedArray.getDimension(4, dp2px(topDistance));
        // getString gives null when the attribute is absent, which replaces the default string;
        // onDraw puts the default back whenever the text is empty.
        text = typedArray.getString(1);
        typedArray.recycle();

        initView();
    }

    public void setText(final String string) {
        this.text = string;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        // bgPaint is created in the constructor, so this works on any constructed view; the paint
        // is updated here because initView runs only once.
        bgPaint.setColor(bgColor);
        invalidate();
    }

    private float dp2px(float dpValue) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }

    private int sp2px(float spValue) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, displayMetrics);
    }

    private void initView() {
        //Text画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        //背景画笔
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The square uses the smaller of the two spec sizes: specs of 120 by 80 give 80 by 80.
        setMeasuredDimension(Math.min(widthSize, heightSize), Math.min(widthSize, heightSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getMeasuredWidth() / 2;
        // With a width of 80, size is 40 and the origin moves to the center, so the corners sit at
        // plus or minus 40.
        canvas.translate(size, size);

        //绘制背景
        Path path = new Path();
        // With size 40 and topDistance 10, the points are (-40,-30), (-40,40), (40,-40) and
        // (-30,-40). This fills the upper-left triangle above the diagonal, minus a small corner
        // triangle whose legs equal topDistance.
        path.moveTo(-size, -(size - topDistance));
        path.lineTo(-size, size);
        path.lineTo(size, -size);
        path.lineTo(-(size - topDistance), -size);
        path.close();
        canvas.drawPath(path, bgPaint);

        canvas.rotate(-45);
        text = StringUtil.isEmpty(text) ? "推荐" : text;
        // Half the text width, negated, centers the string on the rotated axis.
        int paintX = (int) -textPaint.measureText(text) / 2;
        int paintY = getMeasuredHeight() - topDistance;
        // Tracing height 80 with topDistance 10: 70 times the square root of 2 over 2 gives 49 as
        // an int.
        paintY = (int) (Math.sqrt(2) / 2 * paintY);
        float baseline = (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent() + (paintY / 2);
        // The ascent and descent terms center the text on y=0, and paintY/2 minus paintY shifts it
        // by 24 minus 49, which is -25, toward the corner in the rotated frame.
        baseline -= paintY;
        canvas.drawText(text, paintX, baseline, textPaint);
    }
}
