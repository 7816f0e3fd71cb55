/*
 * Query and filter values of one request, serialized by Gson as the param object of ActionType.
 * The class has only setters. Unset String fields stay null and are omitted, while the int fields
 * (start, rows, versionCode, ftype) are always written, as 0 when unset. For example, setStart(0)
 * and setRows(20) alone produce start 0, rows 20, versionCode 0 and ftype 0, with no string keys.
 */
package tv.huan.apilibrary.request;

import java.io.Serializable;

public class Param implements Serializable {

    private static final long serialVersionUID = 480642412365326722L;

    /**
     * HuanAsynApi passes its start and rows arguments here unchanged, so their values come
     * entirely from its callers.
     */
    private int start;
    private int rows;
    private String assetType;
    private String keyword;
    private String pinyinInitials;
    private String tags;
    private String region;
    private String year;
    private String advertCode;
    private String activityCode;
    private String channelCode2;
    private int versionCode;
    private String contentId;
    private int ftype;
    private String title;
    private String from;

    public void setStart(int start) {
        this.start = start;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPinyinInitials(String pinyinInitials) {
        this.pinyinInitials = pinyinInitials;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setAdvertCode(String advertCode) {
        this.advertCode = advertCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setChannelCode2(String channelCode2) {
        this.channelCode2 = channelCode2;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
