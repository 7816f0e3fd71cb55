// Stand-in for the native X-P2P live stream: it relays nothing and hands the stream's source URL back as the one to play.
package com.lanrorex.p2p;

import android.net.Uri;

import org.json.JSONObject;

/**
 * load() answers from a worker thread, as the engine's own thread would: onEvent(STARTED, url)
 * with the URL of getUrl() (after the UrlGenerator, if one is set), or onError(FORMAT_INVALID)
 * when that is no URL. Nothing is delivered after unload() or destruct().
 */
public class LiveStream extends XP2PStream {
    private static long lastPointer;

    private volatile boolean loaded;

    public LiveStream() {
        if (!XP2PModule.isCreated()) {
            throw new IllegalStateException("XP2PModule.create() has not been called");
        }
        synchronized (LiveStream.class) {
            _pointer = ++lastPointer;
        }
    }

    @Override
    protected void _load(long pointer) {
        loaded = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    url = new JSONObject(getUrl()).optString("url", null);
                } catch (Exception e) {
                    // no URL to hand back
                }
                if (!loaded) {
                    return;
                }
                if (url != null && Uri.parse(url).getScheme() != null) {
                    onEvent(Event.STARTED, url);
                } else {
                    onError(Error.FORMAT_INVALID, "invalid stream url: " + url);
                }
            }
        }, "LiveStream-load").start();
    }

    @Override
    protected void _unload(long pointer) {
        loaded = false;
    }

    @Override
    protected void _pause(long pointer) {
    }

    @Override
    protected void _resume(long pointer) {
    }

    @Override
    protected void _destruct(long pointer) {
        loaded = false;
    }
}
