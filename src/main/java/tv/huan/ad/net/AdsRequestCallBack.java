/*
 * Callers get the ad id, the video address and the click JSON as three separate strings, or the
 * exception.
 */
package tv.huan.ad.net;

/**
 * Result of a video ad request: the ad id, the video address and the click JSON.
 */
public interface AdsRequestCallBack {
    void requestSuccess(String adId, String src, String clickJson);

    void requestFail(Exception e);
}
