package com.lorvirel.cross.tv.web;

/**
 * 投屏服务配置
 */
public class ServerConfig {
    /**
     * 投屏服务端口
     */
    public static final int PORT = 8899;
    /**
     * 连接成功后返回给手机端的设备标识
     */
    public static final String DEV_MARK = "KLK_MARK";
    /**
     * 正式版不打印日志
     */
    public static final boolean BASE_RELEASE = false;
}
