/*
 * A plain mutable holder of one string with no checks; the value stays null until setPvtpm is
 * called.
 */
package tv.huan.ad.bean;

/**
 * One third-party exposure address.
 */
public class Pvtpm {
    private String pvtpm;

    public String getPvtpm() {
        return pvtpm;
    }

    public void setPvtpm(String pvtpm) {
        this.pvtpm = pvtpm;
    }
}
