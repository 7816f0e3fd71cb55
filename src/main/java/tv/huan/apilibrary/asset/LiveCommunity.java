/*
 * A named group of live channels. getChannels returns the stored list itself, which is null if the
 * source left it out.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

public class LiveCommunity implements Serializable {

    private static final long serialVersionUID = 496801872663093122L;

    private String communityName;
    private List<LiveChannel> channels;

    public String getCommunityName() {
        return communityName;
    }

    public List<LiveChannel> getChannels() {
        return channels;
    }
}
