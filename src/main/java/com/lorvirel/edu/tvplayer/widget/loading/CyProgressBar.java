/*
 * A FrameLayout that stacks a horizontal ProgressBar and a CyBarTag overlay, and keeps the tag's
 * position in step with the bar's progress. setProgress sets the bar and shifts the tag by the
 * same fraction of the view width. onMeasure captures that width and also sizes the tag, so the
 * tag tracks the layout.
 */
package com.lorvirel.edu.tvplayer.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorvirel.edu.tvplayer.R;

public class CyProgressBar extends FrameLayout {
    ProgressBar videoCyprogressbar;
    CyBarTag img;
    int width;
    int height;
    private Context mContext;
    /**
     * Tag width in pixels, passed to img.setSize on every measure pass; the initial 50 is raw
     * pixels, not dp.
     */
    private int defaultTagWidth = 50;
    public CyProgressBar(Context context) {
        super(context);
        init(context);
    }
    public CyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context) {
        mContext=context;
        // The horizontal style gives a flat bar, and it is added first so that FrameLayout draws
        // the tag, added later, on top of it.
        videoCyprogressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        videoCyprogressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_progress));
        addView(videoCyprogressbar,  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        img=new CyBarTag(context);
        FrameLayout.LayoutParams fl= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl.gravity=Gravity.CENTER_VERTICAL;
        addView(img,fl);
    }

    public void setProgress(int persent){
        videoCyprogressbar.setProgress(persent);
        // The offset assumes progress on a 0–100 scale, the ProgressBar default max: for example
        // 40 with width 500 gives 0.4 × 500 = 200. Width comes from the last onMeasure, so before
        // the first layout it is 0 and the offset is 0.
        img.toScroll((int) (((double)persent /100)*width),0);
    }

    public void setTagWidthByDP(int w){
        // The converted width only reaches the tag at the next measure pass, because only
        // onMeasure passes it to setSize.
        defaultTagWidth=dip2px(mContext,w);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode= MeasureSpec.getMode(widthMeasureSpec);
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        int wSpec=MeasureSpec.makeMeasureSpec(widthSize,widthMode);
        int heightMode= MeasureSpec.getMode(heightMeasureSpec);
        int heighSize=MeasureSpec.getSize(heightMeasureSpec);
        int hSpec=MeasureSpec.makeMeasureSpec(heighSize,heightMode);
        // getWidth and getHeight give the size from the previous layout, not the size being
        // measured now, so both are 0 on the first pass.
        width=getWidth();
        height=getHeight();
        // The tag gets the stored width and the current height before super.onMeasure measures the
        // children.
        img.setSize(defaultTagWidth,height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 50 dp at density 2.0 gives
        // 100.5, which becomes 100.
        return (int)(dipValue * scale + 0.5F);
    }
}
