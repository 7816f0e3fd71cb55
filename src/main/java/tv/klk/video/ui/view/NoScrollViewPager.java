/*
 * A ViewPager whose D-pad left and right presses can be blocked with setNoScroll; only key
 * handling changes, and other keys pass through unchanged.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import tv.huan.userlibrary.util.LogUtil;

public class NoScrollViewPager extends ViewPager {
    private final String TAG = NoScrollViewPager.class.getSimpleName();
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.v(TAG,"dispatchKeyEvent:"+noScroll);
        LogUtil.v(TAG,"event.getAction():"+event.getAction()+"|event.getKeyCode():"+event.getKeyCode());
        // Only key-down events for left and right are checked, and both are logged first.
        if (event.getAction()==KeyEvent.ACTION_DOWN && (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT)){
            // Returning false without calling super means neither the pager nor its focused page
            // sees the press, so it changes no page and moves no focus inside the page.
            if(noScroll){
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }


}
