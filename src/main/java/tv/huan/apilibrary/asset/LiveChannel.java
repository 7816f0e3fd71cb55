/*
 * One live channel: code, name, number, logo and monitor codes, all read-only. It also has a
 * clientId that callers may set after load.
 */
package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class LiveChannel implements Serializable {

    private static final long serialVersionUID = 71501874454738894L;

    private String chcode;
    private String chname;
    private String chno;
    private int clientId;
    private String[] monitorCodes;
    private String chlogo;

    public String getChcode() {
        return chcode;
    }

    public String getChname() {
        return chname;
    }

    public String getChno() {
        return chno;
    }

    public int getClientId() {
        return clientId;
    }

    /**
     * This is the only setter. The new clientId replaces whatever the source supplied, and
     * serialization then carries the new value.
     */
    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String[] getMonitorCodes() {
        return monitorCodes;
    }

    public String getChlogo() {
        return chlogo;
    }
}
