/*
 * A plain mutable holder of one string and one list of strings, with no checks on either.
 */
package tv.huan.ad.bean;

import java.util.List;

/**
 * Click addresses of the weather pop-up ad, as built by HuanAdsManager.getWeatherContent.
 */
public class WeatherClickBean {
    private String clickm;
    /**
     * The list is kept and handed back as the same reference the setter received, so a change made
     * through either side is seen by both; it is null until set.
     */
    private List<String> clicktpm;

    public String getClickm() {
        return clickm;
    }

    public void setClickm(String clickm) {
        this.clickm = clickm;
    }

    public List<String> getClicktpm() {
        return clicktpm;
    }

    public void setClicktpm(List<String> clicktpm) {
        this.clicktpm = clicktpm;
    }
}
