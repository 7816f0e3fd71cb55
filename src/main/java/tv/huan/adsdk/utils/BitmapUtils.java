/*
 * Looks an ad picture up in three tiers and reports it through the listener; a disk hit is copied
 * into memory so the next call stops at the first tier. Memory and disk reads run synchronously on
 * the caller's thread, so on a hit onComplete runs before getBitmap returns. Width and height
 * matter only to the network path.
 */
package tv.huan.adsdk.utils;

import android.graphics.Bitmap;

import tv.huan.adsdk.cache.LocalCache;
import tv.huan.adsdk.cache.MemoryCache;
import tv.huan.adsdk.cache.NetworkCache;

public class BitmapUtils {

    /**
     * An ad picture from memory, then from the disk cache, then from the network (which fills
     * both caches).
     */
    public static void getBitmap(String url, int width, int height, NetworkCache.OnDownloadImageListener listener) {
        Bitmap bitmap = MemoryCache.getInstance().getBitmapFromMemory(url);
        if (bitmap == null) {
            bitmap = LocalCache.getInstance().getBitmapFromLocal(url);
            if (bitmap != null) {
                MemoryCache.getInstance().setBitmapToMemory(url, bitmap);
            }
        }
        if (bitmap != null) {
            listener.onComplete(bitmap);
        } else {
            NetworkCache.getInstance().getBitmapFromNet(url, width, height, listener);
        }
    }
}
