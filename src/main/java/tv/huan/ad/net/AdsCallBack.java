/*
 * Unlike AdsListener, a failure hands back the Exception itself rather than a message string.
 */
package tv.huan.ad.net;

import tv.huan.ad.bean.AdContentStyle;

/**
 * Result of an ad request that hands back one material: its kind, its address (or JSON) and how
 * many seconds to show it.
 */
public interface AdsCallBack {
    void requestSuccess(AdContentStyle style, String content, int showTime);

    void requestFail(Exception e);
}
