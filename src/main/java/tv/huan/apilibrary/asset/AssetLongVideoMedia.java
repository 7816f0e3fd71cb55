package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class AssetLongVideoMedia implements Serializable {

    private static final long serialVersionUID = 325390091263934170L;

    private String definition;
    private String playUrl;

    public String getDefinition() {
        return definition;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
