/*
 * Carries what a device or app reports back: device and user details, an app's package, id, name,
 * state, progress and version codes, and the same open fields a PlayRequest carries.
 * ICrossScreenBack returns it from info, install and connect, and a list of it from renew. Each
 * accessor is a plain get/set pair with no checks.
 */
package com.lorvirel.cross.tv.json;

public class ServerData {
    private String devmodel;
    private String dnum;
    private String username;
    private String userimg;
    /**
     * appstate, state and installState are bare ints with no range checks here; an unset one reads
     * 0, which cannot be told apart from a real 0.
     */
    private int appstate;
    private String pkgName;
    /**
     * progress is stored as given; nothing here ties it to a total or caps it at 100.
     */
    private int progress;
    private int state;
    /**
     * localVercode, upVercode and installVercode are ints, unlike PlayRequest.vercode, which is a
     * String, so comparing across the two needs a parse.
     */
    private int localVercode;
    private int installState;
    private String appId;
    private int upVercode;
    private int installVercode;
    /**
     * opentype, param, openAction and args have String counterparts of the same names in
     * PlayRequest.
     */
    private String opentype;
    private String param;
    private String openAction;
    private String args;
    private String appname;
    private String headimg;
    /**
     * num is a bare int with no meaning enforced here; it reads 0 until set.
     */
    private int num;
    /**
     * devMark also appears in each request class in this package, so a response can carry the mark
     * of the device it belongs to.
     */
    private String devMark;

    public String getDevmodel() {
        return devmodel;
    }

    public void setDevmodel(String devmodel) {
        this.devmodel = devmodel;
    }

    public String getDnum() {
        return dnum;
    }

    public void setDnum(String dnum) {
        this.dnum = dnum;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAppstate() {
        return appstate;
    }

    public void setAppstate(int appstate) {
        this.appstate = appstate;
    }

    public int getLocalVercode() {
        return localVercode;
    }

    public void setLocalVercode(int localVercode) {
        this.localVercode = localVercode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getInstallState() {
        return installState;
    }

    public void setInstallState(int installState) {
        this.installState = installState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getUpVercode() {
        return upVercode;
    }

    public void setUpVercode(int upVercode) {
        this.upVercode = upVercode;
    }

    public int getInstallVercode() {
        return installVercode;
    }

    public void setInstallVercode(int installVercode) {
        this.installVercode = installVercode;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getOpenAction() {
        return openAction;
    }

    public void setOpenAction(String openAction) {
        this.openAction = openAction;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname=appname;
    }
    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num=num;
    }

    public String getDevMark() {
        return devMark;
    }

    public void setDevMark(String devmark) {
        this.devMark = devmark;
    }
}
