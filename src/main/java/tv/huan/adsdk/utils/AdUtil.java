/*
 * One check on a loaded material: the ad must exist and its size must be zero or more, so an empty
 * file of size 0 still passes.
 */
package tv.huan.adsdk.utils;

import tv.huan.adsdk.entity.DistributionAppEntity;

public class AdUtil {

    /**
     * Whether a loaded material may show: there is an ad and its loader got an answer
     * (a size of -1 means the server gave none).
     */
    public static boolean chargeMd5(DistributionAppEntity entity, long fileSize) {
        return entity != null && fileSize >= 0;
    }
}
