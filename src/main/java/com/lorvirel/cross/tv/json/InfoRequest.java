/*
 * Holds an integer action, a package name, a user token and a device mark as plain get/set pairs
 * with no checks, so unset strings read null and an unset action reads 0.
 */
package com.lorvirel.cross.tv.json;

public class InfoRequest {
    private int action;
    private String pkgName;
    private String userToken;
    private String devMark;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgname) {
        this.pkgName = pkgname;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String usertoken) {
        this.userToken=usertoken;
    }

    public String getDevMark() {
        return devMark;
    }

    public void setDevMark(String devmark) {
        this.devMark=devmark;
    }
}
