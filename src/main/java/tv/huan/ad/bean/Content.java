/*
 * Plain holder of one ad content item. Every field stays null, or 0 for show_time, until a setter
 * runs, and nothing checks type or md5.
 */
package tv.huan.ad.bean;

import java.util.List;

/**
 * One content item of an ad: its material (type I|V|A|T|TI|G, src, md5), exposure addresses
 * (pvm, pvtpm), click addresses (clickm, clicktpm joined by ';') and landing page.
 */
public class Content {
    private String type;
    private String src;
    private String md5;
    private String pvm;
    /**
     * A list of Pvtpm objects here, while AdBootInfo keeps pvtpm as one String.
     */
    private List<Pvtpm> pvtpm;
    private String clickm;
    private String clicktpm;
    private Ldp ldp;
    /**
     * An int, so a missing value reads as 0 rather than null.
     */
    private int show_time;
    /**
     * Null when the item has no extra settings, so callers must check it before calling
     * getAppOpenTime.
     */
    private Ext2Bean ext2;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPvm() {
        return pvm;
    }

    public void setPvm(String pvm) {
        this.pvm = pvm;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this Content.
     */
    public List<Pvtpm> getPvtpm() {
        return pvtpm;
    }

    public void setPvtpm(List<Pvtpm> pvtpm) {
        this.pvtpm = pvtpm;
    }

    public String getClickm() {
        return clickm;
    }

    public void setClickm(String clickm) {
        this.clickm = clickm;
    }

    public String getClicktpm() {
        return clicktpm;
    }

    public void setClicktpm(String clicktpm) {
        this.clicktpm = clicktpm;
    }

    /**
     * May be null, so check it before reading landing page fields.
     */
    public Ldp getLdp() {
        return ldp;
    }

    public void setLdp(Ldp ldp) {
        this.ldp = ldp;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    public Ext2Bean getExt2() {
        return ext2;
    }

    public void setExt2(Ext2Bean ext2) {
        this.ext2 = ext2;
    }
}
