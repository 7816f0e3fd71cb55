/*
 * A TextView that always reports itself focused and ignores focus changes, so a marquee set on it
 * keeps scrolling without real focus.
 */
package tv.klk.video.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoMarqueeTextView extends TextView {

    public AutoMarqueeTextView(Context context) {

        super(context);
        setFocusable(true);
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    /**
     * 总是重写此方法，使当前 TextView 始终执行 Marquee 行为。
     * */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Leaving this empty keeps focus changes from stopping the marquee.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // 忽略焦点变化
    }
}
