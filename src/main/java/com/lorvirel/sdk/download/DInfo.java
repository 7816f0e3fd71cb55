/*
 * Mutable record of one download, keyed by its URL. The total and progress counters and the local
 * file are filled in as the download goes on. Equality and hashing use only the URL, so one file
 * is found again however far its transfer has got.
 */
package com.lorvirel.sdk.download;

import java.io.File;

/**
 * One file of the download queue: its URL, its size (-1 while unknown), the bytes already saved
 * and the local file. Two infos are the same download when their URLs are equal.
 */
public class DInfo {
    private final String fileUrl;
    private long total;
    private long progress;
    private File localFile;

    public DInfo(String fileUrl, long total) {
        this.fileUrl = fileUrl;
        this.total = total;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * The last segment of the URL's path, e.g. "b.apk" for "http://host/a/b.apk?x=1".
     */
    public String getName() {
        String path = fileUrl;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // When the path has no slash, lastIndexOf returns -1 and the whole path is kept, so
        // "file.bin" gives "file.bin".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    @Override
    public boolean equals(Object o) {
        // Size, progress and local file play no part in equality, so two infos for one URL match
        // even at different stages of the transfer.
        return o instanceof DInfo && fileUrl.equals(((DInfo) o).fileUrl);
    }

    @Override
    public int hashCode() {
        // Hashing only the final URL keeps an info in the same hash bucket while its progress and
        // total are updated inside a set or map.
        return fileUrl.hashCode();
    }
}
