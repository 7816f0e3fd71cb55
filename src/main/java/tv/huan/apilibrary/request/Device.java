/*
 * Device identity sent with each request and written by Gson as dnum and mac. Unset fields are
 * left out of the JSON.
 */
package tv.huan.apilibrary.request;

import java.io.Serializable;

public class Device implements Serializable {

    private static final long serialVersionUID = 197545179112831849L;

    private String dnum;
    private String mac;

    public void setDnum(String dnum) {
        this.dnum = dnum;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
