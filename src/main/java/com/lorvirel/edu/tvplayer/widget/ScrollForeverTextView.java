/*
 * Makes a marquee scroll without real focus. TextView starts its marquee only when the view is
 * focused or selected, so isFocused always answers true here. The three constructors just pass to
 * the superclass for code or XML use.
 */
package com.lorvirel.edu.tvplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose marquee (ellipsize="marquee", singleLine) runs whether or not it has focus.
 */
public class ScrollForeverTextView extends AppCompatTextView {

    public ScrollForeverTextView(Context context) {
        super(context);
    }

    public ScrollForeverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollForeverTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // Every caller that asks sees this view as focused, not only the marquee logic.
        return true;
    }
}
