package com.lorvirel.cross.tv.web;

/**
 * Settings of the cross-screen library.
 */
public class ServerConfig {
    /** In a release build LogUtils writes nothing. */
    public static final boolean BASE_RELEASE = false;
}
