/*
 * Returns a new array of the image, sound and video codes, in that order; the "other" folder has
 * no code here.
 */
package tv.huan.ad.util;

import tv.huan.ad.boot.download.BootDownloadRunnable;

public class Futils {

    /**
     * The material types that get a folder of their own (StorageUtils.getDir).
     */
    public static String[] getADType() {
        return new String[]{BootDownloadRunnable.AD_IMAGE, BootDownloadRunnable.AD_SOUND, BootDownloadRunnable.AD_VIDEO};
    }
}
