/*
 * Plain holder of one boot ad's source address, exposure data, file name, type, title and cookie
 * key. All of them are strings that stay null until set, with no validation or conversion.
 */
package tv.huan.ad.bean;

/**
 * A stored boot ad material: where it came from, its exposure addresses (pvtpm joined by ';') and
 * the cookie key its reports are sent with.
 */
public class AdBootInfo {
    /**
     * Field names keep their underscores, and the accessors follow them, as in getAd_url.
     */
    private String ad_url;
    private String pvm;
    /**
     * A single String, unlike Content, whose pvtpm is a List of Pvtpm, so filling this field from
     * a Content means flattening that list.
     */
    private String pvtpm;
    private String file_name;
    private String ad_type;
    private String ad_title;
    private String cookie_key;

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getPvm() {
        return pvm;
    }

    public void setPvm(String pvm) {
        this.pvm = pvm;
    }

    public String getPvtpm() {
        return pvtpm;
    }

    public void setPvtpm(String pvtpm) {
        this.pvtpm = pvtpm;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getCookie_key() {
        return cookie_key;
    }

    public void setCookie_key(String cookie_key) {
        this.cookie_key = cookie_key;
    }
}
