/*
 * Plain holder of a landing page's string fields. All of them are null until set, and nothing here
 * checks ldpType against its listed letters or ties any field to a type.
 */
package tv.huan.ad.bean;

/**
 * Landing page of a content item. ldpType: D opens an app, P a web page, B a picture, M a video.
 * The reply's "package" key arrives renamed to "package1".
 */
public class Ldp {
    /**
     * Kept as given; nothing here checks that it is a valid URL.
     */
    private String url;
    private String viewtype;
    private String appid;
    private String icon;
    private String ldpType;
    /**
     * package is a Java keyword, so a field cannot carry that name.
     */
    private String package1;
    /**
     * Stored apart from package1; nothing here joins the two into a component name.
     */
    private String activity;
    private String videoid;
    /**
     * extend1 to extend3 are opaque strings that this class gives no meaning.
     */
    private String extend1;
    private String extend2;
    private String extend3;
    /**
     * opentype and viewtype are free strings with no values defined in this class.
     */
    private String opentype;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewtype() {
        return viewtype;
    }

    public void setViewtype(String viewtype) {
        this.viewtype = viewtype;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLdpType() {
        return ldpType;
    }

    public void setLdpType(String ldpType) {
        this.ldpType = ldpType;
    }

    public String getPackage1() {
        return package1;
    }

    public void setPackage1(String package1) {
        this.package1 = package1;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getExtend1() {
        return extend1;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public String getExtend2() {
        return extend2;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public String getExtend3() {
        return extend3;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }
}
