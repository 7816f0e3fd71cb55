/*
 * A Serializable ad record with getters only, so its fields are set reflectively, for example by a
 * JSON parser or by deserialization. Absent values stay null, 0 or 0L, and callers must allow for
 * that, above all for the string and array fields.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class Advert implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored or passed instances readable when compatible fields
     * are added; changing it makes those instances fail to deserialize.
     */
    private static final long serialVersionUID = 234513607527879608L;

    private String advertName;
    private String subtitle;
    private String poster;
    private String videoUrl;
    private String url;
    /**
     * Both monitor arrays may be null when the data had none.
     */
    private String[] monitorCodes;
    private String[] clickMonitorCodes;
    private int showTimes;
    private int displayType;
    private String openType;
    private String actionName;
    private String activity;
    private String packageName;
    private String parameter;
    private String paramsKey;
    private String address;
    private String clickCode;
    private String tag;
    private String action;
    private int contentType;
    private long contentId;

    public String getAdvertName() {
        return advertName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPoster() {
        return poster;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the held array itself, not a copy, so a caller that changes it changes this Advert.
     */
    public String[] getMonitorCodes() {
        return monitorCodes;
    }

    /**
     * Also returns the held array itself, not a copy.
     */
    public String[] getClickMonitorCodes() {
        return clickMonitorCodes;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getOpenType() {
        return openType;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActivity() {
        return activity;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getParameter() {
        return parameter;
    }

    public String getParamsKey() {
        return paramsKey;
    }

    public String getAddress() {
        return address;
    }

    public String getClickCode() {
        return clickCode;
    }

    public String getTag() {
        return tag;
    }

    public String getAction() {
        return action;
    }

    public int getContentType() {
        return contentType;
    }

    public long getContentId() {
        return contentId;
    }
}
