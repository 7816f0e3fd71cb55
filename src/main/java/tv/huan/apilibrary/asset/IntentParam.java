/*
 * One key/value string pair, both read-only once the object is filled.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class IntentParam implements Serializable {

    private static final long serialVersionUID = 759839168181786771L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
