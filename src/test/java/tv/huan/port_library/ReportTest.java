/*
 * Checks the stay-time reporters against a stub server. staytimes polls the server's "report"
 * recorder for lines beginning "staytimereport " until at least one shows up, or about 5 s pass,
 * idling the main looper between checks. One test runs the whole app through to the home page and
 * looks for the loading screen's record. The other first points ReportTask.HOST at a path that
 * answers 404, so the record is kept in SharedPreferences. It then restores HOST and expects a
 * single post carrying both records, followed by the preferences emptying.
 */
package tv.huan.port_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import tv.huan.port_library.entity.TaskType;
import tv.huan.port_library.utils.PortUtil;
import tv.klk.video.AppHost;

/** Page stay times go to the report stand-in in batches; a batch that fails is kept for the next one. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * The application of the test being run; the reset below exists because each test gets a new
     * one.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshTasks() {
        // the reporters are singletons of the JVM, holding the first app's context; each test has its own app
        ActivityReportTask.instance = null;
        TabReportTask.instance = null;
    }

    private static List<String> staytimes(StubServer server) throws InterruptedException {
        List<String> out = new ArrayList<>();
        // Returns on the first poll that finds any line, so a batch that arrives later is not
        // counted.
        for (int i = 0; i < 100 && out.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (String r : server.received("report")) {
                if (r.startsWith("staytimereport ")) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** The loading screen's stay time is posted when it gives way to the home page. */
    @Test
    public void loadingScreenStayTimeReachesTheStandIn() throws Exception {
        AppHost app = AppHost.start();
        try {
            // Ten seconds of simulated time, enough for the loading screen to hand over to the
            // home page.
            app.pass(10_000);
            assertEquals("tv.klk.video.ui.waterfall.HomePageActivity", app.current().getClass().getName());
            List<String> posted = staytimes(app.server());
            // Only the first posted line is checked for the loading screen's class.
            assertTrue(posted.toString(), posted.get(0).contains("\"_acti\":\"tv.klk.video.ui.LoadingActivity\""));
        } finally {
            app.stop();
        }
    }

    /** A post that the server refuses keeps its record, and the next post sends it with the new one. */
    @Test
    public void failedPostIsKeptAndSentWithTheNext() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            // a host whose report path answers 404
            ReportTask.HOST = server.baseUrl() + "/down";
            PortUtil.portActivity(context, "tv.klk.video.ui.SettingsActivity", 1200, false);
            SharedPreferences kept = context.getSharedPreferences(TaskType.ACTIVITY.getName(), Context.MODE_PRIVATE);
            // Loops until the preferences hold exactly one entry that is not keyed by the task
            // type's own name, which means the failed record is kept under a key of its own.
            for (int i = 0; i < 100 && (kept.getAll().size() != 1 || kept.contains(TaskType.ACTIVITY.getName())); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, kept.getAll().size());
            assertTrue(kept.getAll().values().iterator().next().toString().contains("SettingsActivity"));

            // The recorder path again, so the next post succeeds.
            ReportTask.HOST = server.baseUrl();
            PortUtil.portActivity(context, "tv.klk.video.ui.OrdersActivity", 800, false);
            List<String> posted = staytimes(server);
            // Exactly one line: the kept record goes out in the same post as the new one, not on
            // its own.
            assertEquals(1, posted.size());
            assertTrue(posted.get(0), posted.get(0).contains("SettingsActivity") && posted.get(0).contains("OrdersActivity"));
            // Waits for the kept record to be removed once the post has succeeded.
            for (int i = 0; i < 100 && !kept.getAll().isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(kept.getAll().toString(), kept.getAll().isEmpty());
        } finally {
            server.stop();
        }
    }
}
