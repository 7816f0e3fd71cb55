/*
 * A ProgressBar built in code; release hides it with GONE, so it also stops taking layout space.
 */
package tv.huan.adsdk.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading indicator of a ContentView.
 */
public class ContentProgressView extends ProgressBar {

    public ContentProgressView(Context context) {
        super(context);
    }

    public void release() {
        setVisibility(GONE);
    }
}
