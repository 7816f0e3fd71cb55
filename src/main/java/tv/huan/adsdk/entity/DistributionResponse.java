/*
 * Gson target for a reply's data object; appOpen stays null when the reply carries no appOpen key.
 */
package tv.huan.adsdk.entity;

/**
 * The data of a distribution reply: the ad to show.
 */
public class DistributionResponse {
    private DistributionAppEntity appOpen;

    public DistributionAppEntity getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(DistributionAppEntity appOpen) {
        this.appOpen = appOpen;
    }
}
