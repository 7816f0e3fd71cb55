/*
 * A plain subclass of Android's VideoView that adds only a constructor for building it in code.
 */
package tv.huan.ad.view;

import android.content.Context;

/**
 * The video surface of the ad views.
 */
public class VideoView extends android.widget.VideoView {
    public VideoView(Context context) {
        super(context);
    }
}
