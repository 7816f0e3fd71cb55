/*
 * Points PluginManager at a config XML on a stub server. The manager fetches the plugin that the
 * XML names and signals the end through its completion listener. The test polls for up to about 5
 * s, sleeping and idling the main looper so that posted callbacks run. It then reads back what
 * VersionUtil finds stored and recomputes the jar's MD5 to compare with the recorded one.
 */
package tv.huan.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import tv.huan.plugin.utils.MD5Util;
import tv.huan.plugin.utils.VersionUtil;

/** Plugins named in a config XML on the stand-in are downloaded, checked by MD5 and recorded. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** As the loading screen's debug entry loads them, with its keys: the stand-in's klk-spirit plugin is stored. */
    @Test
    public void configPluginIsDownloadedCheckedAndRecorded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The stored plugin's name must match the second key.
        PluginManager manager = new PluginManager(context, "klk", "klk-spirit");
        final AtomicBoolean done = new AtomicBoolean();
        manager.setOnCompletionListener(new PluginManager.OnCompletionListener() {
            @Override
            public void onComplete() {
                done.set(true);
            }
        });
        manager.loadPlugin(server.baseUrl() + "/appstore/resources/appstoreplugin/klkconfig.xml");
        // 100 rounds of 50 ms sleep, each followed by a looper idle.
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());

        List<Plugin> stored = VersionUtil.findLocalPlugins(context);
        assertEquals(1, stored.size());
        Plugin plugin = stored.get(0);
        assertEquals("klk-spirit", plugin.getName());
        assertEquals(1, plugin.getVersion());
        File file = new File(new File(context.getFilesDir(), "plugin"), "klk-spirit.jar");
        // The recorded MD5 must equal one freshly computed from files/plugin/klk-spirit.jar, which
        // ties the record to the file actually on disk.
        assertEquals(plugin.getMd5(), MD5Util.getMd5ByFile(file));
    }
}
