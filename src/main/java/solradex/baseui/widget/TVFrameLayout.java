/*
 * A FrameLayout with no behavior of its own, used as the page root. The three constructors pass
 * straight through so it can be built in code or inflated from XML.
 */
package solradex.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout root of the base UI's pages.
 */
public class TVFrameLayout extends FrameLayout {

    public TVFrameLayout(Context context) {
        super(context);
    }

    public TVFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
