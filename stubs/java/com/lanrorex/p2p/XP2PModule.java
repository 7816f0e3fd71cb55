// Stand-in for the native X-P2P engine's module: no native library and no vendor servers to sign in to.
package com.lanrorex.p2p;

import android.content.Context;

public final class XP2PModule {
    private static boolean created;

    private XP2PModule() {
    }

    public static void create(Context context, String appId, String appKey, String appSecret) {
        created = true;
    }

    public static void disableDebug() {
    }

    static boolean isCreated() {
        return created;
    }
}
