/*
 * An in-memory LruCache of bitmaps whose entries are weighed by byte count, so maxSize caps memory
 * rather than the number of entries.
 */
package tv.huan.adsdk.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by key, at most maxSize bytes.
 */
public class BitmapLRUCache extends LruCache<String, Bitmap> {

    public BitmapLRUCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    public Bitmap getBitmap(String key) {
        return get(key);
    }
}
