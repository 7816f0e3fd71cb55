/*
 * Adds nothing to ViewPager but the two constructors, so inflating it from a layout gives
 * ViewPager's own behaviour.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager keeping the fewest pages that ViewPager allows, one on each side of the current one
 * (its default limit).
 */
public class NoCacheViewPager extends ViewPager {

    public NoCacheViewPager(Context context) {
        super(context);
    }

    public NoCacheViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
