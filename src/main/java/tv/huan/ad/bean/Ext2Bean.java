/*
 * Holds one int setting, appOpenTime, which stays 0 until set.
 */
package tv.huan.ad.bean;

/**
 * Extra settings of a content item: seconds before the open-screen ad may be skipped.
 */
public class Ext2Bean {
    private int appOpenTime;

    public int getAppOpenTime() {
        return appOpenTime;
    }

    public void setAppOpenTime(int appOpenTime) {
        this.appOpenTime = appOpenTime;
    }
}
