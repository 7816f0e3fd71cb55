/*
 * Stores and reads AssetMetaDataItem rows through LitePal. Saving a non-null item first deletes
 * every stored row, so right after a save only that item remains. findByPackageName returns the
 * first row whose packageName matches, or null when there is none.
 */
package tv.klk.video.util;

import java.util.List;

import org.litepal.LitePal;

import tv.huan.apilibrary.asset.AssetMetaDataItem;

public class DataSupportUtil {

    public static void saveAssetMetaDataItem(AssetMetaDataItem item) {
        if (item != null) {
            LitePal.deleteAll(AssetMetaDataItem.class);
            item.save();
        }
    }

    public static void deleteAll() {
        LitePal.deleteAll(AssetMetaDataItem.class);
    }

    public static AssetMetaDataItem findByPackageName(String packageName) {
        List<AssetMetaDataItem> assetMetaDataItemList = LitePal
                .where("packageName = ?", packageName)
                .find(AssetMetaDataItem.class);
        if (assetMetaDataItemList != null && assetMetaDataItemList.size() > 0) {
            return assetMetaDataItemList.get(0);
        } else {
            return null;
        }
    }
}
