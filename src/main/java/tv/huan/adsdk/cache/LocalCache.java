/*
 * Stores and reads ad bitmaps on disk, one file per address, named from the MD5 hex digest of the
 * address's UTF-8 bytes. Any failure, including a null context before AdInitManager.init, gives
 * null on read and a printed stack trace on write, so callers must fall back to the network.
 */
package tv.huan.adsdk.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import tv.huan.adsdk.manager.AdInitManager;

/**
 * Ad pictures on disk, in the app's cache folder "adsdk", one PNG per address.
 */
public class LocalCache {
    private static LocalCache singleton;

    public static synchronized LocalCache getInstance() {
        if (singleton == null) {
            singleton = new LocalCache();
        }
        return singleton;
    }

    /**
     * The digest is 16 bytes, each written as two lowercase hex digits, so names are always 32
     * characters plus .png. The folder is created on every call and the mkdirs result is ignored,
     * so a folder that can't be made only fails when the file is opened.
     */
    private File file(String url) throws Exception {
        StringBuilder name = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
            name.append(String.format("%02x", b));
        }
        File dir = new File(AdInitManager.getInstance().getCacheDir(), "adsdk");
        dir.mkdirs();
        return new File(dir, name + ".png");
    }

    public Bitmap getBitmapFromLocal(String url) {
        try {
            File file = file(url);
            // A missing file returns null without decoding; decodeFile may itself return null for
            // an unreadable file.
            return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void setBitmapToLocal(String url, Bitmap bitmap) {
        // try-with-resources closes the stream even if compress throws; the quality of 100 has no
        // effect on lossless PNG.
        try (OutputStream out = new FileOutputStream(file(url))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
