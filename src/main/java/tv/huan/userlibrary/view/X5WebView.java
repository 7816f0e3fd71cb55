/*
 * Adds no behaviour of its own: both constructors pass their arguments straight to the X5 WebView,
 * and layout inflation uses the one that takes an AttributeSet.
 */
package tv.huan.userlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The web page's WebView: Tencent X5's WebView, inflated from layouts.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
