/*
 * Serializable pair of a definition number and its play address, readable only through getters.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class AssetLongVideoMedia implements Serializable {

    private static final long serialVersionUID = 325390091263934170L;

    private int definition;
    private String playUrl;

    public int getDefinition() {
        return definition;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
