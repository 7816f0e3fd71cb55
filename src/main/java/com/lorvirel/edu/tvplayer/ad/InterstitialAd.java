/*
 * Shows one image centred in a caller-supplied container as an overlay. show() clears the
 * container, loads the image and adds it; close() removes only that image. Calling close() before
 * show() does nothing, because the image field is still null.
 */
package com.lorvirel.edu.tvplayer.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tv.huan.userlibrary.util.GlideUtil;

public class InterstitialAd {

    private Context mContext;
    private ViewGroup container;

    public InterstitialAd(Context context, ViewGroup ad_container) {
        this.mContext = context;
        this.container = ad_container;
    }

    public void show() {
        // Every existing child is removed first, so repeated show() calls never stack images.
        // Anything else the caller placed in this container is discarded too.
        container.removeAllViews();

        imageView = new ImageView(mContext);
        GlideUtil.loadImage("http://img.example/project/tvq/img/18032311401296.jpg?x-oss-process=image/resize,w_400,h_226",imageView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(750,750, Gravity.CENTER);
        params.setMargins(0, 0, 0, 60);
        container.addView(imageView, params);
    }

    /**
     * Only the image created by the latest show() is removed; any other children the container has
     * gained since then stay.
     */
    public void close() {
        if (imageView != null && container != null) {
            container.removeView(imageView);
        }
    }

    private ImageView imageView;

    private void getData(Context context) {

    }
}
