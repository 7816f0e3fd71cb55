/*
 * Runs on a worker thread and builds the target file from the ad id, the type folder and the name.
 * It downloads into that file with FileUtils.download, compares the returned digest with the
 * expected one, and posts exactly one message to the handler, so the result reaches the handler's
 * thread. The cookie goes back as the message object so the receiver can tell which material
 * finished. The type codes and folder are also used by StorageUtils and Futils to lay out the
 * per-type folders.
 */
package tv.huan.ad.boot.download;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

import tv.huan.ad.util.FileUtils;
import tv.huan.ad.util.Log;

/**
 * Downloads one boot material into FileUtils.getDir + "/<pid>_temp/<type folder>/<name>", checks
 * its MD5 when one is given, and reports THREAD_END (with the cookie key) or THREAD_END_ERROR to
 * the BootDownloadManager handler.
 */
public class BootDownloadRunnable implements Runnable {
    /**
     * Type codes as they arrive from BootDownloadInfo.getDownloadtype; folder compares them
     * case-sensitively, so "i" falls through to "other".
     */
    public static final String AD_IMAGE = "I";
    public static final String AD_SOUND = "A";
    public static final String AD_VIDEO = "V";
    public static final String path_image = "image";
    public static final String path_sound = "sound";
    public static final String path_video = "video";
    public static final String path_other = "other";

    private final Context context;
    private final BootDownloadInfo info;
    private final Handler handler;
    private final String cookie;

    public BootDownloadRunnable(Context context, BootDownloadInfo info, Handler handler, String cookie) {
        this.context = context;
        this.info = info;
        this.handler = handler;
        this.cookie = cookie;
    }

    /**
     * The folder of a material type: image, sound, video, or other for any other type.
     */
    public static String folder(String type) {
        // Calling equals on the constant means a null type gives "other" instead of throwing.
        if (AD_IMAGE.equals(type)) {
            return path_image;
        } else if (AD_SOUND.equals(type)) {
            return path_sound;
        } else if (AD_VIDEO.equals(type)) {
            return path_video;
        }
        return path_other;
    }

    @Override
    public void run() {
        // Example: ad id "12", type "V" and an address ending in "/m.mp4" give getDir +
        // "/12_temp/video/m.mp4"; FileUtils.download makes the missing folders.
        File file = new File(FileUtils.getDir(context) + "/" + info.getAd_pid() + "_temp/"
                + folder(info.getDownloadtype()), info.getName());
        try {
            String md5 = FileUtils.download(info.getDownloadUrl(), file);
            // An empty or null expected MD5 skips the check; equalsIgnoreCase lets an upper-case
            // expected value match the lower-case hex that download returns.
            if (!TextUtils.isEmpty(info.getAd_md5()) && !info.getAd_md5().equalsIgnoreCase(md5)) {
                // Throwing here sends a digest mismatch through the same cleanup and error message
                // as a network failure.
                throw new Exception("MD5 ERROR " + info.getName());
            }
            handler.obtainMessage(BootDownloadManager.THREAD_END, cookie).sendToTarget();
        } catch (Exception e) {
            Log.e("BootDownloadRunnable", e.toString());
            // Removes the partial or mismatched file so it is never taken for a finished material.
            file.delete();
            handler.obtainMessage(BootDownloadManager.THREAD_END_ERROR, cookie).sendToTarget();
        }
    }
}
