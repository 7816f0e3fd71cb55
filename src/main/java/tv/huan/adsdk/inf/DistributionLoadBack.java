/*
 * Single callback that Distribution posts to the main looper; exactly one of its two arguments is
 * set.
 */
package tv.huan.adsdk.inf;

import tv.huan.adsdk.entity.AdError;
import tv.huan.adsdk.entity.DistributionResponse;

/**
 * Result of a distribution request, on the main thread: a response, or null and the error.
 */
public interface DistributionLoadBack {
    void onResult(AdError error, DistributionResponse response);
}
