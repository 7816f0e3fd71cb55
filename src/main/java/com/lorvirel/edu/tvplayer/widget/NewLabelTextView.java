/*
 * A plain AppCompatTextView with no behavior of its own. The three constructors pass straight to
 * the superclass, so the label can be built in code or inflated from XML, with or without a
 * default style attribute.
 */
package com.lorvirel.edu.tvplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The small "new" label on an option of the VOD settings.
 */
public class NewLabelTextView extends AppCompatTextView {

    public NewLabelTextView(Context context) {
        super(context);
    }

    public NewLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
