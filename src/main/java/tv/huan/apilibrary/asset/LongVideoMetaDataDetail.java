/*
 * Full detail of one long video. It holds descriptive text (assetName, actor, description,
 * features, score) and int values (assetType, level, price, canPlay, playSensitive, pointTime,
 * isFavorite). It also carries uperUserId, an Advert, monitor codes, metadata items and a list of
 * VideoAsset entries. All fields are read-only after load.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

public class LongVideoMetaDataDetail implements Serializable {

    private static final long serialVersionUID = 1135420582438556958L;

    private long id;
    private String assetName;
    private int assetType;
    private String actor;
    private String description;
    private String features;
    private int level;
    private String score;
    private int price;
    private int canPlay;
    private int playSensitive;
    private int pointTime;
    private int isFavorite;
    private long uperUserId;
    /**
     * Advert, AssetMetaDataItem and each VideoAsset are serialized with this object. When set,
     * they must themselves be Serializable, or writeObject throws NotSerializableException.
     */
    private Advert advert;
    private String[] monitorCodes;
    private List<AssetMetaDataItem> dataItems;
    private List<VideoAsset> videoAssets;

    public long getId() {
        return id;
    }

    public String getAssetName() {
        return assetName;
    }

    public int getAssetType() {
        return assetType;
    }

    public String getActor() {
        return actor;
    }

    public String getDescription() {
        return description;
    }

    public String getFeatures() {
        return features;
    }

    public int getLevel() {
        return level;
    }

    public String getScore() {
        return score;
    }

    public int getPrice() {
        return price;
    }

    public int getCanPlay() {
        return canPlay;
    }

    public int getPlaySensitive() {
        return playSensitive;
    }

    public int getPointTime() {
        return pointTime;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public long getUperUserId() {
        return uperUserId;
    }

    public Advert getAdvert() {
        return advert;
    }

    public String[] getMonitorCodes() {
        return monitorCodes;
    }

    public List<AssetMetaDataItem> getDataItems() {
        return dataItems;
    }

    public List<VideoAsset> getVideoAssets() {
        return videoAssets;
    }
}
