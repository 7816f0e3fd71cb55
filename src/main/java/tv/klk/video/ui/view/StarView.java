/*
 * Shows a rating as a horizontal row of five ImageViews whose backgrounds are either full or empty
 * star drawables. The constructor creates the five images with a size taken from attributes, and
 * setLevle then marks how many of them are full.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tv.klk.video.R;

public class StarView extends LinearLayout {

    public StarView(Context context, AttributeSet attrs) {
        super(context,attrs);
        int height=context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        int width=context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.StarView,0,0);
        // Attribute index 0 is the height and index 1 is the width; both default to the dp_15
        // dimension.
        height=ta.getDimensionPixelSize(0, height);
        width=ta.getDimensionPixelSize(1, width);
        // A single LayoutParams instance is shared by all five children.
        LayoutParams lp=new LinearLayout.LayoutParams(width, height);
        for (int i = 0; i < 5; i++) {
            ImageView poi = new ImageView(context);
            poi.setLayoutParams(lp);
            this.addView(poi);
        }
    }

    public void setLevle(int level) {
        try {
            int childCount=getChildCount();
            // Levels above the child count are clamped, so a level of 7 shows 5 full stars; a
            // level of 0 or below shows all empty.
            if(level>childCount)level=childCount;
            for (int j = 0; j < childCount; j++) {
                // Every call makes each star visible again, whatever its earlier visibility.
                getChildAt(j).setVisibility(View.VISIBLE);
                if (j < level)getChildAt(j).setBackgroundResource(R.drawable.star_full);
                else getChildAt(j).setBackgroundResource(R.drawable.star_null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
