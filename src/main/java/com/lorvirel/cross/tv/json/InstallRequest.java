/*
 * Getter-only carrier of an install request: an action code, the package name or app id, and
 * devMark. The class itself never assigns these fields.
 */
package com.lorvirel.cross.tv.json;

/**
 * 安装请求：按包名或应用id安装
 */
public class InstallRequest {
    private int action;
    private String apkpkgname;
    private String appid;
    private String devMark;

    public int getAction() {
        return action;
    }

    public String getApkpkgname() {
        return apkpkgname;
    }

    public String getAppid() {
        return appid;
    }

    public String getDevMark() {
        return devMark;
    }
}
