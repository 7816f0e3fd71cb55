/*
 * Bundles the fields of a play request: how to open content, which app package and version it
 * needs, what content to show, and the caller's token and device mark. Each accessor is a plain
 * get/set pair with no checks, so an unset string reads null and an unset int reads 0.
 * ICrossScreenBack takes it in both play and installThird.
 */
package com.lorvirel.cross.tv.json;

public class PlayRequest {

    /**
     * opentype, param, openAction and args have String counterparts of the same names in
     * ServerData, so values can be copied across field for field.
     */
    private String opentype;
    private String param;
    /**
     * This action field is separate from the action argument that ICrossScreenBack.play also
     * takes; nothing here keeps the two in step.
     */
    private int action;
    private String target;
    private String openAction;
    private String args;
    private String apkpkgname;
    private String appid;
    private String title;
    private String icon;
    private String videoId;
    /**
     * episodes, contentType and definition are ints, so an absent value cannot be told apart from
     * a real 0.
     */
    private int episodes;
    private int contentType;
    private String metadataid;
    private int definition;
    /**
     * vercode is a String here, while ServerData keeps its version codes as ints, so comparing
     * them needs a parse.
     */
    private String vercode;
    private String userToken;
    /**
     * userToken and devMark use the same names as in InfoRequest and PlayControlRequest.
     */
    private String devMark;

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype=opentype;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param=param;
    }

    public String getOpenAction() {
        return openAction;
    }

    public void setOpenAction(String openAction) {
        this.openAction=openAction;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args=args;
    }

    public String getVercode() {
        return vercode;
    }

    public void setVercode(String vercode) {
        this.vercode=vercode;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action=action;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target=target;
    }

    public String getApkpkgname() {
        return apkpkgname;
    }

    public void setApkpkgname(String apkpkgname) {
        this.apkpkgname=apkpkgname;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid=appid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title=title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon=icon;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId=videoId;
    }

    public int getEpisodes() {
        return episodes;
    }

    public void setEpisodes(int episodes) {
        this.episodes=episodes;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType=contentType;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String usertoken) {
        this.userToken=usertoken;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition=definition;
    }

    public String getDevMark() {
        return devMark;
    }

    /**
     * The mark is stored as given; null or empty is accepted.
     */
    public void setDevMark(String devmark) {
        this.devMark=devmark;
    }

    public String getMetadataid() {
        return metadataid;
    }

    public void setMetadataid(String metadataid) {
        this.metadataid = metadataid;
    }
}
