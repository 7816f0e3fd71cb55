/*
 * Holds an integer action, a user token and a device mark as plain get/set pairs with no
 * validation; action starts at 0 and the strings at null until set.
 */
package com.lorvirel.cross.tv.json;

public class PlayControlRequest {
    private int action;
    private String userToken;
    private String devMark;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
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
