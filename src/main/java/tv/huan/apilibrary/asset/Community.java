/*
 * Serializable record that groups a list of VideoAsset items with display and behaviour settings;
 * it has getters only, and absent values stay null or 0.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

public class Community implements Serializable {

    private static final long serialVersionUID = 865764043637125014L;

    private String communityName;
    /**
     * VideoAsset must be Serializable, or serializing a Community with assets throws
     * NotSerializableException.
     */
    private List<VideoAsset> assets;
    private String background;
    private String color;
    private int style;
    private int openStyle;
    /**
     * The same holds for Deeplink whenever this field is not null.
     */
    private Deeplink deeplink;
    private int goodsSwitch;
    /**
     * Held as an int rather than a boolean, so callers compare it with numbers.
     */
    private int isFavorite;
    private String[] monitorCodes;

    public String getCommunityName() {
        return communityName;
    }

    public List<VideoAsset> getAssets() {
        return assets;
    }

    public String getBackground() {
        return background;
    }

    public String getColor() {
        return color;
    }

    public int getStyle() {
        return style;
    }

    public int getOpenStyle() {
        return openStyle;
    }

    public Deeplink getDeeplink() {
        return deeplink;
    }

    public int getGoodsSwitch() {
        return goodsSwitch;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    /**
     * Returns the held array, not a copy.
     */
    public String[] getMonitorCodes() {
        return monitorCodes;
    }
}
