/*
 * Carries the device fields sent with each report. Every field has a setter and none has a getter,
 * and any field left unset stays null.
 */
package tv.huan.port_library.entity.params;

/**
 * The device part of every report: model, device number, location (ip, province, city,
 * longitude, latitude), MAC, package, channel, manufacturer and app version.
 */
public class Parameter {
    private String md;
    private String dnum;
    private String ip;
    private String prov;
    private String city;
    private String lo;
    private String la;
    private String mac;
    private String pn;
    private String cc;
    private String mf;
    private String vn;
    private String vc;

    public void setMd(String md) {
        this.md = md;
    }

    public void setDnum(String dnum) {
        this.dnum = dnum;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }
}
