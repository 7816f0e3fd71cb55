/*
 * A TV view pager that keeps left and right D-pad presses from turning pages while scrollable is
 * false. Because nothing shown here sets scrollable to true, those presses are always left
 * unhandled. All other keys, and key-ups, go to TVViewPager as normal.
 */
package tv.klk.video.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

import tv.huan.userlibrary.util.LogUtil

import solradex.baseui.widget.TVViewPager

class HomeViewPager : TVViewPager {
    private var scrollable = false

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        LogUtil.v(TAG,"dispatchKeyEvent:" + scrollable)
        LogUtil.v(TAG,"event.getAction():" + event.action + "|event.getKeyCode():" + event.keyCode)
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            ) { // 屏蔽左右切换页面
                // Returning false without calling super means the pager does not handle the press,
                // so focus handling elsewhere can still take it.
                if (!scrollable) {
                    return false
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }
    
    companion object {
        const val TAG = "HomeViewPager"
    }

}
