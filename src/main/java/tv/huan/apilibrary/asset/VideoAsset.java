/*
 * One playable video: id, name, cover, duration, likes, goodsSwitch, ad points, media list, source
 * url, videoType, skipPrePart, onlinedateMS, publisher name and image, and monitor codes. likes,
 * goodsSwitch and points can be replaced after load; everything else is read-only.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

public class VideoAsset implements Serializable {

    private static final long serialVersionUID = 170573573028780114L;

    private long id;
    private String assetName;
    private String cover;
    private long duration;
    private long likes;
    private int goodsSwitch;
    private List<VideoAssetPoint> points;
    private List<VideoAssetMedia> mediaList;
    private String sourceUrl;
    private int videoType;
    private int skipPrePart;
    private long onlinedateMS;
    private String cpPublisherName;
    private String cpPublisherImage;
    private String[] monitorCodes;

    public long getId() {
        return id;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }

    public long getLikes() {
        return likes;
    }

    /**
     * Only the stored count changes; nothing in this class sends it anywhere.
     */
    public void setLikes(long likes) {
        this.likes = likes;
    }

    public int getGoodsSwitch() {
        return goodsSwitch;
    }

    public void setGoodsSwitch(int goodsSwitch) {
        this.goodsSwitch = goodsSwitch;
    }

    public List<VideoAssetPoint> getPoints() {
        return points;
    }

    /**
     * Replacing the list discards the old VideoAssetPoint objects and their displayed flags. A
     * freshly loaded point starts with displayed false, so points already shown count as not shown
     * again.
     */
    public void setPoints(List<VideoAssetPoint> points) {
        this.points = points;
    }

    public List<VideoAssetMedia> getMediaList() {
        return mediaList;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getSkipPrePart() {
        return skipPrePart;
    }

    public long getOnlinedateMS() {
        return onlinedateMS;
    }

    public String getCpPublisherName() {
        return cpPublisherName;
    }

    public String getCpPublisherImage() {
        return cpPublisherImage;
    }

    public String[] getMonitorCodes() {
        return monitorCodes;
    }
}
