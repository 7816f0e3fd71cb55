/*
 * A web page target: its url and monitor codes, both read-only. The getter returns the array
 * itself.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class WebAsset implements Serializable {

    private static final long serialVersionUID = 696557882135823106L;

    private String url;
    private String[] monitorCodes;

    public String getUrl() {
        return url;
    }

    public String[] getMonitorCodes() {
        return monitorCodes;
    }
}
