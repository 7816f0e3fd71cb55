/*
 * Getter-only carrier of an open request. The class never assigns its fields, so each stays null
 * (action 0) until it is filled from outside. Readers must check for null on every field that the
 * chosen action does not need.
 */
package com.lorvirel.cross.tv.json;

/**
 * 打开请求：action 决定打开方式，其余字段按 action 取用
 */
public class OpenRequest {
    private int action;
    private String pkgName;
    private String categoryMenuId;
    private String specialId;
    private String type;
    private String url;
    private String urlScheme;
    private String openAction;
    private String devMark;

    public int getAction() {
        return action;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getCategoryMenuId() {
        return categoryMenuId;
    }

    public String getSpecialId() {
        return specialId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    public String getOpenAction() {
        return openAction;
    }

    public String getDevMark() {
        return devMark;
    }
}
