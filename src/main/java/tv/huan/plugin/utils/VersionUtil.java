/*
 * Persists plugin metadata in SharedPreferences across three kinds of file. An index maps each
 * plugin name to its version. A detail file per plugin holds name, path, md5, file type, version
 * and system version. A class file per plugin stores class names as class0, class1, and so on,
 * with a size count. setVersion writes all three when the stored version differs, findLocalPlugins
 * rebuilds Plugin objects from the index and checks each plugin's file under the app's plugin
 * directory, and the other methods query or wipe this data.
 */
package tv.huan.plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.huan.plugin.Plugin;

public class VersionUtil {

    public static String TAG = "VersionUtil";

    public static boolean setVersion(Context context, Plugin plugin) {
        Log.i(TAG, "保存版本！");
        SharedPreferences sharePreferences = context.getSharedPreferences("plugin-service-library-db_1.0_" + plugin.getName(), Context.MODE_PRIVATE);
        // -1 means nothing has been stored yet, so a plugin's first save writes unless its own
        // version is also -1.
        int version = sharePreferences.getInt("version", -1);
        int newVersion = plugin.getVersion();
        // Any difference triggers a rewrite, including a lower version, not only upgrades.
        if (version != newVersion) {
            Log.i(TAG, "version不同，更新");
            SharedPreferences.Editor editor = sharePreferences.edit();
            editor.putString("name", plugin.getName());
            editor.putString("path", plugin.getPath());
            editor.putString("md5", plugin.getMd5());
            editor.putString("fileType", plugin.getFileType());
            editor.putInt("version", plugin.getVersion());
            editor.putString("systemVersion", plugin.getSystemVersion());
            editor.commit();
            if (plugin.getClassNames() != null) {
                SharedPreferences sharePreferences2 = context.getSharedPreferences("plugin-service-library-db_1.0_" + plugin.getName() + "-plugin-classes", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharePreferences2.edit();
                // Cleared first so that entries from a longer earlier class list do not linger
                // past the new size.
                editor2.clear();
                for (int i = 0; i < plugin.getClassNames().size(); i++) {
                    editor2.putString("class" + i, plugin.getClassNames().get(i));
                }
                editor2.putInt("size", plugin.getClassNames().size());
                editor2.commit();
            }
            // The index entry is committed only after the detail and class files.
            SharedPreferences sharedPreferences = context.getSharedPreferences("plugin-service-library-db_1.0", Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt(plugin.getName(), plugin.getVersion()).commit();
            Log.i(TAG, plugin.getName() + " " + "更新到 " + plugin.getVersion());
            return true;
        } else {
            Log.i(TAG, "没有更新");
            return false;
        }
    }

    /**
     * Returns -1 when no version was saved under this plugin name.
     */
    public static int getVersion(Context context, Plugin plugin) {
        SharedPreferences sharePreferences = context.getSharedPreferences("plugin-service-library-db_1.0_" + plugin.getName(), Context.MODE_PRIVATE);
        return sharePreferences.getInt("version", -1);
    }

    /**
     * Checks only the index, not the detail file or the plugin file on disk.
     */
    public static boolean has(Context context, Plugin plugin) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("plugin-service-library-db_1.0", Context.MODE_PRIVATE);
        return sharedPreferences.contains(plugin.getName());
    }

    public static List<Plugin> findLocalPlugins(Context context) {
        List<Plugin> plugins = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("plugin-service-library-db_1.0", Context.MODE_PRIVATE);
        // Index keys are plugin names, and each key selects the detail file for that plugin.
        Iterator<String> iterator = sharedPreferences.getAll().keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            SharedPreferences sharedPreferences1 = context.getSharedPreferences("plugin-service-library-db_1.0_" + key, Context.MODE_PRIVATE);
            Plugin plugin = new Plugin();
            plugin.setName(sharedPreferences1.getString("name", null));
            plugin.setPath(sharedPreferences1.getString("path", null));
            plugin.setMd5(sharedPreferences1.getString("md5", null));
            plugin.setFileType(sharedPreferences1.getString("fileType", null));
            plugin.setVersion(sharedPreferences1.getInt("version", -1));
            plugin.setSystemVersion(sharedPreferences1.getString("systemVersion", null));
            // Located by the name stored in the detail file rather than by the index key. Entries
            // read back as null are skipped below.
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("plugin-service-library-db_1.0_" + plugin.getName() + "-plugin-classes", Context.MODE_PRIVATE);
            int size = sharedPreferences2.getInt("size", 0);
            for (int i = 0; i < size; i++) {
                if (sharedPreferences2.getString("class" + i, null) != null) {
                    plugin.setClassName(sharedPreferences2.getString("class" + i, null));
                }
            }
            // A record missing name, path or file type, or holding the -1 version default, is
            // treated as corrupt. md5 and system version may be absent.
            if (plugin.getName() == null || plugin.getPath() == null || plugin.getFileType() == null || plugin.getVersion() == -1) {
                Log.i(TAG, "本地数据异常！");
                sharedPreferences1.edit().remove("plugin-service-library-db_1.0_" + key).commit();
                sharedPreferences2.edit().clear().commit();
            } else {
                File dir = new File(context.getFilesDir().getAbsolutePath(), "plugin");
                // The plugin name and file type are joined directly. For example, name "demo" with
                // type ".apk" gives files/plugin/demo.apk.
                File file = new File(dir, plugin.getName() + plugin.getFileType());
                if (file.exists()) {
                    plugins.add(plugin);
                } else {
                    Log.i(TAG, "数据异常，本地文件不存在");
                    sharedPreferences1.edit().clear().commit();
                    sharedPreferences2.edit().clear().commit();
                    sharedPreferences.edit().remove(key).commit();
                    // One missing file clears that plugin's detail, class and index entries, then
                    // returns null for the whole scan instead of a partial list, so callers must
                    // handle null.
                    return null;
                }
            }
        }
        return plugins;
    }

    /**
     * Counts entries in the index file, one per plugin name saved there and not removed.
     */
    public static int size(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("plugin-service-library-db_1.0", Context.MODE_PRIVATE);
        return sharedPreferences.getAll().size();
    }

    /**
     * Clears the detail file and class file for each name in the index. The index entries
     * themselves stay in place, so has() and size() still report those plugins.
     */
    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("plugin-service-library-db_1.0", Context.MODE_PRIVATE);
        Iterator<String> iterator = sharedPreferences.getAll().keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            SharedPreferences sharedPreferences1 = context.getSharedPreferences("plugin-service-library-db_1.0_" + key, Context.MODE_PRIVATE);
            String name = sharedPreferences1.getString("name", null);
            if (name != null) {
                SharedPreferences sharedPreferences2 = context.getSharedPreferences("plugin-service-library-db_1.0_" + name + "-plugin-classes", Context.MODE_PRIVATE);
                sharedPreferences2.edit().clear().commit();
            }
            sharedPreferences1.edit().clear().commit();
        }
    }
}
