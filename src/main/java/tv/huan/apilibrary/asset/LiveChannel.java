package tv.huan.apilibrary.asset;

import java.io.Serializable;

public class LiveChannel implements Serializable {

    private static final long serialVersionUID = 71501874454738894L;

    private String chcode;
    private String chname;
    private String chno;
    private String clientId;
    private String[] monitorCodes;

    public String getChcode() {
        return chcode;
    }

    public String getChname() {
        return chname;
    }

    public String getChno() {
        return chno;
    }

    public String getClientId() {
        return clientId;
    }

    public String[] getMonitorCodes() {
        return monitorCodes;
    }
}
