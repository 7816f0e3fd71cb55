package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class AssetLongVideoCollection implements Serializable {

    private static final long serialVersionUID = 825238487067858710L;

    private String id;
    private String name;
    private String alias;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }
}
