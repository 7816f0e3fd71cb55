/*
 * startLoad asks HuanAdsManager for a corner ad with this view as listener. On success the first
 * content item must be a picture ("I"), which is loaded into a new ImageView sized width by
 * height. Every failure, whether of the request, the JSON, the content check or the picture load,
 * ends in CornerADListener.onLoadFailure. onLoadSuccess fires only once the picture itself has
 * loaded. Set the listener before startLoad, or the results are dropped.
 */
package tv.huan.ad.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import tv.huan.ad.bean.Ad;
import tv.huan.ad.bean.Content;
import tv.huan.ad.net.AdsListener;
import tv.huan.ad.net.HuanAdsManager;

/**
 * Corner ad: the picture of the first content item, width x height pixels (on the welcome screen
 * it fills them, elsewhere it keeps its proportions).
 */
public class AdCornerView extends FrameLayout implements AdsListener {
    private final int width;
    private final int height;
    private final boolean isWelcome;
    private CornerADListener listener;

    public AdCornerView(Context context, int width, int height, boolean isWelcome) {
        super(context);
        this.width = width;
        this.height = height;
        this.isWelcome = isWelcome;
    }

    public void setCornerViewListener(CornerADListener listener) {
        this.listener = listener;
    }

    public void startLoad(String lid, String adt) {
        HuanAdsManager.getInstance(getContext()).loadCornerAd(lid, adt, this);
    }

    @Override
    public void requestSuccess(Ad ad) {
        List<Content> content = ad.getContent();
        // Null, empty, or a first item of another type all count as failure; items after the first
        // are ignored.
        if (content == null || content.isEmpty() || !"I".equals(content.get(0).getType())) {
            requestFail("no picture");
            return;
        }
        ImageView image = new ImageView(getContext());
        image.setScaleType(isWelcome ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
        // A new ImageView is added on each success, so calling startLoad again stacks another one.
        addView(image, new LayoutParams(width, height));
        HuanAdsManager.getInstance(getContext()).loadImg(content.get(0).getSrc(), image, new IAdContentLoad() {
            @Override
            public void loadSuccess() {
                if (listener != null) {
                    listener.onLoadSuccess();
                }
            }

            @Override
            public void loadFailed() {
                requestFail("picture failed");
            }
        });
    }

    @Override
    public void requestFail(String info) {
        // The info text is dropped; the listener learns only that loading failed.
        if (listener != null) {
            listener.onLoadFailure();
        }
    }

    @Override
    public void parseJsonError(String info) {
        requestFail(info);
    }
}
