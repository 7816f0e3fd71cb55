/*
 * Callbacks a distribution ad view raises: received, failed, empty, and countdown finished.
 */
package tv.huan.adsdk.inf;

import tv.huan.adsdk.entity.AdError;

/**
 * Events of a distribution ad view.
 */
public interface AdListener {
    void onADReceive(String openType);

    void onADError();

    void onNoAD(AdError error);

    void onCountDownComplete();
}
