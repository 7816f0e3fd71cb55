package tv.huan.apilibrary.asset;

import java.io.Serializable;

/**
 * Serializable bean carrying one app store listing: identity and version data, display text and
 * artwork addresses, download and like counts, timestamps, two optional Advert objects and five
 * arrays of monitor codes for different app events. Accessors are plain field reads and writes
 * with no checks, so the object holds whatever a deserializer or caller puts in. Reference fields,
 * meaning the arrays and the Advert objects, are shared rather than copied in both directions.
 */
public class AppstoreIndexAppinfo implements Serializable {

    /**
     * Fixed stream version id; Java serialization compares it on read, so altering it makes
     * streams written with the old value fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2713710045487015540L;
    private double sortrate;
    /**
     * This long id is separate from the int appid below; both are stored side by side and neither
     * is derived from the other.
     */
    private long id;
    private String pkage;
    private String vername;
    /**
     * The version number is a long while the version name is free text; nothing here checks that
     * the two agree.
     */
    private long vercode;
    private int appid;
    private String appkey;
    private String icon;
    private String appname;
    private String appspell;
    private String applanguage;
    private int recommendations;
    private int realDownnum;
    /**
     * Real and displayed download counts are separate ints, so the displayed figure can be set
     * independently of the real one.
     */
    private int displayDownnum;
    private int appsize;
    private long verUpdtime;
    private String category;
    private String category1;
    private String tags;
    /**
     * Starts at 0 explicitly, matching the int default; isPlay below does the same.
     */
    private int status = 0;
    private long createtime;
    private long opttime;
    private int isPlay = 0;
    private long communityId;
    private int likes;
    private String action;
    /**
     * Both advert slots are written when this object is serialized, so a non-null Advert must
     * itself be Serializable or writeObject throws NotSerializableException; either slot may be
     * null.
     */
    private Advert advert, advert2;
    /**
     * One array per app event kind; each is null until set, and serialization writes the array
     * along with its strings.
     */
    private String[] appRunMonitorCodes;
    private String[] appDownLoadMonitorCodes;
    private String[] appUpdateMonitorCodes;
    private String[] appUnInstallMonitorCodes;
    private String[] appReDownloadMonitorCodes;


    public double getSortrate() {
        return sortrate;
    }

    public void setSortrate(double sortrate) {
        this.sortrate = sortrate;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public String getPkage() {
        return pkage;
    }

    public void setPkage(String pkage) {
        this.pkage = pkage;
    }


    public String getVername() {
        return vername;
    }

    public void setVername(String vername) {
        this.vername = vername;
    }


    public long getVercode() {
        return vercode;
    }

    public void setVercode(long vercode) {
        this.vercode = vercode;
    }


    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }


    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }


    public String getAppspell() {
        return appspell;
    }

    public void setAppspell(String appspell) {
        this.appspell = appspell;
    }


    public String getApplanguage() {
        return applanguage;
    }

    public void setApplanguage(String applanguage) {
        this.applanguage = applanguage;
    }


    public int getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(int recommendations) {
        this.recommendations = recommendations;
    }


    public int getRealDownnum() {
        return realDownnum;
    }

    public void setRealDownnum(int realDownnum) {
        this.realDownnum = realDownnum;
    }


    public int getDisplayDownnum() {
        return displayDownnum;
    }

    public void setDisplayDownnum(int displayDownnum) {
        this.displayDownnum = displayDownnum;
    }


    public int getAppsize() {
        return appsize;
    }

    public void setAppsize(int appsize) {
        this.appsize = appsize;
    }


    public long getVerUpdtime() {
        return verUpdtime;
    }

    public void setVerUpdtime(long verUpdtime) {
        this.verUpdtime = verUpdtime;
    }


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public String getCategory1() {
        return category1;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }


    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }


    public long getOpttime() {
        return opttime;
    }

    public void setOpttime(long opttime) {
        this.opttime = opttime;
    }

    public int getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Returns the stored reference, so changes made through it are seen by this object.
     */
    public Advert getAdvert() {
        return advert;
    }

    public void setAdvert(Advert advert) {
        this.advert = advert;
    }

    public Advert getAdvert2() {
        return advert2;
    }

    public void setAdvert2(Advert advert2) {
        this.advert2 = advert2;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    /**
     * Hands back the array itself, not a copy: writing into the returned array changes this
     * object's monitor codes, and a null result means none were set.
     */
    public String[] getAppRunMonitorCodes() {
        return appRunMonitorCodes;
    }

    /**
     * Keeps the caller's array reference, so later edits by the caller to that array show up here
     * too.
     */
    public void setAppRunMonitorCodes(String[] appRunMonitorCodes) {
        this.appRunMonitorCodes = appRunMonitorCodes;
    }

    public String[] getAppDownLoadMonitorCodes() {
        return appDownLoadMonitorCodes;
    }

    public void setAppDownLoadMonitorCodes(String[] appDownLoadMonitorCodes) {
        this.appDownLoadMonitorCodes = appDownLoadMonitorCodes;
    }

    public String[] getAppUpdateMonitorCodes() {
        return appUpdateMonitorCodes;
    }

    public void setAppUpdateMonitorCodes(String[] appUpdateMonitorCodes) {
        this.appUpdateMonitorCodes = appUpdateMonitorCodes;
    }

    public String[] getAppUnInstallMonitorCodes() {
        return appUnInstallMonitorCodes;
    }

    public void setAppUnInstallMonitorCodes(String[] appUnInstallMonitorCodes) {
        this.appUnInstallMonitorCodes = appUnInstallMonitorCodes;
    }

    public String[] getAppReDownloadMonitorCodes() {
        return appReDownloadMonitorCodes;
    }

    public void setAppReDownloadMonitorCodes(String[] appReDownloadMonitorCodes) {
        this.appReDownloadMonitorCodes = appReDownloadMonitorCodes;
    }
}
