/*
 * Unlike AdsCallBack, failures arrive as strings, and JSON parse errors have a method of their
 * own.
 */
package tv.huan.ad.net;

import tv.huan.ad.bean.Ad;

/**
 * Result of an ad request parsed into an Ad.
 */
public interface AdsListener {
    void requestSuccess(Ad ad);

    void requestFail(String info);

    void parseJsonError(String info);
}
