/*
 * A hot search word: its display name and an int type, both read-only once loaded.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class HotWord implements Serializable {

    private static final long serialVersionUID = 575261573308293761L;

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
