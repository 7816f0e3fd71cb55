/*
 * Serializable collection record; name and alias can be replaced after loading, while id has no
 * setter and keeps its loaded value.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class AssetLongVideoCollection implements Serializable {

    private static final long serialVersionUID = 825238487067858710L;

    private long id;
    private String name;
    private String alias;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
