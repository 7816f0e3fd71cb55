/*
 * Serializable episode record with getters only; its media list holds play addresses, each tagged
 * with a definition number.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

public class AssetLongVideoEpisode implements Serializable {

    private static final long serialVersionUID = 330229381313459470L;

    private String title;
    /**
     * The index is text, so sorting episodes by it compares strings, and "10" comes before "9".
     */
    private String episodeIdx;
    private int videoType;
    private int skipPrePart;
    private String[] monitorCodes;
    /**
     * May be null when the data had none; callers should check before iterating.
     */
    private List<AssetLongVideoMedia> mediaList;
    private long id;
    private long assetId;
    private String coverH;
    private int length;
    private String episodePeriod;

    public String getTitle() {
        return title;
    }

    public String getEpisodeIdx() {
        return episodeIdx;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getSkipPrePart() {
        return skipPrePart;
    }

    /**
     * Returns the held array, not a copy.
     */
    public String[] getMonitorCodes() {
        return monitorCodes;
    }

    public List<AssetLongVideoMedia> getMediaList() {
        return mediaList;
    }

    public long getId() {
        return id;
    }

    public long getAssetId() {
        return assetId;
    }

    public String getCoverH() {
        return coverH;
    }

    public int getLength() {
        return length;
    }

    public String getEpisodePeriod() {
        return episodePeriod;
    }
}
