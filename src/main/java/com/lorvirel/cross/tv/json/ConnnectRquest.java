/*
 * Carries a device mark and a device name; setDevname and setDevName both write the same devName
 * field, so either spelling fills it.
 */
package com.lorvirel.cross.tv.json;

public class ConnnectRquest {
    private String devMark;
    private String devName;

    public String getDevname() {
        return devName;
    }

    public void setDevname(String devname) {
        this.devName=devname;
    }

    public void setDevName(String devname) {
        this.devName=devname;
    }

    public String getDevMark() {
        return devMark;
    }

    public void setDevMark(String devmark) {
        this.devMark=devmark;
    }
}
