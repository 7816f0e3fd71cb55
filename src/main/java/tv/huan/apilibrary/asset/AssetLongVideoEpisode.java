package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

public class AssetLongVideoEpisode implements Serializable {

    private static final long serialVersionUID = 330229381313459470L;

    private String title;
    private int episodeIdx;
    private int videoType;
    private int skipPrePart;
    private String[] monitorCodes;
    private List<AssetLongVideoMedia> mediaList;

    public String getTitle() {
        return title;
    }

    public int getEpisodeIdx() {
        return episodeIdx;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getSkipPrePart() {
        return skipPrePart;
    }

    public String[] getMonitorCodes() {
        return monitorCodes;
    }

    public List<AssetLongVideoMedia> getMediaList() {
        return mediaList;
    }
}
