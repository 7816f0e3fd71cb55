/*
 * Serializable record holding only a name, read through its getter.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class AssetLongVideoFilter implements Serializable {

    private static final long serialVersionUID = 183814171009501382L;

    private String name;

    public String getName() {
        return name;
    }
}
