/*
 * Groups the filter options offered for long videos of one package name and asset type. It holds
 * three lists of AssetLongVideoFilter, for tags, region and year, as plain get/set pairs, and it
 * is Serializable.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

public class LongVideoFilter implements Serializable {

    private static final long serialVersionUID = -1224275012370087845L;
    /**
     * 包名
     */
    private String packageName;
    /**
     * 内容类型
     */
    private int assetType;

    /**
     * All three lists share the element type and are null until set. The getters return the stored
     * lists, not copies.
     */
    private List<AssetLongVideoFilter> tags;
    private List<AssetLongVideoFilter> region;
    private List<AssetLongVideoFilter> year;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAssetType() {
        return assetType;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public List<AssetLongVideoFilter> getTags() {
        return tags;
    }

    public void setTags(List<AssetLongVideoFilter> tags) {
        this.tags = tags;
    }

    public List<AssetLongVideoFilter> getRegion() {
        return region;
    }

    public void setRegion(List<AssetLongVideoFilter> region) {
        this.region = region;
    }

    public List<AssetLongVideoFilter> getYear() {
        return year;
    }

    public void setYear(List<AssetLongVideoFilter> year) {
        this.year = year;
    }
}
