package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

public class UpLoaderModel implements Serializable {

    private static final long serialVersionUID = 1053588412886587777L;

    private String userName;
    private String headImage;
    private int fansCount;
    private List<VideoAsset> playList;

    public String getUserName() {
        return userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getFansCount() {
        return fansCount;
    }

    public List<VideoAsset> getPlayList() {
        return playList;
    }

    public void setPlayList(List<VideoAsset> playList) {
        this.playList = playList;
    }
}
