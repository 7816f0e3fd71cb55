/*
 * Lists and checks the stored open-screen material. getDir creates the folder on demand, so
 * reading never fails because a folder is missing.
 */
package tv.huan.ad.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.huan.ad.boot.download.BootDownloadRunnable;

/**
 * Folders of the open-screen material, one per type: FileUtils.getDir + "/huan_ad/" + image,
 * sound, video or other, the layout HuanAD reads.
 */
public class StorageUtils {

    /**
     * The folder for a material type, ending with '/'.
     */
    public static String getDir(Context context, String type) {
        // Example: type "V" gives getDir + "/huan_ad/video"; an unknown or null type goes to
        // "other".
        File dir = new File(FileUtils.getDir(context) + "/huan_ad/" + BootDownloadRunnable.folder(type));
        dir.mkdirs();
        // The trailing '/' lets getAdFiles append names directly.
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Names of the files in a folder, or null when it has none.
     */
    public static List<String> getDirFileNames(String dir) {
        File[] files = new File(dir).listFiles();
        // A missing folder and an empty one both give null, so callers must check for null rather
        // than for an empty list.
        if (files == null || files.length == 0) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            // Names only, in listFiles order, which is not guaranteed; sub-folders are included.
            names.add(file.getName());
        }
        return names;
    }

    /**
     * Full paths of the material of a type, or null when there is none.
     */
    public static String[] getAdFiles(Context context, String type) {
        String dir = getDir(context, type);
        List<String> names = getDirFileNames(dir);
        if (names == null) {
            return null;
        }
        String[] files = new String[names.size()];
        for (int i = 0; i < files.length; i++) {
            // Unlike hasADLocalmaterial, names still ending in ".download" are listed too.
            files[i] = dir + names.get(i);
        }
        return files;
    }

    /**
     * True when a finished file (not one still ending in ".download") of the type is stored.
     */
    public static boolean hasADLocalmaterial(Context context, String type) {
        List<String> names = getDirFileNames(getDir(context, type));
        if (names != null) {
            for (String name : names) {
                // Skips the files DownloadControl is still writing.
                if (!name.endsWith(".download")) {
                    return true;
                }
            }
        }
        return false;
    }
}
