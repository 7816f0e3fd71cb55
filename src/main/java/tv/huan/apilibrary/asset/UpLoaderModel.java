/*
 * An uploader's public profile: user name, head image and fan count, with the count held as a
 * long; all read-only after load.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class UpLoaderModel implements Serializable {

    private static final long serialVersionUID = 1053588412886587777L;

    private String userName;
    private String headImage;
    private long fansCount;

    public String getUserName() {
        return userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public long getFansCount() {
        return fansCount;
    }
}
