/*
 * One ad point inside a video: advertId, content, duration, pause and pointTime, all read-only,
 * plus a displayed flag that the client sets.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class VideoAssetPoint implements Serializable {

    private static final long serialVersionUID = 112671445254173176L;

    private String advertId;
    private String content;
    private int duration;
    private int pause;
    private int pointTime;
    private boolean displayed;

    public String getAdvertId() {
        return advertId;
    }

    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }

    public int getPause() {
        return pause;
    }

    public int getPointTime() {
        return pointTime;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    /**
     * displayed starts false and is not transient, so serialization keeps it and restores it with
     * the object.
     */
    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }
}
