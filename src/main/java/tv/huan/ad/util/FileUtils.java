/*
 * File helpers: the root folder under the app's private files, recursive delete,
 * replace-by-rename, and an HTTP download. The download hashes the bytes as it writes them, so
 * callers can check a material without reading the file again.
 */
package tv.huan.ad.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    /**
     * Root folder of the SDK's material, inside the app's private files.
     */
    public static String getDir(Context context) {
        File dir = new File(context.getFilesDir(), "huan_ad_sdk");
        // Created on every call, so callers can write under the returned path at once.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete fails on a folder that still has entries; the
        // result is that of the top entry only.
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Folders and missing paths give false and nothing is deleted.
        return file.isFile() && file.delete();
    }

    /**
     * Replaces newPath by oldPath (a file or a folder).
     */
    public static boolean renameToNewFile(String oldPath, String newPath) {
        File from = new File(oldPath);
        if (!from.exists()) {
            return false;
        }
        // The target is cleared first, so renameTo never meets an existing target; a folder target
        // is removed with all its content.
        delete(new File(newPath));
        return from.renameTo(new File(newPath));
    }

    /**
     * Downloads url into file (its folders are made) and returns the lowercase hex MD5 of what was
     * written. Anything but HTTP 200 is an IOException.
     */
    public static String download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds to connect and thirty between reads; going over either throws
        // SocketTimeoutException, which is an IOException.
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(30 * 1000);
        try {
            // Any final code but 200, 206 or 304 included, is treated as an error before anything
            // is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            // file must have a parent; the missing folders are made here.
            file.getParentFile().mkdirs();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The digest is updated as each chunk is read, so the hash covers exactly the bytes
            // written to the file.
            try (InputStream in = new DigestInputStream(connection.getInputStream(), md5);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // %02x gives two digits per byte and formats a Byte as unsigned, so -1 becomes
                // "ff" and the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so callers deal with one exception type.
            throw new IOException(e);
        } finally {
            // Runs on every path, errors included.
            connection.disconnect();
        }
    }
}
