/*
 * Runs the whole plugin update on one background thread. The config is downloaded to the cache and
 * parsed with the keys to pick plugins. Each plugin file is fetched when it is missing or its
 * stored version differs, checked, then loaded through a DexClassLoader. An MD5 mismatch skips
 * only that plugin, while an exception from the config step, a download or the parser ends the
 * loop. In every case the listener is called afterwards on the main thread.
 */
package tv.huan.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dalvik.system.DexClassLoader;
import tv.huan.plugin.appoint.PluginClass;
import tv.huan.plugin.utils.ErrorUtil;
import tv.huan.plugin.utils.MD5Util;
import tv.huan.plugin.utils.PluginLog;
import tv.huan.plugin.utils.Reflect;
import tv.huan.plugin.utils.VersionUtil;
import tv.huan.plugin.xmlParser.ConfigXmlPullParser;

/**
 * Loads the plugins of a config XML whose system-version is one of the keys: each one not stored
 * at its version is downloaded to files/plugin/name+fileType, checked against its MD5 and
 * recorded (VersionUtil); then its load-classes are created with the context and, when they are
 * PluginClasses, loaded. onComplete follows on the main thread.
 */
public class PluginManager {

    public interface OnCompletionListener {
        void onComplete();
    }

    private final Context context;
    private final String[] keys;
    private OnCompletionListener listener;

    public PluginManager(Context context, String... keys) {
        // Only the application context is kept, so no Activity is held by the worker thread or by
        // the plugin instances it is passed to.
        this.context = context.getApplicationContext();
        this.keys = keys;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.listener = listener;
    }

    public void loadPlugin(final String configUrl) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The same cache file is used on every call, and each download overwrites it.
                    File config = new File(context.getCacheDir(), "plugin-config.xml");
                    download(configUrl, config);
                    File dir = new File(context.getFilesDir(), "plugin");
                    for (Plugin plugin : new ConfigXmlPullParser(config, keys).getPlugins()) {
                        File file = new File(dir, plugin.getName() + plugin.getFileType());
                        // A file that is present at the stored version is loaded without any
                        // network call. A version mismatch in either direction triggers a new
                        // download.
                        if (!file.exists() || VersionUtil.getVersion(context, plugin) != plugin.getVersion()) {
                            // Downloading to a separate .part file means a failed or mismatched
                            // download never replaces the plugin file already in place.
                            File part = new File(dir, plugin.getName() + ".part");
                            download(plugin.getPath(), part);
                            String md5 = MD5Util.getMd5ByFile(part);
                            // On a mismatch the .part file is removed and neither the plugin file
                            // nor the stored version changes, so the next run downloads again.
                            if (plugin.getMd5() != null && !plugin.getMd5().equalsIgnoreCase(md5)) {
                                part.delete();
                                PluginLog.e("MD5 ERROR " + plugin);
                                continue;
                            }
                            // The old file is removed before the rename, and the version is
                            // recorded only after the new file is in place.
                            file.delete();
                            part.renameTo(file);
                            VersionUtil.setVersion(context, plugin);
                        }
                        load(plugin, file);
                    }
                } catch (Throwable e) {
                    // Throwable is caught, not only Exception, so the completion post below is
                    // still reached after errors.
                    PluginLog.e("loadPlugin " + configUrl + ErrorUtil.e(e));
                }
                // Posted after the loop whatever happened, so the listener is called once per
                // loadPlugin call. The listener field is read when the post runs, so a listener
                // set before then is the one called.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
            }
        }.start();
    }

    private void load(Plugin plugin, File file) {
        // Optimised dex output goes to a private app directory. The app's own class loader is the
        // parent, so plugin code can resolve types such as PluginClass and Context.
        ClassLoader loader = new DexClassLoader(file.getAbsolutePath(),
                context.getDir("plugin-dex", Context.MODE_PRIVATE).getAbsolutePath(), null, context.getClassLoader());
        for (String className : plugin.getClassNames()) {
            try {
                // Each listed class is built through its constructor that takes a Context, and is
                // given the application context.
                Object instance = Reflect.newInstance().on(className, loader).constructor(Context.class).newInstance(context);
                // Instances that are not PluginClasses are still created and logged as loaded, but
                // nothing more is called on them.
                if (instance instanceof PluginClass) {
                    ((PluginClass) instance).onLoad();
                }
                PluginLog.i("loaded " + className + " of " + plugin.getName());
            } catch (Throwable e) {
                // A failing class is logged, and the plugin's remaining classes are still tried.
                PluginLog.e("load " + className + ErrorUtil.e(e));
            }
        }
    }

    /**
     * Only a 200 reply is written. Any other status throws before the target file is opened, so an
     * existing file stays as it was.
     */
    private static void download(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(30 * 1000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            // Creates the target folder on first use, since FileOutputStream fails when the parent
            // directory is missing.
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } finally {
            conn.disconnect();
        }
    }
}
