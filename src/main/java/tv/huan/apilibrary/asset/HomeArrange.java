/*
 * Wraps the home arrangement's plate list. The raw plate type leaves each plate's data elements
 * untyped, so callers cast them.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;
import java.util.List;

public class HomeArrange implements Serializable {

    private static final long serialVersionUID = 626634853302392223L;

    private List<HomeArrangePlate> plates;

    public List<HomeArrangePlate> getPlates() {
        return plates;
    }
}
