/*
 * All instances share one static single-thread executor and one static set of queued urls, so
 * downloads from anywhere in the process run one after another. addTask reserves the url in the
 * set. The worker then downloads to a ".download" file, renames it over the final name and frees
 * the url in finally, so a url can be queued again once its earlier run has ended either way. The
 * ".download" suffix is what StorageUtils.hasADLocalmaterial skips.
 */
package tv.huan.ad.download.service;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.huan.ad.util.FileUtils;
import tv.huan.ad.util.Log;

/**
 * Downloads ad material one file at a time. A file is written as name + ".download" and renamed
 * when complete; a url already queued is not queued again.
 */
public class DownloadControl {
    private static final String TAG = "DownloadControl";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Set<String> queued = Collections.synchronizedSet(new HashSet<String>());

    public DownloadControl(Context context) {
    }

    public void addTask(final String url, final String fileName, final String path) {
        // Set.add returns false when the url is already there; only the url is the key, so the
        // same url with another fileName or path is dropped while the first is waiting or running.
        if (!queued.add(url)) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Writing under a temporary name means the final name appears only once the whole
                // file is in place.
                File part = new File(path, fileName + ".download");
                try {
                    FileUtils.download(url, part);
                    // renameToNewFile deletes any existing file at the final name first, so a new
                    // download replaces an old one.
                    FileUtils.renameToNewFile(part.getAbsolutePath(), new File(path, fileName).getAbsolutePath());
                    Log.d(TAG, "downloaded " + url);
                } catch (Exception e) {
                    // Removes the partial file after an HTTP error, a timeout or a failed write.
                    part.delete();
                    Log.e(TAG, "download failed " + url + ": " + e);
                } finally {
                    // In finally so the url is released after both success and failure.
                    queued.remove(url);
                }
            }
        });
    }
}
