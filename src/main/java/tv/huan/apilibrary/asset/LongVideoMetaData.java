/*
 * Summary of one long video, the element type of the HuanAsynApi search results. It holds id,
 * name, cover, intro, update info, score, corner badge, action and click-monitor codes. Name and
 * cover have setters so callers can replace them after load; all other fields stay as loaded.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class LongVideoMetaData implements Serializable {

    private static final long serialVersionUID = 232770532262812459L;

    private long id;
    private String assetName;
    private String cover;
    private String intro;
    private String updateInfo;
    /**
     * score is text, not a number. Parsing it with ConvertUtil.NVL into an int turns a decimal
     * such as "8.5" into the default, since Integer.parseInt rejects it.
     */
    private String score;
    private String cornerColor;
    private String cornerContent;
    private String action;
    private String[] clickMonitorCodes;

    public long getId() {
        return id;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getScore() {
        return score;
    }

    public String getCornerColor() {
        return cornerColor;
    }

    public String getCornerContent() {
        return cornerContent;
    }

    public String getAction() {
        return action;
    }

    public String[] getClickMonitorCodes() {
        return clickMonitorCodes;
    }
}
