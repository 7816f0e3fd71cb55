/*
 * Serializable type record set only through its constructor; id is stored and serialized but has
 * no getter, so only assetType and typeName are readable.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class AssetLongVideoType implements Serializable {

    private static final long serialVersionUID = 547805138644798841L;

    private long id;
    private String assetType;
    private String typeName;

    public AssetLongVideoType(long id, String assetType, String typeName) {
        this.id = id;
        this.assetType = assetType;
        this.typeName = typeName;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getTypeName() {
        return typeName;
    }
}
