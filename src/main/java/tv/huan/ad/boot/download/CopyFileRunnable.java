/*
 * Copies a file byte for byte on a worker thread and posts one message to the handler: THREAD_END
 * with the key on success, THREAD_END_ERROR with the key on any exception. The target folder dir
 * is created first, since FileOutputStream does not create missing parent folders.
 */
package tv.huan.ad.boot.download;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import tv.huan.ad.util.Log;

/**
 * Copies a boot material already on disk into the new temp folder (dir) and reports like
 * BootDownloadRunnable.
 */
public class CopyFileRunnable implements Runnable {
    private final Handler handler;
    private final String from;
    private final String to;
    private final String dir;
    private final String key;

    public CopyFileRunnable(Context context, Handler handler, String from, String to, String dir, String key) {
        this.handler = handler;
        this.from = from;
        this.to = to;
        this.dir = dir;
        this.key = key;
    }

    @Override
    public void run() {
        // When dir already exists, mkdirs just returns false and the copy goes on.
        new File(dir).mkdirs();
        // Both streams are closed by try-with-resources whether the copy ends normally or throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at end of file, and only len bytes are written, so a short last
            // chunk is not padded.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            handler.obtainMessage(BootDownloadManager.THREAD_END, key).sendToTarget();
        } catch (Exception e) {
            Log.e("CopyFileRunnable", e.toString());
            handler.obtainMessage(BootDownloadManager.THREAD_END_ERROR, key).sendToTarget();
        }
    }
}
