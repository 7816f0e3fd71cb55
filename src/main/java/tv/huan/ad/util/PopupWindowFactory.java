/*
 * All the work happens in the constructor, and no reference to the window is kept, so the pop-up
 * lives until it is dismissed.
 */
package tv.huan.ad.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import tv.huan.ad.net.HuanAdsManager;

/**
 * Landing page of type "B": the picture at url in a focusable full-screen pop-up over the current
 * activity; BACK closes it.
 */
public class PopupWindowFactory {

    public PopupWindowFactory(HuanAdsManager manager, String url) {
        Activity activity = manager.getActivity();
        // Without a current activity there is nothing to anchor to, and no window is shown.
        if (activity == null) {
            return;
        }
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        PopupWindow window = new PopupWindow(image, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // No callback is passed, so a failed load leaves an empty window.
        manager.loadImg(url, image, null);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
