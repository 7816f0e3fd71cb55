/*
 * Wraps a P2P streaming library. initEngine creates its module with app credentials and records
 * whether that worked. parseStreamUrl gives a live url to a LiveStream and reports a url to play
 * through P2pListener.onParsed. Without a working engine the original url comes back at once. With
 * one, the listener gets msg from event code 10010001, or null on the first error or on a load
 * failure. Each parse first closes the previous stream, and only one stream is held in the static
 * field.
 */
package com.lorvirel.edu.tvplayer.utils;

import android.content.Context;
import android.os.Build;

import com.lanrorex.p2p.LiveStream;
import com.lanrorex.p2p.XP2PModule;
import com.lanrorex.p2p.XP2PStream;

import tv.huan.userlibrary.util.LogUtil;

public class P2pUtil {

    private static final String TAG = P2pUtil.class.getSimpleName();
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Set only by initEngine and false after any failure there, which makes parseStreamUrl hand
     * urls back unchanged.
     */
    private static boolean initialized;

    /**
     * The one current stream; close unloads and destroys it and clears the field, so a parse
     * normally builds a new LiveStream.
     */
    private static XP2PStream xp2PStream;

    /**
     * Receives the url to play: the p2p url, the original url, or null when the stream failed.
     */
    interface P2pListener {
        void onParsed(String streamUrl);
    }

    public static void initEngine(Context context) {
        LogUtil.v(TAG, "initEngine");
        try {
            // Catching Errors here too keeps a missing or broken native library from crashing the
            // app; it just leaves initialized false.
            XP2PModule.create(context, APP_ID, APP_KEY, APP_SECRET);
            initialized = true;
            XP2PModule.disableDebug();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.v(TAG, "Exception");
            initialized = false;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            LogUtil.v(TAG, "UnsatisfiedLinkError");
            initialized = false;
        } catch (Error e) {
            e.printStackTrace();
            LogUtil.v(TAG, "Error");
            initialized = false;
        }
    }

    /**
     * Shared by the listener callbacks and the load-failure path so that onParsed(null) goes out
     * at most once per parse.
     */
    private static boolean isFirst = true;

    public static void parseStreamUrl(Context context, final String originalUrl, final P2pListener p2pListener) {
        LogUtil.v(TAG, "parseStreamUrl originalUrl -> " + originalUrl);
        LogUtil.v(TAG, "parseStreamUrl initialized -> " + initialized);
        // Releases any earlier stream before isFirst is reset for this url.
        close();
        isFirst = true;
        if (initialized) {
            try {
                if (xp2PStream == null) {
                    xp2PStream = new LiveStream();
                }

                xp2PStream.setListener(new XP2PStream.Listener() {
                    @Override
                    public void onEvent(int code, String msg) {
                        LogUtil.v(TAG, "onEvent -> code : " + code + "|msg : " + msg);
                        // Any event, even one that does not carry a url, stops later errors from
                        // reaching the listener.
                        isFirst = false;
                        switch (code) {
                            case 10010001:
                                if (p2pListener != null) {
                                    p2pListener.onParsed(msg);
                                }
                                return;
                            default:
                                return;
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        LogUtil.v(TAG, "onError -> code : " + errorCode + "|msg : " + msg);
                        // Only the first error is forwarded, and only if no event came before it.
                        // onParsed then gets no url, so the caller plays the original one.
                        if (isFirst) {
                            isFirst = false;
                            if (p2pListener != null) {
                                p2pListener.onParsed(null);
                            }
                        }
                    }
                });

                xp2PStream.setUrl(originalUrl)
                        .setNetState(NetworkUtil.getNetworkStatus(context));
                xp2PStream.load();
            } catch (Exception | Error e) {
                e.printStackTrace();
                // The stream could not be loaded: the caller plays the original url.
                if (isFirst) {
                    isFirst = false;
                    if (p2pListener != null) {
                        p2pListener.onParsed(null);
                    }
                }
            }
        } else {
            if (p2pListener != null) {
                // Without an engine the url is returned untouched, synchronously, within this
                // call.
                p2pListener.onParsed(originalUrl);
            }
        }
    }

    public static void close() {
        try {
            if (xp2PStream != null) {
                xp2PStream.unload();
                xp2PStream.destruct();
                xp2PStream = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isAboveKitKatWatch() {
        if (Build.VERSION.SDK_INT > 20) {
            return true;
        }
        return false;
    }
}
